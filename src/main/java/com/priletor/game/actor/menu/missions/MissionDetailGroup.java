/*
 * Group for one mission row in the mission dialog's list; the dialog creates one per shown mission
 * id.
 */
package com.priletor.game.actor.menu.missions;

import com.priletor.game.MainGame;
import com.priletor.game.actor.base.BaseGroup;

public class MissionDetailGroup extends BaseGroup {
    private int screenType;

    public MissionDetailGroup(MainGame mainGame, int missionId, int screenType) {
        super(mainGame);
    }
}
