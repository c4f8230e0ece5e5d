/*
 * Stacks a base image and a rotating part in a 72 by 96 group, with the rotation period picked at
 * random per instance.
 */
package com.priletor.game.actor.select.LevelActionItems;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.priletor.game.Resource.Resource;

import java.util.Random;

public class SFengChe extends LevelActionItemBase {
    public SFengChe() {
        Image chewu = new Image(Resource.MenuAsset.findRegion("dafengche01"));
        Image chedi = new Image(Resource.MenuAsset.findRegion("dafengche02"));
        chedi.setX(35, 1);
        // The base is centred at x 35, so the rotating part's centre lies at x 35 and 8 units
        // below the base's top.
        chewu.setPosition(chedi.getX() + chedi.getWidth() / 2, chedi.getHeight() - 8, 1);
        chewu.setOrigin(1);
        // Alignment 1 rotates the part about its own centre; one turn takes 3 to 3.99 s, such as
        // 3.5 s for nextInt 50.
        chewu.addAction(Actions.forever(Actions.rotateBy(360,new Random().nextInt(100) / 100f + 3)));
        setSize(72,96);
        addActor(chedi);
        addActor(chewu);
    }
}
