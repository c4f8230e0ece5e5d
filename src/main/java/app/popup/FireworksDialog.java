/*
 * Builds a pop-up overlay with a darkening backdrop, a looping Spine firework animation and three
 * coloured particle effects, and runs that show while the pop-up is open. The constructor loads
 * the assets and places every effect hidden; a subclass may call buildBackdrop to add the tinted
 * backdrop. open pushes the widget onto the screen's overlay stack and, when enabled, starts
 * endless move loops on the particles. hide pops the widget off the stack and clears those loops,
 * so open and hide are meant to alternate.
 */
package app.popup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.SkeletonData;

import app.game.AudioManager;
import app.game.AudioManager.SoundEffect;
import app.game.SpineAssets;
import app.game2.GameScreen;
import app.ui.ParticleActor;
import asset.GameAssets;
import dialog.BaseWidget;
import game.main.MainGame;
import skeleton.SkeletonActor;

public abstract class FireworksDialog extends BaseWidget {

	/**
	 * The same GameScreen that is passed to the base constructor.
	 */
	public GameScreen stage;

	public SkeletonActor fireworkAnim;
	public Image backdrop;
	public Image frame;
	public ParticleActor greenParticle;
	// y positions of the rows the particles travel between
	float[] rowYs = new float[4];
	// x positions of the left and right screen edges
	float[] columnXs = new float[2];
	public ParticleActor yellowParticle;
	public ParticleActor blueParticle;

	public FireworksDialog(final MainGame game, final GameScreen stage1) {
		super(game, stage1);

		// The Spine data has to be loaded before the asset manager lookup below can return it.
		GameAssets.loadSpine("animation/yanhua.json", true);
		frame = new Image(new NinePatch(GameAssets.gameAtlas.getRegion("tanchuangdikuang"), 20, 20, 20, 20));
		frame.setSize(640, 631);
		// Centred horizontally at half of getUiScale, and 80 units above half of getUiScaleY.
		frame.setPosition(game.getUiScale() / 2, game.getUiScaleY() / 2 + 80, Align.center);
		this.stage = stage1;
		fireworkAnim = new SkeletonActor(SpineAssets.skeletonRenderer,
				MainGame.getAssetManager().get("animation/yanhua.json", SkeletonData.class));
		fireworkAnim.playAnimation("animation", true);
		addActor(fireworkAnim);
		// Anchored 600 units below the top of the UI height; it stays hidden until the action
		// queued by open shows it.
		fireworkAnim.setPosition(game.getUiScale() / 2, game.getUiScaleY() - 600);
		fireworkAnim.setVisible(false);

		greenParticle = new ParticleActor(MainGame.getAssetManager().get("animation/particle/lv", ParticleEffect.class));
		// All three particles start at y -10, just under the bottom edge, and stay hidden until
		// open.
		greenParticle.setPosition(game.getUiScale() / 2, -10);
		addActor(greenParticle);
		greenParticle.setVisible(false);

		yellowParticle = new ParticleActor(
				MainGame.getAssetManager().get("animation/particle/huang", ParticleEffect.class));
		yellowParticle.setPosition(game.getUiScale() / 2, -10);
		addActor(yellowParticle);
		yellowParticle.setVisible(false);

		blueParticle = new ParticleActor(MainGame.getAssetManager().get("animation/particle/lan", ParticleEffect.class));
		blueParticle.setPosition(game.getUiScale() / 2, -10);
		addActor(blueParticle);
		blueParticle.setVisible(false);

		for (int i = 0; i < 4; i++) {
			// Rows step down 150 units from the top: with a UI height of 1280 they are 1280, 1130,
			// 980 and 830.
			rowYs[i] = game.getUiScaleY() - i * 150;
		}
		// Two x targets, -10 and 730, 740 units apart; every leg of a particle loop ends at one of
		// them.
		columnXs[0] = -10;
		columnXs[1] = 730;
	}

	public void buildBackdrop() {
		backdrop = new Image(new NinePatch(GameAssets.gameAtlas.getRegion("beijingtu"), 1, 1, 1, 1));
		backdrop.setColor(new Color(0, 0, 0, 0.45f));
		backdrop.setSize(game.getUiScale(), game.getUiScaleY());
		backdrop.setPosition(0, 0, Align.bottomLeft);
		backdrop.setOrigin(Align.center);
		// Scaling by 2 about the centre origin makes the tint span twice the UI width and height
		// around the middle.
		backdrop.setScale(2);
		addActor(backdrop);
		// Z index 0 puts the backdrop behind every child that was added before it.
		backdrop.setZIndex(0);

	}

	/**
	 * Only plays the close sound; it does not hide the widget or stop the effects.
	 */
	public void close() {
		AudioManager.playEffect(SoundEffect.close_window);
	}

	public void fadeBackdrop() {
		// If buildBackdrop was never called there is nothing to fade; open restores the alpha that
		// this 0.2 s fade lowers.
		if (backdrop != null)
			backdrop.addAction(Actions.alpha(0, 0.2F));
	}

	public void open(boolean b) {
		AudioManager.playEffect(SoundEffect.open_window);
		screen.pushOverlay(this);
		setVisible(true);
		if (backdrop != null) {
			// Clearing actions first stops a running fade from pulling the alpha back down after
			// the reset.
			backdrop.clearActions();
			backdrop.getColor().a = 0.45f;
		}
		// The show is queued as a run action, so it starts on the widget's next act rather than
		// inside open itself.
		if (MainGame.isReady && animationEnabled) {
			addAction(Actions.run(new Runnable() {
				@Override
				public void run() {
					// Each leg of a loop is a 0.7 s move to an edge column and row, a near-instant
					// jump to some x at y 0, then a 0.7 s pause before the next move up.
					greenParticle.setVisible(true);
					yellowParticle.setVisible(true);
					blueParticle.setVisible(true);
					// each particle loops forever between the screen edges and the bottom
					greenParticle.addAction(Actions.forever(Actions.sequence(
							Actions.moveTo(columnXs[0], rowYs[1], 0.7F), Actions.moveTo(180, 0, 0.001f),
							Actions.delay(0.7F), Actions.moveTo(columnXs[1], rowYs[2], 0.7F),
							Actions.moveTo(360, 0, 0.01f), Actions.delay(0.7F),
							Actions.moveTo(columnXs[1], rowYs[3], 0.7F), Actions.moveTo(540, 0, 0.01f),
							Actions.delay(0.7F), Actions.moveTo(columnXs[0], rowYs[3], 0.7F),
							Actions.moveTo(360, 0, 0.01f), Actions.delay(0.7F),
							Actions.moveTo(columnXs[0], rowYs[0], 0.7F), Actions.moveTo(540, 0, 0.01f),
							Actions.delay(0.7F), Actions.moveTo(columnXs[1], rowYs[0], 0.7F),
							Actions.moveTo(360, 0, 0.01f), Actions.delay(0.7F),
							Actions.moveTo(columnXs[1], rowYs[2], 0.7F), Actions.moveTo(180, 0, 0.01f),
							Actions.delay(0.7F))));
					// Yellow waits 0.5 s and blue 0.8 s at the start of each pass, so the three
					// particles are staggered rather than moving in step.
					yellowParticle.addAction(Actions.forever(
							Actions.sequence(Actions.delay(0.5F), Actions.moveTo(columnXs[1], rowYs[3], 0.7F),
									Actions.moveTo(540, 0, 0.01f), Actions.delay(0.7F),
									Actions.moveTo(columnXs[0], rowYs[1], 0.7F), Actions.moveTo(180, 0, 0.01f),
									Actions.delay(0.7F), Actions.moveTo(columnXs[1], rowYs[2], 0.7F),
									Actions.moveTo(360, 0, 0.01f), Actions.delay(0.7F),
									Actions.moveTo(columnXs[1], rowYs[3], 0.7F), Actions.moveTo(400, 0, 0.01f),
									Actions.delay(0.7F), Actions.moveTo(columnXs[0], rowYs[3], 0.7F),
									Actions.moveTo(360, 0, 0.01f), Actions.delay(0.7F),
									Actions.moveTo(columnXs[1], rowYs[0], 0.7F), Actions.moveTo(320, 0, 0.01f),
									Actions.delay(0.7F), Actions.moveTo(columnXs[0], rowYs[0], 0.7F),
									Actions.moveTo(360, 0, 0.01f), Actions.delay(0.7F),
									Actions.moveTo(columnXs[1], rowYs[2], 0.7F), Actions.moveTo(600, 0, 0.01f))));

					blueParticle.addAction(Actions.forever(Actions.sequence(Actions.delay(0.8F),
							Actions.moveTo(columnXs[0], rowYs[1], 0.7F), Actions.moveTo(200, 0, 0.01f),
							Actions.delay(0.7F), Actions.moveTo(columnXs[1], rowYs[2], 0.7F),
							Actions.moveTo(360, 0, 0.01f), Actions.delay(0.7F),
							Actions.moveTo(columnXs[1], rowYs[0], 0.7F), Actions.moveTo(240, 0, 0.01f),
							Actions.delay(0.7F), Actions.moveTo(columnXs[0], rowYs[3], 0.7F),
							Actions.moveTo(360, 0, 0.01f), Actions.delay(0.7F),
							Actions.moveTo(columnXs[1], rowYs[3], 0.7F), Actions.moveTo(610, 0, 0.01f),
							Actions.delay(0.7F), Actions.moveTo(columnXs[0], rowYs[0], 0.7F),
							Actions.moveTo(360, 0, 0.01f), Actions.delay(0.7F),
							Actions.moveTo(columnXs[1], rowYs[2], 0.7F), Actions.moveTo(540, 0, 0.01f))));

					// The firework animation has been looping since construction; this only makes
					// it visible together with the particles.
					fireworkAnim.setVisible(true);
				}
			}));
		}

	}

	/**
	 * A subclass can set this false to open without the particles and the firework animation.
	 */
	protected boolean animationEnabled = true;

	public void hide() {
		screen.popOverlay(this);
		fireworkAnim.setVisible(false);
		greenParticle.setVisible(false);
		// Clearing actions ends the forever loops, but positions are kept, so the next open starts
		// its new loops from wherever each particle stopped.
		greenParticle.clearActions();
		yellowParticle.setVisible(false);
		yellowParticle.clearActions();
		blueParticle.setVisible(false);
		blueParticle.clearActions();
		setVisible(false);

	}

}
