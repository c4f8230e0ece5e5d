/*
 * Holds one daily puzzle board: a character grid, a list of notes and a list of four-number line
 * entries. These are filled either from a bundled text file by load or from a line array by
 * parseFromLines. load also derives per-cell corner flags and a passable mask from the blank
 * cells. getFreeCells marks every entry's straight line on a scratch grid to list the cells no
 * entry covers. The getters hand back the internal arrays themselves, so callers share the level's
 * state and can change it.
 */
package board;

import com.badlogic.gdx.Gdx;

import app.storage.LabelOrder;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import y3.LevelConfig;

public class DailyLevel implements Level{
	/**
	 * Rows of characters, indexed [row][col]; a space marks an empty cell, which edgeFlags and
	 * isEnclosed test against.
	 */
	private char[][] grid;
	private String[] notes;
	/**
	 * Each entry is {row1, col1, row2, col2}, the two ends of a line that markLine walks.
	 */
	private int[][] entries;
	/**
	 * Four flags per cell from edgeFlags, one per corner: slot 0 up/right, 1 right/down, 2
	 * down/left, 3 left/up.
	 */
	private int[][][] cellFlags;
	/**
	 * True for letter cells and for blank cells boxed in by letters; it starts all true until load
	 * computes it.
	 */
	private boolean[][] passable;
	private int spareRow=0,spareCol=0;
	private List unusedItems;
	private List letters;
	private boolean active=true;
	private boolean flagged=false;
	private boolean finished=false;
	private boolean paused=false;
	private final int[][] scores;
	private int rows,cols;
	private int[] dRow={0,0,1,-1,1,-1,1,-1};
	private int[] dCol={1,-1,0,0,1,-1,-1,1};
	private Random random=new Random();
	/**
	 * The argument order is columns first, then rows, while every array is sized [rows][cols].
	 */
	public DailyLevel(int cols,int rows){
		this.rows=rows;
		this.cols=cols;
		scores = new int[rows][cols];
		grid=new char[rows][cols];
		cellFlags=new int[rows][cols][4];
		passable=new boolean[rows][cols];
		unusedItems=new ArrayList<>();
		letters=new ArrayList<>();
		// Fills letters with the 26 one-character strings built from character codes 65 upward.
		for(int i=0;i<26;i++){
			letters.add(""+(char)((i)+65));
		}
		for(int i=0;i<rows;i++){
			for(int j=0;j<cols;j++){
				for(int k=0;k<4;k++)
					cellFlags[i][j][k] = 0;
				passable[i][j]=true;
			}
		}
	}
	/**
	 * Sets to 2 every cell from (row1,col1) to (row2,col2), both ends included, when the ends
	 * share a column, a row or an exact diagonal. For example, {2, 3, 2, 6} marks row 2, columns 3
	 * to 6. Ends that fit none of these leave the grid untouched.
	 */
	private void markLine(int[] entry, int[][] grid) {
		int row1 = entry[0];
		int col1 = entry[1];
		int row2 = entry[2];
		int col2 = entry[3];
		if (col1 == col2) {
			if (row2 - row1 > 0) {
				for (int i = row1; i <= row2; i++) {
					grid[i][col1] = 2;
				}
			} else {
				for (int i = row1; i >= row2; i--) {
					grid[i][col1] = 2;
				}
			}
			return;
		}
		if (row1 == row2) {
			if (col2 - col1 > 0) {
				for (int i = col1; i <= col2; i++) {
					grid[row1][i] = 2;
				}
			} else {
				for (int i = col1; i >= col2; i--) {
					grid[row1][i] = 2;
				}
			}
			return;
		}
		if (Math.abs(row2 - row1) == Math.abs(col2 - col1)) {
			// A diagonal only one step long marks nothing, unlike a one-step horizontal or
			// vertical line.
			if (Math.abs(row2 - row1) < 2)
				return;
			if (row2 > row1 && col2 > col1) {
				for (int i = row1; i <= row2; i++) {
					grid[i][col1 + i - row1] = 2;
				}
			} else if (row2 > row1 && col2 < col1) {
				for (int i = row1; i <= row2; i++) {
					grid[i][col1 - (i - row1)] = 2;
				}
			} else if (row2 < row1 && col2 > col1) {
				for (int i = row1; i >= row2; i--) {
					grid[i][col1 + Math.abs(i - row1)] = 2;
				}
			} else if (row2 < row1 && col2 < col1) {
				for (int i = row1; i >= row2; i--) {
					grid[i][col1 - Math.abs(i - row1)] = 2;
				}
			}
		}
	}
	/**
	 * Scores each corner of a cell from its two orthogonal neighbours and the diagonal between
	 * them; a neighbour counts only if it is inside the grid and not a space. The score is 1 when
	 * both orthogonals count, 2 when only the first in clockwise order counts, 3 when only the
	 * second counts, and otherwise 0. Scores 2 and 3 also need the diagonal to be empty.
	 */
	private int[] edgeFlags(int row, int col) {
		int[] result = new int[4];
		int[] dRow = {-1,  0,  1,  0};
		int[] dCol = { 0,  1,  0, -1};
		int[] dRow2 = {-1,  1,  1, -1};
		int[] dCol2 = { 1,  1, -1, -1};
		for (int i = 0; i < 4; i++) {
			int row1 = row + dRow[i];
			int col1 = col + dCol[i];
			// The next direction clockwise, wrapping from left (3) back to up (0).
			int i2 = (i + 1) % 4;
			int row2 = row + dRow[i2];
			int col2 = col + dCol[i2];
			int dia = row + dRow2[i];
			int dic = col + dCol2[i];
			boolean inBound1 = row1 >= 0 && row1 < rows && col1 >= 0 && col1 < cols && grid[row1][col1] != ' ';
			boolean inBound2 = row2 >= 0 && row2 < rows && col2 >= 0 && col2 < cols && grid[row2][col2] != ' ';
			boolean inBound3 = dia >= 0 && dia < rows && dic >= 0 && dic < cols && grid[dia][dic] != ' ';
			result[i] = 0;
			if (inBound1 && inBound2) result[i] = 1;
			if (inBound1 && !(inBound2 || inBound3)) result[i] = 2;
			if (inBound2 && !(inBound1 || inBound3)) result[i] = 3;
		}
		// fixed corner cells of the grid
		if(row==0&&col==0){
			result[3]=1;
		}
		if(row==12&&col==0){
			result[2]=1;
		}
		if(row==12&&col==10){
			result[1]=1;
		}
		if(row==0&&col==10){
			result[0]=1;
		}
		return result;
	}
	/**
	 * A blank cell is enclosed when a letter lies somewhere above it, to its left, below it and to
	 * its right. For example, a blank in row 0 has nothing above it, so it is never enclosed.
	 */
	private boolean isEnclosed(int row,int col){
		boolean[] ex={true,true,true,true};
		if(grid[row][col]!=' ') return true;//has grid
		for(int i=0;i<row;i++){
			if(grid[i][col]!=' ') ex[0]=false;
		}
		for(int i=0;i<col;i++){
			if(grid[row][i]!=' ') ex[1]=false;
		}
		for(int i=row;i<rows;i++){
			if(grid[i][col]!=' ') ex[2]=false;
		}
		for(int i=col;i<cols;i++){
			if(grid[row][i]!=' ') ex[3]=false;
		}
		// enclosed only if no direction runs free to the border
		boolean open=false;
		for(int i=0;i<4;i++){
			open=open||ex[i];
		}
		return !open;
	}
	@Override
	public void load(LevelConfig config) {
		// The file must hold at least rows grid lines of at least cols characters, then
		// config.noteCount note lines, then the entry lines. Stripping carriage returns lets CRLF
		// files split cleanly on newlines.
		String str = Gdx.files.internal("res/daily/" + config.fileName).readString();
		str=str.replaceAll("\r","");
		String[] strings = str.split("\n");
		notes = new String[config.noteCount];
		entries = new int[config.noteCount][4];
		/* read letter grid */
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < cols; j++) {
				grid[i][j] = strings[i].charAt(j);
			}
		}
		// Flags and passability run only after the whole grid is read, since both look at
		// neighbouring and distant cells.
		for (int i=0; i < rows; i++) {
			for (int j = 0; j < cols; j++) {
				cellFlags[i][j] = edgeFlags(i,j);
				passable[i][j] = isEnclosed(i,j);
			}
		}
		// Five sweeps shrink the enclosed area: an inner blank cell becomes impassable if any
		// orthogonal neighbour is impassable, so openness spreads inward. Border cells are
		// skipped, but blank ones there are already impassable from isEnclosed.
		for(int x=0;x<5;x++) {
			for (int i = 1; i < rows - 1; i++) {
				for (int j = 1; j < cols - 1; j++) {
					if (passable[i][j] && grid[i][j] == ' ') {
						if (!passable[i - 1][j] || !passable[i + 1][j] || !passable[i][j - 1] || !passable[i][j + 1])
							passable[i][j] = false;
					}
				}
			}
		}
		int start = rows;
		int end = rows + config.noteCount;
		for (int i = start; i < end; i++) {
			notes[i - rows] = strings[i];
		}
		// The first and last characters are dropped and the rest is split on ", ", so a line such
		// as (3, 0, 3, 4) gives {3, 0, 3, 4}. String.split drops trailing empty strings, so a
		// final newline adds no entry.
		for (int i = rows + config.noteCount; i < strings.length; i++) {
			String str1 = strings[i].substring(1, strings[i].length() - 1);
			String[] ss = str1.split(", ");
			for (int j = 0; j < 4; j++) {
				entries[i - rows - config.noteCount][j] = Integer.valueOf(ss[j]);
			}
		}
	}

	@Override
	public void setPaused(boolean paused) {
		this.paused=paused;
	}
	@Override
	public boolean isFinished() {
		return finished;
	}
	@Override
	public boolean[][] getPassable() {
		return passable;
	}

	@Override
	public void finish() {
		finished=true;
	}

	@Override
	public int getRows() {
		return rows;
	}

	@Override
	public char[][] getGrid() {
		return grid;
	}

	@Override
	public String[] getNotes() {
		return this.notes;
	}

	@Override
	public int[][] getEntries() {
		return this.entries;
	}

	@Override
	public int[][][] getCellFlags() {
		return this.cellFlags;
	}

	@Override
	public int getCols() {
		return this.cols;
	}

	@Override
	public ArrayList getFreeCells() {
		int[][] positions=new int[rows][cols];
		for(int i=0;i<rows;i++){
			for (int j=0;j<cols;j++){
				positions[i][j]=1;
			}
		}
		for(int[] e:entries){
			markLine(e,positions);
		}
		ArrayList result=new ArrayList();
		for(int i=0;i<rows;i++){
			for(int j=0;j<cols;j++){
				if(positions[i][j]==1){
					result.add(new CellPosition(i,j,-1));
				}
			}
		}
		return result;
	}

	@Override
	public boolean parseFromLines(String[] lines) {
		int penNum=(lines.length-rows-1)/2;
		notes=new String[penNum];
		entries= new int[penNum][4];
		for(int i=0;i<rows;i++){
			for(int j=0;j<cols;j++){
				grid[i][j]=lines[i+1].charAt(j);
			}
		}
		for(int i=0;i<penNum;i++){
			notes[i]=lines[i+1+rows];
		}
		for(int i=rows+1+penNum;i<lines.length;i++){
			String str1 = lines[i].substring(1, lines[i].length() - 1);
			String[] ss = str1.split(", ");
			for (int j = 0; j < 4; j++) {
				entries[i- 1 - rows - penNum][j] = Integer.parseInt(ss[j]);
			}
		}
		LabelOrder.apply(notes,entries);
		return true;
	}
}
