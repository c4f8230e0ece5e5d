/*
 * Builds an item that replays a one-shot Spine clip on a cycle: it waits a random delay fixed per
 * instance, plays "animation" once on track 0, then waits 4 seconds before repeating.
 */
package com.priletor.game.actor.select.LevelActionItems;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jallara.MySpineActor;
import com.jallara.MySpineStatus;
import com.priletor.game.Resource.Resource;
import com.priletor.game.manager.SkeletonManager;

import java.util.Random;

public class AFeng extends LevelActionItemBase{
    private MySpineActor mySpineActor = new MySpineActor(SkeletonManager.skeletonRenderer,
            new MySpineStatus(Resource.getAnimationFile("animation/shadifeng.json")));
    public AFeng (){
        mySpineActor.setClip(false);
        // The random delay is drawn once at construction, so every loop of one instance waits the
        // same time; nextInt 37 gives 0.74 s and a 4.74 s cycle.
        addAction(Actions.forever(Actions.sequence(
                Actions.delay(new Random().nextInt(100) / 50.0f),
                Actions.run(new Runnable() {
                    public void run() {
                        mySpineActor.getAnimationState().setAnimation(0,"animation",false);
                    }
                }),
                Actions.delay(4f)
        )));
        setSize(47,56);
        addActor(mySpineActor);
    }
}
