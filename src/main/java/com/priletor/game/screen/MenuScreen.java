/*
 * Chapter menu screen. It builds its MenuStage once at the game's world size and passes shop,
 * hammer, daily mission, settings and free hint requests on to it. On show, the stage runs its
 * show step and input is routed through listen, so the back key calls back. On hide, the input
 * processor is cleared so the stage takes no input while off screen.
 */
package com.priletor.game.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.priletor.game.MainGame;
import com.priletor.game.screen.base.BaseScreen;
import com.priletor.game.stage.MenuStage;

/**
 * Chapter menu: shows the MenuStage and hands the back key to it.
 */
public class MenuScreen extends BaseScreen {
    private MenuStage menuStage;

    public MenuScreen(MainGame mainGame) {
        super(mainGame);
        menuStage = new MenuStage(mainGame, new ExtendViewport(mainGame.getWorldWidth(), mainGame.getWorldHeight()), mainGame.spriteBatch);
    }

    public MenuStage getMenuStage() {
        return menuStage;
    }

    @Override
    public void show() {
        menuStage.show();
        // Set on every show, because each screen's show installs its own processor.
        listen(menuStage, this::back);
    }

    @Override
    public void hide() {
        Gdx.input.setInputProcessor(null);
    }

    @Override
    public void render(float delta) {
        drawStage(menuStage);
    }

    /**
     * Closes the top dialog; with none open, asks whether to leave the game.
     */
    public void back() {
        // A null from PageOut means nothing was open, so back goes on to the exit prompt instead
        // of closing a page.
        if (menuStage.PageOut() == null) {
            menuStage.showExitDialog();
        }
    }

    public void showShop() {
        menuStage.showShop();
    }

    public void hideShop() {
        menuStage.hideShop();
    }

    public void showHammer() {
        menuStage.showHammer();
    }

    public void showDailyMission() {
        menuStage.showDailyMission();
    }

    public void showSettingDialog() {
        menuStage.showSettingDialog();
    }

    public void getFreeHint() {
        menuStage.getFreeHint();
    }

    @Override
    public void dispose() {
        // The stage is built by this screen and freed with it.
        menuStage.dispose();
    }
}
