package y3;

/**
 * One classic level of the catalog: its global id, its chapter (groupId) and place in the chapter
 * (entryId, also kept as level), the reward mark and the chapter's food name.
 */
public class FoodEntry {
	public int id;
	public int groupId;
	public int entryId;
	public int level;
	public int reward;
	public String name;
}
