/*
 * Stacks two atlas images, a base and a part spinning forever above it, in a 56 by 117 group, with
 * the spin speed picked at random per instance.
 */
package com.priletor.game.actor.select.LevelActionItems;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.priletor.game.Resource.Resource;

import java.util.Random;

public class GFengChe extends LevelActionItemBase {
    public GFengChe() {
        Image chewu = new Image(Resource.MenuAsset.findRegion("xuanzhuanfengshan01"));
        Image chedi = new Image(Resource.MenuAsset.findRegion("xuanzhuanfengshan02"));
        chedi.setX(35, 1);
        // The base is centred at x 35, so the spinning part is centred at x 37 and 4 units above
        // the base's top; it is added last, so it is drawn on top.
        chewu.setPosition(chedi.getX() + chedi.getWidth() / 2 + 2, chedi.getHeight() + 4, 1);
        chewu.setOrigin(chewu.getWidth() / 2 - 1,chewu.getHeight() / 2 - 8);
        // One full turn takes 2.5 to 3.985 seconds, fixed per instance; nextInt 40 gives 3.1 s.
        chewu.addAction(Actions.forever(Actions.rotateBy(360,new Random().nextInt(100) / 100f * 1.5f + 2.5f)));
        setSize(56,117);
        addActor(chedi);
        addActor(chewu);
    }
}
