package skeleton;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

/**
 * A Group that draws a Spine skeleton, driven by its AnimationState, beneath its children. The
 * skeleton sits at the group's origin corner until centerActor or updateSkeleton moves it to the
 * middle of the group's size.
 */
public class SkeletonGroup extends Group {
    protected final SkeletonRenderer renderer;
    protected final Skeleton skeleton;
    protected final AnimationState animationState;
    private float skeletonX;
    private float skeletonY;

    public SkeletonGroup(SkeletonRenderer renderer, SkeletonData data) {
        this.renderer = renderer;
        this.skeleton = new Skeleton(data);
        this.animationState = new AnimationState(new AnimationStateData(data));
        pose();
    }

    public Skeleton getSkeleton() {
        return skeleton;
    }

    public AnimationState getAnimationState() {
        return animationState;
    }

    public void playAnimation(String name) {
        playAnimation(name, false);
    }

    public void playAnimation(String name, boolean loop) {
        animationState.setAnimation(0, name, loop);
        pose();
    }

    public void playLooped(String name) {
        playAnimation(name, true);
    }

    /** Puts the skeleton in the middle of the group's current size. */
    public void centerActor() {
        skeletonX = getWidth() / 2;
        skeletonY = getHeight() / 2;
        pose();
    }

    /** Places the skeleton for the group's current size, as centerActor does, and poses it. */
    public void updateSkeleton() {
        centerActor();
    }

    /** Poses the skeleton for the current animation time without advancing it. */
    private void pose() {
        animationState.apply(skeleton);
        skeleton.setPosition(skeletonX, skeletonY);
        skeleton.updateWorldTransform();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        animationState.update(delta);
        pose();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        boolean transform = isTransform();
        if (transform) {
            applyTransform(batch, computeTransform());
            skeleton.setPosition(skeletonX, skeletonY);
        } else {
            skeleton.setPosition(getX() + skeletonX, getY() + skeletonY);
        }
        skeleton.updateWorldTransform();
        Color color = getColor();
        skeleton.getColor().set(color.r, color.g, color.b, color.a * parentAlpha);
        drawSkeleton(renderer, batch, skeleton);
        drawChildren(batch, parentAlpha);
        if (transform) {
            resetTransform(batch);
        }
    }

    static void drawSkeleton(SkeletonRenderer renderer, Batch batch, Skeleton skeleton) {
        int src = batch.getBlendSrcFunc();
        int dst = batch.getBlendDstFunc();
        if (batch instanceof PolygonSpriteBatch) {
            renderer.draw((PolygonSpriteBatch) batch, skeleton);
        } else {
            renderer.draw(batch, skeleton);
        }
        batch.setBlendFunction(src, dst);
    }
}
