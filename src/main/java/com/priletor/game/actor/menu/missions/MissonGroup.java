/*
 * Mission group built from the game instance and a mission id through BaseGroup.
 */
package com.priletor.game.actor.menu.missions;

import com.priletor.game.MainGame;
import com.priletor.game.actor.base.BaseGroup;

public class MissonGroup extends BaseGroup {
    public MissonGroup(MainGame mainGame, int missionId) {
        super(mainGame);
    }
}
