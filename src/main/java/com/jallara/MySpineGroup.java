/*
 * Scene2d group that creates exactly one MySpineActor in each constructor and adds it as a child,
 * passing rendering, skeleton, animation and clipping calls through to it. Its animation overloads
 * use the same defaults as the actor's, looping on track 0, and replacing the skeleton or state
 * here replaces the actor's references.
 */
package com.jallara;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

public class MySpineGroup extends Group {

    /**
     * 动画演员
     */
    protected MySpineActor actor;

    public MySpineGroup(SkeletonRenderer renderer, Skeleton skeleton, AnimationState state) {
        // The child shares the given skeleton and state rather than building new ones.
        actor = new MySpineActor(renderer, skeleton, state);
        addActor(actor);
    }

    public MySpineGroup(SkeletonRenderer renderer, SkeletonData skeletondata) {
        actor = new MySpineActor(renderer, skeletondata);
    	addActor(actor);
    }
    
    public MySpineGroup(SkeletonRenderer renderer, MySpineStatus status) {
        actor = new MySpineActor(renderer, status);
    	addActor(actor);
    }

    public SkeletonRenderer getRenderer() {
        return actor.getRenderer();
    }

    public void setRenderer(SkeletonRenderer renderer) {
        actor.setRenderer(renderer);
    }

    public Skeleton getSkeleton() {
        return actor.getSkeleton();
    }

    public void setSkeleton(Skeleton skeleton) {
    	actor.setSkeleton(skeleton);
    }

    public AnimationState getAnimationState() {
    	return actor.getAnimationState();
    }

    public void setAnimation(String name) {
    	// Defaults to looping on track 0.
    	actor.setAnimation(name, true, 0);
    }

    public void setAnimation(String name, boolean loop) {
    	actor.setAnimation(name, loop, 0);
    }

    public void setAnimation(String name, boolean loop, int track) {
    	actor.setAnimation(name, loop, track);
    }
    
    public void setAnimationState(AnimationState anim){
    	actor.setAnimationState(anim);
    }
    
    public void setClip(boolean clip){
        actor.setClip(clip);
    }
}
