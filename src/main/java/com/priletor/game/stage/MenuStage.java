/*
 * Builds the main menu stage. It creates the chapter list, the top and header groups and the
 * dialogs, adds most of them as actors in a fixed draw order, and starts with every dialog hidden.
 * The chosen game mode is kept in gameKind; setGameKind pushes it to the groups, and show() reuses
 * it to rebuild the chapter screen. Callers queue unlock-animation data with the setActData
 * overloads before show(), which plays it once through showUnlockAction and then clears it.
 * Leaving for a chapter goes through addHideAction, which fades a black overlay to opaque before
 * the screen switch.
 */
package com.priletor.game.stage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.priletor.game.Common.CStage;
import com.priletor.game.MainGame;
import com.priletor.game.Resource.Resource;
import com.priletor.game.actor.actorUtil.AniBgGroup;
import com.priletor.game.actor.alert.dialog.GetHintDialog;
import com.priletor.game.actor.main.dialog.DailyTaskDialog;
import com.priletor.game.actor.main.dialog.ThemeSelectDialog;
import com.priletor.game.actor.menu.MenuChapterGroup;
import com.priletor.game.actor.menu.MenuTopGroup;
import com.priletor.game.actor.menu.MenuUpGroup;
import com.priletor.game.actor.menu.MenuUpNew;
import com.priletor.game.actor.menu.dialog.CreditsDialog;
import com.priletor.game.actor.menu.dialog.GameExitDialog;
import com.priletor.game.actor.menu.dialog.HammerDialog;
import com.priletor.game.actor.menu.dialog.LockDialog;
import com.priletor.game.actor.menu.dialog.OptionsDialog;
import com.priletor.game.actor.menu.dialog.ShopDialog;
import com.priletor.game.manager.AudioManager;
import com.priletor.game.manager.TutorManager;
import com.priletor.game.util.FilesUtils;
import com.priletor.game.util.GameType;

import java.util.ArrayList;

/**
 * 主界面
 */

public class MenuStage extends CStage {
    private MenuChapterGroup chapterGroup;
    private MenuUpGroup menuUpGroup;
    private MenuUpNew menuUpNew;
    private MenuTopGroup menuTopGroup;
    private ShopDialog shopDialog;
    private DailyTaskDialog dailyTaskDialog;
    private HammerDialog hammerDialog;
    private LockDialog lockDialog;
    private Image  dark;
    /**
     * Collects chapter ids across calls of the list overload of setActData, so several batches can
     * pile up; showUnlockAction empties it.
     */
    private ArrayList<Integer> unlockChapterList = new ArrayList<Integer>();
    /**
     * Null means nothing is pending; it is filled or extended by setActData and reset to null once
     * showUnlockAction has passed it on.
     */
    private int[] unlockChapter;//解锁成功动画
    /**
     * Line data for chapter lineChapterId; it is only drawn in classic mode, and is reset to null
     * (and the id to -1) after each showUnlockAction.
     */
    private boolean[] lineB;
    private int lineChapterId;

    private GetHintDialog menuGetHintDialog;
    private GameExitDialog gameExitDialog;
    private OptionsDialog optionsDialog;
    private CreditsDialog creditsDialog;
    private GameType gameKind;
    private AniBgGroup aniBgGroup;
    private ThemeSelectDialog themeSelectDialog;
    private TutorManager tutorManager1;//道具教学
    /**
     * True from the start of the fade in addHideAction until its callback runs or initHideAction
     * cancels it; callers read it through getIsActingHideBlack.
     */
    private boolean isActingHideBlack = false;

    /**
     * Needs the groups built in init, which calls it once itself. Daily mode hides menuUpNew after
     * the groups have been updated, so it stays hidden in that mode.
     */
    public void setGameKind(GameType gameKind) {
        this.gameKind = gameKind;
        chapterGroup.showLevelSelectScreen(gameKind);
        menuUpNew.showLevelSelectScreen(gameKind);
        menuUpGroup.selectGameWay(gameKind,false);
        if(gameKind == GameType.daily) {
            menuUpNew.setVisible(false);
        }
    }

    private int dailyTaskhintNum;
    /**
     * Full-world black overlay used for the exit fade; it ignores touches so input still reaches
     * the actors below.
     */
    private Image blackBg;

    public MenuStage(MainGame mainGame, Viewport viewport , Batch batch) {
        super(mainGame, viewport, batch);
        init();
    }

    private void init() {
        chapterGroup = new MenuChapterGroup(getMainGame());
        menuUpGroup = new MenuUpGroup(getMainGame());
        menuUpNew = new MenuUpNew(getMainGame());
        menuTopGroup = new MenuTopGroup(getMainGame());
        shopDialog = new ShopDialog(getMainGame(),this);
        hammerDialog = new HammerDialog(getMainGame(),this);
        dailyTaskDialog = new DailyTaskDialog(getMainGame(),this);
        menuGetHintDialog = new GetHintDialog(getMainGame(),this);
        gameExitDialog = new GameExitDialog(getMainGame(),this);
        optionsDialog = new OptionsDialog(getMainGame(),this);
        creditsDialog = new CreditsDialog(getMainGame(),this);
        lockDialog = new LockDialog(getMainGame(),this);
        themeSelectDialog = new ThemeSelectDialog(getMainGame(),this);
        aniBgGroup = new AniBgGroup(getMainGame());
        dark = new Image(new NinePatch(Resource.GameAsset.findRegion("beijingtu"),1,1,1,1));
        dark.setColor(new Color(0,0,0,0.45f));
        dark.setSize(getMainGame().getWorldWidth(),getMainGame().getWorldHeight());
        dark.setPosition(0,0, Align.bottomLeft);
        optionsDialog.addListenersMenu();
        gameExitDialog.hide(false);
        optionsDialog.hide(false);
        creditsDialog.hide(false);
        lockDialog.hide(false);
        blackBg = new Image(new NinePatch(Resource.GameAsset.findRegion("beijingtu"),1,1,1,1));
        blackBg.setSize(getMainGame().getWorldWidth(),getMainGame().getWorldHeight());
        blackBg.setColor(Color.BLACK);
        blackBg.setVisible(false);
        blackBg.setTouchable(Touchable.disabled);

        chapterGroup.changeItems();
        menuGetHintDialog.forMenu();
        // Centres the top group horizontally, 25 units below the top edge; e.g. a 720 wide stage
        // and a 600 wide group give x = 60. menuUpNew then sits 70 units below the group.
        menuTopGroup.setPosition((getWidth() - menuTopGroup.getWidth()) / 2,getHeight() - 25 - menuTopGroup.getHeight());
        menuUpNew.setPosition(0,menuTopGroup.getY() - 70 - menuUpNew.getHeight());
        menuUpNew.setVisible(false);
        menuTopGroup.setVisible(false);
        // Add order sets draw order: later actors draw over earlier ones, so the dialogs cover the
        // groups and blackBg, added last, covers everything.
        addActor(chapterGroup);
        addActor(menuTopGroup);
        addActor(menuUpNew);
        addActor(menuUpGroup);
        addActor(shopDialog);
        addActor(dailyTaskDialog);
        addActor(lockDialog);
        addActor(menuGetHintDialog);
        addActor(optionsDialog);
        addActor(creditsDialog);
        addActor(gameExitDialog);

        addActor(blackBg);
        themeSelectDialog.hide(false);
        shopDialog.hide(false);
        hammerDialog.hide(false);

        dailyTaskDialog.hide(false);
        menuGetHintDialog.hide();
        // The starting mode comes from the saved flag; setGameKind must run here, after every
        // group above has been created.
        if(FilesUtils.isTimeModelAtFirst){
            setGameKind(GameType.times);
        }else{
           setGameKind(GameType.classic);
        }

        dailyTaskhintNum = 0;
    }

    /**
     * Clears a pending fade so its run step never fires, which would otherwise switch screens
     * after the menu is shown again.
     */
    private void initHideAction() {
        blackBg.clearActions();
        blackBg.setVisible(false);
        isActingHideBlack = false;
    }

    /**
     * new Color(0) is fully transparent black, so the overlay fades in from 0 to 1 alpha over 0.35
     * s. The run step reads the field gameKind rather than the parameter, so it uses whatever mode
     * is stored when the fade ends.
     */
    public void addHideAction(final GameType game, final int chapterId) {
        gameKind = game;
        blackBg.setVisible(true);
        blackBg.setColor(new Color(0));
        isActingHideBlack = true;
        AudioManager.PlaySound(AudioManager.AudioType.open_window);
        blackBg.addAction(Actions.sequence(Actions.alpha(1f, 0.35f),Actions.run(new Runnable() {
            @Override
            public void run() {
                getMainGame().gotoSelectScreen(gameKind, chapterId);
                isActingHideBlack = false;
            }
        })));
    }

    public boolean getIsActingHideBlack(){
        return isActingHideBlack;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // In daily mode on a world shorter than 1280 units, hideAdv is called every frame.
        if(gameKind == GameType.daily && getMainGame().getWorldHeight() < 1280){
            hideAdv();
        }
    }
    /**
     * Order matters: the overlay left opaque by addHideAction is reset first, then the queued
     * unlock data is played before the chapter screen is rebuilt for gameKind.
     */
    public void show(){
        initHideAction();
        showUnlockAction();
        dailyTaskDialog.hide();
        chapterGroup.showLevelSelectScreen(gameKind);
    }

    public void showExitDialog() {
        gameExitDialog.show(true);
    }
    public void showSettingDialog() {
        optionsDialog.show(true);
    }
    public void showCreditDialog() {
        creditsDialog.show(true);
    }
    public void showShop(){
        // The shop type is set before the dialog opens.
        getMainGame().setShopType(1);
        shopDialog.show(true);
    }
    public void showHammer(){
        hammerDialog.show(true);
    }
    public void showDailyMission() {
        dailyTaskDialog.show(true);
    }
    public void hideShop(){
        shopDialog.closeAction();dailyTaskDialog.hide();

    }
    public void showThemeSelectD(){
        themeSelectDialog.show(true);
    }
    //道具教学
    public void addStikerTutor(){
        if(FilesUtils.getIsTutorFinished(12))return;//判断是否已经完成过道具教学
    }
    /*
    *锁
     */
    public void lockShow(GameType game,int num){
        lockDialog.setData(game,num);
        lockDialog.show(true);
    }
    /**
     * Same as getHint(3): closes the shop and opens the hint dialog with three hints.
     */
    public void getFreeHint(){
        shopDialog.hide();
        menuGetHintDialog.setHintNumber(3);
        menuGetHintDialog.show(true);
        menuUpGroup.getHintGroup().show();
    }
    public void getHint(int hintNumber){
        shopDialog.hide();
        menuGetHintDialog.setHintNumber(hintNumber);
        menuGetHintDialog.show(true);
        menuUpGroup.getHintGroup().show();
    }
    public void allClear(int chapterId,GameType game){
        chapterGroup.allClear(chapterId,game);
    }

    public MenuUpGroup getMenuUpGroup() {
        return menuUpGroup;
    }

    /**
     * Appends to any pending array instead of replacing it; e.g. pending {2, 5} plus {7} gives {2,
     * 5, 7}. On the first call the passed array is stored as it is.
     */
    public void setActData(int[] unlockChapter,GameType game){
        this.gameKind = game;
        if(this.unlockChapter == null){
            this.unlockChapter = unlockChapter;
        }else{
            int[] chapters = this.unlockChapter;
            this.unlockChapter = new int[chapters.length+unlockChapter.length];
            for (int i = 0; i < this.unlockChapter.length; i++){
                if(i < chapters.length){
                    this.unlockChapter[i] = chapters[i];
                }else{
                    this.unlockChapter[i] = unlockChapter[i-chapters.length];
                }
            }
        }
    }

    /**
     * Adds the ids to the running list, then rebuilds unlockChapter from the whole list, each id
     * lowered by one; e.g. [3, 4] gives {2, 3}, and a later [6] gives {2, 3, 5}. Any array set by
     * the other overload is replaced.
     */
    public void setActData(ArrayList<Integer> list,GameType game){
        this.gameKind = game;
        for (int i = 0; i < list.size(); i++) {
            unlockChapterList.add(list.get(i));
        }
        unlockChapter = new int[unlockChapterList.size()];
        for (int i = 0; i < unlockChapter.length; i++) {
            unlockChapter[i] = unlockChapterList.get(i) - 1;
        }
    }
    public void setActData(int chapterid,boolean[] lineB){
        this.lineB = lineB;
        this.lineChapterId = chapterid;
    }

    @Override
    public void act() {
        super.act();
    }

    /**
     * Passes unlockChapter even when it is null, then resets all pending data, so a second call
     * plays nothing new.
     */
    public void showUnlockAction(){
        chapterGroup.showUnlock(gameKind,unlockChapter);
        if(gameKind == GameType.classic && lineB != null) {
            chapterGroup.showLine(lineChapterId,lineB);
        }
        getMenuUpGroup().showHint();
        lineChapterId = -1;
        lineB = null;
        unlockChapter = null;
        unlockChapterList.clear();
    }

    /**
     * Forwards the same animation type to both the background group and the theme dialog.
     */
    public void addAni(String type) {
        aniBgGroup.addAniBg(type);
        themeSelectDialog.addAni(type);
    }

    public ShopDialog getShopDialog() {
        return shopDialog;
    }

    public void refreshDailyTaskD() {
        dailyTaskDialog.refresh();
    }
    public void FirstshowMissions() {
    }
    public void showMissions() {
    }
    public void checkMission(){
    }
    public void claimDaily() {
    }
    public void downLoadFaild(String url){

    }
    public void addMissionTutor(){
    }
}
