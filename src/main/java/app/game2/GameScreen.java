/*
 * Runs one level at a time on a stage that can also show banners. loadLevel builds a classic,
 * master or daily screen into levelGroup, act advances the clocks each frame, and onLevelFinish
 * and nextLevel lead on to the result panel or the next level. The level screen in game is used by
 * many methods without a null check, so mode, chapter and level are set through start or
 * setCurrentLevel, and loadLevel must run before act or the forwarding calls. elapsed and lastTime
 * pace a 20-second idle hint, adTimer paces interstitials across levels, and the global flags
 * MainGame.isReady and GameConfig.inTransition are raised and lowered around level ends and
 * transitions.
 */
package app.game2;

import app.daily.DoubleCoinDialog;
import app.daily.LevelExitDialog;
import app.dialog.PauseDialog;
import app.panel.GamePanel;
import app.screens.DailyScreen;
import app.screens.LevelScreen;
import app.screens.MasterScreen;
import app.ui.BlurGroup;

import asset.GameAssets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.Viewport;

import config.GameConfig;

import game.main.MainGame;

import app.storage.GameData;
import app.storage.GameMode;
import app.storage.MasterProgress;
import app.storage.WordProgressPrefs;

import app.game.AnalyticsEvents;
import app.game.AnalyticsFacade;
import app.game.AudioManager;

import app.popup.BannerStage;

import java.util.HashMap;

public class GameScreen extends BannerStage {
	/**
	 * Counts classic and master level finishes, won or lost, across instances; dispose resets it
	 * to zero.
	 */
	public static int clearCount;


	/**
	 * Given to the LevelExitDialog by nextLevel, so the level load waits for that dialog's
	 * callback.
	 */
	private class OpenFinishedAction implements Runnable {
		
		public void run() {
			onOpenFinished();
		}
	}

	private void onOpenFinished() {
		boolean b = loadLevel(level);

		if (!b) {
			getMainGame().getGameScreen().backToMenu();
		}
	}

	private Image background;

	private GamePanel panel;
	private BlurGroup overlay;
	private Group levelGroup;
	/**
	 * Null until the first loadLevel, which replaces it on every call.
	 */
	private gamestage.GameScreen game;
	private int chapter = 1;
	private int level = 1;
	/**
	 * Value of elapsed when a word was last found or a hint applied; act measures the idle wait
	 * from here.
	 */
	private float lastTime;
	private boolean hintShown;
	private int stepCount;
	/**
	 * Seconds since the last interstitial attempt; loadLevel does not reset it, so it spans
	 * levels.
	 */
	private float adTimer;
	private float elapsed;
	private GameMode mode = GameMode.classic;
	/**
	 * Levels advanced by nextLevel since the last start.
	 */
	private int passCount;
	private String levelName;
	private PauseDialog pauseDialog;
	private boolean started = false;
	private String subtitle; 



	public GameScreen(MainGame game, Viewport viewport, Batch batch) {
		super(game, viewport, batch);
		init();
	}

	private void init() {
		levelGroup = new Group();
		panel = new GamePanel(getMainGame(), this);
		elapsed = 0;
		stepCount = 0;
		lastTime = 0;
		adTimer = 0;
		background = new Image(new NinePatch(GameAssets.gameAtlas.getRegion("beijingtu"), 1, 1, 1, 1));

		background.setSize(getMainGame().getUiScale(), getMainGame().getUiScaleY());
		background.setColor(Color.BLACK);
		background.setVisible(false);
		background.setTouchable(Touchable.disabled);
		// On Android getVersion is the API level; at 15 or below no BlurGroup is made and overlay
		// stays null, which showOverlay, hideOverlay and dispose allow for.
		if (Gdx.app.getVersion() <= 15) {
			addActor(levelGroup);
		} else {
			overlay = new BlurGroup((int) getMainGame().getUiScale(), (int) getMainGame().getUiScaleY());
			overlay.addActor(levelGroup);
			addActor(overlay);
		}
		// Added after levelGroup, so the background and then the panel draw above the level.
		addActor(background);
		addActor(panel);
		hintShown = false;
	}

	/**
	 * The level id packs chapter and level, so chapter 2 level 5 gives 205; the first-play event
	 * and markFirstStart happen only when isFirstStart returns false for that id.
	 */
	private void prepareClassic() {
		if (mode == GameMode.classic) {
			int levelId = level + chapter * 100;
			AnalyticsEvents.logClassicStart(level, chapter);
			if (!GameData.isFirstStart(mode, levelId)) {
				AnalyticsEvents.logClassicFirstPlay(level, chapter);
				GameData.markFirstStart(mode, levelId);
			}
		}
	}

	public int getPassCount() {
		return passCount;
	}

	public gamestage.GameScreen getGame() {
		return game;
	}

	public PauseDialog getPauseDialog() {
		// Created and added to the stage on first use, then reused.
		if (pauseDialog == null) {
			pauseDialog = new PauseDialog(getMainGame(), this);
			addActor(pauseDialog);
		}
		return pauseDialog;
	}

	public GameMode getMode() {
		return mode;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public int getLevel() {
		return level;
	}

	public Group getLevelGroup() {
		return levelGroup;
	}

	public float getAdTimer() {
		return adTimer;
	}

	public void selectItem(int position) {

		final gamestage.GameScreen game = this.game;
		if (game != null) {
			game.onScore(position);
		}
	}

	public void triggerAction() {
		game.onResume();
	}


	public void showHint() {
		game.showHint();
		stepCount++;
	}

	/**
	 * A level is in play while it is not won and no dialog is open.
	 */
	public boolean isLevelActive() {
		// onLevelFinish sets MainGame.isReady to the win flag and loadLevel clears it.
		return game != null && !MainGame.isReady && isEmpty();
	}

	/**
	 * The dialog, if it is shown on this stage; otherwise null.
	 */
	public Actor findDialog(Actor dialog) {
		if (dialog != null && dialog.getStage() == this && dialog.isVisible()) {
			return dialog;
		}
		return null;
	}

	/**
	 * A hint was applied on the board: the 20-second hint wait counts again from this moment.
	 */
	public void onHintUsed() {
		lastTime = elapsed;
		hintShown = false;
	}

	public void startShimmer() {
		game.startShimmer();
	}

	/**
	 * Also restarts the idle-hint wait, as onHintUsed does.
	 */
	public void onWordFound(int wordIndex) {
		game.onPlacement(wordIndex);
		lastTime = elapsed;
		hintShown = false;
	}

	/**
	 * True only in classic mode while unrated: at level 7, 14 or 21 with preferRelaxed, or at
	 * level 30 without it, and only if no rate prompt is recorded for that level; level 14 with
	 * preferRelaxed false gives false.
	 */
	public boolean canAdvance(boolean preferRelaxed) {
		if (mode != GameMode.classic) {
			return false;
		}

		if (GameData.isRated()) {
			return false;
		}

		if (preferRelaxed && (level == 7 || level == 14 || level == 21) && !GameData.isRateShown(level)) {
			return true;
		}
		if (!preferRelaxed && level == 30 && !GameData.isRateShown(level)) {
			return true;
		}
		return false;
	}

	public void nextLevel() {
		GameConfig.inTransition = true;
		passCount++;
		// Read from GameData, not the static clearCount field; more than 2 clears allows
		// interstitials in any mode.
		int clearCount = GameData.getClearNumber(mode);
		level++;
		HashMap campaign = board.GameData.getMapById(chapter);
		int lastLevel =  30;
		if (campaign != null)
			lastLevel = campaign.size();

		// Clamped to the map size except in chapter 0: with 20 levels, advancing from 20 gives 21,
		// which becomes 20 again.
		if (level >= lastLevel && chapter != 0)
			level = lastLevel;


		boolean interstitialShown = false;
		// An attempt also needs 120 s on adTimer, which resets on each attempt whether or not an
		// ad showed.
		if (!interstitialShown && (clearCount > 2 || mode == GameMode.master)) {
			if (adTimer >= 120) {
				adTimer = 0;
				interstitialShown = AnalyticsFacade.showInterstitialIfLoaded();
			}
		}

		// With an interstitial shown, the load waits for the exit dialog instead of running below.
		if (interstitialShown) {
			LevelExitDialog story = new LevelExitDialog();
			story.setOnFinished(new OpenFinishedAction());
			getRoot().addActor(story);
		}
		GameConfig.inTransition = false;
		if (!interstitialShown) {
			boolean b = loadLevel(level);
			if (!b) {
				getMainGame().getGameScreen().backToMenu();
			}
		}

	}

	public void resetLevel() {
		if (game != null) {
			game.resetBoard();
		}

		if (panel != null) {
			panel.resetPanel();
		}
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public void setChapter(int chapter) {
		this.chapter = chapter;
	}

	/**
	 * Sets state and fades the black background out over 0.5 s; the level itself loads through
	 * loadLevel.
	 */
	public void start(GameMode mode, int chapter, int level) {
		this.chapter = chapter;
		this.level = level;
		this.mode = mode;
		started = false;
		passCount = 0;
		GameData.setVideoType("null");
		showBackground();
	}

	public void setCurrentLevel(GameMode mode, int chapter, int level) {
		this.mode = mode;
		this.chapter = chapter;
		this.level = level;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setLevel(int level) {
		this.level = level;
	}



	public void setAdTimer(float adTimer) {
		this.adTimer = adTimer;
	}

	public void openPauseDialog() {
		getPauseDialog().open(true);
	}

	public void showText(String message, Color color) {
		game.showMessage(message, color);
	}

	/**
	 * Resets per-level clocks and counters, clears the old level, then builds the screen for the
	 * current mode, with daily mode passing chapter 0. On false, nothing is added to levelGroup.
	 */
	public boolean loadLevel(int level) {

		MainGame.isReady = false;
		hideOverlay();

		// Queued as a stage action, so the sound plays on the next act.
		addAction(Actions.run(new Runnable() {
			public void run() {
				AudioManager.playEffect(AudioManager.SoundEffect.levelOpen);
			}}));
		elapsed = 0;
		stepCount = 0;
		lastTime = 0;
		hintShown = false;
		started = false;
		panel.clearPanel();

		levelGroup.clear();

		if (game != null) {
			game.clear();
		}

		boolean success = false;
		if (mode == GameMode.classic) {
			game = new LevelScreen(getMainGame());
			success = ((LevelScreen) game).arrangeLevel(level, chapter);
			if (success) {
				GameData.setLastQuitLocation("searchFail");
			}

		} else if (mode == GameMode.master) {
			game = new MasterScreen(getMainGame());
			success = ((MasterScreen) game).arrangeLevel(level, chapter);
		} else {
			game = new DailyScreen(getMainGame());
			success = game.arrangeLevel(level, 0);
			if (success) {
				GameData.setLastQuitLocation("dailyLevel");
			}
		}


		if (success) {
			// arrangeLevel hands back its parse result in finished; the level itself is not over.
			game.finished = false;
			prepareClassic();
			levelGroup.addActor(game);
			// Full volume during play; a win lowers it to 30.
			AudioManager.playMusicWithVolume("game_Bgm.ogg",100);
		}


		return success;
	}

	public void act(float delta) {
		super.act(delta);
		elapsed += delta;
		adTimer += delta;
		if (!AnalyticsFacade.backend.isBannerLoaded()) {
			game.hideDimmer();
		} else
			game.showDimmer();
		// Fires once, 20 s after a load or the last onWordFound, and only while input is not
		// locked.
		if (elapsed - lastTime >= 20 && !hintShown && !game.isInputLocked()) {
			showHintAfterDelay();
		}
	}

	/**
	 * hintShown is set even when the header stays, so act does not retry until the wait restarts.
	 */
	public void showHintAfterDelay() {
		if (!panel.isPanelOpen() && !game.isInputLocked()) {
			game.hideHeader();
		}

		hintShown = true;
	}

	public void dispose() {
		if (panel != null) {
			panel.dispose();
		}

		if (overlay != null)
			overlay.dispose();
		clearCount = 0;
		DoubleCoinDialog.dispose();

		super.dispose();
	}

	public void draw() {
		super.draw();
	}



	@Override
	public void showBanner() {
		if (AnalyticsFacade.backend.isBannerLoaded()) {
			addActor(banner);
			banner.setVisible(true);
			System.out.println("AdKit  banner show local  return gamestage");
		} else {
			AnalyticsFacade.setBannerVisible(true);
		}
	}

	public void showOverlay() {
		if (overlay != null)
			overlay.setActive(true);
	}

	public void hideOverlay() {
		if (overlay != null)
			overlay.setActive(false);
	}

	public void showBackground() {

		background.setVisible(true);
		background.setColor(Color.BLACK);
		background.clearActions();
		background.addAction(Actions.alpha(0f, 0.5f));
	}

	public void onAdResult(Boolean success) {
		// A win passes the screen's own level number to the result panel; a loss passes 1.
		int clearLevel = success ?  game.getLevel(): 1;
		panel.showResult(success, clearLevel, mode);
	}

	public void resetGame() {
		gamestage.GameScreen game = this.game;
		game.refreshHeader();
	}

	/**
	 * A win records clears and analytics, plays the board's win effect, and after 1.8 s shows the
	 * result and clears inTransition; a loss shows the result at once. Analytics ids use chapter *
	 * 100 + level, so chapter 3 level 12 is 312.
	 */
	public void onLevelFinish(Boolean won) {
		GameConfig.inTransition = true;
		MainGame.isReady = won;
		if (won) {
			GameData.incrementClearNumber(mode);
			if (mode == GameMode.classic ) {

				GameData.setLevelGameTime(chapter, 0);

				AnalyticsEvents.logLevelExit(chapter * 100 + level, GameData.getCoinCount(), (int) elapsed, stepCount);
			} else if (mode == GameMode.master) {
				// Master analytics add the level relative to the master zero level id.
				AnalyticsEvents.logMasterExit(MasterProgress.getMasterLevelId()-MasterProgress.getMasterZeroLevelId(), chapter * 100 + level, GameData.getCoinCount(), (int) elapsed, stepCount);
			}
			WordProgressPrefs.addTotalFindWordCount(game.gridModel.getWords().length);

			AudioManager.playMusicWithVolume("game_Bgm.ogg",30);
			addAction(Actions.sequence(
					Actions.run(new Runnable() {
				@Override
				public void run() {
					game.onLevelWon();
				}}),
					Actions.delay(1.8f),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							onAdResult(won);
							GameConfig.inTransition = false;
						}
					})
			));
		} else {
			onAdResult(won);
		}

		if (mode == GameMode.classic || mode == GameMode.master) {
			clearCount++;
		}
	}

	/** The popup on top, or null. */
	public GamePanel getMenu() {
		return panel;
	}

	public String getLevelName() {
		return levelName;
	}

	public int getChapter() {
		return chapter;
	}
}
