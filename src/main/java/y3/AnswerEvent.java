package y3;

/**
 * A level's special event from the catalog (groupId chapter, entryId level; type 2 bonus tile,
 * type 3 timed word, kind 1 wild wind), also used to hand on a found answer (index, word, label,
 * elapsed time and attempts).
 */
public class AnswerEvent {
	public int groupId;
	public int entryId;
	public int type;
	public int kind;
	public int index = -1;
	public String word;
	public String label;
	public float elapsed;
	public int attempts;
}
