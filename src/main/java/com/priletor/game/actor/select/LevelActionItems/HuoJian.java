/*
 * Shows a Spine skeleton that plays "animation" once on track 0 and restarts it every 12 seconds,
 * centred on the bottom edge of a 101 by 168 group. The repeating action runs on the group and
 * drives the child skeleton.
 */
package com.priletor.game.actor.select.LevelActionItems;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jallara.MySpineActor;
import com.priletor.game.Resource.Resource;
import com.priletor.game.manager.SkeletonManager;

public class HuoJian extends LevelActionItemBase {
    private MySpineActor mySpineActor = new MySpineActor(SkeletonManager.skeletonRenderer,
            Resource.getAnimationFile("animation/huojian.json"));
    public HuoJian() {
        addAction(Actions.forever(
                Actions.sequence(
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                // Restarting on track 0 replaces any run still playing, so a clip
                                // longer than 12 s never finishes.
                                mySpineActor.getAnimationState().setAnimation(0,"animation",false);
                            }
                        }),
                        Actions.delay(12f)
                )
        ));
        setSize(101,168);
        // Follows setSize, so the x is 50.5.
        mySpineActor.setPosition(getWidth() / 2, 0);
        addActor(mySpineActor);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }
}
