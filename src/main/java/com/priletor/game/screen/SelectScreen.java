package com.priletor.game.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.priletor.game.MainGame;
import com.priletor.game.screen.base.BaseScreen;
import com.priletor.game.stage.SelectStage;
import com.priletor.game.util.FilesUtils;
import com.priletor.game.util.GameType;

/**
 * Level road of one chapter. It uses the level world size, whose height is always fixed.
 */
public class SelectScreen extends BaseScreen {
    private SelectStage selectStage;
    private GameType gameKind = GameType.classic;

    public SelectScreen(MainGame mainGame) {
        super(mainGame);
        selectStage = new SelectStage(mainGame, new ExtendViewport(MainGame.levelScreeenWorldWidth, MainGame.levelScreeenWorldHeight), mainGame.spriteBatch);
    }

    /**
     * Shows the given chapter with the number of its levels cleared so far.
     */
    public void setChapterId(GameType gameKind, int chapterId) {
        this.gameKind = gameKind;
        selectStage.setChapterInfo(gameKind, chapterId, FilesUtils.CateClearNumber(gameKind, chapterId));
    }

    @Override
    public void show() {
        selectStage.addShowAction();
        listen(selectStage, this::back);
    }

    @Override
    public void hide() {
        Gdx.input.setInputProcessor(null);
    }

    @Override
    public void render(float delta) {
        drawStage(selectStage);
    }

    /**
     * Returns to the menu of the mode this chapter belongs to.
     */
    public void back() {
        mainGame.gotoMenuScreen(gameKind);
    }

    public void addTapTutor() {
        selectStage.addTapTutor();
    }

    @Override
    public void dispose() {
        selectStage.dispose();
    }
}
