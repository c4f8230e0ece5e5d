/*
 * Base class for popups whose panel drops in from the top and slides off the bottom before
 * closing. It also supplies a screen-covering dim layer. Subclasses must assign panel before open
 * or fadeOut is called, since both methods move it.
 */
package app.dialog;

import app.popup.BannerStage;
import app.popup.PopupLayer;
import asset.GameAssets;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import game.main.MainGame;

public abstract class SlidePopup extends PopupLayer {
    /**
     * Assigned by the subclass; this class only moves it.
     */
    protected Group panel;

    public SlidePopup(MainGame game, BannerStage stage) {
        super(game, stage);
        // Runs inside the superclass constructor, so an overriding init runs before the subclass's
        // field initializers. It should call super.init() to keep the dim layer.
        init();
    }

    @Override
    public void fadeOut() {
        panel.clearActions();
        // Rises 40 units above centre, then drops to y = -960, and closes only after the slide
        // finishes.
        panel.addAction(Actions.sequence(
                Actions.moveTo(panel.getX(),MainGame.getInstance().getUiScaleY() / 2f - panel.getHeight() / 2f + 40,0.2f, Interpolation.pow2),
                Actions.moveTo(panel.getX(),-960,0.3f, Interpolation.pow2),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        close(false);
                    }
                })
        ));
        // The base fadeOut starts at the same time as the slide.
        super.fadeOut();
    }

    @Override
    public void open(boolean isInAction) {
        if (isInAction) {
            // Starts near the top, overshoots 50 below centre, bounces 40 above, then settles
            // centred over 0.7 s.
            panel.setY(MainGame.getInstance().getUiScaleY() - 315);
            panel.clearActions();
            panel.addAction(Actions.sequence(
                    Actions.moveTo(panel.getX(),MainGame.getInstance().getUiScaleY() / 2f - panel.getHeight() / 2f - 50,0.3f, Interpolation.pow2),
                    Actions.moveTo(panel.getX(), MainGame.getInstance().getUiScaleY() / 2f - panel.getHeight() / 2f + 40,0.2f, Interpolation.pow2),
                    Actions.moveTo(panel.getX(),MainGame.getInstance().getUiScaleY() / 2f - panel.getHeight() / 2f,0.2f, Interpolation.pow2)
            ));
        }
        super.open(isInAction);
    }

    protected void init() {
        Actor shadowImage = new Image(new NinePatch( GameAssets.gameAtlas.getRegion("shadow"),1,1,1,1));
        shadowImage.setSize(game.getUiScale(), game.getUiScaleY());
        shadowImage.setOrigin(Align.center);
        // Doubling the size about the centre makes the dim layer reach past every screen edge.
        shadowImage.setScale(2);

        addActor(shadowImage);
    }
}
