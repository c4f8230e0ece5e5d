/*
 * Wraps a Spine skeleton and its AnimationState in a scene2d Actor. act advances and applies the
 * animation. draw places the skeleton at the actor's position, scale and tint, then passes it to
 * SkeletonGroup's shared draw helper.
 */
package skeleton;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

/**
 * An Actor that draws a Spine skeleton at its position and scale, driven by its AnimationState.
 */
public class SkeletonActor extends Actor {
    /**
     * The renderer comes from outside and can be shared between actors, while the skeleton and the
     * state are built for each actor from the data.
     */
    protected final SkeletonRenderer renderer;
    protected final Skeleton skeleton;
    protected final AnimationState animationState;

    public SkeletonActor(SkeletonRenderer renderer, SkeletonData data) {
        this.renderer = renderer;
        this.skeleton = new Skeleton(data);
        this.animationState = new AnimationState(new AnimationStateData(data));
    }

    public Skeleton getSkeleton() {
        return skeleton;
    }

    public AnimationState getAnimationState() {
        return animationState;
    }

    public void playAnimation(String name, boolean loop) {
        // Replaces whatever runs on track 0. Applying at once gives the new animation's first pose
        // before the next act.
        animationState.setAnimation(0, name, loop);
        animationState.apply(skeleton);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // update must come before apply: update moves track time by delta, and apply poses the
        // bones for that time.
        animationState.update(delta);
        animationState.apply(skeleton);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Position and scale are copied every frame because the actor may move or scale.
        // updateWorldTransform has to follow them, or the bones draw with stale transforms.
        skeleton.setPosition(getX(), getY());
        skeleton.setScale(getScaleX(), getScaleY());
        skeleton.updateWorldTransform();
        Color color = getColor();
        // Multiplying by parentAlpha makes the skeleton fade with any fading parent.
        skeleton.getColor().set(color.r, color.g, color.b, color.a * parentAlpha);
        SkeletonGroup.drawSkeleton(renderer, batch, skeleton);
    }
}
