/*
 * Bundles skeleton data with a new skeleton and a new animation state built from it, so
 * MySpineActor can take both in one argument.
 */
package com.jallara;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;

public class MySpineStatus {
	public SkeletonData skeletondata;
	public Skeleton skeleton;
	public AnimationStateData animationStateData;
	public AnimationState animationState;
	
	public MySpineStatus(SkeletonData skeletondata){
		this.skeletondata = skeletondata;
		skeleton = new Skeleton(this.skeletondata);
		animationStateData = new AnimationStateData(skeletondata);
		animationState = new AnimationState(animationStateData);
	}
}
