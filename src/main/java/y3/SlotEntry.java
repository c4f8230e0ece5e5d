package y3;

/**
 * The shown number (value) and optional custom title (label) of a level in a chapter.
 */
public class SlotEntry {
	public int groupId;
	public int slotId;
	public int value;
	public String label;
}
