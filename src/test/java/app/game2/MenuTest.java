/*
 * Drives the main menu the way a person does, through Play taps, back presses and frame steps,
 * with the menu stage kept in the field menu. Before each test the help popup that a new user sees
 * is closed. Progress is written straight into GameData: clear marks levels cleared and skipGuide
 * marks the first card's guides finished. showMenu then returns to the menu after that progress
 * has changed. Helpers find buttons by label, wait for a started level and open the daily calendar
 * at a given month.
 */
package app.game2;

import static org.junit.Assert.*;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import app.calendar.CalendarScreen;
import app.calendar.DailyDayButton;
import app.daily.ExitConfirmDialog;
import app.daily.MedalRoomScreen;
import app.daily.VideoCoinDialog;
import app.dialog.ChapterLockedDialog;
import app.dialog.HelpScreen;
import app.dialog.SettingsPopup;
import app.game.ActorPositioner;
import app.screen.MainMenuScreen;
import app.storage.GameData;
import app.storage.GameMode;
import app.ui.PressableButton;
import host.Play;

/** The main menu as a person uses it: chapter map, LEVEL button, tabs, settings, master, daily, back key. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	Play play;
	LevelSource menu;

	/** A new user sees the help popup first and closes it with its button. */
	@Before
	public void start() throws Exception {
		open();
		// The popup is tapped only once the menu is no longer busy, so the tap lands on a settled
		// popup and not on one still moving in.
		play.until(() -> menu.getPopup() instanceof HelpScreen && !menu.isBusy(), 600);
		tap(button(menu.getPopup(), "OK"));
		// Waiting for no popup and an idle menu gives every test the same bare starting state.
		play.until(() -> menu.getPopup() == null && !menu.isBusy(), 600);
	}

	void open() throws Exception {
		play = new Play();
		menu = play.game().getMenuScreen().getStage();
	}

	@After
	public void stop() {
		play.close();
	}

	void tap(Actor a) {
		play.tap(a);
		// Sixty frames after each tap let its popup or animation show before the next check.
		play.frames(60);
	}

	/** The first visible button under the group whose label starts with text (any when null). */
	static PressableButton button(Group g, String text) {
		// Searches depth-first in child order. An invisible actor is skipped together with its
		// subtree. A button whose label is null matches only when text is null.
		for (Actor a : g.getChildren()) {
			if (!a.isVisible())
				continue;
			if (a instanceof PressableButton && (text == null || ((PressableButton) a).getLabel() != null
					&& ((PressableButton) a).getLabel().getText().toString().startsWith(text)))
				return (PressableButton) a;
			if (a instanceof Group) {
				PressableButton b = button((Group) a, text);
				if (b != null)
					return b;
			}
		}
		return null;
	}

	/** The level that the tap started. */
	GameScreen level() {
		// Polls up to 600 frames until the game's current screen is its level screen.
		play.until(() -> play.game().getScreen() == play.game().getGameScreen(), 600);
		return play.game().getGameScreen().getStage();
	}

	void assertLevel(GameMode mode, int chapter, int level) {
		GameScreen s = level();
		assertEquals(mode, s.getMode());
		assertEquals(chapter, s.getChapter());
		assertEquals(level, s.getLevel());
	}

	/** Levels cleared as a level's end records them. */
	static void clear(int chapter, int levels) {
		// Marks levels 1 to levels of the chapter cleared through their catalog entries; a count
		// of 0 clears nothing.
		for (int i = 1; i <= levels; i++)
			GameData.markLevelCleared(board.GameData.getEntry(chapter, i));
	}

	/** Back to the menu, as after a level; a chapter cleared since plays its unlock until input is back. */
	void showMenu() {
		play.game().showMenu();
		// The wait is bounded at 600 frames and also needs an input processor to be set again, not
		// just an idle menu.
		play.until(() -> !menu.isBusy() && com.badlogic.gdx.Gdx.input.getInputProcessor() != null, 600);
	}

	/** The first card's guide is finished, so it stays off the map. */
	static void skipGuide() {
		GameData.setTutorialFinished(1);
		GameData.setTutorialFinished(6);
	}

	@Test
	public void guidedFirstCardThenCardStartsChaptersNextLevel() {
		// With the guide still active, the first card is tapped only once ActorPositioner reports
		// locked; after level 1 is cleared, the same card starts level 2.
		play.until(ActorPositioner::isLocked, 600);
		tap(menu.getRoot().findActor("chapter1"));
		assertLevel(GameMode.classic, 1, 1);
		clear(1, 1);
		showMenu();
		tap(menu.getRoot().findActor("chapter1"));
		assertLevel(GameMode.classic, 1, 2);
	}

	@Test
	public void lockedCardsShowTheLockDialog() {
		skipGuide();
		play.frames(120);
		tap(menu.getRoot().findActor("chapter2"));
		assertTrue(menu.getPopup() instanceof ChapterLockedDialog);
		play.back();
		play.frames(60);
		assertNull(menu.getPopup());
		// The card named chapter-1 opens master mode once every chapter is cleared (see
		// masterModeOpensAfterTheLastChapter), so with nothing cleared it shows the lock dialog as
		// well and the menu screen stays.
		tap(menu.getRoot().findActor("chapter-1"));
		assertTrue(menu.getPopup() instanceof ChapterLockedDialog);
		assertTrue(play.game().getScreen() instanceof MainMenuScreen);
	}

	/** A finished chapter's card shows its check mark; an unfinished one shows none. */
	@Test
	public void finishedChapterCardShowsItsCheckMark() throws Exception {
		skipGuide();
		// Clears exactly as many levels as board.GameData plans for chapter 1.
		clear(1, board.GameData.getPlanCount(GameMode.classic, 1));
		showMenu();
		// The mark has to sit on the menu's stage with every ancestor visible; its own visibility
		// alone would not prove that it shows.
		assertTrue(checkMark("chapter1").getStage() == menu && checkMark("chapter1").ascendantsVisible());
		assertFalse(checkMark("chapter2").isVisible());
	}

	Actor checkMark(String card) throws Exception {
		// checkImage is a private field of ThemeStageNode, so it is read by reflection; renaming
		// the field breaks this helper.
		java.lang.reflect.Field f = ui.level.ThemeStageNode.class.getDeclaredField("checkImage");
		f.setAccessible(true);
		return (Actor) f.get(menu.getRoot().findActor(card));
	}

	@Test
	public void levelButtonStartsNextUnclearedLevel() {
		skipGuide();
		// With chapter 1 levels 1 to 4 and chapter 2 levels 1 to 2 cleared, the expected next
		// level is chapter 2 level 3.
		clear(1, 4);
		clear(2, 2);
		showMenu();
		PressableButton b = button(menu.getSwipeStage().getBoard().getRootActor(), "LEVEL");
		// The label carries the shown number from board.GameData.getValue, not the raw level 3.
		assertEquals("LEVEL " + board.GameData.getValue(2, 3), b.getLabel().getText().toString());
		tap(b);
		assertLevel(GameMode.classic, 2, 3);
	}

	@Test
	public void tabsSwitchBetweenLevelsAndDaily() {
		skipGuide();
		play.frames(120);
		Group tabs = menu.getBottomBar();
		tap(tabs.getChildren().get(1)); // the right half: Daily
		play.until(() -> !menu.isBusy() && MainMenuScreen.inputEnabled, 600);
		assertEquals(GameMode.daily, menu.getMode());
		// In daily mode the board controller's root is the swipe stage's last child; back in
		// classic mode it is detached.
		assertSame(menu.getSwipeStage().getBoardController().getRootActor(), menu.getSwipeStage().getChildren().peek()); // on top
		tap(tabs.getChildren().get(2)); // the left half: Levels
		play.until(() -> !menu.isBusy() && MainMenuScreen.inputEnabled, 600);
		assertEquals(GameMode.classic, menu.getMode());
		assertNull(menu.getSwipeStage().getBoardController().getRootActor().getParent());
	}

	@Test
	public void settingsTogglesAreKeptAcrossARestart() {
		skipGuide();
		play.frames(120);
		// The header's first visible button of any label is the one that opens settings.
		tap(button(menu.getHeader(), null));
		Group popup = menu.getPopup();
		assertTrue(popup instanceof SettingsPopup);
		// After one tap on each, the check below expects music and sound off, vibration on and
		// dark mode off.
		for (String name : new String[] {"music", "sound", "vibration", "theme1"})
			tap(popup.findActor(name));
		assertFalse(GameData.isMusicOn || GameData.isSoundOn || !GameData.isVibrationOn || GameData.isDarkModeOn);
		// A new process starts with the defaults and reads the saved ones.
		GameData.isMusicOn = GameData.isSoundOn = GameData.isDarkModeOn = true;
		GameData.isVibrationOn = false;
		// initialize has to overwrite all four fields from the saved settings for the same check
		// to pass a second time.
		GameData.initialize();
		assertFalse(GameData.isMusicOn || GameData.isSoundOn || !GameData.isVibrationOn || GameData.isDarkModeOn);
	}

	@Test
	public void masterModeOpensAfterTheLastChapter() {
		skipGuide();
		// Clears every planned level of every chapter that board.GameData counts, which unlocks
		// the master card.
		for (int c = 1; c <= board.GameData.getMapCount(); c++)
			clear(c, board.GameData.getPlanCount(GameMode.classic, c));
		showMenu();
		tap(menu.getRoot().findActor("chapter-1"));
		assertEquals(GameMode.master, level().getMode());
	}

	/** Opens the daily page and shows the given month (0: this month, -1: the last one). */
	CalendarScreen calendar(int month) {
		tap(menu.getBottomBar().getChildren().get(1));
		play.until(() -> !menu.isBusy() && MainMenuScreen.inputEnabled, 600);
		CalendarScreen cal = menu.getSwipeStage().getBoardController().getCalendar();
		// Calendar.MONTH counts from 0, and adding 12 keeps the remainder non-negative. For
		// example, with todayMonth 0 and month -1 the target is (0+12-1)%12 = 11, December. Only
		// one arrow tap is made, so only neighbouring months are reachable.
		if (cal.getCalendar().get(java.util.Calendar.MONTH) != (cal.todayMonth + 12 + month) % 12)
			tap(month < 0 ? cal.prevArrow : cal.nextArrow);
		return cal;
	}

	void tapDay(CalendarScreen cal, int day) {
		for (Actor a : cal.getChildren())
			if (a instanceof DailyDayButton && ((DailyDayButton) a).day == day) {
				// A day that is not clickable is left untapped without failing; only a missing day
				// fails the test.
				if (((DailyDayButton) a).isClickable())
					tap(((DailyDayButton) a).root);
				return;
			}
		fail("no day " + day);
	}

	@Test
	public void pastDailyDayCosts50Coins() {
		skipGuide();
		CalendarScreen cal = calendar(-1);
		tapDay(cal, 1);
		// The panel's lockBadge is the play button; for a past day it costs 50 coins.
		Actor play50 = menu.getSwipeStage().getBoardController().getPanel().lockBadge;
		// 40 coins is below the price, so the tap opens the video-coin dialog and leaves the count
		// unchanged.
		GameData.setCoinCount(40);
		tap(play50);
		assertTrue(menu.getPopup() instanceof VideoCoinDialog);
		assertEquals(40, GameData.getCoinCount());
		assertTrue(play.game().getScreen() instanceof MainMenuScreen);
		play.back();
		play.frames(60);
		// 120 is enough to pay: 120 - 50 leaves the 70 checked below.
		GameData.setCoinCount(120);
		tap(play50);
		assertEquals(GameMode.daily, level().getMode());
		assertEquals(70, GameData.getCoinCount());
	}

	@Test
	public void todaysDailyLevelIsFree() {
		skipGuide();
		CalendarScreen cal = calendar(0);
		tapDay(cal, cal.today);
		tap(menu.getSwipeStage().getBoardController().getPanel().lockBadge);
		assertEquals(GameMode.daily, level().getMode());
		// Today's level costs nothing, so the count stays at the 200 the test expects a fresh user
		// to hold.
		assertEquals(200, GameData.getCoinCount());
	}

	@Test
	public void dailyPageTrophyButtonOpensTheMedalRoom() {
		skipGuide();
		calendar(0);
		tap(menu.getSwipeStage().getBoardController().getPanel().getTrophyButton());
		assertTrue(menu.getPopup() instanceof MedalRoomScreen);
	}

	@Test
	public void backKeyAsksBeforeExit() {
		skipGuide();
		play.frames(120);
		play.back();
		play.frames(60);
		assertTrue(menu.getPopup() instanceof ExitConfirmDialog);
		// CONTINUE only closes the dialog; the second back press reopens it and EXIT finishes the
		// host activity.
		tap(button(menu.getPopup(), "CONTINUE"));
		assertNull(menu.getPopup());
		play.back();
		play.frames(60);
		tap(button(menu.getPopup(), "EXIT"));
		assertTrue(play.host.activity.isFinishing());
	}
}
