/*
 * Runs an on-screen tutorial layer made of three parts: a translucent full-stage overlay, a group
 * holding real game actors lifted out of their parents so they show above it, and a top group for
 * pointer hands and hint actors. The groups are created lazily by the first showActor or addActor
 * call and are stacked on the stage in that order. hide moves the lifted actors back, removes the
 * layers and resets them. A static counter shared by all instances tracks how many layers are
 * open, and GameScreen checks it through isShowing to block back navigation while a tutorial is
 * up.
 */
package com.priletor.game.manager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jallara.MySpineActor;
import com.priletor.game.Resource.Resource;
import com.priletor.game.actor.game.gameFrame.GameGroup;
import com.priletor.game.screen.SelectScreen;
import com.priletor.game.util.FilesUtils;

public class TutorManager {
    private Stage stage;
    /**
     * Parent from the latest showActor call; hide returns every lifted actor to this one parent.
     */
    private Group parentGroup;
    private Group showGroup;
    private Group hintGroup;
    private Image bg;
    private int id =0;


    private boolean isHasBg = true;

    public TutorManager(Stage stage, int id) {
        this(stage, true,id);
    }

    public TutorManager(Stage stage, boolean isHasBg,int id) {
        // The tutorial id is recorded as finished at construction, before anything is shown.
        FilesUtils.setIsTutorFinished(id);
        this.stage = stage;
        this.isHasBg = isHasBg;
        this.id = id;
        // The shadow region is stretched as a nine-patch with 1-pixel borders, tinted to 60% alpha
        // and sized to the whole stage.
        bg = new Image(new NinePatch(Resource.GameAsset.findRegion("shadow"), 1, 1, 1,1));
        bg.setColor(new Color(1, 1, 1, 0.6f));
        bg.setSize(stage.getWidth(), stage.getHeight());
    }

    public void closeClick(final GameGroup g){
        // Tapping the overlay closes the tutorial and clears the game group's tutor flag; the
        // listener can only fire when the overlay was put on stage, that is when isHasBg is true.
        bg.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                hide();
                g.setTutor(false);
            }
        });
    }

    public void closeClickForSelect(final SelectScreen s){
        bg.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                hide();
                s.addTapTutor();
            }
        });
    }

    private void init() {
        // The guard keeps repeated calls from adding layers or raising the counter twice. Adding
        // bg, then showGroup, then hintGroup makes hints draw over lifted actors, which draw over
        // the overlay.
        if (showGroup == null) {
            tutorShowCnt++;
            showGroup = new Group();
            hintGroup = new Group();
            if (isHasBg) {
                stage.addActor(bg);
            }
            stage.addActor(showGroup);
            stage.addActor(hintGroup);
        }
    }

    //指定要显示哪个Actor,并且指定哪个是新手引导Parent
    public Vector2 showActor(Actor actor) {

        init();
        // v is the actor's origin taken through all ancestor transforms. p is the parent's stage
        // origin plus the actor's raw x,y, which keeps the actor in place inside showGroup.
        // Example: an actor at (10,20) in a parent at (100,50) lands at (110,70).
        parentGroup = actor.getParent();
        Vector2 v = localToStageCoordinates(actor);
        Vector2 p = localToStageCoordinates(parentGroup).add(actor.getX(), actor.getY());
        actor.remove();
        actor.setPosition(p.x, p.y);
        actor.setZIndex(1);
        showGroup.addActor(actor);
        return v;
    }

    public Vector2 getPos(Actor actor){
        Vector2 v = localToStageCoordinates(actor);
        return  v;
    }

    /**
     * Starts at the actor's local origin and applies each ancestor's localToParentCoordinates in
     * turn, so rotation and scale at every level are included.
     */
    public static Vector2 localToStageCoordinates(Actor actor) {
        Vector2 actorPosition = new Vector2(0, 0);
        while (actor != null) {
            actorPosition = actor.localToParentCoordinates(actorPosition);
            actor = actor.getParent();
        }
        return actorPosition;
    }

    /**
     * Sums plain x,y up the chain, ignoring rotation, scale and origin; for unrotated, unscaled
     * ancestors it gives the same result as localToStageCoordinates.
     */
    public static Vector2 localToStageCoordinatesOnlyConsiderXY(Actor actor) {
        Vector2 actorPosition = new Vector2(0, 0);
        while (actor != null) {
            actorPosition.x += actor.getX();
            actorPosition.y += actor.getY();
            actor = actor.getParent();
        }
        return actorPosition;
    }

    public void addHintAction(Actor actor) {
        addHintAction(actor, actor.getWidth() / 2, actor.getHeight() / 2);
    }

    /**
     * Pops the actor in from 10% to full size over 0.5 s with swingOut, scaling about (x, y); the
     * one-argument form scales about the actor's centre.
     */
    public void addHintAction(Actor actor, float x, float y) {
        actor.setOrigin(x, y);
        actor.setScale(0.1f);
        actor.addAction(Actions.scaleTo(1f, 1f, 0.5f, Interpolation.swingOut));
    }

    public void addHand(float x, float y) {
        MySpineActor mySpineActor = new MySpineActor(SkeletonManager.skeletonRenderer, SkeletonManager.mySpineStatusHand);
        mySpineActor.getAnimationState().setAnimation(0, "2", true);
        // The hand is placed 10 to the right of and 170 above the given point.
        addActor(mySpineActor, x + 10, y + 170);

    }

    public void addrotationHand(float x, float y, float rotation) {
        MySpineActor mySpineActor = new MySpineActor(SkeletonManager.skeletonRenderer, SkeletonManager.mySpineStatusHand);
        mySpineActor.getAnimationState().setAnimation(0, "2", true);
        // The wrapper group carries the rotation, so the hand turns about the group's origin
        // rather than its own.
        Group group = new Group();
        group.addActor(mySpineActor);
        group.setRotation(rotation);
        addActor(group, x + 10, y);

    }

    public void addSamllHand(float x, float y) {
        MySpineActor mySpineActor = new MySpineActor(SkeletonManager.skeletonRenderer, SkeletonManager.mySpineStatusHand);
        mySpineActor.getAnimationState().setAnimation(0, "1", true);
        addActor(mySpineActor, x, y);

    }

    public void addActor(Actor actor, float x, float y) {
        // Hint actors default to untouchable, so taps pass through to the lifted actors or the
        // overlay below them.
        addActor(actor, x, y, Touchable.disabled);
    }

    public void addActor(Actor actor, float x, float y, Touchable touchable) {

        init();
        actor.setTouchable(touchable);
        hintGroup.addActor(actor);
        actor.setPosition(x, y);
    }

    public void hide() {
        // Returns early when no layer is open, so a second hide does not lower the counter again.
        if (showGroup == null || hintGroup == null) {
            return;
        }
        tutorShowCnt--;
        // The count is taken up front and child 0 is read on each pass, because each remove shifts
        // the remaining children down.
        int length = showGroup.getChildren().size;
        for (int i = 0; i < length; i++) {
            Actor actor = showGroup.getChildren().get(0);
            Vector2 v = localToStageCoordinates(parentGroup);
            actor.remove();
            // Subtracting the parent's stage origin undoes the offset added in showActor.
            actor.setPosition(actor.getX() - v.x, actor.getY() - v.y);
            parentGroup.addActor(actor);
        }
        if (showGroup != null) {
            showGroup.remove();
        }
        if (hintGroup != null) {
            hintGroup.remove();
        }
        if (isHasBg) {
            bg.remove();
        }
        showGroup = null;
        hintGroup = null;
    }

    public static int tutorShowCnt = 0;

    public static boolean isShowing() {
        return tutorShowCnt != 0;
    }
}
