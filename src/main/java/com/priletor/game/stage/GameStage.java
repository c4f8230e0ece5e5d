/*
 * Runs the in-game puzzle screen. It stacks the layers of the screen: the level content, a black
 * overlay that fades in, alert dialogs, a mission hint bar and a full-screen spine transition. For
 * each level it builds a TimesGroup, ClassicGroup or DailyGroup, and it hands most player actions
 * to that gameGroup or to alertGroup. Callers first call setGameData to choose the mode, chapter
 * and level, then startlevel; gameover, next, reStart, extra and checkIsAds then drive the later
 * level changes. Each frame act advances the clocks, ticks the level countdown once per whole
 * second and fires an idle hint after 20 seconds without a correct find.
 */
package com.priletor.game.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.jallara.MySpineActor;
import com.priletor.game.Common.CStage;
import com.priletor.game.MainGame;
import com.priletor.game.Resource.Resource;
import com.priletor.game.actor.actorUtil.AniBgGroup;
import com.priletor.game.actor.actorUtil.GaussianBlurGroup;
import com.priletor.game.actor.alert.AlertGroup;
import com.priletor.game.actor.game.ClassicGroup;
import com.priletor.game.actor.game.DailyGroup;
import com.priletor.game.actor.game.TimesGroup;
import com.priletor.game.actor.game.gameFrame.GameGroup;
import com.priletor.game.actor.game.gameItem.MissionHintGroup;
import com.priletor.game.assets.res.Res;
import com.priletor.game.data.Classes.Levels;
import com.priletor.game.data.Classes.Missions;
import com.priletor.game.data.GameDataCsv;
import com.priletor.game.manager.AndroidGame;
import com.priletor.game.manager.AudioManager;
import com.priletor.game.manager.FlurryManager;
import com.priletor.game.manager.SkeletonManager;
import com.priletor.game.manager.TutorManager;
import com.priletor.game.util.DailyTaskDataUtils;
import com.priletor.game.util.FilesUtils;
import com.priletor.game.util.GameType;

import java.util.HashMap;

public class GameStage extends CStage{
    /**
     * Holds only the current gameGroup; startlevel and extra empty it and refill it, and it sits
     * inside blurGroup when blur is available.
     */
    private Group group;
    private GameGroup gameGroup;
    private AlertGroup alertGroup;
    private GameType gameType = GameType.times;
    private int chapterId = 1;
    private int level = 1;
    /**
     * colunms and wordsNum are set from outside and are only passed to the Flurry logging calls in
     * gameover, printFlurry and hint.
     */
    private int colunms = 0;
    private int wordsNum = 0;
    public Color gameColor;
    /**
     * Set true by reStartForAdv and cleared again by setGameData and startlevel.
     */
    private boolean isAdvPass = false;
    /**
     * Collects frame time so act can tick the clock in whole seconds whatever the frame rate.
     */
    private float deltaAdd;
    /**
     * Records that the idle hint has already fired since the last correct find, so act does not
     * fire it again on every frame.
     */
    private boolean isTimeHint;
    private GaussianBlurGroup blurGroup;
    private Image blackBg;
    private boolean isAdv;
    private String chaperName;
    private String iconName;
    private AniBgGroup aniBgGroup;
    /**
     * Seconds since the current level started; startlevel resets it to zero, and act compares it
     * with rightTime.
     */
    private float gameTime;
    private float rightTime;//最后一次找对单词的时间
    /**
     * While true, and no tutorial is showing, act ticks the level clock.
     */
    private boolean isTimeGo;

    public void setColunms(int colunms) {
        this.colunms = colunms;
    }

    public void setWordsNum(int wordsNum) {
        this.wordsNum = wordsNum;
    }

    public MissionHintGroup missionHintGroup;

    public GameStage(MainGame mainGame, Viewport viewport, Batch batch) {
        super(mainGame, viewport, batch);
        init();
    }
    private void init(){
        group = new Group();
        alertGroup = new AlertGroup(getMainGame(),this);
        gameTime = 0;
        rightTime = 0;
        totleGameTime = 0;

        // Full-screen black overlay that addShowAction fades out. Touch is disabled so the fading
        // or hidden image never catches input.
        blackBg = new Image(new NinePatch(Resource.GameAsset.findRegion("beijingtu"), 1, 1, 1, 1));
        blackBg.setSize(getMainGame().getWorldWidth(), getMainGame().getWorldHeight());
        blackBg.setColor(Color.BLACK);
        blackBg.setVisible(false);
        blackBg.setTouchable(Touchable.disabled);

        aniBgGroup = new AniBgGroup(getMainGame());

        missionHintGroup = new MissionHintGroup(getMainGame());
        // Placed at world height, just above the top edge, and hidden until it is used.
        missionHintGroup.setY(mainGame.getWorldHeight());
        missionHintGroup.setVisible(false);

        // On Android, libGDX reports the API level here. At 15 or below the content goes straight
        // on the stage and blurGroup stays null, so Blur and BlurFalse do nothing; otherwise the
        // content is wrapped in a world-sized GaussianBlurGroup.
        if(Gdx.app.getVersion() <= 15) {
            addActor(group);
        }else {
            blurGroup = new GaussianBlurGroup((int) getMainGame().getWorldWidth(), (int) getMainGame().getWorldHeight());
            blurGroup.addActor(group);
            addActor(blurGroup);
        }

        // Actors added later draw on top and receive touches first, so the transition spine covers
        // everything, including the dialogs.
        addActor(blackBg);
        addActor(alertGroup);
        addActor(missionHintGroup);
        mySpineActor = new MySpineActor(SkeletonManager.skeletonRenderer,SkeletonManager.skeletonDataCut);
        addActor(mySpineActor);
        mySpineActor.setPosition(mainGame.getWorldWidth()/2,mainGame.getWorldHeight()/2);
        isTimeHint = false;
    }

    /**
     * Resets the overlay to opaque black and fades its alpha to 0 over 0.5 s. It clears running
     * actions first so that a fade left from an earlier call cannot fight the new one.
     */
    public void addShowAction(){
        blackBg.setVisible(true);
        blackBg.setColor(Color.BLACK);
        blackBg.clearActions();
        blackBg.addAction(Actions.alpha(0f, 0.5f));
    }

    /**
     * 加入毛玻璃
     */
    public void Blur() {
        if(blurGroup != null) {
            blurGroup.setBlur(true);
        }
    }
    public void BlurFalse(){
        if(blurGroup != null) {
            blurGroup.setBlur(false);
        }
    }

    private MySpineActor mySpineActor;//全局转场
    /**
     * A clear shows the star count returned by gameGroup.saveData; a failure shows 1 star.
     */
    public void alert(Boolean isclear){
        int starNum = 1;
        if(isclear) {
            starNum = gameGroup.saveData();
        }
        alertGroup.show(isclear,starNum,gameType);
    }

    /**
     * On a clear, gameGroup.gameover runs first, then after 1.8 s the result alert opens and
     * Res.isAct is cleared. On a failure the alert opens at once.
     */
    public void gameover(final Boolean isClear){
        Res.isAct = true;
        MainGame.isClear = isClear;
        // Records daily task progress: id 5 after a daily-mode game, id 4 after any other mode.
        if(gameType ==  GameType.daily){
            DailyTaskDataUtils.saveDate(5);
        }else {
            DailyTaskDataUtils.saveDate(4);
        }
        if(isClear) {//如果通关了 要save gameData 以下埋点 还有飞场
            // Reads MainGame.gameTime, not this stage's gameTime, and buckets it into 30-second
            // steps starting at 1, e.g. 75 s gives 75/30+1 = 3. In classic mode, under 60 s raises
            // the difficulty, 120 s or more lowers it, and 60 to 119 s clears the adjustment.
            int playTime = ((int)MainGame.gameTime) / 30 + 1;
            FlurryManager.flurryLog_playTime(colunms,wordsNum,playTime);
            if(gameType == GameType.classic){
                if(playTime < 3)
                    FilesUtils.addHardLevel();
                else if (playTime > 4)
                    FilesUtils.lessHardLevel();
                else FilesUtils.clearHardLevel();
            }
            addAction(Actions.sequence(Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            gameGroup.gameover();
                        }
                    }), Actions.delay(1.8f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    alert(isClear);
                    Res.isAct = false;
                }
            })));
        }else {
            alert(isClear);
        }
    }

    /**
     * Continues the current level after a rewarded video: closes the dialogs, marks isAdvPass and
     * restarts the clock.
     */
    public void reStartForAdv(){
        gameGroup.reStartForAdv();
        alertGroup.hideAllDataDialog();
        isAdvPass = true;
        isTimeGo = true;
    }

    public void isFind(int find){//收集数更新
        gameGroup.isFind(find);
        // Restarts the 20-second idle window that act measures, so the hint can fire again.
        rightTime = gameTime;//记录最后一次正确的时间
        isTimeHint = false;//重置时间间隔
    }

    public void setGameData(GameType gt,int cid,int lid){
        this.chapterId = cid;
        this.level = lid;
        this.gameType = gt;
        isAdvPass = false;
        clearNum = 0;
        FilesUtils.setVideoType("null");

        // Only times mode starts with the clock running; other modes wait for setTimeGo or
        // reStartForAdv.
        isTimeGo = gameType != GameType.times ? false : true;
        // libGDX's Color(int) reads the value as RGBA8888.
        gameColor = new Color((int)GameDataCsv.getChapterBgColor(gt,cid));
        addShowAction();
    }

    /**
     * Only classic mode asks, and only if the player has not rated. After a clear it asks at
     * levels 7, 14 and 21, otherwise at level 30, each only if that level's prompt has not been
     * shown.
     */
    public boolean isNeedRate(boolean isAfterClear){
        if(gameType != GameType.classic)
            return false;
        if (FilesUtils.getIsRated()) return false;
        if (isAfterClear &&
                (level == 7 || level == 14 || level == 21) &&
                !FilesUtils.getIsShowedRate(level))
            return true;
        else if(!isAfterClear &&
                level == 30 && !FilesUtils.getIsShowedRate(level))
            return true;
        else
            return false;
    }

    /**
     * Replays the current level and falls back to the level select screen if the level fails to
     * load.
     */
    public void reStart(){
        if(!startlevel(level))
            getMainGame().gotoSelectScreen(gameType,chapterId);
    }
    private int clearNum;
    private float totleGameTime;
    /**
     * Plays the outgoing transition, counts the clear and moves to the next level, possibly with
     * an interstitial ad in between.
     */
    public void next(){//下一关
        Res.isAct = true;
        mySpineActor.setSpeed(0.625f);
        mySpineActor.setAnimation("animation",false);

        clearNum++;
        // Chapter 0 reads the overall clear count; other chapters read the count for this mode.
        int infoClear = chapterId == 0 ? FilesUtils.getClearNumber() : FilesUtils.getClearNumber(gameType);
        level ++;
        HashMap<Integer, Levels> levelsHashMap = GameDataCsv.getChapterLevels(chapterId);
        // A chapter with no level table is treated as having 30 levels.
        int levelNumber = levelsHashMap == null ? 30 : levelsHashMap.size();//当前主题的关卡数

        // Caps the level at the chapter's level count, except in chapter 0, which has no cap. With
        // 30 levels, advancing from 30 gives 31, which is set back to 30.
        if (level >= levelNumber && chapterId != 0) {
            level = levelNumber;
        }
        final boolean isAds;
        // An interstitial needs no rewarded video since the last next, more than 2 clears and at
        // least 120 s of play. totleGameTime is reset only when all of these pass.
        if(!hasVideo && infoClear > 2 && totleGameTime >= 120){//累计两分钟后才可显示插屏
            totleGameTime = 0;
            isAds = AndroidGame.doodleHelper.hasInterstitialAdsReady();
        }else isAds = false;
        hasVideo = false;
        final boolean finalIsAds = isAds;
        // The two timers fire at 0.56 s and 0.8 s, in time with the transition. When an ad is
        // shown, the 0.8 s task does not start the level; only a run without an ad starts it, or
        // goes back if loading fails.
        Timer.instance().scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                if(finalIsAds) {
                    AndroidGame.showInterstitial();
                    AndroidGame.showAds = true;//返回重开
                }
            }
        }, 0.56f);
        Timer.instance().scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                Res.isAct = false;
                if(!finalIsAds) {
                    if (!startlevel(level))
                        getMainGame().getGameScreen().back();//飞场
                }
            }
        }, 0.8f);
    }

    public void showAddTime(){
        alertGroup.startForAddTime();
    }

    /**
     * Resets the per-level state and plays the opening transition. It then replaces gameGroup with
     * a new group for the mode; daily mode always loads chapter 0. It returns false when the level
     * fails to load, and in that case the new group is not added to the stage.
     */
    public boolean startlevel(int level){
        MainGame.isClear = false;
        BlurFalse();
        AudioManager.PlaySound(AudioManager.AudioType.levelOpen);
        mySpineActor.setSpeed(0.7f);
        mySpineActor.setAnimation("animation3",false);
        gameTime = 0;
        rightTime = 0;
        isTimeHint = false;
        isAdvPass = false;
        alertGroup.reStart();//重设分数、连击
        group.clear();
        if(gameGroup != null){
            gameGroup.clear();
        }
        boolean isSuccess = true;
        if(gameType == GameType.times){
            gameGroup = new TimesGroup(getMainGame());
            isSuccess = gameGroup.startLevel(level,chapterId);
        }else
        if(gameType == GameType.classic){
            gameGroup = new ClassicGroup(getMainGame());
            isSuccess = gameGroup.startLevel(level,chapterId);
        }else{
            gameGroup = new DailyGroup(getMainGame());
            isSuccess = gameGroup.startLevel(level,0);
        }

        if(isSuccess){
            printFlurry();
            group.addActor(gameGroup);
        }
        return isSuccess;
    }

    private void printFlurry() {
        if(gameType == GameType.times) {
            FlurryManager.flurryLog_level_start(level, chapterId);
            // The first-play key is level + chapterId*100, e.g. chapter 3 level 12 gives 312.
            // Daily mode logs nothing here.
            if (!FilesUtils.getFirstStart(gameType, level + chapterId * 100)) {
                FlurryManager.flurryLog_level_firstPlay(level, chapterId);
                FilesUtils.setFirstStart(gameType, level + chapterId * 100);
            }
        }else if(gameType == GameType.classic){
            FlurryManager.flurryLog_clevel_start(level, chapterId);
            if(!FilesUtils.getFirstStart(gameType,level + chapterId * 100)){
                FlurryManager.flurryLog_clevel_firstPlay(level, chapterId);
                FilesUtils.setFirstStart(gameType,level + chapterId * 100);
            }
            FlurryManager.flurryLog_DynamicHard_times(colunms,wordsNum);
        }
    }

    public void stop() {
        Gdx.app.log("istime","stop");
        isTimeGo = false;
    }

    public void rightAlert() {
        gameGroup.rightAlert();
    }

    /**
     * Always builds a TimesGroup marked as extra for the next level, whatever gameType is, and
     * does not reset the level timers.
     */
    public void extra() {
        alertGroup.reStart();//重设分数、连击
        group.clear();
        ++level;

        gameGroup = new TimesGroup(getMainGame());
        gameGroup.setExtra(true);
        gameGroup.startLevel(level, chapterId);
        isTimeGo = true;
        group.addActor(gameGroup);
    }

    public void addtime() {
        gameGroup.addtime();
        alertGroup.hideAllDataDialog();
    }

    /**
     * Read and cleared by next, so one call skips one interstitial check.
     */
    private boolean hasVideo = false;
    public void hasVideo(){//设置了 hasVideo则不会显示插屏
        hasVideo = true;
    }


    /**
     * Uses gameGroup without a null check, so startlevel must have run before the first frame.
     */
    @Override
    public void act(float delta) {
        super.act(delta);
        gameTime += delta;
        totleGameTime += delta;
        if(isTimeGo && !TutorManager.isShowing()){
            deltaAdd += delta;
            if (deltaAdd >= 1f) {
                // Subtracting 1, rather than zeroing, keeps the leftover fraction: 0.98 + 0.05 =
                // 1.03 ticks once and keeps 0.03.
                deltaAdd -= 1;
                gameGroup.refreshclock(1);
            }
        }
        // Banner visibility follows ad availability on every frame.
        if(!AndroidGame.isBannerLoaded()){
            gameGroup.hideAdv();
        }else{
            gameGroup.showAdv();
        }
        if (gameTime - rightTime >= 20.0f && !isTimeHint && !gameGroup.isTutor()) {
            timeHint();
        }
    }


    @Override
    public void draw() {
        super.draw();
    }

    @Override
    public void dispose() {
        if(alertGroup != null) alertGroup.dispose();
        if(blurGroup != null) blurGroup.dispose();
        super.dispose();
    }

    public void findHint(){
        gameGroup.findHint();
    }

    public void getFreeHint() {
        alertGroup.getFreeHint();
        refreshHintNumber();
    }

    public void showSelectedWord(String word,int theme,Color color) {
        gameGroup.showSelectedWord(word,theme,color);
    }

    public void hindSelectedWord(){
        gameGroup.hindSelectedWord();
    }

    public void hint() {
        gameGroup.hint();
        FlurryManager.flurryLog_DynamicHard_hint(colunms,wordsNum);
    }

    /**
     * Marks the hint as fired even when an alert or tutorial blocks it, so it waits for the next
     * correct find or level start before it tries again.
     */
    public void timeHint(){
        if(!alertGroup.isAlert() && !gameGroup.isTutor())
            gameGroup.timeHint();
        isTimeHint = true;
    }

    public void hintAction() {
        gameGroup.hintAction();
    }

    public void hindHint(){
        if(gameGroup != null)
            gameGroup.hindHint();
    }

    public void refreshHintNumber(){
        if(gameGroup != null)
            gameGroup.refreshHintNumber();
        if(alertGroup != null)
            alertGroup.refreshHintNumber();
    }

    public void showBackDialog(){
        if(!alertGroup.isAlert())
            alertGroup.showBackDialog(gameType);
    }

    /**
     * Starts the level that next held back for an ad, or goes back if it fails to load, then
     * clears the flag.
     */
    public void checkIsAds(){
        if ( MainGame.showAds) {
            if(!startlevel(level))
            getMainGame().getGameScreen().back();//飞场
            MainGame.showAds = false;
        }
    }
    /**
     * Gives the animated background the named animation to add.
     */
    public void addAni(String name) {
        aniBgGroup.addAniBg(name);
    }
    public void showMissionHint(Missions missions){
    }
    //------------------------getter/setter================================================================
    public GameType getGameType() {
        return gameType;
    }
    public int getChapterId() {
        return chapterId;
    }
    public int getLevel() {
        return level;
    }

    public boolean isAdv() {
        return isAdv;
    }
    public void setAdv(boolean isAdv) {
        this.isAdv = isAdv;
    }

    public AlertGroup getAlertGroup() {
        return alertGroup;
    }

    public GameGroup getGameGroup() {
        return gameGroup;
    }

    public String getChaperName() {
        return chaperName;
    }

    public void setChaperName(String chapterName) {
        this.chaperName = chapterName;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public void setTimeGo(boolean isTimeGo) {
        this.isTimeGo = isTimeGo;
    }

    public boolean isTimeGo() {
        return isTimeGo;
    }

    public int getClearNum() {
        return clearNum;
    }

    public void changeColor(int downCombo) {
        gameGroup.changeColor(downCombo);
    }

    public boolean isAdvPass() {
        return isAdvPass;
    }

    public void downLoadFaild(String sound) {
        alertGroup.downLoadFaild(sound);
    }

    public void unlock() {
        alertGroup.unlock();
    }
}
