/*
 * Shows a Spine skeleton that alternates two one-shot clips on a 10 second cycle, "fang2" at the
 * start and "shou2" 4 seconds later, with a static atlas image over its right side. The repeating
 * action runs on the group and drives the child skeleton's animation state.
 */
package com.priletor.game.actor.select.LevelActionItems;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.jallara.MySpineActor;
import com.priletor.game.Resource.Resource;
import com.priletor.game.manager.SkeletonManager;

public class CaiHong extends LevelActionItemBase {
    private MySpineActor mySpineActor = new MySpineActor(SkeletonManager.skeletonRenderer,
            Resource.getAnimationFile("animation/caihong.json"));
    public CaiHong() {

        // Each setAnimation on track 0 replaces the clip still playing there, so a "fang2" longer
        // than 4 s is cut short by "shou2".
        addAction(Actions.forever(
                Actions.sequence(
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                mySpineActor.getAnimationState().setAnimation(0,"fang2",false);
                            }
                        }),
                        Actions.delay(4),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                mySpineActor.getAnimationState().setAnimation(0,"shou2",false);
                            }
                        }),
                        Actions.delay(6)
                )
        ));
        setSize(151,74);
        mySpineActor.setPosition(getWidth() / 2, 0);
        addActor(mySpineActor);

        Image yun = new Image(Resource.MenuAsset.findRegion("yun"));
        // With width 151 the image starts at x 105 and 10 units below the group's bottom; added
        // after the skeleton, it is drawn over it.
        yun.setPosition(getWidth() - 46, -10);
        addActor(yun);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }
}
