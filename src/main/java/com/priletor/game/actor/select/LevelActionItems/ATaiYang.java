/*
 * Wraps one atlas image, found by the given region name, in a group sized to it, and pulses it
 * forever between full size and 1.15 times over 3 seconds.
 */
package com.priletor.game.actor.select.LevelActionItems;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.priletor.game.Resource.Resource;

public class ATaiYang extends LevelActionItemBase {
    public ATaiYang(String name) {
        Image taiYang = new Image(Resource.MenuAsset.findRegion(name));
        // Alignment 1 is libGDX's center, so the pulse grows from the image's middle and reaches
        // past the group's bounds.
        taiYang.setOrigin(1);
        taiYang.addAction(Actions.forever(
                Actions.sequence(
                        Actions.scaleTo(1.15f, 1.15f, 1.5f, Interpolation.sine),
                        Actions.scaleTo(1, 1, 1.5f, Interpolation.sine)
                )
        ));
        setSize(taiYang.getWidth(), taiYang.getHeight());
        addActor(taiYang);
    }
}
