package skeleton;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;

/**
 * A skeleton together with the animation state that poses it, built from one SkeletonData.
 */
public class SkeletonBundle {
    public final SkeletonData data;
    public final Skeleton skeleton;
    public final AnimationState state;

    public SkeletonBundle(SkeletonData data) {
        this.data = data;
        this.skeleton = new Skeleton(data);
        this.state = new AnimationState(new AnimationStateData(data));
    }
}
