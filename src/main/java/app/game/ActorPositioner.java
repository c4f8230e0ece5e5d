package app.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

import app.storage.GameData;
import asset.GameAssets;

/**
 * Tutorial overlay on top of a stage: a shade over the screen, the actors it lifts above the
 * shade, tips and a pointing hand, all in stage coordinates. While one shows, the menus are
 * locked; dismissing it puts the lifted actors back and marks its tutorial finished.
 */
public class ActorPositioner extends Group {
    private static ActorPositioner active;

    private Stage owner;
    private final int tutorialId;
    private Image shade;
    private boolean fullScreenShade;
    private Group frame;
    private final Array<Actor> lifted = new Array<Actor>();
    private final Array<Object[]> homes = new Array<Object[]>();

    /** An overlay for tutorial tutorialId, dimming the whole stage. */
    public ActorPositioner(Stage stage, int tutorialId) {
        this.owner = stage;
        this.tutorialId = tutorialId;
        Image dim = new Image(new NinePatch(GameAssets.gameAtlas.getRegion("beijingtu"), 1, 1, 1, 1));
        dim.setColor(new Color(0, 0, 0, 0.7f));
        fullScreenShade = true;
        build(dim);
    }

    /** An overlay with its own shade image, tied to no tutorial id. */
    public ActorPositioner(Stage stage, boolean modal, Image image) {
        this.owner = stage;
        this.tutorialId = 0;
        build(image);
        if (!modal) {
            image.setTouchable(Touchable.disabled);
        }
    }

    private void build(Image image) {
        setTransform(false);
        setTouchable(Touchable.childrenOnly);
        frame = new Group();
        frame.setTransform(false);
        frame.setTouchable(Touchable.childrenOnly);
        addActor(frame);
        setImage(image);
    }

    public static boolean isLocked() {
        return active != null && active.getStage() != null;
    }

    public static boolean isPending() {
        return isLocked();
    }

    /** Fits the showing overlay's shade to its stage after a resize. */
    public static void apply() {
        if (isLocked()) {
            active.fit();
        }
    }

    /** Stage coordinates of the actor's lower-left corner. */
    public static Vector2 toStagePosition(Actor actor) {
        return actor.localToStageCoordinates(new Vector2(0, 0));
    }

    private void attach() {
        if (getStage() == null && owner != null) {
            owner.addActor(this);
        }
        clearActions();
        getColor().a = 1;
        setTouchable(Touchable.childrenOnly);
        toFront();
        active = this;
        fit();
    }

    private void fit() {
        if (fullScreenShade && shade != null && owner != null) {
            shade.setBounds(0, 0, owner.getWidth(), owner.getHeight());
        }
    }

    public Group getFrame() {
        return frame;
    }

    /** Replaces the shade under everything else. */
    public void setImage(Image image) {
        if (shade != null) {
            shade.remove();
        }
        shade = image;
        shade.setTouchable(Touchable.enabled);
        addActorAt(0, shade);
        attach();
    }

    /** Lifts the actor above the shade at the same screen spot; dismiss puts it back. */
    public void focus(Actor actor) {
        if (owner == null) {
            // Built before its actor joined a stage: it shows on the focused actor's stage.
            owner = actor.getStage();
            if (owner == null) {
                return;
            }
        }
        Vector2 pos = toStagePosition(actor);
        Group parent = actor.getParent();
        if (parent != null && parent != frame) {
            homes.add(new Object[]{parent, actor.getZIndex(), actor.getX(), actor.getY()});
            lifted.add(actor);
        }
        frame.addActor(actor);
        actor.setPosition(pos.x, pos.y);
        attach();
    }

    /** Lifts the target and returns its stage position. */
    public Vector2 highlight(Actor target) {
        Vector2 pos = toStagePosition(target);
        focus(target);
        return pos;
    }

    /** Adds the actor above the shade at stage position (x, y). */
    public void placeActor(Actor actor, float x, float y) {
        frame.addActor(actor);
        actor.setPosition(x, y);
        attach();
    }

    public void addTip(Actor tip, float x, float y) {
        placeActor(tip, x, y);
    }

    public void addGroup(Group group) {
        frame.addActor(group);
        attach();
    }

    /** Moves a layer above the shade, keeping its screen spot and its listeners. */
    public void addLayer(Group layer) {
        Vector2 pos = toStagePosition(layer);
        placeActor(layer, pos.x, pos.y);
    }

    /** A layer that takes the taps at (x, y), full screen when it has no size of its own. */
    public void addInputLayer(Actor layer, float x, float y, Touchable touchable) {
        if (layer.getWidth() == 0 && layer.getHeight() == 0 && owner != null) {
            layer.setSize(owner.getWidth(), owner.getHeight());
        }
        layer.setTouchable(touchable);
        placeActor(layer, x, y);
    }

    /** Pops the tip in and lets it bob gently. */
    public void animateTip(Actor tip) {
        tip.clearActions();
        tip.getColor().a = 0;
        tip.setScale(0.8f);
        tip.addAction(Actions.sequence(
                Actions.parallel(Actions.fadeIn(0.2f), Actions.scaleTo(1, 1, 0.2f)),
                Actions.forever(Actions.sequence(Actions.moveBy(0, 8, 0.6f), Actions.moveBy(0, -8, 0.6f)))));
        if (tip instanceof Group) {
            ((Group) tip).setTransform(true);
        }
    }

    /** Sets the tip's scaling origin (e.g. at its arrow) and pops it in. */
    public void setAnchor(Actor tip, float originX, float originY) {
        tip.setOrigin(originX, originY);
        animateTip(tip);
    }

    /** Shows the pointing hand at stage position (x, y), tapping. */
    public Actor showPointer(float x, float y) {
        Actor hand = frame.findActor("hand");
        if (hand == null) {
            hand = new Image(GameAssets.gameAtlas.getRegion("shou"));
            hand.setName("hand");
            hand.setTouchable(Touchable.disabled);
        }
        placeActor(hand, x, y);
        hand.clearActions();
        hand.addAction(Actions.forever(Actions.sequence(Actions.moveBy(12, -12, 0.4f), Actions.moveBy(-12, 12, 0.4f))));
        return hand;
    }

    private void restoreLifted() {
        for (int i = lifted.size - 1; i >= 0; i--) {
            Actor actor = lifted.get(i);
            Object[] home = homes.get(i);
            Group parent = (Group) home[0];
            int index = Math.min((Integer) home[1], parent.getChildren().size);
            parent.addActorAt(Math.max(index, 0), actor);
            actor.setPosition((Float) home[2], (Float) home[3]);
        }
        lifted.clear();
        homes.clear();
    }

    /** Empties the overlay and takes it off the stage; later additions bring it back. */
    @Override
    public void clear() {
        restoreLifted();
        frame.clearChildren();
        if (shade != null) {
            shade.remove();
            shade = null;
        }
        remove();
        if (active == this) {
            active = null;
        }
    }

    /** Puts lifted actors back, fades the overlay out and marks its tutorial finished. */
    public void dismiss() {
        restoreLifted();
        if (active == this) {
            active = null;
        }
        if (tutorialId > 0) {
            GameData.setTutorialFinished(tutorialId);
        }
        setTouchable(Touchable.disabled);
        addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.removeActor()));
    }
}
