package y3;

/**
 * A master level: category 8, 9 or 10 (top, middle, bottom of a round), the chapter that must be
 * cleared before it is used (ids of 920 and up are always used), and the level file it plays
 * (day/level as in res/vocabulary/newMapNextUnlock).
 */
public class ItemEntry {
	public int id;
	public int category;
	public int chapter;
	public int day;
	public int level;
}
