package base;

import com.badlogic.gdx.Screen;

import game.main.MainGame;

/**
 * Screen of the game with empty lifecycle methods. Screens that also take input get the
 * int-amount scroll callback they override, fed from libGDX's two-axis one.
 */
public abstract class BaseScreen implements Screen {
    protected MainGame game;

    public BaseScreen(MainGame game) {
        this.game = game;
    }

    public MainGame getGame() {
        return game;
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

    public boolean scrolled(int amount) {
        return false;
    }

    public boolean scrolled(float amountX, float amountY) {
        return scrolled((int) amountY);
    }
}
