/*
 * Main menu screen. It builds its MainStage once with an ExtendViewport at the game's world size.
 * Each time it is shown, it refreshes the stage and routes input through listen, with the back key
 * calling back. Shop hiding and free hint requests are passed on to the stage.
 */
package com.priletor.game.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.priletor.game.MainGame;
import com.priletor.game.screen.base.BaseScreen;
import com.priletor.game.stage.MainStage;

/**
 * Main menu: shows the MainStage and hands the back key to it.
 */
public class MainScreen extends BaseScreen {
    private MainStage mainStage;

    public MainScreen(MainGame mainGame) {
        super(mainGame);
        mainStage = new MainStage(mainGame, new ExtendViewport(mainGame.getWorldWidth(), mainGame.getWorldHeight()), mainGame.spriteBatch);
    }

    public MainStage getMainstage() {
        return mainStage;
    }

    @Override
    public void show() {
        mainStage.refresh();
        // listen replaces the input processor, so it must run on every show to take input back
        // from the screen shown before.
        listen(mainStage, this::back);
    }

    @Override
    public void hide() {
        // Clearing the processor stops this stage from getting touches while another screen is
        // shown.
        Gdx.input.setInputProcessor(null);
    }

    @Override
    public void render(float delta) {
        drawStage(mainStage);
    }

    /**
     * Closes the top dialog; with none open, asks whether to leave the game.
     */
    public void back() {
        // A null from PageOut means no dialog was open to close.
        if (mainStage.PageOut() == null) {
            mainStage.showExitDialog();
        }
    }

    public void hideShop() {
        mainStage.hideShop();
    }

    public void getFreeHint() {
        mainStage.getFreeHint();
    }

    @Override
    public void dispose() {
        mainStage.dispose();
    }
}
