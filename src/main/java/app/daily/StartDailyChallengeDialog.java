package app.daily;

import app.popup.BannerStage;
import app.screen.GameScreen;
import app.storage.GameMode;
import game.main.MainGame;

/**
 * Variant of {@link DailyChallengeDialog} that prompts the player to start
 * today's daily challenge.
 *
 * <p>Differences vs. the base:</p>
 * <ul>
 *   <li>Spine animation is offset downward by 30 px.</li>
 *   <li>{@code GameScreen.inputEnabled} is false while the dialog is open.</li>
 *   <li>Tips label shows "Start today's Daily Challenge!" instead of the month tips.</li>
 *   <li>Closing moves the game on to the next level.</li>
 *   <li>Playing now returns to the menu and switches to the daily game mode.</li>
 * </ul>
 */
public class StartDailyChallengeDialog extends DailyChallengeDialog {

	// ------------------------------------------------------------------
	// Constructor
	// ------------------------------------------------------------------

	public StartDailyChallengeDialog(MainGame game, BannerStage stage,
	                                  String uiAsset, String spineAsset) {
		// The animation is created by buildUi during super(), so it already exists when it is
		// moved below.
		super(game, stage, uiAsset, spineAsset);
		// shift the spine animation down by 30 px
		animation.moveBy(0.0f, -30.0f);
	}

	// ------------------------------------------------------------------
	// Open — disable input
	// ------------------------------------------------------------------

	@Override
	public void open(boolean animate) {
		super.open(animate);
		// Input stays off until onExitFinished or onPlayNowFinished turns it back on. Both paths
		// restore it.
		GameScreen.inputEnabled = false;
	}

	// ------------------------------------------------------------------
	// Close override — re-enable input and advance to next level
	// ------------------------------------------------------------------

	/**
	 * Called when the exit animation completes.
	 * Hides the dialog, re-enables input and moves to the next level.
	 */
	@Override
	protected void onExitFinished() {
		super.onExitFinished(); // calls hide()
		// This runs after hide(), so the next level starts with the dialog already gone.
		GameScreen.inputEnabled = true;
		game.getGameScreen().getStage().nextLevel();
	}

	// ------------------------------------------------------------------
	// Play now
	// ------------------------------------------------------------------

	/**
	 * Re-enables input, returns to the menu and switches to daily mode.
	 */
	@Override
	protected void onPlayNowFinished() {
		super.onPlayNowFinished(); // calls hide() + launches daily mode
		GameScreen.inputEnabled = true;
		// This runs after the base has already hidden the dialog and launched daily mode.
		this.game.getGameScreen().backToMenu();
		getGame().getMenuScreen().getMainView().openMode(GameMode.daily);
	}

	// ------------------------------------------------------------------
	// Tips label — overridden to show the "start" prompt
	// ------------------------------------------------------------------

	@Override
	protected void updateTips() {
		// This override never reads the calendar, so opening this variant does not need one.
		tipsLabel.setText(
				"[#000000]Start today's Daily Challenge![]\n"
				+ "[#000000]Earn your[] [#148aff]Jeweled Crown[] [#000000]now![]"
		);
	}
}
