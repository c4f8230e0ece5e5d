/*
 * Checks in the running game that levels loaded from files match those files, that clearing levels
 * through GameData unlocks chapters in order and finally master, and that a catalog row with no
 * level file leaves the menu up. The classic check reads the level's file directly and compares
 * its size, first grid row and note count with the loaded grid. The daily check takes today's
 * LevelConfig from the catalog. The last test swaps the registered GameSource and always registers
 * the unmodified catalog again.
 */
package app.screens;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import app.screen.MainMenuScreen;
import app.storage.GameData;
import app.storage.GameMode;
import app.storage.MasterProgress;
import board.Level;
import host.Play;
import registry.SourceRegistry;
import y3.GameSource;

/** Level files, the level catalog and the saved progress they feed, in the running game. */
@RunWith(RobolectricTestRunner.class)
public class LevelDataTest {
	Play play;

	@Before
	public void start() throws Exception {
		play = new Play();
	}

	/** The stores are static and outlive the test's activity: leave no progress to later tests. */
	@After
	public void close() {
		play.close();
	}

	Level grid() {
		return play.game().getGameScreen().getStage().getGame().gridModel;
	}

	@Test
	public void classicAndDailyLevelsLoadFromTheirFiles() {
		// chapter 2, level 3 as the chapter card starts it: 2/203,2.txt
		play.game().startGame(GameMode.classic, 2, 3);
		assertTrue(play.game().getGameScreen().getStage().getGame() instanceof LevelScreen);
		// A classic file starts with a "rows,cols" line, then the grid rows, then two lines for
		// each note.
		String[] file = Gdx.files.internal("res/vocabulary/newMapNextUnlock/2/203,2.txt").readString().split("\n");
		String[] size = file[0].split(",");
		assertEquals(Integer.parseInt(size[0]), grid().getRows());
		assertEquals(Integer.parseInt(size[1]), grid().getCols());
		assertEquals(file[1], new String(grid().getGrid()[0]));
		// For example, a 14-line file with 5 rows holds (14 - 5 - 1) / 2 = 4 notes.
		assertEquals((file.length - grid().getRows() - 1) / 2, grid().getNotes().length);
		play.game().showMenu();

		// today's daily level as the calendar starts it; the catalog cycles its daily files
		Calendar c = Calendar.getInstance();
		int day = GameData.getDayIndex(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		play.game().startLevel(GameMode.daily, 1, day, c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		assertTrue(play.game().getGameScreen().getStage().getGame() instanceof DailyScreen);
		// Daily catalog ids run from 1 to n, so the day index wraps onto them. For example, day 10
		// with 4 daily levels picks id 10 % 4 + 1 = 3.
		y3.LevelConfig daily = board.GameData.getLevel(day % board.GameData.getLevelCount() + 1);
		String[] lines = Gdx.files.internal("res/daily/" + daily.fileName).readString().split("\n");
		// A daily LevelConfig keeps {cols, rows}, so size[1] is the row count, unlike the classic
		// file's rows-first header.
		assertEquals(daily.size[1], grid().getRows());
		assertEquals(lines[0], new String(grid().getGrid()[0]));
		assertEquals(daily.noteCount, grid().getNotes().length);
		assertTrue(java.util.Arrays.asList(grid().getNotes()).contains(lines[grid().getRows()]));
		// What follows the rows and notes are the entries. For example, a 20-line file with 6 rows
		// and 5 notes holds 9.
		assertEquals(lines.length - daily.size[1] - daily.noteCount, grid().getEntries().length);
	}

	@Test
	public void clearingEveryLevelOfAChapterUnlocksTheNextAndTheLastOneUnlocksMaster() {
		int chapters = board.GameData.getMapCount();
		assertTrue(chapters > 1);
		for (int chapter = 1; chapter <= chapters; chapter++) {
			boolean last = chapter == chapters;
			// The next chapter must still be locked when work on this chapter starts, and unlocked
			// once its last level is marked.
			assertTrue(last || !GameData.isChapterUnlocked(chapter + 1, GameMode.classic));
			int levels = board.GameData.getPlanCount(GameMode.classic, chapter);
			for (int level = 1; level <= levels; level++) {
				// Checked before every mark, so a chapter never reports cleared until its last
				// level is done.
				assertFalse(GameData.isChapterCleared(chapter, GameMode.classic));
				GameData.markLevelCleared(board.GameData.getEntry(chapter, level));
				assertTrue(GameData.isLevelCleared(chapter, level, GameMode.classic));
			}
			assertTrue(GameData.isChapterCleared(chapter, GameMode.classic));
			assertTrue(last || GameData.isChapterUnlocked(chapter + 1, GameMode.classic));
		}
		// master: its level order is built from the cleared chapters and its first level loads
		assertFalse(MasterProgress.hasMasterProgress());
		play.game().startGame(GameMode.master, -1, -1);
		assertTrue(play.game().getGameScreen().getStage().getGame() instanceof MasterScreen);
		assertTrue(MasterProgress.hasUnlockedLevel());
		assertTrue(grid().getNotes().length > 0);
	}

	@Test
	public void aCatalogLevelWithoutItsFileLeavesTheMenuShown() {
		// a fourth chapter that the catalog lists and no level file holds
		String catalog = Gdx.files.internal(GameSource.FILE).readString("UTF-8");
		try {
			// The appended row follows the type format (id, chapter, level, reward, name). Because
			// rows go into types by id, an id 13 already in the catalog would be replaced.
			SourceRegistry.register(new GameSource(catalog + "\ntype,13,4,1,0,Dates\n"));
			play.game().startGame(GameMode.classic, 4, 1);
			play.frames(2);
			// Two frames after the start the game is still on, or back on, the main menu.
			assertTrue(play.game().getScreen() instanceof MainMenuScreen);
		} finally {
			// The registry is static and shared by later tests, so the unmodified catalog goes
			// back even when an assertion fails.
			SourceRegistry.register(new GameSource(catalog));
		}
		// Chapter 1 level 1 must still load after the failed start.
		play.game().startGame(GameMode.classic, 1, 1);
		play.frames(2);
		assertTrue(play.game().getGameScreen().getStage().getGame() instanceof LevelScreen);
	}
}
