package app.panel;

import static org.junit.Assert.*;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.daily.DoubleCoinDialog;
import app.game2.GameScreen;
import app.storage.GameData;
import app.storage.GameMode;
import host.Play;

/** From the last word on: result dialogs of each mode, rewards, chapter end, rate prompt, interstitial. */
@RunWith(RobolectricTestRunner.class)
public class LevelEndTest {
	Play play;

	@Before
	public void start() throws Exception {
		play = new Play();
		GameData.setTutorTestDone(1);
		// The tutorials in play (hint, extra word, rotate) are another helper's tests.
		for (int t : new int[] {5, 8, 20, 21})
			GameData.setTutorialFinished(t);
	}

	@After
	public void close() {
		play.close();
	}

	GameScreen stage() {
		return play.game().getGameScreen().getStage();
	}

	boolean shown(Actor a) {
		return a != null && a.getStage() != null && a.isVisible();
	}

	/** Drags across every word of the board in play, waiting for the board to take touches first. */
	void findAllWords() {
		gamestage.GameScreen board = stage().getGame();
		play.until(() -> board.isTouchable() && board.scoreBar.getActions().isEmpty(), 300);
		for (int[] p : board.gridModel.getEntries()) {
			List<Actor> path = new ArrayList<>();
			int n = Math.max(Math.abs(p[2] - p[0]), Math.abs(p[3] - p[1]));
			for (int i = 0; i <= n; i++)
				path.add(board.levelBoard.getCells()[p[0] + Integer.signum(p[2] - p[0]) * i][p[1] + Integer.signum(p[3] - p[1]) * i]);
			play.drag(path.toArray(new Actor[0]));
			play.frames(20);
		}
	}

	/** The pressable button holding the named image. */
	Actor button(Group dialog, String image) {
		return dialog.findActor(image).getParent();
	}

	@Test
	public void lastWordShowsClassicResultAndCollectAddsThirtyCoins() {
		play.game().startGame(GameMode.classic, 1, 1);
		findAllWords();
		play.until(() -> shown(DoubleCoinDialog.getInstance()), 600);
		int coins = GameData.getCoinCount();
		play.frames(60);
		play.tap(button(DoubleCoinDialog.getInstance(), "bottomCollectBt"));
		assertEquals(coins + 30, GameData.getCoinCount());
		play.until(() -> stage().getLevel() == 2, 600);
		assertTrue(GameData.isLevelCleared(1, 1, GameMode.classic));
	}

	@Test
	public void doubleWatchesTheVideoAndAddsSixtyCoins() {
		play.game().startGame(GameMode.classic, 1, 1);
		findAllWords();
		play.until(() -> shown(DoubleCoinDialog.getInstance()), 600);
		int coins = GameData.getCoinCount();
		play.frames(60);
		play.tap(button(DoubleCoinDialog.getInstance(), "bottomDoubleBt"));
		play.until(() -> GameData.getCoinCount() == coins + 60, 600);
		play.until(() -> stage().getLevel() == 2, 600);
		assertEquals(coins + 60, GameData.getCoinCount());
	}

	/** DOUBLE sits level with COLLECT: both are placed from their layout's bottom image. */
	@Test
	public void doubleButtonSitsLevelWithCollect() {
		play.game().startGame(GameMode.classic, 1, 1);
		findAllWords();
		play.until(() -> shown(DoubleCoinDialog.getInstance()), 600);
		assertEquals(button(DoubleCoinDialog.getInstance(), "bottomCollectBt").getY(),
				button(DoubleCoinDialog.getInstance(), "bottomDoubleBt").getY(), 0f);
	}

	/** The chapter's last level: chapter progress, then the chapter-complete screen, whose CONTINUE opens the next chapter. */
	@Test
	public void chapterEndShowsProgressThenChapterCompleteThenNextChapter() {
		for (int lv = 1; lv <= 3; lv++)
			GameData.markLevelCleared(board.GameData.getEntry(1, lv));
		play.game().startGame(GameMode.classic, 1, 4);
		findAllWords();
		play.until(() -> shown(DoubleCoinDialog.getInstance()), 600);
		play.frames(60);
		play.tap(button(DoubleCoinDialog.getInstance(), "bottomCollectBt"));
		play.until(() -> childShown(app.daily.LevelClearDialog.class) != null, 600);
		play.frames(120);
		play.tap(button(childShown(app.daily.LevelClearDialog.class), "bottomNextBt"));
		play.until(() -> childShown(app.daily.LevelCompleteScreen.class) != null, 600);
		assertTrue(GameData.isChapterCleared(1, GameMode.classic));
		Actor next = button(childShown(app.daily.LevelCompleteScreen.class), "bottomContinueBt");
		play.until(() -> next.isTouchable() && next.getActions().isEmpty(), 1200);
		play.tap(next);
		play.until(() -> stage().getChapter() == 2 && stage().getLevel() == 1 && stage().getGame().getParent() != null, 600);
		assertTrue("a result dialog is left on the overlay stack", stage().isEmpty());
	}

	/** After a chapter's 7th level the rate prompt shows once; LOVE IT asks Play for the in-app review, SUBMIT goes on. */
	@Test
	public void rateAfterLevelSevenAsksForTheReviewOnce() {
		play.game().startGame(GameMode.classic, 3, 7);
		findAllWords();
		play.until(() -> shown(DoubleCoinDialog.getInstance()), 600);
		play.frames(60);
		play.tap(button(DoubleCoinDialog.getInstance(), "bottomCollectBt"));
		play.until(() -> childShown(app.daily.RateDialog.class) != null, 600);
		Group rate = childShown(app.daily.RateDialog.class);
		play.frames(60);
		Actor love = button(rate, "bottomLoveBt");
		play.tap(love);
		play.until(() -> !love.getParent().isVisible(), 300);
		play.frames(60);
		assertEquals(1, org.robolectric.shadows.ShadowLog.getLogsForTag("ReviewManager").size());
		for (Actor g : rate.getChildren())
			if (g.isVisible() && g instanceof Group && ((Group) g).findActor("bottomLoveBt") != null)
				play.tap(button((Group) g, "bottomLoveBt"));
		play.until(() -> stage().getLevel() == 8 && stage().getGame().getParent() != null, 600);
		assertNull("the prompt shows once", childShown(app.daily.RateDialog.class));
	}

	Group childShown(Class<?> type) {
		for (Actor a : stage().getMenu().getChildren())
			if (type.isInstance(a) && a.isVisible())
				return (Group) a;
		return null;
	}

	Group guide() {
		for (Actor a : stage().getActors())
			if (a instanceof app.daily.LevelGuideDialog)
				return (Group) a;
		return null;
	}

	@Test
	public void masterLevelEndsWithMasterClear() {
		for (int ch = 1; ch <= board.GameData.getMapCount(); ch++)
			for (int lv = 1; lv <= board.GameData.getCountById(ch); lv++)
				GameData.markLevelCleared(board.GameData.getEntry(ch, lv));
		// Past 14 cleared levels the daily challenge is offered once a day: today's was.
		java.util.Calendar c = java.util.Calendar.getInstance();
		app.storage.DailyPrefs.setDailyTips2OffsetDay(GameData.getDayIndex(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH), c.get(java.util.Calendar.DAY_OF_MONTH)));
		play.game().startGame(GameMode.master, -1, -1);
		assertEquals(GameMode.master, stage().getMode());
		int id = app.storage.MasterProgress.getMasterLevelId();
		play.until(() -> guide() != null, 300);
		play.frames(60);
		play.tap(guide().findActor("bottomOkBt").getParent());
		play.until(() -> guide() == null, 300);
		findAllWords();
		play.until(() -> childShown(app.daily.MasterClearDialog.class) != null, 600);
		assertEquals(id + 1, app.storage.MasterProgress.getMasterLevelId());
		play.frames(200);
		play.tap(button(childShown(app.daily.MasterClearDialog.class), "bottomNextBt"));
		play.until(() -> childShown(app.daily.MasterClearDialog.class) == null && stage().getGame().getParent() != null, 600);
		assertTrue("a result dialog is left on the overlay stack", stage().isEmpty());
	}

	/** From the daily page: after CONTINUE the menu's daily page takes taps again (the Levels tab switches back). */
	@Test
	public void dailyLevelEndsWithDailyClearAndMarksTheDay() {
		app.game2.LevelSource menu = play.game().getMenuScreen().getStage();
		GameData.setTutorialFinished(1); // no first-card or calendar guide
		GameData.setTutorialFinished(6);
		play.until(() -> menu.getPopup() instanceof app.dialog.HelpScreen && !menu.isBusy(), 600);
		play.back(); // closes a new user's help
		play.until(() -> menu.getPopup() == null && !menu.isBusy(), 600);
		play.tap(menu.getBottomBar().getChildren().get(1)); // the Daily tab
		play.until(() -> !menu.isBusy() && app.screen.MainMenuScreen.inputEnabled, 600);
		play.tap(menu.getSwipeStage().getBoardController().getPanel().lockBadge); // today's PLAY
		play.until(() -> play.game().getScreen() == play.game().getGameScreen(), 600);
		java.util.Calendar c = java.util.Calendar.getInstance();
		int day = GameData.getDayIndex(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH), c.get(java.util.Calendar.DAY_OF_MONTH));
		assertEquals(GameMode.daily, stage().getMode());
		findAllWords();
		play.until(() -> childShown(app.daily.DailyLevelClear.class) != null, 600);
		assertTrue(GameData.isLevelCleared(day, 0, GameMode.daily));
		play.frames(200);
		play.tap(button(childShown(app.daily.DailyLevelClear.class), "bottomNextBt"));
		play.until(() -> play.game().getScreen() instanceof app.screen.MainMenuScreen, 600);
		assertTrue("a result dialog is left on the overlay stack", stage().isEmpty());
		// The day's clear animation holds the input until it ends.
		play.until(() -> !menu.getSwipeStage().getBoardController().isIgnoringInput() && com.badlogic.gdx.Gdx.input.getInputProcessor() != null, 600);
		play.tap(menu.getBottomBar().getChildren().get(2)); // the left half: Levels
		play.until(() -> menu.getMode() == GameMode.classic, 300);
	}

	/** After more than two cleared levels and two minutes of play, an interstitial shows between levels; the overlay after it loads the next one. */
	@Test
	public void interstitialBetweenLevelsThenOverlayLoadsTheNext() {
		play.game().startGame(GameMode.classic, 1, 1);
		boolean[] overlay = new boolean[1];
		for (int lv = 1; lv <= 3; lv++) {
			findAllWords();
			play.until(() -> shown(DoubleCoinDialog.getInstance()), 600);
			play.frames(60);
			stage().setAdTimer(120);
			play.tap(button(DoubleCoinDialog.getInstance(), "bottomCollectBt"));
			int next = lv + 1;
			play.until(() -> {
				overlay[0] |= hasExitOverlay();
				return stage().getLevel() == next && stage().getGame().getParent() != null;
			}, 600);
		}
		assertTrue("no interstitial overlay", overlay[0]);
	}

	boolean hasExitOverlay() {
		for (Actor a : stage().getActors())
			if (a instanceof app.daily.LevelExitDialog)
				return true;
		return false;
	}
}

