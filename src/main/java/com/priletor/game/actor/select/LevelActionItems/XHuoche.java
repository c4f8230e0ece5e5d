/*
 * Shows a Spine skeleton looping "animation3" on track 0 at reduced speed, placed at (183, 141)
 * inside a 244 by 155 group.
 */
package com.priletor.game.actor.select.LevelActionItems;

import com.jallara.MySpineActor;
import com.priletor.game.Resource.Resource;
import com.priletor.game.manager.SkeletonManager;

public class XHuoche extends LevelActionItemBase {
    private MySpineActor mySpineActor = new MySpineActor(SkeletonManager.skeletonRenderer,
            Resource.getAnimationFile("animation/huoche.json"));
    public XHuoche () {
        // A time scale of 0.2 runs the clip at one fifth speed, so a 2 second clip takes 10
        // seconds.
        mySpineActor.getAnimationState().setTimeScale(0.2f);
        mySpineActor.getAnimationState().setAnimation(0,"animation3",true);
        setSize(244,155);
        mySpineActor.setPosition(183, 141);
        addActor(mySpineActor);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }
}
