/*
 * Loads a caller-named Spine file and switches it between two looping clips: after an optional
 * random offset it loops action1 for 5 seconds, then action2 for 8 seconds, and repeats. The
 * offset, the group size and both clip names come from the constructor, and the skeleton is
 * centred on the bottom edge.
 */
package com.priletor.game.actor.select.LevelActionItems;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jallara.MySpineActor;
import com.priletor.game.Resource.Resource;
import com.priletor.game.manager.SkeletonManager;

import java.util.Random;

public class XFangZi extends LevelActionItemBase{
    private MySpineActor mySpineActor;
    /**
     * action1 and action2 are final because the anonymous Runnables below capture them.
     */
    public XFangZi(String path,final String action1,final String action2,
                   float width,float height,int range) {
        mySpineActor = new MySpineActor(SkeletonManager.skeletonRenderer,
                Resource.getAnimationFile("animation/" + path));
        mySpineActor.setClip(false);
        addAction(Actions.forever(
                Actions.sequence(
                        Actions.delay(range > 0 ? range * (new Random().nextInt(100) * 1f / 100) : 0),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                // Both clips are set to loop, so each plays until the next
                                // setAnimation on track 0 replaces it.
                                mySpineActor.getAnimationState().setAnimation(0,action1,true);
                            }
                        }),
                        Actions.delay(5),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                mySpineActor.getAnimationState().setAnimation(0,action2,true);
                            }
                        }),
                        Actions.delay(8)
                )
        ));
        setSize(width,height);
        // Uses the width argument directly, which equals getWidth after the setSize above.
        mySpineActor.setPosition(width / 2, 0);
        addActor(mySpineActor);
    }
}
