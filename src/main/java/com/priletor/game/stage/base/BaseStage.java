package com.priletor.game.stage.base;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.priletor.game.MainGame;

/**
 * Base of the game's stages: a Stage that keeps the game.
 */
public class BaseStage extends Stage {

    protected MainGame mainGame;

    public BaseStage(MainGame mainGame, Viewport viewport, Batch batch) {
        super(viewport, batch);
        this.mainGame = mainGame;
    }

    public MainGame getMainGame() {
        return mainGame;
    }
}
