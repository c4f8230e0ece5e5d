/*
 * An image that grows by pressScale while touched and calls onClick when the touch is released
 * inside a hit rectangle measured around its origin. The constructor sets that rectangle from the
 * image size, attaches the touch listener and centers the origin. hit and touchUp test the same
 * four extents. draw and the listener use target instead of this image when target is set.
 */
package app.popup;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

/**
 *
 * PressableImage 可以缩放的image
 *
 */

public class PressableImage extends Image {
    /**
     * 1.1 enlarges the pressed image by 10 percent in each axis.
     */
    private final float pressScale = 1.1f;
    private float baseScaleX;
    private float baseScaleY;
    private Actor target;
    private boolean scaleEnabled = true;
    protected float hitLeft;
    protected float hitRight;
    protected float hitTop;
    protected float hitBottom;

    public PressableImage(TextureRegion region) {
        super(region);
        initPressable(getX(), getY(), getWidth(), getHeight(), false);
    }

    private void addTouchListener(final boolean hasSound) {
        //Touch
        InputListener touchListener = new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Only the first pointer is handled; returning false for other pointers also means
                // they get no touchUp.
                if (pointer != 0) return false;

                // The scale is saved at press time, so touchUp restores whatever scale the image
                // had, not 1.
                baseScaleX = getScaleX();
                baseScaleY = getScaleY();

                if (scaleEnabled) {
                    if (hasSound && target != null) {
                        target.setScale(baseScaleX * pressScale, baseScaleY * pressScale);
                    } else {
                        setScale(baseScaleX * pressScale, baseScaleY * pressScale);
                    }
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // A release outside the rectangle skips onClick but still restores the scale.
                // Example: for a 100x60 image with the origin at (50,30), releases with x in
                // [0,100] and y in [0,60] click.
                if (x < (getOriginX() - hitLeft) || x > (getOriginX() + hitRight) ||
                        y < (getOriginY() - hitBottom) || y > (getOriginY() + hitTop)) {
                } else {
                    onClick();
                }

                if (scaleEnabled) {
                    if (hasSound && target != null) {
                        target.setScale(baseScaleX, baseScaleY);
                    } else {
                        setScale(baseScaleX, baseScaleY);
                    }
                }

                super.touchUp(event, x, y, pointer, button);
            }
        };

        if (hasSound && target != null) {
            target.addListener(touchListener);
        } else {
            addListener(touchListener);
        }
    }

    private void initPressable(float x, float y, float width, float height, boolean hasSound) {
        setHitArea(width, height);
        addTouchListener(hasSound);

        setPosition(x, y);
        setOrigin(Align.center);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (target == null) {
            super.draw(batch, parentAlpha);
        } else {
            target.draw(batch, parentAlpha);
        }
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Hidden images, and untouchable ones when touchability is asked for, are never hit. Here
        // the upper bounds are exclusive, while touchUp accepts both bounds.
        if ((touchable && !isTouchable()) || !isVisible()) return null;
        return x >= getOriginX() - hitLeft && x < getOriginX() + hitRight && y >= getOriginY() - hitBottom && y < getOriginY() + hitTop ? this
                : null;
    }


    /**
     * 设置触摸区域相对于原点向四周延伸的距离。
     */
    public void setHitPadding(float left, float right, float top, float bottom) {
        this.hitLeft = left;
        this.hitRight = right;
        this.hitTop = top;
        this.hitBottom = bottom;
    }


    /**
     * 设置触摸区域宽高，以原点为中心。
     */
    public void setHitArea(float w, float h) {
        // Half the width goes to the left and right extents, and half the height to the top and
        // bottom.
        float marginV = w / 2;
        float marginH = h / 2;
        setHitPadding(marginV, marginV, marginH, marginH);
    }

    /**
     * Called on a release inside the hit rectangle; subclasses override it.
     */
    public void onClick() {

    }
}
