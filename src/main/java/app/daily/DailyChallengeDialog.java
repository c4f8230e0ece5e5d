package app.daily;

import app.calendar.CalendarScreen;
import app.game.SpineAssets;
import app.popup.BannerStage;
import app.popup.PopupLayer;
import app.storage.GameMode;
import app.ui.PressableButton;
import asset.GameAssets;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.SkeletonData;
import game.main.MainGame;
import skeleton.SkeletonGroup;
import ui.touch.HitClickListener;

/**
 * Daily challenge popup.
 *
 * <p>Shows the daily challenge UI with the month tips and
 * a "PLAY NOW" button that transitions the player into the daily mode.</p>
 */
public class DailyChallengeDialog extends PopupLayer {

	// ------------------------------------------------------------------
	// Month names
	// ------------------------------------------------------------------

	public static final String[] monthNames = {
			"January", "February", "March",
			"April",   "May",      "June",
			"July",    "August",   "September",
			"October", "November", "December",
	};

	// ------------------------------------------------------------------
	// UI references
	// ------------------------------------------------------------------

	protected Group      group;
	protected Label      tipsLabel;
	protected SkeletonGroup animation;

	// ------------------------------------------------------------------
	// Constructor
	// ------------------------------------------------------------------

	/**
	 * @param game       game instance
	 * @param stage      banner stage (passed to {@link PopupLayer})
	 * @param uiAsset    path to the UI scene file (loaded before {@link #buildUi})
	 * @param spineAsset path to the Spine animation asset (loaded before {@link #buildUi})
	 */
	public DailyChallengeDialog(MainGame game, BannerStage stage,
	                             String uiAsset, String spineAsset) {
		super(game, stage);
		// Both assets must be loaded before buildUi, which reads them back from the asset manager.
		GameAssets.loadUi(uiAsset, false);
		GameAssets.loadSpine(spineAsset, true);
		// buildUi is overridable and runs inside this constructor. A subclass override therefore
		// runs before that subclass's own field initialisers.
		buildUi(uiAsset, spineAsset);
	}

	// ------------------------------------------------------------------
	// Close sequence
	// ------------------------------------------------------------------

	@Override
	public void fadeOut() {
		group.clearActions();
		// The whole layer ignores touch while the card slides out.
		setTouchable(Touchable.disabled);
		group.addAction(Actions.sequence(
				Actions.moveTo(group.getX(),
						MainGame.getInstance().getUiScaleY() / 2.0f - group.getHeight() / 2.0f + 40.0f,
						0.2f, Interpolation.pow2),
				Actions.moveTo(group.getX(), -960.0f, 0.3f, Interpolation.pow2),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						DailyChallengeDialog.this.onExitFinished();
					}
				})
				));
		// The superclass fadeOut runs immediately. onExitFinished follows only after the 0.5 s
		// slide.
		super.fadeOut();
	}

	// ------------------------------------------------------------------
	// Custom close callback — override in subclasses
	// ------------------------------------------------------------------

	/** Called when the exit animation completes. Default: hide the dialog. */
	protected void onExitFinished() {
		hide();
	}

	// ------------------------------------------------------------------
	// Open
	// ------------------------------------------------------------------

	@Override
	public void open(boolean animate) {
		super.open(animate);
		// The tips are refreshed on every open, so the month names follow the calendar's current
		// todayMonth.
		updateTips();
		if (animate) {
			// The spring drops to 50 below rest, bounces to 40 above, then settles, 0.7 s in
			// total. Touch is re-enabled only at the end. When animate is false, the card is
			// placed at rest and touch is enabled at once.
			group.setY(MainGame.getInstance().getUiScaleY() - 315.0f);
			group.clearActions();
			group.addAction(Actions.sequence(
					Actions.moveTo(group.getX(),
							MainGame.getInstance().getUiScaleY() / 2.0f - group.getHeight() / 2.0f - 50.0f,
							0.3f, Interpolation.pow2),
					Actions.moveTo(group.getX(),
							MainGame.getInstance().getUiScaleY() / 2.0f - group.getHeight() / 2.0f + 40.0f,
							0.2f, Interpolation.pow2),
					Actions.moveTo(group.getX(),
							MainGame.getInstance().getUiScaleY() / 2.0f - group.getHeight() / 2.0f,
							0.2f, Interpolation.pow2),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							DailyChallengeDialog.this.setTouchable(Touchable.enabled);
						}
					})
			));
			// The Spine loop is restarted only on animated opens.
			animation.getAnimationState().setAnimation(0, "show", true);
		} else {
			group.clearActions();
			group.setY(MainGame.getInstance().getUiScaleY() / 2.0f - group.getHeight() / 2.0f);
			setTouchable(Touchable.enabled);
		}
	}

	// ------------------------------------------------------------------
	// Build
	// ------------------------------------------------------------------

	protected void buildUi(String uiAsset, String spineAsset) {
		group = MainGame.loadManagerUI(uiAsset).createGroup();
		group.setPosition(
				MainGame.getInstance().getUiScale()  / 2.0f,
				MainGame.getInstance().getUiScaleY() / 2.0f,
				Align.center);

		// -- Title label ----------------------------------------------
		Label.LabelStyle labelStyle = new Label.LabelStyle();
		labelStyle.font = GameAssets.wordFont63.getFont();

		// -- Button labels ---------------------------------------------
		Label.LabelStyle bodyStyle = new Label.LabelStyle();
		bodyStyle.font = GameAssets.wordFont40.getFont();

		// -- Tips body label -------------------------------------------
		Label.LabelStyle tipsStyle = new Label.LabelStyle();
		tipsStyle.font = GameAssets.wordFont36.getFont();

		// -- Title -----------------------------------------------------
		Label titleLabel = new Label("Daily Challenge", labelStyle);
		titleLabel.setColor(Color.BLACK);
		titleLabel.setAlignment(Align.center, Align.center);
		titleLabel.setOrigin(Align.center);
		titleLabel.setScale(0.95238096f);
		replaceActor(group.findActor("title"), titleLabel);

		// -- PLAY NOW button -------------------------------------------
		Image bottomPlayBt = (Image) group.findActor("bottomPlayBt");
		Image topPlayBt    = (Image) group.findActor("topPlayBt");

		float btX = bottomPlayBt.getX();
		float btY = bottomPlayBt.getY();

		PressableButton playButton = new PressableButton(topPlayBt, bottomPlayBt, null, null);
		playButton.setName("playBt");
		playButton.setOrigin(Align.center);
		playButton.setPosition(btX, btY);
		playButton.setPressOffset(8.0f);
		playButton.setLabel(bodyStyle, "PLAY NOW", 1.0f);
		playButton.addListener(new HitClickListener() {
			@Override
			public void onRelease() {
				DailyChallengeDialog.this.playNow();
			}
		});

		// -- CLOSE button ----------------------------------------------
		Image bottomCloseBt = (Image) group.findActor("bottomCLoseBt");

		float closeBtnX = bottomCloseBt.getX();
		float closeBtnY = bottomCloseBt.getY();

		PressableButton closeButton = new PressableButton(
				(Image) group.findActor("topCloseBt"),
				bottomCloseBt, null, null);
		closeButton.setIcon((Image) group.findActor("ic_close"));
		closeButton.setPosition(closeBtnX, closeBtnY);
		closeButton.addListener(new HitClickListener() {
			@Override
			public void onRelease() {
				DailyChallengeDialog.this.fadeOut();
			}
		});

		// -- Tips label ------------------------------------------------
		tipsLabel = new Label(
				"Unfinished Daily Challenges from\nDecember will no longer be playable\nin February.",
				tipsStyle);
		tipsLabel.setAlignment(Align.center);
		tipsLabel.setOrigin(Align.center);
		// This flag lives on the shared font data, so every label using this font parses color
		// markup from now on. updateTips needs it for its [#rrggbb] tags.
		tipsLabel.getStyle().font.getData().markupEnabled = true;
		replaceActor(group.findActor("tips"), tipsLabel);

		// -- Spine animation -------------------------------------------
		animation = new SkeletonGroup(SpineAssets.skeletonRenderer,
				MainGame.getAssetManager().get(spineAsset, SkeletonData.class));
		animation.getAnimationState().setAnimation(0, "show", true);
		replaceActor(group.findActor("aniIcon"), animation);
		animation.centerActor();

		group.addActor(closeButton);
		group.addActor(playButton);
		initBackground();
		addActor(group);
	}

	// ------------------------------------------------------------------
	// Tips update — called on every open
	// ------------------------------------------------------------------

	/**
	 * Refreshes the tips label with month names derived from the
	 * calendar's current month (modulo 12).
	 */
	protected void updateTips() {
		CalendarScreen calendarScreen = this.game.getMenuScreen().getMainView().getDailyPage().getCalendarPanel().getCalendar();
		// The month index is taken as 0 to 11. For todayMonth 0 this shows monthNames[11]
		// "December" and monthNames[1] "February". Values below -11 would give a negative index.
		tipsLabel.setText(
				"[#000000]Unfinished Daily Challenges from[]\n"
				+ "[#148aff]" + monthNames[(calendarScreen.todayMonth + 11) % 12] + "[] "
				+ "[#000000]will no longer be playable[]\n"
				+ "[#000000]in[] "
				+ "[#148aff]" + monthNames[(calendarScreen.todayMonth + 13) % 12] + "[]."
		);
	}

	// ------------------------------------------------------------------
	// Play now
	// ------------------------------------------------------------------

	/**
	 * Slides out and then calls {@link #onPlayNowFinished()}.
	 */
	public void playNow() {
		group.clearActions();
		setTouchable(Touchable.disabled);
		// Unlike fadeOut, this does not call super.fadeOut. The group just slides away, then
		// onPlayNowFinished runs after 0.5 s.
		group.addAction(Actions.sequence(
				Actions.moveTo(group.getX(),
						MainGame.getInstance().getUiScaleY() / 2.0f - group.getHeight() / 2.0f + 40.0f,
						0.2f, Interpolation.pow2),
				Actions.moveTo(group.getX(), -960.0f, 0.3f, Interpolation.pow2),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						DailyChallengeDialog.this.onPlayNowFinished();
					}
				})
				));
	}

	/**
	 * Called when the PLAY NOW exit animation completes.
	 * Default: hide, then let the menu launch the daily game mode.
	 */
	protected void onPlayNowFinished() {
		// The dialog is hidden before the daily mode is launched.
		hide();
		this.game.getMenuScreen().getMainView().openMode(GameMode.daily);
	}
}
