/*
 * Abstract scene2d actor that only holds the MainGame passed to its constructor.
 */
package com.priletor.game.actor.base;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.priletor.game.MainGame;

/**
 * 游戏演员基类
 */
public abstract class BaseActor extends Actor {
    MainGame mainGame;

    public BaseActor(MainGame mainGame) {
        this.mainGame = mainGame;
    }
}
