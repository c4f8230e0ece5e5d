/*
 * Draws its children through a scissor rectangle built from its own bounds, which positionChanged
 * and sizeChanged cache for draw to read; with clipEnabled off it draws as a plain Group, and
 * without a stage it draws nothing.
 */
package app.level.hint;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;

public class ClipGroup extends Group {
    protected float lastX, lastY, lastWidth, lastHeight;
    public boolean clipEnabled = true;

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (!clipEnabled) {
            super.draw(batch, parentAlpha);
            return;
        }

        if (getStage() == null) {
            return;
        }

        try {
            // Flushing first keeps sprites batched earlier out of the scissor, and the second
            // flush renders the children's sprites before the scissor is removed.
            batch.flush();
            boolean clipped =
                    clipBegin(lastX, lastY, lastWidth, lastHeight);
            super.draw(batch, parentAlpha);
            batch.flush();
            if (clipped) {
                clipEnd();
            }
        } catch (Exception ex) {
        }

    }

    @Override
    protected void positionChanged() {
        super.positionChanged();
        lastWidth = getWidth();
        lastHeight = getHeight();
        lastX = getX();
        lastY = getY();
    }

    @Override
    protected void sizeChanged() {
        super.sizeChanged();
        lastWidth = getWidth();
        lastHeight = getHeight();
        lastX = getX();
        lastY = getY();
    }
}
