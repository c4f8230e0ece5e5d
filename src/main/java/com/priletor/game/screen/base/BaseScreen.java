package com.priletor.game.screen.base;

import com.badlogic.gdx.Screen;
import com.priletor.game.MainGame;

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
