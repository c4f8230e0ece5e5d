/*
 * Shows a Spine skeleton that plays "taiqi" once, then "fangxia" once after 4 seconds, and repeats
 * this every 10 seconds. The looping action sits on the group, while the clips play on track 0 of
 * the child skeleton, which is centred on the bottom edge of a 93 by 102 group.
 */
package com.priletor.game.actor.select.LevelActionItems;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jallara.MySpineActor;
import com.priletor.game.Resource.Resource;
import com.priletor.game.manager.SkeletonManager;

public class DiaoChe extends LevelActionItemBase {
    private MySpineActor mySpineActor = new MySpineActor(SkeletonManager.skeletonRenderer,
            Resource.getAnimationFile("animation/tadiao.json"));
    public DiaoChe() {
        // Both clips use track 0, so starting one replaces the other if it is still running; the 4
        // and 6 second gaps set the cycle.
        addAction(Actions.forever(
                Actions.sequence(
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                mySpineActor.getAnimationState().setAnimation(0,"taiqi",false);
                            }
                        }),
                        Actions.delay(4),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                mySpineActor.getAnimationState().setAnimation(0,"fangxia",false);
                            }
                        }),
                        Actions.delay(6)
                )
        ));
        setSize(93,102);
        // Placed after setSize so the width is 93 and the skeleton's x is 46.5 rather than 0.
        mySpineActor.setPosition(getWidth() / 2, 0);
        addActor(mySpineActor);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }
}
