/*
 * Manages every pop-up dialog of a game screen: each dialog is built once, added as a child, and
 * then shown or hidden through the methods here. The main entry is show(), which takes a level
 * result. A failure opens the time-out dialog. A success logs analytics, updates clear counters
 * and unlocks, picks exactly one follow-up dialog and unlocks chapters when a chapter ends. show()
 * leaves its result in fields (gameType, dataID, chapterid, gift, type, levels, classic,
 * isShowAddTime), which showClear, showAdvHintClose, showRateDialog and showUnlockDialog read
 * later, so show() must run before them. Most show methods first call hideAllDataDialog and then
 * set isAlert, so only one dialog is open at a time.
 */
package com.priletor.game.actor.alert;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.priletor.game.MainGame;
import com.priletor.game.actor.alert.dialog.AddTimeDialog;
import com.priletor.game.actor.alert.dialog.AdvHintDialog;
import com.priletor.game.actor.alert.dialog.AllClearDialog;
import com.priletor.game.actor.alert.dialog.ClassicClearDialog;
import com.priletor.game.actor.alert.dialog.ClearForHintDialog;
import com.priletor.game.actor.alert.dialog.DailyAllClearDialog;
import com.priletor.game.actor.alert.dialog.DailyClearDialog;
import com.priletor.game.actor.alert.dialog.ExitDialog;
import com.priletor.game.actor.alert.dialog.GameSucceedAddTimeDialog;
import com.priletor.game.actor.alert.dialog.GameSucceedDialog;
import com.priletor.game.actor.alert.dialog.GetHammerDialog;
import com.priletor.game.actor.alert.dialog.GetHintDialog;
import com.priletor.game.actor.alert.dialog.RateDialog;
import com.priletor.game.actor.alert.dialog.TimeOutDialog;
import com.priletor.game.actor.alert.dialog.UnlockDialog;
import com.priletor.game.actor.base.BaseGroup;
import com.priletor.game.actor.menu.CalendarGroup;
import com.priletor.game.actor.menu.dialog.ShopDialog;
import com.priletor.game.data.Classes.Classic;
import com.priletor.game.data.Classes.Levels;
import com.priletor.game.data.GameDataCsv;
import com.priletor.game.manager.AndroidGame;
import com.priletor.game.manager.AudioManager;
import com.priletor.game.manager.FlurryManager;
import com.priletor.game.stage.GameStage;
import com.priletor.game.util.DailyTaskDataUtils;
import com.priletor.game.util.FilesUtils;
import com.priletor.game.util.GameType;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Owns all dialog instances for the game stage and keeps the shared state of the current result
 * flow.
 */
public class AlertGroup extends BaseGroup {
    //提示
    private boolean isAlert;

    /**
     * Each dialog is created once in init and reused for every show; none is recreated per result.
     */
    private TimeOutDialog timeOutDialog;
    private ClearForHintDialog clearForHintDialog;
    private GetHintDialog getHintDialog;
    private GameSucceedDialog succeedDialog;
    private GameSucceedAddTimeDialog succeedAddTimeDialog;
    private ClassicClearDialog classicClearDialog;
    private DailyAllClearDialog dailyAllClearDialog;
    private DailyClearDialog dailyClearDialog;
    private ExitDialog exitDialog;
    private AdvHintDialog advHintDialog;
    private AllClearDialog allClearDialog;
    private ShopDialog shopDialog;
    /**
     * Extra GetHintDialog instances: init configures one for the shop and one for ads, so each
     * flow keeps its own instance.
     */
    private GetHintDialog shopGetFreeHintDialog;
    private GetHintDialog getHintDialogForAdv;
    private AddTimeDialog addTimeDialog;
    private RateDialog rateDialog;
    private GetHammerDialog getHammerDialog;
    private UnlockDialog unlockDialog;


    /**
     * Last level record loaded by show in times mode; showClear reads its IfAddTime, so a times
     * result must have been shown first.
     */
    private Levels levels;
    /**
     * Set only on the classic branch of show for chapters other than 0 and never cleared, so
     * showRateDialog may see a record from an earlier result.
     */
    private Classic classic;
    //该dialog是否需要时间加加减减
    private boolean isShowAddTime;

    private int chapterid;
    /**
     * Keeps the id as it was passed to show; later reassignments inside show change only the
     * parameter, so showClear works on the original id.
     */
    private int dataID;
    private boolean isClear;
    private GameType gameType;
    /**
     * Number of hints or hammers awarded for the current result; type 0 means hints and any other
     * value means hammers (see the dialog choice in show).
     */
    private int gift = 0;
    private int type = 0;

    /**
     * Used only by showClear, to get the current calendar month for the daily all-clear check.
     */
    private CalendarGroup calendarGroup;


    public AlertGroup(MainGame mainGame, GameStage gameStage) {
        super(mainGame, gameStage);
        init(gameStage);
    }


    /**
     * Builds every dialog with the same game and stage, configures the variant hint dialogs, and
     * adds all of them as children so they can be shown later.
     */
    private void init(GameStage gameStage) {
        timeOutDialog = new TimeOutDialog(getMainGame(), gameStage);
        clearForHintDialog = new ClearForHintDialog(getMainGame(), gameStage);
        getHintDialog = new GetHintDialog(getMainGame(), gameStage);
        succeedDialog = new GameSucceedDialog(getMainGame(), gameStage);
        succeedAddTimeDialog = new GameSucceedAddTimeDialog(getMainGame(), gameStage);
        classicClearDialog = new ClassicClearDialog(getMainGame(), gameStage);
        dailyClearDialog = new DailyClearDialog(getMainGame(), gameStage);
        dailyAllClearDialog = new DailyAllClearDialog(getMainGame(), gameStage);
        advHintDialog = new AdvHintDialog(getMainGame(), gameStage);
        exitDialog = new ExitDialog(getMainGame(), gameStage);
        allClearDialog = new AllClearDialog(getMainGame(), gameStage);
        shopDialog = new ShopDialog(getMainGame(), gameStage);
        shopGetFreeHintDialog = new GetHintDialog(getMainGame(), gameStage);
        getHintDialogForAdv = new GetHintDialog(getMainGame(), gameStage);
        rateDialog = new RateDialog(getMainGame(), gameStage);
        addTimeDialog = new AddTimeDialog(getMainGame(), gameStage);
        unlockDialog = new UnlockDialog(getMainGame(), gameStage);
        getHammerDialog = new GetHammerDialog(getMainGame(), gameStage);

        shopGetFreeHintDialog.forShopAdv();
        getHintDialogForAdv.forAdv();
        getHintDialog.forAdv();
        addActor(timeOutDialog);
        addActor(clearForHintDialog);
        addActor(getHintDialog);
        addActor(succeedDialog);
        addActor(succeedAddTimeDialog);
        addActor(classicClearDialog);
        addActor(dailyClearDialog);
        addActor(dailyAllClearDialog);
        addActor(exitDialog);
        addActor(advHintDialog);
        addActor(allClearDialog);
        addActor(shopDialog);
        addActor(shopGetFreeHintDialog);
        addActor(getHintDialogForAdv);
        addActor(rateDialog);
        addActor(addTimeDialog);
        addActor(unlockDialog);
        addActor(getHammerDialog);

        // loads the particle effect; the instance itself is not kept
        ParticleEffect particleEffect = new ParticleEffect();
        particleEffect.load(Gdx.files.internal("animation/particle/c3"),
                Gdx.files.internal("animation/particle/"));
        particleEffect.dispose();

        // Kept only for its calendar in showClear's daily branch.
        calendarGroup = new CalendarGroup(this.mainGame);
    }

    public void dispose() {
    }

    /**
     * 显示关卡结果：失败时显示超时对话框，通过时记录进度、解锁章节并显示相应对话框
     */
    public void show(final Boolean clear, int dataID, final GameType gameType) {
        // The fields are stored before branching because the later dialog callbacks (showClear,
        // showAdvHintClose, showUnlockDialog) rely on them.
        this.gameType = gameType;
        this.dataID = dataID;
        this.isClear = clear;
        isAlert = true;
        // gift and type are reset for each result. A failed result leaves gift at 0, so
        // showAdvHintClose goes straight to showClear.
        gift = 0;
        type = 0;
        if (!clear) {
            timeOutDialog.show(true);
        } else {
            isClear = clear;

            // Each mode logs its own analytics event; a times win is logged as a pass when it was
            // passed through an ad (isAdvPass) and as a win otherwise.
            if (gameType == GameType.times) {
                if (mainGame.getGameScreen().getGameStage().isAdvPass()) {
                    FlurryManager.flurryLog_level_pass(mainGame.getGameScreen().getGameStage().getLevel(), mainGame.getGameScreen().getGameStage().getChapterId());//进关日志

                } else {
                    FlurryManager.flurryLog_level_win(mainGame.getGameScreen().getGameStage().getLevel(), mainGame.getGameScreen().getGameStage().getChapterId());//通关日志

                }
            } else if (gameType == GameType.classic) {
                FlurryManager.flurryLog_clevel_win(mainGame.getGameScreen().getGameStage().getLevel(), mainGame.getGameScreen().getGameStage().getChapterId());//通关日志
            } else {
                // Any other mode compares today's daily offset with the played dataID to tell
                // today's puzzle from an earlier day's.
                Calendar calendar = Calendar.getInstance();
                int day = calendar.get(Calendar.DATE);
                int month = calendar.get(Calendar.MONTH);
                int offsetMonth = FilesUtils.getDailyOffset(
                        calendar.get(Calendar.YEAR), month, day);
                FlurryManager.flurryLog_daily_total();
                if (offsetMonth == dataID) {
                    FlurryManager.flurryLog_daily_playCur();

                } else {
                    FlurryManager.flurryLog_daily_playPre();
                }
            }

            //通关音效
            AudioManager.PlaySound(AudioManager.AudioType.win);
            // Read once here and used later in the dialog choice, where it ranks after both gift
            // branches.
            boolean isNeedRate = (getMainGame().getGameScreen().getGameStage().isNeedRate(true));
            int curCid = 0;
            boolean isLevelFinished = false;
            // A times chapter is finished when its level count is not above the LevelID: with 30
            // levels, LevelID 30 gives 30 > 30 false, so finished; LevelID 29 is not.
            if (gameType == GameType.times) {
                levels = GameDataCsv.getLevel(dataID);
                curCid = levels.CategoriesID;
                gift = levels.HintNum;
                dataID = levels.LevelID;
                if (GameDataCsv.getChapterLevelSize(curCid) > levels.LevelID) {
                    isLevelFinished = false;
                } else {
                    isLevelFinished = true;
                }
            } else if (gameType == GameType.classic) {
                // In classic chapter 0 there is no gift, and the chapter ends on each multiple of
                // the chapter size: size 30 with dataID 60 gives 0, so finished; dataID 61 is not.
                // A chapter size of 0 would make % throw ArithmeticException.
                if (getMainGame().getGameScreen().getGameStage().getChapterId() == 0) {
                    curCid = 0;
                    gift = 0;
                    if ((dataID % GameDataCsv.getChapterSize(gameType, curCid)) != 0) {
                        isLevelFinished = false;
                    } else {
                        isLevelFinished = true;
                    }
                } else {
                    classic = GameDataCsv.getClassic(dataID);
                    curCid = classic.CategoriesID;
                    gift = classic.HintNum;
                    dataID = classic.LevelID;
                    if (GameDataCsv.getChapterClassicSize(curCid) > classic.LevelID) {
                        isLevelFinished = false;
                    } else {
                        isLevelFinished = true;
                    }
                }
            } else {
                // Every mode other than times and classic sets dataID to 0 and leaves curCid at 0;
                // later this makes the dataID >= 4 ad-hint test fail and the every-tenth-clear
                // unlock apply.
                if (gameType == GameType.daily) {
                    gift = FilesUtils.getAwardCurMonthDailyGiftNum(dataID);
                    type = FilesUtils.getAwardCurMonthDailyGiftType(dataID);
                }
                dataID = 0;
            }
            this.chapterid = curCid;

            //更新关卡通过数
            if (curCid == 0 && gameType == GameType.classic) {
                FilesUtils.setClearNumber();
            } else {
                FilesUtils.setClearNumber(gameType);
            }

            int curClearNum;

            if (curCid == 0 && gameType == GameType.classic) {
                curClearNum = FilesUtils.getClearNumber();
            } else {
                curClearNum = FilesUtils.getClearNumber(gameType);
            }

            // Progress is logged on every 10th daily clear up to 100 and on every 30th clear in
            // other modes up to 300: 90 logs, 330 does not.
            if (gameType == GameType.daily) {
                if (curClearNum % 10 == 0 && curClearNum < 101) {
                    FlurryManager.flurryLog_daily_progress(curClearNum);
                }
            } else if (curClearNum % 30 == 0 && curClearNum < 301) {
                if (gameType == GameType.times) {

                    FlurryManager.flurryLog_level_progress(curClearNum);
                } else if (curCid != 0) {

                    FlurryManager.flurryLog_clevel_progress(curClearNum);
                } else {

                    FlurryManager.flurryLog_mixed_progress(curClearNum);
                }
            }

            // When curCid is 0, every tenth clear unlocks a picture and an animated background;
            // this holds for classic chapter 0 and for all non-times, non-classic modes.
            if (curCid == 0 && curClearNum % 10 == 0) {
                FilesUtils.unlockPic();
                mainGame.unLockaniBg();
            }
            // Only one follow-up dialog is chosen, in priority order: hint gift, hammer gift, rate
            // request, then the configured video type. Add-time is allowed only on the marked
            // branches.
            isShowAddTime = false;
            if ((gift > 0) && (type == 0)) {
                clearForHintDialog.setHinNum(gift);
                clearForHintDialog.show(true);
            } else if ((gift > 0)) {
                // Hammers are added to storage here, before their dialog is shown.
                FilesUtils.addHammerNumber(gift);
                getHammerDialog.setHammerNum(gift);
                getHammerDialog.show(true);

            } else if (isNeedRate) {
                getMainGame().getGameScreen().getGameStage().getAlertGroup().showRateDialog(true);

            } else if (FilesUtils.getVideoType().contains("null")) {
                // With video type "null", the ad hint is offered on odd clear counts that don't
                // end a chapter, with level id 4 or higher and a ready video: clear 5 at level 7
                // gives the ad hint, clear 6 gives showClear with add-time allowed.
                if (getMainGame().getGameScreen().getGameStage().getClearNum() % 2 == 1
                        && !isLevelFinished && dataID >= 4 && AndroidGame.isVideoReady()) {
                    showAdvHint();

                } else {
                    isShowAddTime = true;
                    showClear(gameType);
                }
            } else if (FilesUtils.getVideoType().contains("3hint") && AndroidGame.isVideoReady()) {
                showAdvHint();
            } else if (FilesUtils.getVideoType().contains("addTime")) {
                isShowAddTime = true;
                showClear(gameType);
            } else {
                showClear(gameType);
            }

            // Chapter completion runs after the dialog choice and whatever dialog was opened.
            if (isLevelFinished) {
                DailyTaskDataUtils.saveDate(6);

                FilesUtils.setClearChapter(curCid, gameType);
                if (gameType != GameType.classic) {
                    //unlock next chapter
                    int nextChapter = 1;
                    while (FilesUtils.isUnlockChapter(nextChapter, gameType)) {
                        nextChapter += 1;
                    }
                    int[] actArray = new int[1];
                    actArray[0] = nextChapter;
                    FilesUtils.unlockChapter(nextChapter, gameType);
                    getMainGame().getMenuScreen().getMenuStage().setActData(actArray, gameType);
                    // For non-classic modes all four flags stay false.
                    boolean[] maxClearArray = new boolean[4];
                    getMainGame().getMenuScreen().getMenuStage().setActData(curCid, maxClearArray);
                    if (curCid != 0) {
                        getMainGame().getMenuScreen().getMenuStage().allClear(curCid, gameType);
                    }
                } else {
                    // Classic chapters are treated as a grid five wide: neighbours are +1, +5, -1
                    // and -5, each unlocked only if it is still locked and isChapterLimit accepts
                    // it. Flag index 0 is -5, 1 is +1, 2 is +5 and 3 is -1.
                    ArrayList<Integer> actArray = new ArrayList<Integer>();
                    boolean[] maxClearArray = new boolean[4];
                    getMainGame().getMenuScreen().getMenuStage().allClear(curCid, gameType);
                    int nextChapter = curCid + 1;
                    if (!FilesUtils.isUnlockChapter(nextChapter, gameType) && FilesUtils.isChapterLimit(nextChapter, gameType)) {
                        // Stops row wrapping: chapter 10 (10 % 5 == 0) doesn't unlock 11.
                        if (curCid % 5 != 0) {
                            actArray.add(nextChapter);
                            maxClearArray[1] = true;
                            FilesUtils.unlockChapter(nextChapter, gameType);
                        }
                    }
                    nextChapter = curCid + 5;
                    if (!FilesUtils.isUnlockChapter(nextChapter, gameType) && FilesUtils.isChapterLimit(nextChapter, gameType)) {
                        actArray.add(nextChapter);
                        maxClearArray[2] = true;
                        FilesUtils.unlockChapter(nextChapter, gameType);
                    }
                    nextChapter = curCid - 1;
                    if (!FilesUtils.isUnlockChapter(nextChapter, gameType) && FilesUtils.isChapterLimit(nextChapter, gameType)) {
                        // Same row guard leftward: chapter 6 (6 % 5 == 1) doesn't unlock 5.
                        if (curCid % 5 != 1) {
                            actArray.add(nextChapter);
                            maxClearArray[3] = true;
                            FilesUtils.unlockChapter(nextChapter, gameType);
                        }
                    }
                    nextChapter = curCid - 5;
                    if (!FilesUtils.isUnlockChapter(nextChapter, gameType) && FilesUtils.isChapterLimit(nextChapter, gameType)) {
                        actArray.add(nextChapter);
                        maxClearArray[0] = true;
                        FilesUtils.unlockChapter(nextChapter, gameType);
                    }

                    getMainGame().getMenuScreen().getMenuStage().setActData(actArray, gameType);
                    getMainGame().getMenuScreen().getMenuStage().setActData(curCid, maxClearArray);
                }
            }
        }
    }

    /**
     * Marks the last loaded classic LevelID as rated, if any was loaded. The flag tells the rate
     * dialog whether to open the passed dialog afterwards.
     */
    public void showRateDialog(boolean isNextShowGamePassedDialog) {
        if (classic != null) {
            FilesUtils.setIsShowedRate(classic.LevelID);
        }
        rateDialog.setIsNextShowGamePassedDialog(isNextShowGamePassedDialog);
        rateDialog.show(true);
    }

    /**
     * Shows one hammer without adding it to storage, unlike the gift path in show.
     */
    public void showHammerDialog() {
        hideAllDataDialog();
        isAlert = true;
        getHammerDialog.setHammerNum(1);
        getHammerDialog.show(true);
    }

    /**
     * Opens the exit dialog on top of whatever is open; it doesn't hide other dialogs first.
     */
    public void showBackDialog(GameType type) {
        exitDialog.show(true);
    }

    /**
     * Picks the result dialog from the state stored by show and doesn't hide other dialogs.
     */
    public void showClear(GameType type) {
        if (type == GameType.daily) {
            boolean isAllClear = false;
            // Daily all-clear means every day of the month is finished, e.g. 31 finished of 31
            // days.
            int month = calendarGroup.getCalendar().get(Calendar.MONTH);
            int day = FilesUtils.getCurMonthDailyFinishedNum(calendarGroup.getCalendar().get(Calendar.YEAR),
                    month, calendarGroup.getCalendar().getActualMaximum(Calendar.DAY_OF_MONTH));
            if (day == calendarGroup.getCalendar().getActualMaximum(Calendar.DAY_OF_MONTH)) {
                isAllClear = true;
            }
            if (isAllClear) {
                dailyAllClearDialog.show(true);
            } else {
                dailyClearDialog.show(true);
            }
        } else if ((dataID % 30) % GameDataCsv.getChapterSize(type, chapterid) == 0 && getMainGame().getGameScreen().getGameStage().getChapterId() != 0) {
            allClearDialog.setWord(type);
            allClearDialog.show(true);
        } else if (type == GameType.times) {
            // The add-time variant needs add-time allowed by show, a ready video and a level
            // flagged IfAddTime 1; levels must come from a times result.
            if (isShowAddTime && AndroidGame.isVideoReady() && levels.IfAddTime == 1) {
                succeedAddTimeDialog.show(true);
            } else {
                succeedDialog.show(true);
            }
        } else if (type == GameType.classic) {
            if (getMainGame().getGameScreen().getGameStage().getChapterId() == 0) {
                // In classic chapter 0, every 30th id opens the unlock flow instead of the clear
                // dialog.
                if (dataID % 30 == 0) {
                    showUnlockDialog();
                } else {
                    classicClearDialog.show(true);
                }
            } else {
                classicClearDialog.show(true);
            }
        }
    }

    /**
     * Opens the classic clear dialog directly, skipping showClear's checks.
     */
    public void mixedUnlock() {
        classicClearDialog.show(true);
    }

    //获取免费提示
    public void showGetHint(int number) {
        hideAllDataDialog();
        isAlert = true;
        getHintDialog.setHintNumber(number);
        getHintDialog.show(true);
    }

    /**
     * Hides everything first, so the ad hint is the only open dialog.
     */
    public void showAdvHint() {
        hideAllDataDialog();
        isAlert = true;
        advHintDialog.show(true);
    }

    //广告获取提示
    public void showGetHintDialogForAdv() {
        hideAllDataDialog();
        isAlert = true;
        // The ad reward is fixed at 3 hints.
        getHintDialogForAdv.setHintNumber(3);
        getHintDialogForAdv.show(true);
    }

    /**
     * Continues the result flow after the ad hint closes. When reached from show, gift is not
     * positive there, so showClear runs.
     */
    public void showAdvHintClose() {
        hideAllDataDialog();
        isAlert = true;
        if (gift > 0) {
            clearForHintDialog.setHinNum(gift);
            clearForHintDialog.show(true);
        } else {
            showClear(gameType);
        }
    }

    public void startForAddTime() {
        hideAllDataDialog();
        isAlert = true;
        addTimeDialog.show(true);
    }

    public void showTimeLimited(int number) {

    }

    /**
     * When every chapter of the mode is cleared, it returns to the menu instead of opening the
     * unlock dialog.
     */
    public void showUnlockDialog() {
        hideAllDataDialog();
        if (FilesUtils.isAllClear(gameType)) {
            getMainGame().gotoMenuScreen();
        } else {
            isAlert = true;
            unlockDialog.setData(gameType);
            unlockDialog.show(true);
        }
    }

    public void unlock() {
    }

    /**
     * Reopens the result dialog for the gameType stored by the last show.
     */
    public void showGamePassedDialog() {
        hideAllDataDialog();
        isAlert = true;
        showClear(gameType);
    }


    /**
     * Pauses the stage timer before opening the shop; unlike the other show methods it doesn't set
     * isAlert.
     */
    public void showShop() {
        hideAllDataDialog();
        ((GameStage) stage).setTimeGo(false);
        getMainGame().setShopType(2);
        shopDialog.show(true);
    }

    /**
     * Only hides dialogs and pauses the timer; it opens nothing.
     */
    public void showThemeSelect() {
        hideAllDataDialog();
        ((GameStage) stage).setTimeGo(false);
    }

    public void reStart() {
        // The stage stack is cleared before the dialogs are hidden.
        stage.clearStack();
        hideAllDataDialog();
    }

    public void close() {
        AudioManager.PlaySound(AudioManager.AudioType.close_window);
    }

    public void downLoadFaild(String message) {
    }

    /**
     * Shop variant of the free-hint dialog, fixed at 3 hints.
     */
    public void getFreeHint() {
        hideAllDataDialog();
        isAlert = true;
        shopGetFreeHintDialog.setHintNumber(3);
        shopGetFreeHintDialog.show(true);
    }

    public void refreshHintNumber() {
        // Refreshes the shop's displayed hint count.
        shopDialog.showHint();
    }

    public void showStickerAction(int stickID) {
        // Only raises the alert flag; it opens no dialog.
        isAlert = true;
    }

    /**
     * The shop is closed through its own closeAction rather than hide.
     */
    public void closeShop() {
        isAlert = false;
        shopDialog.closeAction();
    }

    /**
     * Clears isAlert and hides every dialog; exit, shop and rate get false as their argument.
     * Callers set isAlert after this call, since calling it later would reset the flag.
     */
    public void hideAllDataDialog() {
        isAlert = false;
        timeOutDialog.hide();
        clearForHintDialog.hide();
        getHintDialog.hide();
        succeedDialog.hide();
        succeedAddTimeDialog.hide();
        classicClearDialog.hide();
        dailyClearDialog.hide();
        exitDialog.hide(false);
        advHintDialog.hide();
        allClearDialog.hide();
        dailyAllClearDialog.hide();
        shopDialog.hide(false);
        shopGetFreeHintDialog.hide();
        getHintDialogForAdv.hide();
        rateDialog.hide(false);
        addTimeDialog.hide();
        unlockDialog.hide();
        getHammerDialog.hide();
    }

    public boolean isAlert() {
        // True while a flow opened here is marked active; hideAllDataDialog and closeShop reset
        // it.
        return isAlert;
    }

}
