/*
 * A popup widget that opens by pushing itself onto the stage's page stack and closes by removing
 * itself from it. The optional background is a dim layer that fadeOut fades to transparent and
 * open resets to 0.6 alpha.
 */
package app.popup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import app.game.AudioManager;
import asset.GameAssets;
import dialog.BaseWidget;
import game.main.MainGame;

/**
 *
 * 可开启关闭的弹窗UI
 *
 */
public abstract class PopupLayer extends BaseWidget {
    public Image background;


    public PopupLayer(MainGame app, BannerStage stage) {
        super(app, stage);
    }

    /**
     * 初始化背景
     */
    public void initBackground() {
        NinePatch ninePatch = new NinePatch(GameAssets.gameAtlas.getRegion("beijingtu"), 1, 1, 1, 1);
        background = new Image(ninePatch);
        background.setColor(new Color(0, 0, 0, 0.6f));
        // The image is sized to the UI scale, then scaled by 2 about its center, so it extends
        // past those bounds on every side.
        background.setSize(game.getUiScale(), game.getUiScaleY());
        background.setPosition(0, 0, Align.bottomLeft);
        background.setOrigin(Align.center);
        background.setScale(2);
        addActor(background);
    }

    public void fadeOut() {
        if (background != null) {
            background.addAction(Actions.alpha(0f, .2f));
        }
    }


    public void close(boolean sound) {

        PopupLayer ui = screen.removePage(this);
        // When the page was not on the stack, close returns without sound; removePage has already
        // hidden it.
        if (ui == null)
            return;

        if (sound)
            AudioManager.playEffect(AudioManager.SoundEffect.close_window);
        setVisible(false);
    }

    public void open(boolean sound) {
        if (sound)
            AudioManager.playEffect(AudioManager.SoundEffect.open_window);
        // pushPage rejects a page that is already open, but the sound and the background reset
        // still happen.
        screen.pushPage(this);

        if (background != null) {
            // Clearing actions stops any running fadeOut before alpha is restored.
            background.clearActions();
            background.getColor().a = 0.6f;
        }
    }

    public void hide() {
        close(true);
    }

}
