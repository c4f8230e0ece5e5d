package board;

/**
 * A grid cell (row, col) with an index, -1 when it belongs to no word.
 */
public class CellPosition {
	public int row;
	public int col;
	public int index;

	public CellPosition(int row, int col, int index) {
		this.row = row;
		this.col = col;
		this.index = index;
	}
}
