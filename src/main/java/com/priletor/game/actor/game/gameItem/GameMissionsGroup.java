/*
 * Bare game-bound group with no children; the constructor only passes on the game.
 */
package com.priletor.game.actor.game.gameItem;

import com.priletor.game.MainGame;
import com.priletor.game.actor.base.BaseGroup;

public class GameMissionsGroup extends BaseGroup {
    public GameMissionsGroup(MainGame mainGame,int talbe) {
        super(mainGame);
    }
}
