/*
 * Last step of a flight started by flyFromCell: it re-enables the rotate button that flyFromCell
 * disabled, and takes the flyer and its particle off the stage, hiding the particle first.
 */
package app.level.hint;

import com.badlogic.gdx.scenes.scene2d.Touchable;

class FlightEnder implements Runnable {
	final FlightListener listener;

	FlightEnder(FlightListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.owner.getGame().getGameScreen().getStage().getGame().header.getRotateButton().setTouchable(Touchable.enabled);
		listener.owner.flyAnimation.remove();
		listener.owner.flyParticle.setVisible(false);
		listener.owner.flyParticle.remove();
	}
}
