package y3;

/**
 * A named sound or music entry with its volume in percent.
 */
public class NamedEntry {
	public String name;
	public int volume;
}
