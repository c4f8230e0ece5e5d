/*
 * Base class of the game's screens. It holds the MainGame, gives empty Screen callbacks to
 * override and offers two helpers. listen routes input to a stage and a back action; drawStage
 * clears the screen and advances and draws a stage. MainScreen, MenuScreen and SelectScreen call
 * listen from show and drawStage from render.
 */
package com.priletor.game.screen.base;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.priletor.game.MainGame;
import com.priletor.game.assets.res.Res;

/**
 * Base of the game's screens: keeps the game and gives empty screen callbacks.
 */
public abstract class BaseScreen implements Screen {

    protected MainGame mainGame;

    public BaseScreen(MainGame mainGame) {
        this.mainGame = mainGame;
    }

    public MainGame getMainGame() {
        return mainGame;
    }

    /**
     * Input goes to the stage; the back key (Escape on a desktop) runs onBack.
     */
    protected void listen(Stage stage, final Runnable onBack) {
        // Each call builds a new multiplexer and replaces any earlier processor, so only the
        // screen that called last gets input.
        InputMultiplexer inputMultiplexer = new InputMultiplexer();
        // The key handler comes before the stage, so back is used up before the stage sees it;
        // other keys return false and go on to the stage.
        inputMultiplexer.addProcessor(new InputAdapter() {
            @Override
            public boolean keyDown(int keycode) {
                if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
                    onBack.run();
                    return true;
                }
                return false;
            }
        });
        inputMultiplexer.addProcessor(stage);
        Gdx.input.setInputProcessor(inputMultiplexer);
    }

    /**
     * Clears to the game's background colour and draws the stage.
     */
    protected void drawStage(Stage stage) {
        // The whole colour buffer is cleared each frame to BG_RGBA before the stage draws over it.
        Gdx.gl.glClearColor(Res.BG_RGBA.r, Res.BG_RGBA.g, Res.BG_RGBA.b, Res.BG_RGBA.a);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // act() with no argument uses the graphics delta, which libGDX caps at 1/30 s, so the
        // render delta is not passed. It runs before draw so that actions advance before the frame
        // is drawn.
        stage.act();
        stage.draw();
    }

    @Override
    public void show() {
    }

    @Override
    public void render(float delta) {
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
    }
}
