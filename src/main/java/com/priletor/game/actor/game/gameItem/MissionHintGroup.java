package com.priletor.game.actor.game.gameItem;

import com.priletor.game.MainGame;
import com.priletor.game.actor.base.BaseGroup;

public class MissionHintGroup extends BaseGroup {
    public MissionHintGroup(MainGame mainGame) {
        super(mainGame);

    }
}
