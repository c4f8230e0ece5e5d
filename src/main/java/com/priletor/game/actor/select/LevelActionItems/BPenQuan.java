/*
 * Shows a Spine skeleton looping "animation" on track 0, centred horizontally on the bottom edge
 * of a 28 by 30 group.
 */
package com.priletor.game.actor.select.LevelActionItems;

import com.jallara.MySpineActor;
import com.priletor.game.Resource.Resource;
import com.priletor.game.manager.SkeletonManager;

public class BPenQuan extends LevelActionItemBase {
    private MySpineActor mySpineActor = new MySpineActor(SkeletonManager.skeletonRenderer,
            Resource.getAnimationFile("animation/penquan.json"));
    public BPenQuan() {
        mySpineActor.getAnimationState().setAnimation(0,"animation",true);
        setSize(28,30);
        // This must come after setSize: the width is then 28 and the skeleton sits at x 14, while
        // before it the width would still be 0.
        mySpineActor.setPosition(getWidth() / 2, 0);
        addActor(mySpineActor);
    }
}
