/*
 * An Image that acts as a pressable button whose touch area is a box around the actor's origin,
 * set by four paddings. A press with the first pointer scales the image, or a replacement actor,
 * up by 10%. A release inside the box calls touchOver, and then the earlier scale is restored.
 * When a replacement actor is given it is drawn instead of the image, and with isAddToActor the
 * listener and the scaling go to that actor.
 */
package com.priletor.game.Common;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

public class CImageButton extends Image {

    protected float leftTouchPadding;
    protected float rightTouchPadding;
    protected float upTouchPadding;
    protected float downTouchPadding;
    // Actor drawn and optionally scaled instead of this image
    private Actor replaceActor;


    public CImageButton(NinePatch patch) {
        super(patch);
        initInfo(getX(), getY(), getWidth(), getHeight(), false);
    }


    public CImageButton(TextureRegion region) {
        super(region);
        initInfo(getX(), getY(), getWidth(), getHeight(), false);
    }

    /**
     * The touch box uses the given width and height, centred on the region's centre, while the
     * drawn size stays that of the region.
     */
    public CImageButton(TextureRegion region, float width, float height) {
        super(region);
        initInfo(getX(), getY(), width, height, false);
    }

    /**
     * No drawable is passed to Image here; position and touch size come from the given actor.
     */
    public CImageButton(Actor actor, boolean isAddToActor) {
        this.replaceActor =actor;
        initInfo(actor.getX(), actor.getY(), actor.getWidth(), actor.getHeight(), isAddToActor);
    }

    public CImageButton(Actor actor) {
        this(actor, false);
    }

    /**
     * Each padding is a distance from the origin, so left plus right is the full touch width.
     */
    public void setTouchPandding(float left, float right, float up, float down) {
        leftTouchPadding = left;
        rightTouchPadding = right;
        upTouchPadding = up;
        downTouchPadding = down;
    }

    public void setTouchSize(float touchWidth, float touchHeight) {
        setTouchPandding(touchWidth / 2, touchWidth / 2, touchHeight / 2,
                touchHeight / 2);
    }

    public void setTouchWidth(float touchWidth) {
        leftTouchPadding = rightTouchPadding = touchWidth / 2;
    }

    public void setTouchHeight(float touchHeight) {
        // Like setTouchWidth, half the value goes each way, so the area spans touchHeight.
        upTouchPadding = downTouchPadding = touchHeight / 2;
    }

    private boolean isHasTouchAction=true;

    /**
     * Turning this off keeps clicks working but stops the press scaling. Returns this so calls can
     * be chained.
     */
    public CImageButton setHasTouchAction(boolean b){
        isHasTouchAction=b;
        return this;
    }

    /**
     * setTouchSize splits the full width and height in half per side, and the origin is then
     * centred, so the box matches the actor. For example, a 100x60 image gets origin (50,30) and
     * hits x in [0,100) and y in [0,60).
     */
    private void initInfo(float x, float y, float width, float height, boolean isAddToActor) {
        setTouchSize(width, height);
        addTouchEventListener(isAddToActor);
        setPosition(x, y);
        setOrigin(Align.center);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // When touchability is respected, a button set to disabled or childrenOnly never reports a
        // hit.
        if (touchable && getTouchable() != Touchable.enabled)
            return null;
        if (x >= getOriginX() - leftTouchPadding
                && x < getOriginX() + rightTouchPadding
                && y >= getOriginY() - downTouchPadding
                && y < getOriginY() + upTouchPadding)
            return this;

        return null;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
            if(replaceActor==null)
                 super.draw(batch, parentAlpha);
            else
                replaceActor.draw(batch,parentAlpha);
    }

    private float preScaleX;
    private float preScaleY;
    private final float touchScale=1.1f;

    private void addTouchEventListener() {
        addTouchEventListener(false);
    }

    private void addTouchEventListener(final boolean isAddTOActor) {
        InputListener inputlistener = new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {
                // Only the first pointer starts a press. Returning true makes scene2d deliver the
                // matching touchUp to this listener.
                if (pointer != 0)
                    return false;
                // The current scale is saved so touchUp can restore it; at scale 1 a press shows
                // 1.1.
                preScaleX = getScaleX();
                preScaleY = getScaleY();

                if(isHasTouchAction){
                    if (isAddTOActor && replaceActor != null)
                        replaceActor.setScale(preScaleX * touchScale, preScaleY * touchScale);
                    else
                        setScale(preScaleX * touchScale, preScaleY * touchScale);
                }

                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                final float touchX = x;
                final float touchY = y;
                // Only a release inside the touch area counts as a click
                if (touchX < getOriginX() - leftTouchPadding
                        || touchX > getOriginX() + rightTouchPadding
                        || touchY < getOriginY() - downTouchPadding
                        || touchY > getOriginY() + upTouchPadding) {

                } else {
                    touchOver();
                }

                // The scale is restored whether or not the release counted as a click.
                if(isHasTouchAction) {
                    if (isAddTOActor && replaceActor != null) {
                        replaceActor.setScale(preScaleX, preScaleY);
                    } else
                        setScale(preScaleX, preScaleY);
                }
                super.touchUp(event, x, y, pointer, button);
            }
        };

        // The listener goes on the replacement actor only when isAddToActor is set and that actor
        // exists; otherwise it goes on this image.
        if(isAddTOActor && replaceActor != null)
            replaceActor.addListener(inputlistener);
        else
            addListener(inputlistener);


    }

    /**
     * Empty hook called on each click; override it to react.
     */
    public void touchOver() {

    }


}
