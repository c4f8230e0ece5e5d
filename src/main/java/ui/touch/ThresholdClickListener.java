/*
 * Tracks a first-pointer press for subclasses: touchDown records the start point and calls press
 * and onPress, touchDragged marks a drag after wide horizontal movement, and touchUp calls
 * onRelease whenever a press is active, wherever or however the touch ends.
 */
package ui.touch;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public abstract class ThresholdClickListener extends ClickListener {


    protected boolean pressed;
    protected float pressX, pressY = -1;
    protected boolean dragged = false;

    public boolean isPressed() {
        return pressed;
    }

    public void reset(Event event) {
        if (!pressed) return;
        pressed = false;
        // dragged survives reset and is cleared only by the next touchDown.
        pressX = pressY = -1;
    }

    public void onPress() {
    }

    public void onRelease() {
    }

    protected void press(InputEvent event) {
        pressed = true;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (pointer > 0)
            return false;

        if (pressed) {
            return false;
        }
        if (!isPressed()) {

            pressX = x;
            pressY = y;
            dragged = false;

            press(event);
            onPress();
            return true;
        }
        return false;
    }

    @Override
    public void touchDragged(InputEvent event, float x, float y, int pointer) {
        if (pointer > 0)
            return;

        // Only horizontal movement counts: more than 30 units from pressX, e.g. 100 to 131, sets
        // dragged.
        final float threshold = 30f;
        if (Math.abs(x - pressX) > threshold) {
            dragged = true;
        }

        super.touchDragged(event, x, y, pointer);


    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if (pointer > 0)
            return;

        super.touchUp(event, x, y, pointer, button);

        // With no hit test or cancel check, a release outside the actor still triggers onRelease.
        if (pressed) {
            onRelease();
        }

        reset(event);
    }


}
