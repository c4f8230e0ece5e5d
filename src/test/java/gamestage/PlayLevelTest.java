/*
 * Plays classic levels through a live Play session. Each test gets a fresh game in start(), and
 * open() marks the early tutorials finished and starts a level. The tests then tap header buttons
 * and drag across board tiles, which are located through a word's entry in the grid model. Results
 * are read back from GameData: found words, coins, hints and the dictionary list. Most steps are
 * followed by a batch of frames so that animations and posted work finish before the assertions.
 */
package gamestage;

import static org.junit.Assert.*;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.function.Predicate;

import app.game.ActorPositioner;
import app.level.hint.LetterTile2;
import app.screen.MainMenuScreen;
import app.storage.GameData;
import app.storage.GameMode;
import app.ui.PressableButton;
import host.Play;

/** A classic level played through the board screen the game builds: drags, hint, rotate, pause, back. */
@RunWith(RobolectricTestRunner.class)
public class PlayLevelTest {
	Play play;

	@Before
	public void start() throws Exception {
		// A new Play resets the game's static stores and waits for the main menu, so state does
		// not carry from one test into the next.
		play = new Play();
	}

	@After
	public void stop() {
		// Destroys the GLFW window even when the test failed; without this, each test would leave
		// a window behind.
		play.close();
	}

	GameScreen board() {
		// Looked up on each call rather than cached, so it follows a level that startGame opens
		// later.
		return play.game().getGameScreen().getStage().getGame();
	}

	/** A returning player past the first-level tutorials opens a classic level as the menu does. */
	void open(int chapter, int level) {
		// Sets the tutorial flags of a returning player, so the level opens without the guided
		// steps that firstLevelWithTutorialsFromTheMenuAndBack walks through.
		GameData.setTutorTestDone(1);
		GameData.setTutorialFinished(5);
		GameData.setTutorialFinished(21);
		play.game().startGame(GameMode.classic, chapter, level);
		// 90 frames of 16 ms, about 1.4 s, let the level's opening settle before any input is
		// sent.
		play.frames(90);
	}

	/** Drags across the tiles of the level's word from its first to its last cell. */
	void drag(String word) {
		// The word's index in getWords picks its entry {startRow, startCol, endRow, endCol}; a
		// word that is not in the level gives index -1 and an ArrayIndexOutOfBoundsException.
		int[] e = board().gridModel.getEntries()[Arrays.asList(board().gridModel.getWords()).indexOf(word)];
		drag(e[0], e[1], e[2], e[3]);
	}

	void drag(int r0, int c0, int r1, int c1) {
		LetterTile2[][] c = board().levelBoard.getCells();
		// n is the longer span, so straight and diagonal lines both visit n + 1 cells; (0,2) to
		// (0,4) gives n = 2 and the path (0,2), (0,3), (0,4).
		int n = Math.max(Math.abs(r1 - r0), Math.abs(c1 - c0));
		Actor[] path = new Actor[n + 1];
		for (int i = 0; i <= n; i++)
			path[i] = c[r0 + i * Integer.signum(r1 - r0)][c0 + i * Integer.signum(c1 - c0)];
		play.drag(path);
		// 60 frames let the word check and its animation finish before the caller reads GameData.
		play.frames(60);
	}

	static Actor find(Actor a, Predicate<Actor> p) {
		// Hidden actors and everything under them are skipped, so only what the player could see
		// is found; the walk is depth-first and returns the first match.
		if (!a.isVisible()) return null;
		if (p.test(a)) return a;
		if (a instanceof Group)
			for (Actor c : ((Group) a).getChildren()) {
				Actor f = find(c, p);
				if (f != null) return f;
			}
		return null;
	}

	static Predicate<Actor> button(String text) {
		// Matches a PressableButton by its label text; a button without a label never matches.
		return a -> a instanceof PressableButton && ((PressableButton) a).getLabel() != null
				&& text.contentEquals(((PressableButton) a).getLabel().getText());
	}

	String found() {
		// The found words as a comma-led string, for example ",FIG,PEAR" after two finds and ""
		// before any; the chapter 1 tests read it with argument 1.
		return GameData.getLevelFindWord(1);
	}

	/** Pause -> EXIT, if the pause dialog opens. */
	void leaveToMenu() {
		// The game bubble's first child opens the pause dialog; during the first-level tutorial no
		// dialog may open, so EXIT is tapped only when a popup shows.
		play.tap(board().header.getGameBubble().getChildren().first());
		play.frames(60);
		app.game2.GameScreen stage = play.game().getGameScreen().getStage();
		if (stage.getPopup() != null)
			play.tap(find(stage.getPopup(), button("EXIT")));
		play.frames(60);
	}

	@Test
	public void firstLevelWithTutorialsFromTheMenuAndBack() {
		// A new player closes the menu's help and taps the guided first card.
		app.game2.LevelSource menu = play.game().getMenuScreen().getStage();
		// A new player first sees the HelpScreen popup; OK is tapped only once it is there and the
		// menu is no longer busy.
		play.until(() -> menu.getPopup() instanceof app.dialog.HelpScreen && !menu.isBusy(), 600);
		play.tap(find(menu.getPopup(), button("OK")));
		// After the help closes, ActorPositioner locks onto the guided first card, and the tap on
		// chapter1 opens it.
		play.until(() -> menu.getPopup() == null && ActorPositioner.isLocked(), 600);
		play.tap(menu.getRoot().findActor("chapter1"));
		play.frames(120);
		assertTrue(play.game().getScreen() instanceof app.screen.GameScreen);
		assertEquals("[FIG, LIME, PEAR]", Arrays.toString(board().gridModel.getWords()));
		// Neither back nor a pause-exit attempt during the tutorial may leave the level screen.
		play.back();
		leaveToMenu();
		assertTrue("the tutorial keeps the player in the level", play.game().getScreen() instanceof app.screen.GameScreen);
		// The first-level tutorial asks for the first word, then points at the hint button.
		drag("FIG");
		// After FIG, input stays enabled while ActorPositioner locks again, this time onto the
		// hint button.
		assertEquals(",FIG", found());
		assertTrue(app.screen.GameScreen.inputEnabled);
		play.frames(60);
		assertTrue(ActorPositioner.isLocked());
		int coins = GameData.getCoinCount();
		play.tap(board().header.getHelpButton());
		play.frames(60);
		assertFalse("the hint tip lets play go on", ActorPositioner.isLocked());
		assertTrue(GameData.isTutorialFinished(5));
		// The tutorial's hint leaves the hint count at 0 and the coin count unchanged.
		assertEquals("the tutorial's free hint is spent", 0, GameData.getHintNumber());
		assertEquals(coins, GameData.getCoinCount());
		// Cells (0,0) to (0,2) spell LGA, which is not a word, so the found list stays as it was.
		drag(0, 0, 0, 2);
		assertEquals("LGA is no word", ",FIG", found());
		drag("PEAR");
		assertEquals(",FIG,PEAR", found());
		// Pins the exact continue record the game saves after FIG and PEAR.
		assertEquals("classic,1,1,2,3", GameData.getGameContinue());
		leaveToMenu();
		assertTrue(play.game().getScreen() instanceof MainMenuScreen);
		play.until(() -> !menu.isBusy(), 600);
		// Back on the main menu must open ExitConfirmDialog instead of leaving.
		play.back();
		play.frames(60);
		assertTrue("back on the menu asks to exit", menu.getPopup() instanceof app.daily.ExitConfirmDialog);
	}

	@Test
	public void extraWordGoesToWordList() {
		open(1, 1);
		drag(0, 2, 0, 4);
		// Cells (0,2) to (0,4) spell ANT, a dictionary word outside the level, so it goes to
		// GameData's dictionary list and not to the found words.
		assertEquals("ANT is in the dictionary, not in the level", "", found());
		assertEquals("ANT,", GameData.getDictionary());
		assertTrue(board().header.getShuffleButton().isVisible());
		play.frames(60);
		// The first extra word starts the shuffle-button tip, which holds the lock until that
		// button is tapped; the tap then records tutorial 8 as finished and opens the word list.
		assertTrue(ActorPositioner.isLocked());
		play.tap(board().header.getShuffleButton());
		play.frames(60);
		assertFalse(ActorPositioner.isLocked());
		assertTrue(GameData.isTutorialFinished(8));
		assertNotNull("the word list opens", play.game().getGameScreen().getStage().getPopup());
		// The popup's first visible PressableButton is chosen by type, not by label.
		play.tap(find(play.game().getGameScreen().getStage().getPopup(), a -> a instanceof PressableButton));
		play.frames(60);
		drag(0, 2, 0, 4);
		// Dragging ANT a second time leaves a single entry in the active list.
		assertEquals("a word is listed once", 1, play.game().getActiveList().size);
		drag("PEAR");
		assertEquals(",PEAR", found());
	}

	/** The extra-word tip is balanced once: opening and closing the word list again leaves no flight pending. */
	@Test
	public void wordListReopenedAfterTheExtraWordTipLeavesNoFlightPending() {
		open(1, 1);
		drag(0, 2, 0, 4);
		play.frames(60);
		// Two rounds of opening and closing the word list; after each round pendingFlights must be
		// back to 0.
		for (int i = 0; i < 2; i++) {
			play.tap(board().header.getShuffleButton());
			play.frames(60);
			play.tap(find(play.game().getGameScreen().getStage().getPopup(), a -> a instanceof PressableButton));
			play.frames(60);
			assertEquals(0, board().scoreBar.pendingFlights);
		}
	}

	/** A word tile's reveal flash ends with its word back, and a later reveal on the tile shows again. */
	@Test
	public void wordTileRevealsAgainAfterItsFlashEnds() {
		open(1, 1);
		// The first word tile of the score bar; its label text is the word the flash must restore.
		app.level.hint.LetterTile tile = board().scoreBar.getCells()[0];
		String word = tile.getLabel().getText().toString();
		tile.showFlash(true, word, "F");
		// Allows at most 5000 frames, 80 s of game time, for the first flash to end with the word
		// shown again.
		play.until(() -> tile.getLabel().textEquals(word), 5000);
		tile.showFlash(true, word, "F");
		play.frames(60);
		// The second flash must add a visible child group to the tile, which shows that a new
		// reveal works after the first one ended.
		assertNotNull("the flash shows", find(tile, a -> a != tile && a instanceof Group && ((Group) a).hasChildren()));
	}

	@Test
	public void hintSpendsAHintThenCoinsThenNothing() {
		// One stored hint and 150 coins: the first hint uses up the stored hint, the second costs
		// 100 coins (150 to 50), and the third, with only 50 coins, changes nothing.
		GameData.setHintNumber(1);
		GameData.setCoinCount(150);
		open(1, 1);
		Actor help = board().header.getHelpButton();
		play.tap(help);
		play.frames(60);
		assertEquals(0, GameData.getHintNumber());
		assertEquals(150, GameData.getCoinCount());
		drag("FIG");
		play.tap(help);
		play.frames(60);
		assertEquals(50, GameData.getCoinCount());
		drag("LIME");
		play.tap(help);
		play.frames(60);
		assertEquals(0, GameData.getHintNumber());
		assertEquals(50, GameData.getCoinCount());
		// Only the two dragged words are found, so the hints themselves do not mark words as
		// found.
		assertEquals(",FIG,LIME", found());
	}

	@Test
	public void rotateTurnsTheBoardAndWordsAreStillFound() {
		open(1, 1);
		Actor rotate = board().header.getRotateButton();
		assertTrue(rotate.isVisible());
		play.tap(rotate);
		play.frames(90);
		// One tap turns the board to -90 degrees; screenPoint maps through
		// localToStageCoordinates, so drag still hits the rotated tiles.
		assertEquals(-90, board().levelBoard.getRotation(), 0.01f);
		drag("PEAR");
		assertEquals(",PEAR", found());
	}

	@Test
	public void backKeyAndPauseExitReturnToMenu() {
		open(1, 1);
		app.game2.GameScreen stage = play.game().getGameScreen().getStage();
		play.back();
		play.frames(60);
		// The first back opens the pause dialog on this stage, and the second back closes it,
		// leaving no popup.
		assertTrue(stage.getPauseDialog().isVisible() && stage.getPauseDialog().getStage() == stage);
		play.back();
		play.frames(60);
		assertNull(stage.getPopup());
		play.tap(board().header.getGameBubble().getChildren().first());
		play.frames(60);
		play.tap(find(stage.getPauseDialog(), button("EXIT")));
		play.frames(60);
		assertTrue(play.game().getScreen() instanceof MainMenuScreen);
	}

	/** A flashing word pays a coin for each letter after its first, and the coin banner rolls to the new total. */
	@Test
	public void flashingWordPaysCoinsAndTheBannerRollsToTheTotal() {
		// Tutorial 20, the tip that specialLevelsLoad dismisses with OK, is marked done in
		// advance; level 3-2's last word is the flashing one.
		GameData.setTutorialFinished(20);
		GameData.setCoinCount(100);
		open(3, 2);
		String[] words = board().gridModel.getWords();
		String bonus = words[words.length - 1];
		drag(bonus);
		// The payout is length - 1, so a five-letter word takes the count from 100 to 104.
		assertEquals(100 + bonus.length() - 1, GameData.getCoinCount());
		app.level.hint.CoinReward banner = board().effects;
		// The banner hides once its roll ends, and its last child, a NumberLabel, must then show
		// the saved total.
		play.until(() -> !banner.isVisible(), 300);
		assertEquals(GameData.getCoinCount(), ((app.label.NumberLabel) banner.getChildren().peek()).getValue());
	}

	/** The word row above the board keeps chapter 2's words apart and inside its bar. */
	@Test
	public void wordRowKeepsWordsApartInsideTheBar() {
		for (int lv = 1; lv <= 4; lv++) {
			open(2, lv);
			app.level.hint.LetterTile[] t = board().scoreBar.getCells();
			int n = board().gridModel.getWords().length;
			// Only tiles on the same row are compared, and each must start right of the previous
			// tile's right edge; a wrap to a new row skips the check.
			for (int i = 1; i < n; i++)
				if (t[i].getY() == t[i - 1].getY())
					assertTrue("2-" + lv + ": " + t[i - 1].getLabel().getText() + " runs into " + t[i].getLabel().getText(),
							t[i].getX() > t[i - 1].getRight());
			// The first tile's left edge and the last tile's right edge must lie strictly inside
			// the score bar's width.
			assertTrue("2-" + lv + " row inside the bar", t[0].getX() > 0 && t[n - 1].getRight() < board().scoreBar.getWidth());
		}
	}

	@Test
	public void specialLevelsLoad() {
		open(3, 2);
		String[] words = board().gridModel.getWords();
		app.level.hint.LetterTile bonus = board().scoreBar.getCells()[words.length - 1];
		// Level 3-2 opens with the model reporting isFinished and its last tile flashing; the
		// tip's OK then records tutorial 20.
		assertTrue("the butterfly tile", board().gridModel.isFinished() && bonus.isFlashing());
		play.tap(find(board().scoreBar, button("OK")));
		play.frames(30);
		assertTrue(GameData.isTutorialFinished(20));
		int coins = GameData.getCoinCount();
		drag(words[words.length - 1]);
		play.frames(120);
		assertTrue("the bonus word pays coins", GameData.getCoinCount() > coins);
		play.game().startGame(GameMode.classic, 2, 3);
		play.frames(300);
		// Chapter 2 level 3 plays its wind effect over 300 frames, after which the board must
		// accept touches and a find again.
		assertEquals("wild wind ends with the board touchable", com.badlogic.gdx.scenes.scene2d.Touchable.enabled, board().levelBoard.getTouchable());
		drag(board().gridModel.getWords()[0]);
		// Read with argument 2 for this chapter 2 level.
		assertEquals("," + board().gridModel.getWords()[0], GameData.getLevelFindWord(2));
	}

	/** A level left open for a minute of game time, its music looping, runs at a steady cost. */
	@Test
	public void levelLeftOpenForAMinuteRunsAtASteadyCost() {
		open(1, 1);
		long start = System.nanoTime(), heap = 0;
		// Every 2 s of game time (2000 / 16 = 125 frames) the heap is measured after a gc; the
		// first reading is the baseline.
		for (int s = 2; s <= 60; s += 2) {
			play.frames(2000 / 16);
			System.gc();
			long used = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
			if (s == 2)
				heap = used;
			// Each later reading may exceed the baseline by less than 64 MB.
			assertTrue("heap after " + s + " s: " + used / 1000000 + " MB", used < heap + 64000000);
		}
		// Thirty rounds, 60 s of game time, must take under 120 s of wall clock (120000000000 ns).
		assertTrue("a minute of frames in under two minutes", System.nanoTime() - start < 120000000000L);
	}
}
