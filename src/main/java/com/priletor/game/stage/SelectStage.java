/*
 * Builds the level-selection stage for one chapter: a tinted backdrop, the level road and its
 * header, a black fade overlay, and a banner-sized strip drawn on top. setChapterInfo remembers
 * the previous chapter and clear count so addUnlockAction can tell whether a level was just
 * unlocked in the same chapter. addShowAction fades the overlay from black to clear on entry. Each
 * act() shows the strip only while a banner is loaded.
 */
package com.priletor.game.stage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.priletor.game.Common.CStage;
import com.priletor.game.MainGame;
import com.priletor.game.Resource.Resource;
import com.priletor.game.actor.select.LevelRoadGroup;
import com.priletor.game.actor.select.LevelRoadUpGroup;
import com.priletor.game.assets.res.Res;
import com.priletor.game.manager.AndroidGame;
import com.priletor.game.util.GameType;

/**
 * 进入关卡后的选择页面
 */

public class SelectStage extends CStage implements Disposable {
    private LevelRoadGroup levelItems;
    private LevelRoadUpGroup upGroup;
    /**
     * The -1 values and daily act as "no chapter shown yet", so the first setChapterInfo never
     * flags a new unlock.
     */
    private int preClearNum = -1;
    private GameType preGameType = GameType.daily;
    private int preChapterId = -1;
    private boolean isUnlockNewLevel = false;
    private Image blackBg;
    /**
     * Black strip as tall as the real ad height; act() updates its visibility each frame.
     */
    public Image adv;

    public SelectStage(MainGame mainGame, Viewport viewport, Batch batch) {
        super(mainGame, viewport, batch);
        init();
    }

    private void init() {
        Image dark = new Image(new NinePatch(Resource.GameAsset.findRegion("beijingtu"),1,1,1,1));
        dark.setSize(MainGame.levelScreeenWorldWidth + 2,MainGame.levelScreeenWorldHeight + 2);
        dark.setColor(Res.Colors.menuSelectColor);

        blackBg = new Image(new NinePatch(Resource.GameAsset.findRegion("beijingtu"),1,1,1,1));
        blackBg.setSize(MainGame.levelScreeenWorldWidth,MainGame.levelScreeenWorldHeight);
        blackBg.setColor(Color.BLACK);
        blackBg.setVisible(false);
        blackBg.setTouchable(Touchable.disabled);

        upGroup = new LevelRoadUpGroup(getMainGame());
        levelItems = new LevelRoadGroup(getMainGame());

        adv = new Image(new NinePatch(Resource.GameAsset.findRegion("youxibg")));
        adv.setWidth(getWidth());
        adv.setColor(Color.BLACK);
        adv.setHeight(getMainGame().getAdRealHeight());
        addActor(dark);
        addActor(levelItems);
        addActor(upGroup);
        addActor(blackBg);
        addActor(adv);
    }

    /**
     * Releases the level road after the stage's own disposal.
     */
    @Override
    public void dispose() {
        super.dispose();
        releaseTextures();
    }

    public void releaseTextures() {
        if (levelItems != null) { levelItems.dispose(); }
    }

    public void setChapterInfo(GameType game,int chapter,int levelNums){
        levelItems.setChapterId(game,chapter);
        upGroup.setChapterInfo(game,chapter,levelNums);
        isUnlockNewLevel = false;
        // A new unlock is flagged only when the same mode and chapter come back with a different
        // count; e.g. classic chapter 3 with 10, then with 11, gives true, while a different
        // chapter gives false.
        if(preClearNum != -1 && preClearNum != levelNums && preGameType == game
                && preChapterId == chapter) {
            isUnlockNewLevel =true;
        }
        preClearNum = levelNums;
        preGameType = game;
        preChapterId = chapter;
    }

    public void unlock(int ItemId){
        levelItems.unlock(ItemId);
    }
    public void addUnlockAction(int position){
        // A just-unlocked level in the same chapter gets the new-unlock animation; otherwise the
        // plain one plays.
        if(!isUnlockNewLevel) {
            levelItems.addUnlockAction(position);
        } else {
            levelItems.addUnlockNewAction(position);
        }
    }
    public void isClear(int position){
        levelItems.isClear(position);
    }

    /**
     * Earlier fades are cleared so the overlay always starts from opaque black and reaches alpha 0
     * in 0.35 s; it stays visible but transparent and ignores touches.
     */
    public void addShowAction(){
        blackBg.setVisible(true);
        blackBg.setColor(Color.BLACK);
        blackBg.clearActions();
        blackBg.addAction(Actions.alpha(0, 0.35f));
    }

    @Override
    public void act() {
        super.act();
        adv.setVisible(AndroidGame.isBannerLoaded());
    }

    public void addTapTutor() {
        levelItems.addTapTutor();
    }
}
