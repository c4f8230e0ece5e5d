/*
 * Shows a Spine skeleton reset to its setup pose and looping "animation" on track 0, inside a 98
 * by 115 group with the skeleton placed 38 units from the left edge.
 */
package com.priletor.game.actor.select.LevelActionItems;

import com.jallara.MySpineActor;
import com.priletor.game.Resource.Resource;
import com.priletor.game.manager.SkeletonManager;

public class BMoTianLun extends LevelActionItemBase {
    private MySpineActor mySpineActor = new MySpineActor(SkeletonManager.skeletonRenderer,
            Resource.getAnimationFile("animation/mtl.json"));
    public BMoTianLun() {
        mySpineActor.getSkeleton().setToSetupPose();
        mySpineActor.getAnimationState().setAnimation(0,"animation",true);
        setSize(98,115);
        mySpineActor.setPosition(38, 0);
        addActor(mySpineActor);
    }
}
