/*
 * Applies a hint when the flyer lands: the board picks a color for the target cell's codes, and
 * launchColorCell and flash then show it.
 */
package app.level.hint;

import com.badlogic.gdx.graphics.Color;

class ColorApplier implements Runnable {
	final FlightListener listener;

	ColorApplier(FlightListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		LetterTile[] cells = listener.owner.getCells();
		// Nothing happens if the cells are missing or submitCell has already deselected this cell.
		if (cells != null && cells[listener.index].isSelected()) {
			Color colorSeen = listener.picker.addHint(listener.owner.codes[listener.index], listener.index);
			listener.owner.launchColorCell(listener.index, colorSeen, listener.tilePos);
			cells[listener.index].flash(colorSeen);
		}
	}
}
