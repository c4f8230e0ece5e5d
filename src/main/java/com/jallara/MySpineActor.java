/*
 * Wraps a Spine skeleton and its animation state as a scene2d actor that animates, draws and
 * routes touches to named bones. act advances and applies the animation, and draw renders the
 * skeleton centred on the actor, with optional clipping to the actor bounds. hit checks the
 * registered bone names in registration order, builds a box around the region attachment shown on
 * each bone, optionally scaled about its centre, and on the first box that contains the point
 * records that bone's index and claims the hit. The single forwarding listener installed by every
 * constructor then passes touch events to the listener stored at that index, so hit must run
 * before those events arrive.
 */
package com.jallara;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.Slot;
import com.esotericsoftware.spine.attachments.RegionAttachment;

import java.util.ArrayList;
import java.util.HashMap;

public class MySpineActor extends Actor {

    /**
     * 动画渲染器
     */
    protected SkeletonRenderer renderer;
    protected Skeleton skeleton;
    protected AnimationState state;
    /**
     * When true, draw wraps the skeleton rendering in clipBegin and clipEnd.
     */
    protected boolean clip;

    /**
     * Listeners are stored in the same order as the bone names in boneClick, so one index
     * identifies both.
     */
    private ArrayList<ClickListener> boneClickListeners = new ArrayList<ClickListener>();
    private ArrayList<String> boneClick = new ArrayList<String>();
    /**
     * Optional per-bone factors that grow or shrink the hit box around its centre; bones without
     * an entry use the raw box.
     */
    private HashMap<String, Vector2> boneTouchScale = new HashMap<String, Vector2>();

    /**
     * Holds the four x,y corners of one region attachment, reused by each hit call.
     */
    private float[] vertices = new float[8];
    private Rectangle boundBox = new Rectangle();
    /**
     * Index of the bone found by the last hit call, or -1 when none matched.
     */
    private int focusBoneIndex = -1;
    private ClickListener xClickListener = new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            // The range check also covers listeners that were cleared after hit recorded an index.
            if (focusBoneIndex >= 0 && focusBoneIndex < boneClickListeners.size()) {
                ClickListener listener = boneClickListeners.get(focusBoneIndex);
                if (listener != null) {
                    listener.clicked(event, x, y);
                }

            }
        }

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            if (focusBoneIndex >= 0 && focusBoneIndex < boneClickListeners.size()) {
                ClickListener listener = boneClickListeners.get(focusBoneIndex);
                if (listener != null) {
                    listener.touchDown(event, x, y, pointer, button);
                }
                // Returns true only when a bone was hit, so the actor keeps the touch and later
                // receives touchUp.
                return true;
            }
            return false;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            if (focusBoneIndex >= 0 && focusBoneIndex < boneClickListeners.size()) {
                ClickListener listener = boneClickListeners.get(focusBoneIndex);
                if (listener != null) {
                    // Forwarding both touchDown and touchUp lets the bone's own ClickListener
                    // track the press and decide whether to fire clicked.
                    listener.touchUp(event, x, y, pointer, button);
                }

            }
        }
    };
    /**
     * Scratch vector reused by hit for the containment test.
     */
    public Vector2 touchTemp = new Vector2();

    /**
     * Builds its own skeleton and animation state from the shared skeleton data.
     */
    public MySpineActor(SkeletonRenderer renderer, SkeletonData skeletondata) {
        this.renderer = renderer;
        this.skeleton = new Skeleton(skeletondata);
        this.state = new AnimationState(new AnimationStateData(skeletondata));
        addListener(xClickListener);
    }

    /**
     * Uses the given skeleton and state as they are, so other holders of them see the same pose
     * and tracks.
     */
    public MySpineActor(SkeletonRenderer renderer, Skeleton skeleton, AnimationState animationState) {
        this.renderer = renderer;
        this.skeleton = skeleton;
        this.state = animationState;
        addListener(xClickListener);
    }

    public MySpineActor(SkeletonRenderer renderer, MySpineStatus status) {
        this.renderer = renderer;
        this.skeleton = status.skeleton;
        this.state = status.animationState;
        addListener(xClickListener);
    }

    @Override
    public void act(float delta) {
        // The state is updated before it is applied, so the skeleton takes the pose for the new
        // time.
        super.act(delta);
        state.update(delta);
        state.apply(skeleton);
        skeleton.setPosition(getX(), getY());
    }

    /**
     * A bone name already registered is ignored, so the first listener and scale for it are kept.
     */
    public void addBoneClickListener(String boneName, Vector2 scale, ClickListener listener) {
        boolean have = false;
        for(int i=0;i<boneClick.size();i++){
            if(boneClick.get(i).equals(boneName)){
                have = true;
                break;
            }
        }
        if(!have){
            boneTouchScale.put(boneName, scale);
            boneClick.add(boneName);
            boneClickListeners.add(listener);
        }
    }

    /**
     * Registers a bone without a scale entry, so its hit box is the plain bounding rectangle
     * unless an earlier entry for that name remains in boneTouchScale.
     */
    public void addBoneClickListener(String boneName, ClickListener listener) {
        boolean have = false;
        for(int i=0;i<boneClick.size();i++){
            if(boneClick.get(i).equals(boneName)){
                have = true;
                break;
            }
        }
        if(!have){
            boneClick.add(boneName);
            boneClickListeners.add(listener);
        }
    }

    /**
     * boneTouchScale is left as it is, so a scale stored earlier for a bone name still applies if
     * that name is registered again.
     */
    public void clearBoneClickListeners(){
        boneClick.clear();
        boneClickListeners.clear();
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        Array<Slot> slots = skeleton.getSlots();
        focusBoneIndex = -1;
        for (int i = 0; i < boneClick.size(); i++) {
            String boneName = boneClick.get(i);
            // An unknown bone name yields null, matches no slot and is skipped.
            Bone bone = skeleton.findBone(boneName);
            RegionAttachment regionAttachment = null;
            for (int j = 0; j < slots.size; j++) {
                Slot slot = slots.get(j);
                if (slot.getBone() == bone && slot.getAttachment() != null) {
                    if (slot.getAttachment() instanceof RegionAttachment) {
                        regionAttachment = (RegionAttachment)slot.getAttachment();
                    }
                    // Only the first slot on the bone that has an attachment counts; if that
                    // attachment is not a region, the bone gets no hit box.
                    break;
                }
            }
            if (regionAttachment != null) {
                // Writes the four world-space corners into vertices with a stride of 2.
                regionAttachment.computeWorldVertices(bone, vertices, 0, 2);
                getBoundingRectangle(vertices, boundBox);
                // Subtracts the actor position so the box is in the same actor-local space as x
                // and y.
                boundBox.x -= getX();
                boundBox.y -= getY();
                if (boneTouchScale.containsKey(boneName)) {
                    Vector2 temp = boneTouchScale.get(boneName);
                    float w = boundBox.getWidth() * temp.x;
                    float h = boundBox.getHeight() * temp.y;
                    // Example: a 40 by 20 box with scale (1.5, 2) becomes 60 by 40, and px and py
                    // are both 10, so the box grows by 10 on each side and stays centred.
                    float px = (w - boundBox.getWidth()) / 2;
                    float py = (h - boundBox.getHeight()) / 2;
                    boundBox.set(boundBox.x - px, boundBox.y - py, w, h);
                }
                if (boundBox.contains(touchTemp.set(x, y))) {
                    focusBoneIndex = i;
                    return this;
                }
            }
        }
        // With no bone matched, it falls back to the plain actor-bounds test.
        return super.hit(x, y, touchable);
    }

    /**
     * Scans the x,y pairs for their minimum and maximum; the array needs at least one pair.
     */
    public static void getBoundingRectangle(float[] vertices, Rectangle boundingRectangle) {
        float minX = vertices[0];
        float minY = vertices[1];
        float maxX = vertices[0];
        float maxY = vertices[1];
        for (int i = 2, n = vertices.length; i < n; i += 2) {
            if (minX > vertices[i]) minX = vertices[i];
            if (minY > vertices[i + 1]) minY = vertices[i + 1];
            if (maxX < vertices[i]) maxX = vertices[i];
            if (maxY < vertices[i + 1]) maxY = vertices[i + 1];
        }
        boundingRectangle.x = minX;
        boundingRectangle.y = minY;
        boundingRectangle.width = maxX - minX;
        boundingRectangle.height = maxY - minY;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = skeleton.getColor();
        float oldAlpha = color.a;
        // Parent alpha is multiplied in only for this draw, and the original alpha is restored at
        // the end.
        skeleton.getColor().a *= parentAlpha;
        // The blend functions are saved so they can be restored after the renderer draws.
        int blendDst = batch.getBlendDstFunc();
        int blendSrc = batch.getBlendSrcFunc();
        // Places the skeleton at the actor's centre, replacing the bottom-left position set by
        // act, and refreshes bone transforms before drawing.
        skeleton.setPosition(getX() + getWidth() / 2.0f, getY() + getHeight() / 2.0f);
        skeleton.updateWorldTransform();
        if (clip) {
            // Flushing first keeps earlier sprites outside the clip, and the second flush draws
            // the skeleton before clipEnd removes the clip.
            batch.flush();
            clipBegin();
            if (batch instanceof PolygonSpriteBatch) {
                renderer.draw((PolygonSpriteBatch)batch, skeleton);
            } else {
                renderer.draw(batch, skeleton);
            }
            batch.flush();
            clipEnd();
        } else if (batch instanceof PolygonSpriteBatch) {
            renderer.draw((PolygonSpriteBatch)batch, skeleton);
        } else {
            renderer.draw(batch, skeleton);
        }

        batch.setBlendFunction(blendSrc, blendDst);
        color.a = oldAlpha;
    }

    @Override
    public void setScale(float scaleX, float scaleY) {
        super.setScale(scaleX, scaleY);
        // Keeps the skeleton's scale in step with the actor scale set through this method.
        skeleton.setScale(scaleX, scaleY);
    }

    public SkeletonRenderer getRenderer() {
        return renderer;
    }

    public void setRenderer(SkeletonRenderer renderer) {
        this.renderer = renderer;
    }

    public Skeleton getSkeleton() {
        return skeleton;
    }

    public void setSkeleton(Skeleton skeleton) {
        this.skeleton = skeleton;
    }

    public AnimationState getAnimationState() {
        return state;
    }

    public void setAnimationState(AnimationState state) {
        this.state = state;
    }

    public void setAnimation(String animationName) {
        // Defaults to looping on track 0.
        setAnimation(animationName, true, 0);
    }

    public void setAnimation(String animationName, boolean loop) {
        setAnimation(animationName, loop, 0);
    }

    public void setAnimation(String animationName, boolean loop, int track) {
        state.setAnimation(track, animationName, loop);
    }

    public void setClip(boolean clip) {
        this.clip = clip;
    }

    public void setSpeed(final float speed){
        // The time scale multiplies the delta that act passes to the animation state.
        state.setTimeScale(speed);
    }
}
