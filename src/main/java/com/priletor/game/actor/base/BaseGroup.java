/*
 * Abstract scene2d group that holds the MainGame and an optional CStage, and can set its leaf
 * actors' origins to an aligned anchor point.
 */
package com.priletor.game.actor.base;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.priletor.game.Common.CStage;
import com.priletor.game.MainGame;

public abstract class BaseGroup extends Group {
    protected MainGame mainGame;
    /**
     * This stays null when the one-argument constructor is used.
     */
    protected CStage stage;

    public BaseGroup(MainGame mainGame) {
        this.mainGame = mainGame;
    }

    public BaseGroup(MainGame mainGame, CStage stage) {
        this.mainGame = mainGame;
        this.stage = stage;
    }

    public MainGame getMainGame() {
        return mainGame;
    }

    public void setMainGame(MainGame mainGame) {
        this.mainGame = mainGame;
    }

    public void setAlient(int alient) {
        SetGroupAlign(this, alient, 0, 0);
    }

    /**
     * The anchor is computed in this group's coordinates. The left bit gives x 0, right gives the
     * width, and neither gives the centre; bottom, top and neither do the same for y. areaX and
     * areaY add up the offsets of nested groups, so each leaf gets its origin relative to itself.
     * For example, with width 100 and Align.right, a leaf at x 30 inside a child group at x 20
     * gets origin x 100 - 30 - 20 = 50. Nested groups have their children aligned, but their own
     * origin is left unchanged.
     */
    private void SetGroupAlign(Group group, int alient, float areaX, float areaY) {
        for (int i = 0; i < group.getChildren().size; i++) {
            float x, y;
            x = 0;
            y = 0;
            if ((alient & Align.left) != 0)
                x = 0;
            else if ((alient & Align.right) != 0)
                x = getWidth();
            else
                x = getWidth() / 2;
            if ((alient & Align.bottom) != 0)
                y = 0;
            else if ((alient & Align.top) != 0)
                y = getHeight();
            else
                y = getHeight() / 2;
            Actor actor = group.getChildren().get(i);

            if (actor instanceof Group) {
                SetGroupAlign((Group) actor, alient, actor.getX() + areaX, actor.getY() + areaY);
            } else {
                actor.setOrigin(x - actor.getX() - areaX, y - actor.getY() - areaY);
            }
        }
    }
}
