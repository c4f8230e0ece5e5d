/*
 * A menu decoration: a balloon image from the menu atlas that bobs up and down forever.
 */
package com.priletor.game.actor.select.LevelActionItems;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.priletor.game.Resource.Resource;

/**
 * A hot-air balloon that rises 20 px and sinks back, 2 s each way.
 */
public class GReQiQiu extends LevelActionItemBase {
    public GReQiQiu() {
        Image qiqiu = new Image(Resource.MenuAsset.findRegion("g-reqiqiu"));
        qiqiu.addAction(Actions.forever(Actions.sequence(
                Actions.moveBy(0, 20, 2f, Interpolation.sine),
                Actions.moveBy(0, -20, 2f, Interpolation.sine)
        )));
        // The group keeps the image's starting size, while the image moves within it and reaches
        // up to 20 px above the group's top.
        setSize(qiqiu.getWidth(), qiqiu.getHeight());
        addActor(qiqiu);
    }
}
