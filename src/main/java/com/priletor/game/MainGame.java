/*
 * Top-level game object. create sizes the world to the screen's aspect, sets up two asset
 * managers, the sprite batch, the shader and the animation manager, and shows the loading screen.
 * loadOver then builds the menu, select, main and game screens once and switches to the menu. The
 * goto methods move between those screens. The ad callbacks act on a reward chosen earlier through
 * setVideoAdvType, setShopType and setDailyData, so those setters must run before the ad closes.
 * The menu, main and game screens are static so the static download callbacks can reach the game
 * screen.
 */
package com.priletor.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.priletor.game.Resource.Resource;
import com.priletor.game.actor.menu.CalendarGroup;
import com.priletor.game.assets.res.Res;
import com.priletor.game.data.CacheData;
import com.priletor.game.manager.AndroidGame;
import com.priletor.game.manager.AnimationManager;
import com.priletor.game.manager.AudioManager;
import com.priletor.game.manager.DoodleHelper;
import com.priletor.game.manager.FlurryManager;
import com.priletor.game.manager.SkeletonManager;
import com.priletor.game.screen.GameScreen;
import com.priletor.game.screen.LoadingScreen;
import com.priletor.game.screen.MainScreen;
import com.priletor.game.screen.MenuScreen;
import com.priletor.game.screen.SelectScreen;
import com.priletor.game.shader.BlackWhiteShader;
import com.priletor.game.util.CpuPolygonSpriteBatch;
import com.priletor.game.util.DailyTaskDataUtils;
import com.priletor.game.util.FilesUtils;
import com.priletor.game.util.GameType;
import com.priletor.game.util.InterstitialAdType;
import com.priletor.game.util.VideoAdvType;

import java.util.ArrayList;
import java.util.List;

public class MainGame extends AndroidGame {

    public static String TAG = "wordTest";

    private LoadingScreen loadingScreen;
    public static int VersionInt;

    private static MenuScreen menuScreen;
    private static GameScreen gameScreen;
    private SelectScreen selectScreen;
    private static MainScreen mainScreen;

    public AssetManager mAssetManager;
    public CpuPolygonSpriteBatch spriteBatch;
    public static float worldWidth;
    public static float worldHeight;

    public static float levelScreeenWorldWidth;
    public static float levelScreeenWorldHeight;


    private CacheData cacheData;

    public static float gameTime;

    public static boolean isMore = false;
    public static boolean isLong = false;
    public static boolean isToLong = false;
    public static boolean isMiddle = false;
    public static boolean isClear = false;

    private VideoAdvType videoAdvType;
    private InterstitialAdType interstitialAdType;

    private int value;
    private int betweenDays;
    private CalendarGroup calendarGroup;
    private int shopType;

    public ShaderProgram blackWhiteShader;

    public static final List<String> hasUse=new ArrayList<String>();
    public static final List<Integer> SpecialUseList=new ArrayList<Integer>();

    public static   AnimationManager animationManager;

    public MainGame(DoodleHelper doodleHelper) {
        super(doodleHelper);
        init();
    }

    private void init() {
        cacheData = new CacheData();

    }

    public CacheData getCacheData() {
        return cacheData;
    }

    private static AssetManager assetManager;

    @Override
    public void create() {
        // Screens taller than 480:800 fix the width, wider ones fix the height
         if (Gdx.graphics.getHeight() * 480 >= Gdx.graphics.getWidth() * 800) {
                 worldWidth = Res.FIX_WORLD_WIDTH;
                 // worldHeight keeps the screen's aspect. A 1080x2160 screen passes the test above
                 // (1,036,800 >= 864,000) and gets a world height of twice the fixed width. The
                 // flags nest, so a height over 1400 sets all three.
                 worldHeight = Gdx.graphics.getHeight() * worldWidth * 1.0f / Gdx.graphics.getWidth();
                 isToLong = worldHeight > 1400;
                 isLong = worldHeight > 1350;
                 isMiddle  =worldHeight>1300;
             } else {
                 // Wider screens never count as long, so all three flags are reset.
                 worldHeight = Res.FIX_WORLD_HEIGHT;
                 worldWidth = Gdx.graphics.getWidth() * 1.0f * Res.FIX_WORLD_HEIGHT / Gdx.graphics.getHeight();
                 isToLong=false;
                 isLong=false;
                 isMiddle=false;
             }

        // The level-screen world always fixes the height and scales the width by aspect, whichever
        // branch ran above. For example, 720x1280 gives a width of 0.5625 times the fixed height.
        levelScreeenWorldHeight = Res.FIX_WORLD_HEIGHT;
        levelScreeenWorldWidth = Gdx.graphics.getWidth() * 1.0f * Res.FIX_WORLD_HEIGHT / Gdx.graphics.getHeight();
        mAssetManager = new AssetManager();
        // Handing mAssetManager to Texture lets managed textures be reloaded through it when the
        // GL context is lost; the loading screen fills the same manager.
        Texture.setAssetManager(mAssetManager);
        Resource.loadLoadingResource();
        spriteBatch=new CpuPolygonSpriteBatch();
        loadingScreen = new LoadingScreen(this, mAssetManager);
        setScreen(loadingScreen);
        blackWhiteShader = BlackWhiteShader.createShader();

        // A second, separate manager exposed through the static getAssetManager; both managers are
        // disposed in dispose.
        assetManager = new AssetManager();
        AnimationManager.Create();
        animationManager=AnimationManager.Instance();
    }

    /**
     * Resource.loadingFinished and SkeletonManager.InitJson run before any screen is built. The
     * null checks keep screens from an earlier call, so repeated calls create each screen only
     * once.
     */
    public void loadOver() {
        Resource.loadingFinished(mAssetManager);

        SkeletonManager.InitJson();

        if (gameScreen == null) {
            gameScreen = new GameScreen(this);
        }
        if (selectScreen == null) {
            selectScreen = new SelectScreen(this);
        }
        if (menuScreen == null) {
            menuScreen = new MenuScreen(this);
        }
        if (mainScreen == null) {
            mainScreen = new MainScreen(this);
        }
        setScreen(menuScreen);
    }

    @Override
    public void dispose() {
        // Each screen is checked for null because loadOver may not have run. The loading screen,
        // batch, shader and both asset managers come from create and are disposed unconditionally.
        if (gameScreen != null) {
            gameScreen.dispose();
            gameScreen = null;
        }
        if (menuScreen != null) {
            menuScreen.dispose();
            menuScreen = null;
        }
        if (selectScreen != null) {
            selectScreen.dispose();
        }
        if (mainScreen != null) {
            mainScreen.dispose();
            mainScreen = null;
        }
        loadingScreen.dispose();
        spriteBatch.dispose();
        blackWhiteShader.dispose();
        mAssetManager.dispose();
        assetManager.dispose();
    }

    public float getWorldWidth() {
        return worldWidth;
    }

    public float getWorldHeight() {
        return worldHeight;
    }

    public float getAdRealHeight() {
        // The strip is 48/320 of the screen width in pixels, converted to world units by
        // worldHeight divided by the screen height. On a 720x1280 screen that is 108 pixels, which
        // is 108 * worldHeight / 1280 world units.
        return Gdx.graphics.getWidth() * 48.0f/ 320.0f * getWorldHeight() / Gdx.graphics.getHeight();
    }

    public GameScreen getGameScreen() {
        return gameScreen;
    }

    public MainScreen getMainScreen() {
        return mainScreen;
    }

    public SelectScreen getSelectScreen() {
        return selectScreen;
    }

    public void gotoMainScreen() {
        setScreen(mainScreen);
    }


    public void gotoMenuScreen() {
        AudioManager.PlaySound(AudioManager.AudioType.close_window);
        menuScreen.getMenuStage().showUnlockAction();
        setScreen(menuScreen);
    }

    public void gotoMenuScreen(GameType gameType) {
        // Sets the game kind first, then the shared path plays the close sound and switches
        // screens.
        menuScreen.getMenuStage().setGameKind(gameType);
        gotoMenuScreen();
    }

    public void gotoSelectScreen(GameType gameKind, int chapterIndex) {
        selectScreen.setChapterId(gameKind, chapterIndex);
        setScreen(selectScreen);
    }

    public void gotoGameScreen(GameType gameKind, int chapterId, int currentLevel, int month, int dayIndex) {
        // setDaily is applied even when setGameData refused the data and the screen did not
        // change.
        gotoGameScreen(gameKind, chapterId, currentLevel);
        gameScreen.getGameStage().getGameGroup().setDaily(month, dayIndex);
    }

    public void gotoGameScreen(GameType gameKind, int chapterId, int currentLevel) {
        // The switch happens only when setGameData returns true, and FilesUtils records the visit
        // before setScreen.
        if (gameScreen.setGameData(gameKind, chapterId, currentLevel)) {
            FilesUtils.setIsGotoGameScreen();
            setScreen(gameScreen);
        }
    }

    public MenuScreen getMenuScreen() {
        return menuScreen;
    }


    public void quit(String where) {
        // Any value other than "select" shows the game screen's back dialog; a null argument
        // throws NullPointerException.
        if (where.equals("select")) {
            getSelectScreen().back();
        } else {
            getGameScreen().showBackDialog();
        }

    }

    public void upDateUI() {
        // Needs loadOver to have built the menu and game screens. Refreshes the hint displays on
        // the menu's upper group, the game stage and the shop dialog.
        getMenuScreen().getMenuStage().getMenuUpGroup().showHint();
        getGameScreen().getGameStage().refreshHintNumber();
        getMenuScreen().getMenuStage().getShopDialog().showHint();
    }

    private void hashVideo() {
        // Notifies the game screen only if loadOver has built it.
        if (gameScreen != null) {
            gameScreen.hasVideo();
        }
    }

    public void onVideoAdsClosed() {
        FlurryManager.flurryLog_view_VideoAd();
        // A null videoAdvType throws NullPointerException at this switch, so setVideoAdvType must
        // run before the ad closes.
        switch (videoAdvType) {
            case doubleHint:
                hashVideo();
                FlurryManager.flurryLog_view_hint("double");
                // The reward doubles the stored value; for example, a value of 3 passes 6 to
                // showGetHint.
                gameScreen.getGameStage().getAlertGroup().showGetHint(value*2);
                break;
            case continu:
                gameScreen.reStartGameForAdv();
                FlurryManager.flurryLog_level_afterAdSuccess(gameScreen.getGameStage().getLevel(), gameScreen.getGameStage().getChapterId());
                FlurryManager.flurryLog_view_afterAd();
                Res.isAct=false;
                break;
            case addtime:
                gameScreen.extra();
                FlurryManager.flurryLog_level_preAdSuccess(gameScreen.getGameStage().getLevel(), gameScreen.getGameStage().getChapterId());
                FlurryManager.flurryLog_view_preAd();
                FilesUtils.setVideoType("addTime");
                break;
            case addtimeForThis:
                gameScreen.addTimeForAdv();
                FlurryManager.flurryLog_level_preAdSuccess(gameScreen.getGameStage().getLevel(), gameScreen.getGameStage().getChapterId());
                FlurryManager.flurryLog_view_preAd();
                FilesUtils.setVideoType("addTime");
                break;
            case freeHint:
                // shopType picks who receives the hint: 1 the menu screen, 2 the game screen, and
                // anything else, including the default 0, the main screen.
                if (shopType == 1) {
                    menuScreen.getFreeHint();
                } else if (shopType == 2) {
                    hashVideo();
                    gameScreen.getFreeHint();
                } else {
                    mainScreen.getFreeHint();
                }
                FlurryManager.flurryLog_view_hint("1hint");
                FlurryManager.flurryLog_item_hint_get();
                break;
            case freeHint3:
                hashVideo();
                gameScreen.getGameStage().getAlertGroup().showGetHintDialogForAdv();
                gameScreen.getGameStage().refreshHintNumber();
                FlurryManager.flurryLog_view_hint("3hint");
                FilesUtils.setVideoType("3hint");
                break;
            case unlockDaily:
                // value is the level to unlock. The game then opens as daily chapter 1 at level
                // betweenDays, on the calendar's selected month and day, all stored earlier by
                // setDailyData.
                FilesUtils.unlockDailyLevel(value);
                FlurryManager.flurryLog_view_daily();
                gotoGameScreen(GameType.daily, 1, betweenDays, calendarGroup.curSelectMonth, calendarGroup.curSelectDay);
                break;
            case dailyTask:
                DailyTaskDataUtils.CreateDailyTask();
                FlurryManager.flurryLog_task_reset_suc();
                menuScreen.getMenuStage().refreshDailyTaskD();
                break;
            default:
                break;
        }
    }

    public void onInterstitialAdClosed() {
        FlurryManager.flurryLog_view_InterstitialAd();
    }

    public void onInterstitialAdReady() {

    }

    public void setVideoAdvType(VideoAdvType videoAdvType) {
        // The single-argument form resets value to 0.
        setVideoAdvType(videoAdvType, 0);
    }

    public void setVideoAdvType(VideoAdvType videoAdvType, int value) {
        this.videoAdvType = videoAdvType;
        this.value = value;
    }

    public void setInterstitialAdType(InterstitialAdType interstitialAdType) {
        this.interstitialAdType = interstitialAdType;
    }

    public void setDailyData(int betweenDays, CalendarGroup calendarGroup) {
        this.betweenDays = betweenDays;
        this.calendarGroup = calendarGroup;
    }

    public void setShopType(int shopType) {
        this.shopType = shopType;
    }

    public void setVersion(int versionName) {
        VersionInt = versionName;
    }

    /**
     * These static callbacks use the static gameScreen, so loadOver must have run first.
     */
    public static void aniDownloadFinished(String aniFile) {
        FilesUtils.setIsDownload(aniFile);
        gameScreen.getGameStage().unlock();
    }

    public static void unLockaniBg(){
        gameScreen.getGameStage().unlock();
    }


    public static void addAni() {
    }

    public static void addAni(String aniName) {
    }

    public static void downLoadFaild(String fileName) {
    }

    public static void downLoadNext(String nextFileName) {
    }

    public static AssetManager getAssetManager() {
        return assetManager;
    }
}
