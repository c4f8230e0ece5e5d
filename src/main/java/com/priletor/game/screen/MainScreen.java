package com.priletor.game.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.priletor.game.MainGame;
import com.priletor.game.assets.res.Res;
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
        InputMultiplexer inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(new InputAdapter() {
            @Override
            public boolean keyDown(int keycode) {
                if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
                    // Closes the top dialog; with none open, asks whether to leave the game.
                    if (mainStage.PageOut() == null) {
                        mainStage.showExitDialog();
                    }
                    return true;
                }
                return false;
            }
        });
        inputMultiplexer.addProcessor(mainStage);
        Gdx.input.setInputProcessor(inputMultiplexer);
    }

    @Override
    public void hide() {
        Gdx.input.setInputProcessor(null);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(Res.BG_RGBA.r, Res.BG_RGBA.g, Res.BG_RGBA.b, Res.BG_RGBA.a);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        mainStage.act();
        mainStage.draw();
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
