/*
 * Makes the mixed-mode tile: a level-style tile whose icon is replaced by a background that keeps
 * turning plus a fixed infinite symbol. It is unlocked right after construction, so its lock and
 * Spine lock are hidden.
 */
package com.priletor.game.actor.menu.chapterItem;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.priletor.game.MainGame;
import com.priletor.game.Resource.Resource;
import com.priletor.game.util.GameType;

public class MixedChaperItemGroup extends LevelChapterItemGroup {

    private Image iconBg;
    private  Image infinite;

    public MixedChaperItemGroup(MainGame Game, GameType type, int id) {
        super(Game, type, id);

        // Runs after the base constructor, and so after init, so the lock and Spine actors already
        // exist to be hidden.
        unlock();
    }

    @Override
    protected void init() {
        super.init();

        //无限的icon
        NinePatch infniteIcon = new NinePatch(Resource.LevelIconAsset.findRegion("iconinfinite"));
        infinite = new Image(infniteIcon);
        NinePatch iconBgNine = new NinePatch(Resource.LevelIconAsset.findRegion("icon1"));
        iconBg = new Image(iconBgNine);
        // The base init has already moved the icon to 0,0 inside actionGroup, so the background
        // takes that same spot.
        iconBg.setPosition(icon.getX(),icon.getY());
        infinite.setPosition(18f,-1f);
        iconBg.setOrigin(Align.center);
        // Turns 90 degrees counter-clockwise every 3s without stopping, one full turn per 12s.
        iconBg.addAction(Actions.forever(Actions.rotateBy(-90f,3f)));
        actionGroup.addActor(iconBg);
        actionGroup.addActor(infinite);
        // The chapter icon stays in actionGroup but is hidden behind the replacement pair.
        icon.setVisible(false);
    }
}
