/*
 * Contract a board level offers the game: loading, pause and finish state, and access to its grid,
 * notes, entries, flags and free cells, plus three alias defaults.
 */
package board;

import java.util.ArrayList;

public interface Level {
    void load(y3.LevelConfig config);
    void setPaused(boolean paused);
    boolean isFinished();
    boolean[][] getPassable();
    void finish();
    int getRows();
    char[][] getGrid();
    String[] getNotes();
    int[][] getEntries();
    int[][][] getCellFlags();
    int getCols();
    ArrayList getFreeCells();
    boolean parseFromLines(String[] lines);

    default int getColumnCount() {
        return getCols();
    }

    default int getRowCount() {
        return getRows();
    }

    default String[] getWords() {
        return getNotes();
    }
}
