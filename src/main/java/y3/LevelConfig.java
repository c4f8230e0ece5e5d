package y3;

/**
 * A daily level: the file under res/daily/, its size as {cols, rows} and its word count.
 */
public class LevelConfig {
	public int id;
	public String fileName;
	public int[] size = new int[2];
	public int noteCount;
	public int wordCount;
}
