/*
 * Builds a two-layer button: a bottom image, a top image raised by pressOffset, and a
 * touch-disabled content group that holds an optional label, icon and Spine animations. Touching
 * down with the first pointer calls onPress, which slides the top image and content down to y 0
 * and fades the top image out. Release calls onRelease, which fades the top image back in and,
 * after a short delay, slides both back up. setEnabled adds or clears the listener, and for
 * content wider than 300 it creates and scales the normal and active animations that swap on press
 * and release.
 */
package app.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.SkeletonData;

import app.game.AnalyticsFacade;
import app.game.AudioManager;
import app.game.SpineAssets;
import game.main.MainGame;
import skeleton.SkeletonGroup;

public class PressableButton
        extends Group {
    /**
     * Touch is disabled so hits on the label, icon or animations fall through to this group and
     * its listener.
     */
    private Group content;
    private Image topImage;
    private Image bottomImage;
    private Label label;
    private Image icon;
    private boolean enabled;
    private SkeletonGroup activeAnim;
    private SkeletonGroup normalAnim;
    /**
     * Raised height of the top image and content; a press moves both down to 0 and a release moves
     * them back here.
     */
    private float pressOffset = 4.0F;

    /**
     * True only between activate and deactivate; onPress and onRelease swap the animations only
     * while it is set.
     */
    private boolean animating = false;

    private InputListener pressListener;

    private void addPressListener() {
        // Avoids stacking a second listener when setEnabled(true) is called repeatedly; after
        // clearListeners the check fails and a fresh listener is created.
        if (this.pressListener != null && getListeners().contains(this.pressListener, true)) {
            return;
        }
        this.pressListener = new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Only the first pointer presses the button, and returning false means no touchUp
                // arrives for other pointers.
                if (pointer > 0) {
                    return false;
                }
                PressableButton.this.onPress();
                // Returning true makes scene2d deliver touchUp for this pointer, even when the
                // finger is released outside the button.
                return true;
            }


            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                PressableButton.this.onRelease();
            }
        };
        addListener(this.pressListener);
    }

    /**
     * Creates the two skeleton groups on the first call only, sized to their native 602 by 122 and
     * centred in content. Each call then rescales them to content's size; a 301 by 61 button gives
     * sx = 0.5 and sy = 0.5.
     */
    public void activate() {
        this.animating = true;
        if (this.activeAnim == null) {
            this.activeAnim = new SkeletonGroup(SpineAssets.skeletonRenderer, MainGame.getAssetManager().get("animation/btAni/active.json", SkeletonData.class));
            this.normalAnim = new SkeletonGroup(SpineAssets.skeletonRenderer, MainGame.getAssetManager().get("animation/btAni/normal.json", SkeletonData.class));

            this.activeAnim.setSize(602.0F, 122.0F);
            this.activeAnim.setOrigin(Align.center);
            this.activeAnim.centerActor();
            this.activeAnim.setPosition(this.content.getWidth() / 2.0F, this.content.getHeight() / 2.0F, Align.center);

            this.normalAnim.setSize(602.0F, 122.0F);
            this.normalAnim.setOrigin(Align.center);
            this.normalAnim.centerActor();
            this.normalAnim.setPosition(this.content.getWidth() / 2.0F, this.content.getHeight() / 2.0F, Align.center);


            // normalAnim is added first, so activeAnim is drawn above it.
            this.content.addActor(this.normalAnim);
            this.content.addActor(this.activeAnim);
        }
        float sx = this.content.getWidth() / 602.0F;
        float sy = this.content.getHeight() / 122.0F;

        this.activeAnim.setScale(sx, sy);
        this.normalAnim.setScale(sx, sy);


        this.normalAnim.playAnimation("show", true);
    }

    public void setIconRegion(TextureRegion icon) {
        this.icon = new Image(icon);
        // The icon is centred on this button's size, not on the image's own size.
        this.icon.setPosition(getWidth() / 2.0F, getHeight() / 2.0F, Align.center);
        this.icon.setOrigin(Align.center);
        this.content.addActor(this.icon);
        // Adding content again keeps it as the last child, drawn above both images.
        addActor(this.content);
    }

    /**
     * Each nine-patch splits at half the region minus 1 on every side, so only a narrow middle
     * strip stretches. For example, a 40-pixel-wide region gets 19-pixel left and right edges and
     * a 2-pixel stretchable centre.
     */
    public PressableButton(TextureRegion topImage, TextureRegion bottomImage, int areaWidth, int areaHeight, Color colorTop, Color colorBottom) {
        setSize(areaWidth, areaHeight);

        this.content = new Group();
        this.content.setTouchable(Touchable.disabled);

        int regionHeight = topImage.getRegionHeight();
        int regionWidth = topImage.getRegionWidth();


        NinePatch nPatchT = new NinePatch(topImage, regionWidth / 2 - 1, regionWidth / 2 - 1, regionHeight / 2 - 1, regionHeight / 2 - 1);
        this.topImage = new Image(nPatchT);


        // the bottom patch uses the top region's split sizes
        NinePatch nPatchE = new NinePatch(bottomImage, regionWidth / 2 - 1, regionWidth / 2 - 1, regionHeight / 2 - 1, regionHeight / 2 - 1);

        this.bottomImage = new Image(nPatchE);
        // content starts raised by pressOffset, in step with the top image.
        this.content.setSize(areaWidth, areaHeight);
        this.content.setOrigin(Align.center);
        this.content.setPosition(0.0F, this.pressOffset);

        this.topImage.setColor(colorTop);
        this.bottomImage.setColor(colorBottom);

        this.topImage.setSize(areaWidth, areaHeight);
        this.bottomImage.setSize(areaWidth, areaHeight);

        this.topImage.setTouchable(Touchable.disabled);
        this.bottomImage.setTouchable(Touchable.disabled);

        this.bottomImage.setPosition(0.0F, 0.0F);
        this.topImage.setPosition(0.0F, this.pressOffset);
        addActor(this.bottomImage);
        addActor(this.topImage);
        // Called last because setEnabled reads content's width to decide whether to animate.
        setEnabled(true);
    }

    /**
     * Takes ready-made images and sizes the button from the top image; a null colour leaves that
     * image's own colour unchanged.
     */
    public PressableButton(Image topImage, Image bottomImage, Color colorTop, Color colorBottom) {
        setSize(topImage.getWidth(), topImage.getHeight());

        this.content = new Group();
        this.content.setTouchable(Touchable.disabled);


        this.topImage = topImage;

        this.bottomImage = bottomImage;

        this.content.setSize(getWidth(), getHeight());
        this.content.setOrigin(Align.center);
        this.content.setPosition(0.0F, this.pressOffset);

        if (colorTop != null) {
            topImage.setColor(colorTop);
        }
        if (colorBottom != null) {
            bottomImage.setColor(colorBottom);
        }
        this.topImage.setTouchable(Touchable.disabled);
        this.bottomImage.setTouchable(Touchable.disabled);

        this.bottomImage.setPosition(0.0F, 0.0F);
        this.topImage.setPosition(0.0F, this.pressOffset);
        addActor(this.bottomImage);
        addActor(this.topImage);
        setEnabled(true);
    }


    public Image getBottomImage() {
        return this.bottomImage;
    }

    public Image getIcon() {
        return this.icon;
    }

    public Label getLabel() {
        return this.label;
    }


    public Image getTopImage() {
        return this.topImage;
    }

    public void setIcon(Image icon) {
        this.icon = icon;
        this.icon.setPosition(getWidth() / 2.0F, getHeight() / 2.0F, Align.center);
        this.icon.setOrigin(Align.center);
        this.content.addActor(this.icon);
        addActor(this.content);
    }

    /**
     * The label is centred on the button and placed in content, so it moves with the press.
     */
    public void setLabel(Label.LabelStyle style, String text, float fontScale) {
        this.label = new Label(text, style);
        this.label.setAlignment(Align.center, Align.center);
        this.label.setOrigin(Align.center);
        this.label.setFontScale(fontScale);
        this.label.setPosition(getWidth() / 2.0F, getHeight() / 2.0F, Align.center);
        this.content.addActor(this.label);
        addActor(this.content);
    }

    /**
     * Only clears the flag, so any animations already created stay in content.
     */
    public void deactivate() {
        this.animating = false;
    }

    /**
     * Passing false removes every listener on this actor, not just the press listener; passing
     * true adds the press listener back.
     */
    public void setEnabled(boolean cb) {
        if (!cb) {
            clearListeners();
        } else {
            addPressListener();
        }
        this.enabled = cb;
        // only wide buttons get the spine animation
        if ((cb) && (this.content.getWidth() > 300.0F)) {
            activate();
        } else {
            deactivate();
        }
    }

    /**
     * Changes only the flag; the listener stays attached, so touches still arrive but onPress and
     * onRelease return at once.
     */
    public void setInteractive(boolean interactive) {
        this.enabled = interactive;
    }

    /**
     * The top image and content move to the new height at once, while the bottom image stays at y
     * 0.
     */
    public void setPressOffset(float pressOffset) {
        this.pressOffset = pressOffset;

        this.topImage.setPosition(0.0F, pressOffset);
        this.content.setPosition(0.0F, pressOffset);
    }


    /**
     * Moves the top image and content down over about 1/6 second; the top image starts fading out
     * after about 1/15 second.
     */
    public void onPress() {
        if (!this.enabled) {
            return;
        }
        AnalyticsFacade.vibrateShort();
        AudioManager.playEffect(AudioManager.SoundEffect.btDown);
        // Running tweens are cleared first so a quick press after a release starts from the
        // current position rather than competing with the release's moves.
        this.topImage.clearActions();
        this.content.clearActions();

        this.topImage.clearActions();

        this.content.addAction(Actions.moveTo(0.0F, 0.0F, 0.16666667F, Interpolation.pow2));
        this.topImage.addAction(Actions.moveTo(0.0F, 0.0F, 0.16666667F, Interpolation.pow2));


        this.topImage.addAction(Actions.sequence(Actions.delay(0.06666667F), Actions.alpha(0.0F, 0.16666667F, Interpolation.pow2)));
        if (this.animating) {
            this.normalAnim.setVisible(false);
            // The active animation plays once, while the normal one is hidden until release.
            this.activeAnim.playAnimation("show", false);
            this.activeAnim.setVisible(true);
        }
    }

    /**
     * The fade back starts immediately, while the upward moves wait about 1/15 second before
     * running for about 1/6 second.
     */
    public void onRelease() {
        if (!this.enabled) {
            return;
        }
        this.topImage.clearActions();
        this.content.clearActions();

        this.topImage.clearActions();

        this.topImage.addAction(Actions.alpha(1.0F, 0.16666667F, Interpolation.pow2));


        this.content.addAction(Actions.sequence(Actions.delay(0.06666667F), Actions.moveTo(0.0F, this.pressOffset, 0.16666667F, Interpolation.pow2)));
        this.topImage.addAction(Actions.sequence(Actions.delay(0.06666667F), Actions.moveTo(0.0F, this.pressOffset, 0.16666667F, Interpolation.pow2)));
        // Restores the looping normal animation and hides the active one.
        if (this.animating) {
            this.normalAnim.setVisible(true);
            this.normalAnim.playAnimation("show", true);
            this.activeAnim.setVisible(false);
        }
        AudioManager.playEffect(AudioManager.SoundEffect.btUp);
    }
}
