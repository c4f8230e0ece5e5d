/*
 * Loads the shipped catalog through GameData.init, then opens each level file it points to under
 * src/main/assets and checks that every listed word is spelled in the grid along its entry.
 * Classic levels and master items share a format that DailyLevel parses, daily files are split
 * here, and checkWords checks both kinds.
 */
package board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import app.storage.GameMode;
import app.storage.LabelOrder;
import y3.GameSource;
import y3.ItemEntry;
import y3.LevelConfig;

/** The shipped catalog against the level files its lookups lead to. */
public class GameDataTest {
	static final Path ASSETS = Paths.get("src/main/assets");

	static String[] lines(String path) throws Exception {
		Path p = ASSETS.resolve(path);
		// A missing file fails with its path in the message, and CRs are dropped so that CRLF
		// files split the same way.
		assertTrue("no level file " + path, Files.exists(p));
		return new String(Files.readAllBytes(p), "UTF-8").replace("\r", "").split("\n");
	}

	/** A classic or master level file read as LevelScreen reads it; every word lies where its entry says. */
	static void checkLevelFile(int chapter, int level) throws Exception {
		// Chapter 3, level 2 reads newMapNextUnlock/3/302,2.txt.
		String[] lines = lines("res/vocabulary/newMapNextUnlock/" + chapter + "/" + (chapter * 100 + level) + ",2.txt");
		String[] st = lines[0].split(",");
		// The first line's two numbers, passed in reverse order, size the grid before all lines
		// are parsed.
		DailyLevel grid = new DailyLevel(Integer.parseInt(st[1]), Integer.parseInt(st[0]));
		grid.parseFromLines(lines);
		checkWords(chapter + "/" + level, grid.getGrid(), grid.getNotes(), grid.getEntries());
	}

	static void checkWords(String name, char[][] grid, String[] words, int[][] entries) {
		assertEquals(name, words.length, entries.length);
		for (int i = 0; i < words.length; i++) {
			int[] e = entries[i];
			// n is the longer span, so any straight or diagonal line reads n + 1 letters; the
			// entry [0,2,0,4] gives n = 2 and the cells (0,2), (0,3), (0,4).
			int n = Math.max(Math.abs(e[2] - e[0]), Math.abs(e[3] - e[1]));
			StringBuilder sb = new StringBuilder();
			for (int k = 0; k <= n; k++)
				sb.append(grid[e[0] + k * Integer.signum(e[2] - e[0])][e[1] + k * Integer.signum(e[3] - e[1])]);
			assertEquals(name + " " + Arrays.toString(e), LabelOrder.normalize(words[i]), sb.toString());
		}
	}

	@Test
	public void everyLevelTheCatalogListsHasAFileWhoseWordsLieInItsGrid() throws Exception {
		GameData.init(new GameSource(String.join("\n", lines(GameSource.FILE))));
		for (int chapter = 1; chapter <= GameData.getMapCount(); chapter++) {
			// the chapter card counts its levels by the shown numbers; each must be a catalog level
			int levels = GameData.getPlanCount(GameMode.classic, chapter);
			// The map's size must equal the plan count, and the chapter's food name must be its
			// first entry's name.
			assertEquals(GameData.getMapById(chapter).size(), levels);
			assertEquals(GameData.getEntry(chapter, 1).name, GameData.getFoodName(GameMode.classic, chapter));
			for (int level = 1; level <= levels; level++) {
				assertNotNull(GameData.getEntry(chapter, level));
				checkLevelFile(chapter, level);
			}
		}
		for (int id = 1; id <= GameData.getLevelCount(); id++) {
			LevelConfig daily = GameData.getLevel(id);
			String[] lines = lines("res/daily/" + daily.fileName);
			int rows = daily.size[1], words = daily.noteCount;
			// A daily file holds the grid lines, then one line per word, then one entry line per
			// word.
			assertEquals(daily.fileName, rows + 2 * words, lines.length);
			char[][] grid = new char[rows][];
			int[][] entries = new int[words][4];
			for (int r = 0; r < rows; r++)
				assertEquals(daily.size[0], (grid[r] = lines[r].toCharArray()).length);
			for (int w = 0; w < words; w++)
				entries[w] = Arrays.stream(lines[rows + words + w].replaceAll("[\\[\\] ]", "").split(",")).mapToInt(Integer::parseInt).toArray();
			checkWords(daily.fileName, grid, Arrays.copyOfRange(lines, rows, rows + words), entries);
		}
		// Master items run from id 1 until the first null, and each names a chapter file by its
		// day and level.
		for (int id = 1; GameData.getItem(id) != null; id++) {
			ItemEntry master = GameData.getItem(id);
			checkLevelFile(master.day, master.level);
		}
	}
}
