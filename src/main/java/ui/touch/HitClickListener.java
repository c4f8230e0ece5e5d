/*
 * Turns first-pointer scene2d touches into press and release callbacks: touchDown stores the press
 * point and calls press then onPress, touchDragged flags movement and drops the press once the
 * pointer leaves the actor, and touchUp calls onRelease only for a still-active, uncancelled
 * press.
 */
package ui.touch;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public abstract class HitClickListener extends ClickListener {


    protected boolean pressed;
    /**
     * pressX starts at 0, only pressY at -1, until touchDown sets both.
     */
    protected float pressX, pressY = -1;
    protected boolean dragged = false;

    public boolean isPressed() {
        return pressed;
    }

    public void reset(Event event) {
        if (!pressed) return;
        pressed = false;
        dragged = false;
        pressX = pressY = -1;

    }

    public void onPress() {
    }

    public abstract void onRelease();

    protected void press(InputEvent event) {
        pressed = true;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Only pointer 0 is handled, so a second finger neither starts nor ends a press.
        if (pointer > 0)
            return false;

        if (pressed) {
            return false;
        }
        if (!isPressed()) {

            pressX = x; pressY = y;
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

        // Movement over 10 units on either axis marks a drag, e.g. press at (5,5), drag to (5,16)
        // gives 11 > 10.
        final float threshold = 10f;
        if (Math.abs(y - pressY) > threshold) {
            dragged = true;
        }
        if (Math.abs(x - pressX) > threshold) {
            dragged = true;
        }

        super.touchDragged(event, x, y, pointer);


        Actor target = event.getListenerActor();

        //exit once dragged away
        if (target.hit(x, y, true) == null) {
            // Clearing pressed here means the following touchUp skips onRelease.
            reset(event);
        }

    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if (pointer > 0)
            return;

        super.touchUp(event, x, y, pointer, button);

        if (pressed && !event.isTouchFocusCancel()) {
            onRelease();
        }

        reset(event);
    }


}
