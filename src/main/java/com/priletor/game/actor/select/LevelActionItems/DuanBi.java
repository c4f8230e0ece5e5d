/*
 * Loads a Spine file named by the caller under "animation/" and replays its "animation" clip once
 * per cycle, with the cycle length picked at random per instance. The caller also supplies the
 * group size, and the skeleton is centred on its bottom edge.
 */
package com.priletor.game.actor.select.LevelActionItems;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jallara.MySpineActor;
import com.priletor.game.Resource.Resource;
import com.priletor.game.manager.SkeletonManager;

import java.util.Random;

public class DuanBi extends LevelActionItemBase {
    private MySpineActor mySpineActor;
    public DuanBi(String res,float width,float height) {
        mySpineActor = new MySpineActor(SkeletonManager.skeletonRenderer,
                Resource.getAnimationFile("animation/" + res));
        // Yields 8 to 11.96 seconds and is fixed for this instance; nextInt 50 gives 0.5 * 4 + 8 =
        // 10 s between starts.
        float delay = (new Random().nextInt(100) / 100f) * 4 + 8;
        addAction(Actions.forever(
                Actions.sequence(
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                mySpineActor.getAnimationState().setAnimation(0,"animation",false);
                            }
                        }),
                        Actions.delay(delay)
                )
        ));
        setSize(width,height);
        // getWidth here returns the width just set, so the skeleton's x is half the caller's
        // width.
        mySpineActor.setPosition(getWidth() / 2, 0);
        addActor(mySpineActor);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }
}
