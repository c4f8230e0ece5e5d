/*
 * Runs the main menu through one owned LevelSource stage. This screen sits ahead of the stage in
 * an InputMultiplexer, so back and escape are handled first, and it returns false so the stage
 * still gets every event. show installs input and shows a welcome to a new user once. It opens the
 * tutorial when refreshOnShow allows, plays the entrance, and refreshes a badge when the last
 * classic chapter is cleared or master progress exists. resize rebuilds the stage on a size change
 * and reruns show with refreshOnShow off.
 */
package app.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

import app.dialog.HelpScreen;
import app.game.ActorPositioner;
import app.game2.LevelSource;
import app.popup.PopupLayer;
import app.storage.GameData;
import app.storage.GameMode;
import app.storage.MasterProgress;

import base.BaseScreen;
import game.main.MainGame;

public class MainMenuScreen extends BaseScreen implements InputProcessor {
    private LevelSource stage;
    private int screenHeight;
    private int screenWidth;

    public static boolean inputEnabled = true;

    /**
     * Set true when the welcome is shown to a new user; nothing here resets it.
     */
    public boolean justOpened;

    /**
     * When false, show skips the tutorial; resize and GameScreen.show turn it off around their own
     * show calls.
     */
    public boolean refreshOnShow = true;

    public void setupInput() {
        InputMultiplexer mux = new InputMultiplexer();
        mux.addProcessor(this);
        mux.addProcessor(stage);
        Gdx.input.setInputProcessor(mux);
    }

    /**
     * This getter and the ones after it all return the current stage, so a stage replaced by
     * resize is seen through any of them.
     */
    public LevelSource getStage() {
        return stage;
    }

    public LevelSource getView() {
        return stage;
    }

    public LevelSource getMainView() {
        return stage;
    }

    public LevelSource getMainScreen() {
        return stage;
    }

    public LevelSource getMainLayer() {
        return stage;
    }

    public LevelSource getContent() {
        return stage;
    }

    public LevelSource getHud() {
        return stage;
    }

    public void openSettings() {
        stage.openSettings();
    }

    public void refreshMenu() {
        stage.refreshPanels();
    }

    @Override
    public void dispose() {
        if (stage != null) {
            stage.dispose();
        }
        super.dispose();
    }

    public MainMenuScreen(MainGame game) {
        super(game);
        this.stage = new LevelSource(getGame(), new ExtendViewport(game.getUiScale(), game.getUiScaleY()), game.batch);
        this.screenHeight = Gdx.graphics.getHeight();
        this.screenWidth = Gdx.graphics.getWidth();
    }

    @Override
    public void show() {
        InputMultiplexer mux = new InputMultiplexer();
        mux.addProcessor(this);
        mux.addProcessor(stage);
        Gdx.input.setInputProcessor(mux);

        // isNewUser is cleared before the welcome is shown, so later calls to show do not repeat
        // it.
        if (GameData.isNewUser) {
            GameData.isNewUser = false;
            justOpened = true;
            getStage().showWelcome();
        }

        if (refreshOnShow && GameData.isTutorialFinished(1)) {
            stage.showTutorial();
        }

        stage.playEntrance();

        // The map count serves as the chapter number, so the badge depends on the last classic
        // chapter being cleared.
        int total = board.GameData.getMapCount();
        boolean chapterDone = GameData.isChapterCleared(total, GameMode.classic);
        if (chapterDone || MasterProgress.hasMasterProgress()) {
            stage.refreshBadge();
        }
    }

    @Override
    public boolean keyDown(int keycode) {
        if (!inputEnabled) return false;
        // Keys are ignored while input is off, ActorPositioner is locked or the stage is busy.
        if (ActorPositioner.isLocked()) return false;
        if (stage.isBusy()) return false;

        if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
            PopupLayer popup = stage.getPopup();
            // An open popup takes the key first, and a HelpScreen is also closed through the
            // stage; in daily mode the header leaves the screen, otherwise the exit dialog opens.
            if (popup != null) {
                if (popup instanceof HelpScreen) {
                    getStage().closeHelp();
                }
                popup.hide();
            } else if (stage.getMode() == GameMode.daily) {
                getStage().getHeader().leaveScreen();
            } else {
                stage.showExitDialog();
            }
        }
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public void hide() {
        // Dropping the processor keeps the menu from taking input once another screen is shown.
        Gdx.input.setInputProcessor(null);
        super.hide();
    }

    @Override
    public void pause() {
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        Gdx.gl.glClearColor(0.02745098f, 0.09803922f, 0.23529412f, 1.0f);
        // Colour and depth are both cleared before the stage acts and draws.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        stage.act();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        boolean sameSize = width == this.screenWidth && height == this.screenHeight;
        boolean valid = screenWidth - 10 > 0 && screenHeight - 10 > 0;
        // The stage is rebuilt only when the incoming size differs from the stored one.
        if (valid && !sameSize) {
            this.screenWidth = width;
            this.screenHeight = height;
            stage.dispose();
            stage = new LevelSource(getGame(),
                    new ExtendViewport(game.getUiScale(), game.getUiScaleY()),
                    game.batch);
            // The new stage reloads its panels even if this screen is not current, so it is ready
            // when shown later.
            stage.reloadPanels(true);
            if (MainGame.getInstance().getScreen() != this) {
                return;
            }
            // refreshOnShow is cleared so show does not reopen the tutorial, and act(10) runs the
            // new stage 10 seconds ahead so actions shorter than that are finished.
            refreshOnShow = false;
            show();
            stage.act(10.0f);
            refreshOnShow = true;
        }
        // The viewport is updated on every call, with the camera centred.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void resume() {
        // On resume the bottom bar is shown again unless ActorPositioner is locked or the bar is
        // already open.
        if (!ActorPositioner.isLocked() && !getStage().getBottomBar().isOpen()) {
            stage.getBottomBar().show();
        }
    }
}
