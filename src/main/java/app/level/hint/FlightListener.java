/*
 * flyFromCell attaches this Spine listener while the flyer plays its one-shot turn. When the turn
 * ends, the listener starts the looping flight, sends the particle along pathA and the flyer along
 * pathB with a matching rotation, runs ColorApplier on arrival, and runs FlightEnder afterwards.
 */
package app.level.hint;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.math.Vector2;
import com.esotericsoftware.spine.AnimationState;

import action.BezierAction;
import config.GameConfig;

class FlightListener extends AnimationState.AnimationStateAdapter {
	final LevelBottomGroup owner;
	final BezierAction[] pathA;
	final BezierAction[] pathB;
	final int index;
	final WordLinkBoard picker;
	final Vector2 tilePos;
	final Vector2 startPos;

	FlightListener(LevelBottomGroup owner, BezierAction[] pathA, BezierAction[] pathB, int index, WordLinkBoard picker, Vector2 tilePos, Vector2 startPos) {
		super();
		this.owner = owner;
		this.pathA = pathA;
		this.pathB = pathB;
		this.index = index;
		this.picker = picker;
		this.tilePos = tilePos;
		this.startPos = startPos;
	}

	@Override
	public void complete(AnimationState.TrackEntry entry) {
		super.complete(entry);
		// Clearing the listeners first stops this callback from firing again on every loop of the
		// repeating "fly" animation.
		owner.flyAnimation.getAnimationState().clearListeners();
		owner.flyAnimation.playAnimation("fly", true);
		// Undoes the horizontal flip that flyFromCell applies when the first swing heads right.
		owner.flyAnimation.setScaleX(1);

		owner.flyParticle.effect.reset();
		owner.flyParticle.setVisible(true);
		owner.flyParticle.addAction(sequence(pathA[0], pathA[1]));
		// pathDurations and the scratch points used by buildRotation are owner fields set by the
		// latest buildPath call. FlightEnder waits for both legs plus flightDuration, so it runs
		// flightDuration after the flyer arrives.
		owner.flyAnimation.addAction(parallel(
		sequence(pathB[0], pathB[1], run(new ColorApplier(FlightListener.this))),
		owner.buildRotation(startPos, new Vector2(tilePos.x, tilePos.y)),
		sequence(delay(owner.pathDurations[0] + owner.pathDurations[1] + GameConfig.flightDuration, run(new FlightEnder(FlightListener.this)))))
		);
	}
			}
