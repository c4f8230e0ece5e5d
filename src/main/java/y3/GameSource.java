package y3;

import com.badlogic.gdx.Gdx;

import java.util.HashMap;

/**
 * The level catalog's tables, read from the plain text file res/config/catalog.txt. Each line is
 * one comma separated row whose first field names its table; blank lines and lines starting with
 * '#' are skipped:
 * <pre>
 * type,id,chapter,level,reward,name     classic level (ids 1..n)
 * slot,chapter,level,value[,label]      shown level number and custom title
 * level,id,fileName,cols,rows,words     daily level (ids 1..n, file under res/daily/)
 * special,chapter,level,type,kind       special level event
 * sound,name,volume                     named sound or music entry (volume in percent)
 * item,id,category,chapter,day,level    master level (ids 1..n)
 * </pre>
 */
public class GameSource {
	public static final String FILE = "res/config/catalog.txt";

	public final HashMap types = new HashMap();
	public final HashMap levels = new HashMap();
	public final HashMap items = new HashMap();
	public final HashMap slots = new HashMap();
	public final HashMap specials = new HashMap();
	public final HashMap namedEntries = new HashMap();

	public GameSource() {
		this(Gdx.files.internal(FILE).readString("UTF-8"));
	}

	public GameSource(String text) {
		String[] lines = text.replace("\r", "").split("\n");
		for (int n = 0; n < lines.length; n++) {
			String line = lines[n].trim();
			if (line.length() == 0 || line.startsWith("#"))
				continue;
			String[] f = line.split(",");
			try {
				parseRow(f);
			} catch (RuntimeException e) {
				throw new IllegalArgumentException(FILE + " line " + (n + 1) + ": " + line, e);
			}
		}
	}

	private void parseRow(String[] f) {
		String kind = f[0].trim();
		if (kind.equals("type")) {
			FoodEntry e = new FoodEntry();
			e.id = num(f[1]);
			e.groupId = num(f[2]);
			e.entryId = e.level = num(f[3]);
			e.reward = num(f[4]);
			e.name = f[5].trim();
			types.put(e.id, e);
		} else if (kind.equals("slot")) {
			SlotEntry e = new SlotEntry();
			e.groupId = num(f[1]);
			e.slotId = num(f[2]);
			e.value = num(f[3]);
			e.label = f.length > 4 ? f[4].trim() : "";
			slots.put(slots.size() + 1, e);
		} else if (kind.equals("level")) {
			LevelConfig e = new LevelConfig();
			e.id = num(f[1]);
			e.fileName = f[2].trim();
			e.size[0] = num(f[3]);
			e.size[1] = num(f[4]);
			e.noteCount = e.wordCount = num(f[5]);
			levels.put(e.id, e);
		} else if (kind.equals("special")) {
			AnswerEvent e = new AnswerEvent();
			e.groupId = num(f[1]);
			e.entryId = num(f[2]);
			e.type = num(f[3]);
			e.kind = num(f[4]);
			specials.put(specials.size() + 1, e);
		} else if (kind.equals("sound")) {
			NamedEntry e = new NamedEntry();
			e.name = f[1].trim();
			e.volume = num(f[2]);
			namedEntries.put(namedEntries.size() + 1, e);
		} else if (kind.equals("item")) {
			ItemEntry e = new ItemEntry();
			e.id = num(f[1]);
			e.category = num(f[2]);
			e.chapter = num(f[3]);
			e.day = num(f[4]);
			e.level = num(f[5]);
			items.put(e.id, e);
		} else {
			throw new IllegalArgumentException("unknown row " + kind);
		}
	}

	private static int num(String s) {
		return Integer.parseInt(s.trim());
	}
}
