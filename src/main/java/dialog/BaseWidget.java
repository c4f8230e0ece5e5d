/*
 * Base scene2d Group for game widgets that holds the MainGame and, when given, a BannerStage. Its
 * replace helpers form a chain: replaceActor resizes without copying color, replaceActorResize
 * leaves out color, and replaceActorStyled does the actual swap.
 */
package dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

import app.popup.BannerStage;

import game.main.MainGame;

public abstract class  BaseWidget extends Group {
    /**
     * Defaults to -1 until a caller assigns a position.
     */
    public int index  = -1;
    protected MainGame game;
    /**
     * Left null when the single-argument constructor is used.
     */
    protected BannerStage screen;
    public BaseWidget(MainGame game)
    {
        this.game = game;
    }



    public BaseWidget(MainGame game, BannerStage screen)
    {
        this.game = game;
        this.screen = screen;
    }

    public MainGame getGame(){
        return game;
    }

    public void replaceActor(Actor beReplaced, Actor replacement) {
        replaceActorResize(beReplaced, replacement, true);
    }

    public void replaceActorResize(Actor beReplaced, Actor replacement, boolean resize) {
        replaceActorStyled(beReplaced, replacement, resize, false);
    }

    /**
     * The replacement takes over the old actor's center point, name and drawing position, and
     * optionally its size and color.
     */
    public void replaceActorStyled(Actor beReplaced, Actor replacement, boolean resize, boolean copyColor) {
        // If either actor is null, nothing happens.
        if (beReplaced != null && replacement != null) {
            if (resize) {
                replacement.setSize(beReplaced.getWidth(), beReplaced.getHeight());
            }

            // Centers are matched, not corners, so a replacement of a different size stays
            // centered on the same spot.
            replacement.setPosition(beReplaced.getX(Align.center), beReplaced.getY(Align.center), Align.center);
            replacement.setName(beReplaced.getName());

            if (copyColor) {
                replacement.setColor(beReplaced.getColor());
            }

            // beReplaced must have a parent; the replacement is inserted directly after it so
            // drawing order is kept, and only then is the old actor removed.
            beReplaced.getParent().addActorAfter(beReplaced, replacement);
            beReplaced.remove();
        }
    }
}
