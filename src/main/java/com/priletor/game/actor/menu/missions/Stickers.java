/*
 * Group with a single image field, created from the game instance through the BaseGroup
 * constructor.
 */
package com.priletor.game.actor.menu.missions;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.priletor.game.MainGame;
import com.priletor.game.actor.base.BaseGroup;

public class Stickers extends BaseGroup {
    private Image stickers;

    public Stickers(MainGame mainGame) {
        super(mainGame);
    }
}
