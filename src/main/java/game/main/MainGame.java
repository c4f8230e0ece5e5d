/*
 * Acts as the libGDX application listener that owns the shared batch, the two asset managers and
 * the game and menu screens. create computes the UI scale from the screen's aspect ratio,
 * registers the custom loaders, queues only the logo and shows LoadingScreen. After loading,
 * onGameStart binds the assets, builds the screens and switches to the menu on the next frame.
 * Between runs, per-mode word lists (classic, master, daily) live in arrays that loadSavedLists
 * fills from, and saveProgress writes back to, comma-separated strings in preferences.
 * Video-reward callbacks pick their action from the CoinType set beforehand through setBonusMode
 * or setBonusModeWithCoin.
 */
package game.main;

import app.daily.DailyLevelClear;
import app.daily.DoubleCoinDialog;
import app.daily.DoubleCoinDialog2;
import app.daily.VideoCoinDialog;

import app.dialog.PauseDialog;

import app.calendar.SwipeStage;

import app.game.ActorPositioner;
import app.game.AnalyticsEvents;
import app.game.AnalyticsFacade;
import app.game.AudioManager;
import app.game.FlyingLetter;
import app.game.SpineAssets;

import app.level.hint.CoinCounter;
import app.level.hint.EncourageLayer;
import app.level.hint.GameHud;
import app.level.hint.LevelBottomGroup;

import app.screen.GameScreen;
import app.screen.LoadingScreen;
import app.screen.MainMenuScreen;

import app.storage.CoinType;
import app.storage.DailyPrefs;
import app.storage.GameBackground;
import app.storage.GameData;
import app.storage.GameMode;
import app.storage.MasterProgress;
import app.storage.ShaderHolder;

import asset.GameAssets;


import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.LocalFileHandleResolver;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;
import com.qs.ui.plist.PlistAtlas;
import com.qs.ui.plist.PlistAtlasLoader;


import skeleton.SkeletonDataLoader;

import config.GameConfig;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

public class MainGame extends AnalyticsFacade {
    /**
     * Each mode has its own map and id list; getActiveMap and getActiveList pick the pair that
     * matches the game stage's current mode.
     */
    private HashMap classicMap;
    private Array classicIds;
    private HashMap masterMap;
    private Array masterIds;
    private HashMap dailyMap;
    private Array dailyIds;
    private HashMap extraMap;

    public static int sdkVersion;
    private GameScreen gameScreen;
    public ShaderProgram shaderProgram;
    private MainMenuScreen menuScreen;
    /** The one batch shared among the stages. A polygon batch, so Spine meshes draw too. */
    public PolygonSpriteBatch batch;
    private LoadingScreen loadingScreen;
    private VideoCoinDialog coinBonus;
    /**
     * Decides what onBonusTrigger does when a rewarded video finishes; it must be set before that
     * callback fires.
     */
    private CoinType bonusMode;
    private SkeletonRenderer skeletonRenderer;

    public static boolean isLoaded;
    public static boolean isReady;
    /**
     * isExtraTall implies isTall, which implies isMidTall, because the thresholds in create and
     * resize are nested (1400, 1350, 1300).
     */
    public static boolean isTall;
    public static boolean isExtraTall;
    public static boolean isMidTall;
    public static float uiScaleX;
    public static float uiScale;
    public static float uiScaleY;
    public static float uiBaseScale;
    public static float bannerHeight = 100.0f;
    public static String VERSION_NAME = "2.2.2";
    public AssetManager assetManager;
    public AssetManager localAssetManager;

    /**
     * Only the collections are created here; screens, managers and scale values wait for create
     * and onGameStart.
     */
    public MainGame(FlyingLetter config) {
        super(config);
        initCollections();
    }

    /**
     * Casts the running listener, so this works only while a MainGame is the active application
     * listener and after create has built the manager.
     */
    public static AssetManager getAssetManager() {
        return ((MainGame) Gdx.app.getApplicationListener()).assetManager;
    }

    private void initCollections() {
        classicMap = new HashMap();
        classicIds = new Array();
        masterMap = new HashMap();
        masterIds = new Array();
        dailyMap = new HashMap();
        dailyIds = new Array();
        extraMap = new HashMap();
    }

    /**
     * Picks the first unlocked but uncleared classic chapter, or the last chapter if none
     * qualifies, then the first uncleared level in it, or its last level. For example, with
     * chapters 1 and 2 cleared and chapter 3 unlocked, and levels 1 to 4 of chapter 3 cleared, the
     * pair is (3, 5). Only GameBackground.getBackgroundImage is called with that pair, and its
     * return value is not used here.
     */
    private void initLevelSelection() {
        int totalMaps = board.GameData.getMapCount();
        int unclearedMap = -1;
        for (int i = 1; i <= totalMaps; i++) {
            if (GameData.isChapterUnlocked(i, GameMode.classic) && !GameData.isChapterCleared(i, GameMode.classic)) {
                unclearedMap = i;
                break;
            }
        }
        if (unclearedMap == -1) {
            unclearedMap = board.GameData.getMapCount();
        }
        int totalLevels = board.GameData.getPlanCount(GameMode.classic, unclearedMap);
        int unclearedLevel = -1;
        for (int i = 1; i <= totalLevels; i++) {
            if (!GameData.isLevelCleared(unclearedMap, i, GameMode.classic)) {
                unclearedLevel = i;
                break;
            }
        }
        if (unclearedLevel == -1) {
            unclearedLevel = board.GameData.getPlanCount(GameMode.classic, unclearedMap);
        }
        GameBackground.getBackgroundImage(GameMode.classic, unclearedMap, unclearedLevel);
        if (MasterProgress.hasMasterProgress()) {
            GameBackground.getBackgroundImage(GameMode.master, -1, -1);
        }
    }

    public static MainGame getInstance() {
        return (MainGame) Gdx.app.getApplicationListener();
    }

    public static AssetManager getLocalAssetManager() {
        return ((MainGame) Gdx.app.getApplicationListener()).localAssetManager;
    }

    /**
     * finishLoading blocks until everything queued on the manager is loaded, not just this file,
     * so a call here can stall on other pending assets.
     */
    public static ManagerUIEditor loadManagerUI(String str) {
        AssetManager assets = getAssetManager();
        if (str != null && !assets.isLoaded(str)) {
            assets.load(str, ManagerUIEditor.class);
            assets.finishLoading();
        }
        return assets.get(str);
    }

    public float getUiScale() {
        return uiScale;
    }

    public void startGame(GameMode mode, int level, int chapter) {
        // handleTap decides whether the switch happens; when it returns false, the current screen
        // stays.
        if (gameScreen.handleTap(mode, level, chapter)) {
            GameData.setGotoGameScreen();
            setScreen(gameScreen);
        }
    }

    public void startLevel(GameMode mode, int level, int chapter, int row, int col) {
        startGame(mode, level, chapter);
        gameScreen.getStage().getGame().onTouch(row, col);
    }

    public void showMenu() {
        AudioManager.playEffect(AudioManager.SoundEffect.close_window);
        menuScreen.getStage().show();
        setScreen(menuScreen);
    }

    /**
     * Clears all collections first, so that calling this again does not duplicate entries.
     * String.split drops trailing empty strings and the loop skips inner ones, so "cat,,dog,"
     * yields cat and dog. The board reset at the end requires gameScreen, which exists only after
     * onGameStart.
     */
    public void loadSavedLists() {
        clearCollections();

        String temp = GameData.getDictionary();
        if (!temp.equals("")) {
            String[] items = temp.split(",");
            if (items.length > 0) {
                for (String item : items) {
                    if (!item.equals("")) {
                        classicIds.add(item);
                    }
                }
            }
        }

        temp = MasterProgress.getDictionary();
        if (!temp.equals("")) {
            String[] items = temp.split(",");
            if (items.length > 0) {
                for (String item : items) {
                    if (!item.equals("")) {
                        masterIds.add(item);
                    }
                }
            }
        }

        temp = DailyPrefs.getDictionary();
        if (!temp.equals("")) {
            String[] items = temp.split(",");
            if (items.length > 0) {
                for (String item : items) {
                    if (!item.equals("")) {
                        dailyIds.add(item);
                    }
                }
            }
        }

        // Resets the board so that it reflects the freshly loaded lists.
        getGameScreen().getStage().getGame().resetBoard();
    }

    /**
     * Runs after the loading screen finishes, when the queued assets can be bound. Screens are
     * created only if absent, since dispose nulls them.
     */
    public void onGameStart() {
        GameAssets.bindAllAssets(assetManager);
        SpineAssets.loadGuideAnimation();

        // If tutorial 3 is finished, test 1 is marked done; clearing classic chapter 1 marks
        // tutorials 1 and 4 finished.
        if (GameData.isTutorialFinished(3) && !GameData.isTutorTestDone(1)) {
            GameData.setTutorTestDone(1);
        }
        if (GameData.isChapterCleared(1, GameMode.classic)) {
            GameData.setTutorialFinished(1);
            GameData.setTutorialFinished(4);
        }

        AnalyticsEvents.logEvent("Gamestart", "none", "1");

        HashMap params = new HashMap();
        params.put("first_open", GameData.isNewUser);
        params.put("install_days", AnalyticsEvents.daysSinceInstall());
        params.put("level_id", GameData.getLevelCompleteText(false));
        AnalyticsFacade.backend.logDoodleEvent("game_start", params);

        if (!GameData.getLastQuitLocation().equals("")) {
            AnalyticsEvents.logEvent("Quit", "Location", GameData.getLastQuitLocation());
        }

        if (gameScreen == null) {
            gameScreen = new GameScreen(this);
        }
        if (menuScreen == null) {
            menuScreen = new MainMenuScreen(this);
        }

        // Master progress is set up only once the last classic chapter is cleared.
        if (GameData.isChapterCleared(board.GameData.getMapCount(), GameMode.classic)) {
            MasterProgress.initMasterProgress();
        }
        GameBackground.downloadMissingBackgrounds();
        initLevelSelection();

        // The screen change and the disposal of the loading screen are deferred to the render
        // thread's next frame, outside whichever call invoked onGameStart.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                setScreen(menuScreen);
                loadingScreen.dispose();
            }
        });
        refreshDailyCounter();
    }

    public void onInterstitialShown() {
        AnalyticsEvents.logInterstitialAd();
    }

    public void onHide() {
    }

    /**
     * The daily video count rises on every call, even when bonusMode matches neither case and
     * nothing else happens. doubleCoin asks the dialog for the current mode, and normalCoin needs
     * the dialog passed to setBonusModeWithCoin.
     */
    public void onBonusTrigger() {
        AnalyticsEvents.logVideoAd();
        GameData.setDailyVideoPlayCount(GameData.getDailyVideoPlayCount() + 1);

        switch (bonusMode) {
            case doubleCoin:
                if (getGameScreen().getStage().getMode() == GameMode.classic) {
                    DoubleCoinDialog dialog = DoubleCoinDialog.getInstance();
                    if (dialog != null) {
                        dialog.startDouble();
                    }
                } else if (gameScreen.getStage().getMode() == GameMode.master) {
                    DoubleCoinDialog2 dialog2 = DoubleCoinDialog2.getInstance();
                    if (dialog2 != null) {
                        dialog2.startDouble();
                    }
                }
                break;
            case normalCoin:
                if (coinBonus != null) {
                    coinBonus.collectCoins();
                }
                break;
        }
    }

    public void refreshScreen(String source) {
        getGameScreen().exitScreen();
    }

    /**
     * Only the list for the stage's current mode is written; the maps are not persisted. With
     * forceSave true, that mode's stored string is emptied instead and the in-memory list is left
     * as it is.
     */
    public void saveProgress(boolean forceSave) {
        GameMode mode = getGameScreen().getStage().getMode();

        if (forceSave) {
            if (mode == GameMode.classic) {
                GameData.setDictionary("");
            } else if (mode == GameMode.master) {
                MasterProgress.setDictionary("");
            } else if (mode == GameMode.daily) {
                DailyPrefs.setDictionary("");
            }
            return;
        }

        if (mode == GameMode.classic) {
            // Every id is followed by a comma, so cat and dog become "cat,dog,", which
            // loadSavedLists reads back to the same two entries.
            StringBuffer sb = new StringBuffer();
            Iterator it = classicIds.iterator();
            while (it.hasNext()) {
                String item = (String)it.next();
                sb.append(item);
                sb.append(",");
            }
            GameData.setDictionary(sb.toString());
        } else if (mode == GameMode.master) {
            StringBuffer sb = new StringBuffer();
            Iterator it = masterIds.iterator();
            while (it.hasNext()) {
                String item = (String)it.next();
                sb.append(item);
                sb.append(",");
            }
            MasterProgress.setDictionary(sb.toString());
        } else if (mode == GameMode.daily) {
            StringBuffer sb = new StringBuffer();
            Iterator it = dailyIds.iterator();
            while (it.hasNext()) {
                String item = (String)it.next();
                sb.append(item);
                sb.append(",");
            }
            DailyPrefs.setDictionary(sb.toString());
        }
    }

    public void setSdkVersion(int version) {
        sdkVersion = version;
    }

    public void setBonusMode(CoinType type, int unused) {
        bonusMode = type;
    }

    public void setBonusModeWithCoin(CoinType type, VideoCoinDialog dialog) {
        bonusMode = type;
        coinBonus = dialog;
    }

    /**
     * Compares only the day of the month. When the stored day differs, today is recorded and the
     * video count is reset to zero.
     */
    public void refreshDailyCounter() {
        int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        int recordedDay = GameData.getDayIndex();
        if (recordedDay != currentDay) {
            GameData.setVideoRecordDay(currentDay);
            GameData.setDailyVideoPlayCount(0);
        }
    }

    @Override
    public void create() {
        // Calling dispose first resets static fields such as CoinCounter.lastValue and the input
        // flags, which belong to the classes rather than this instance. On the first run both
        // managers are still null, and the null checks cover that.
        dispose();
        GameData.getPreferences();
        GameData.initPreferences();

        // Screen at least as tall as 800:480
        if (480 * Gdx.graphics.getHeight() >= 800 * Gdx.graphics.getWidth()) {
            uiScale = GameConfig.TALL_SCALE;
            uiScaleY = Gdx.graphics.getHeight() * uiScale * 1.0f / Gdx.graphics.getWidth();
            isExtraTall = uiScaleY > 1400.0f;
            isTall = uiScaleY > 1350.0f;
            isMidTall = uiScaleY > 1300.0f;
        } else {
            uiScaleY = GameConfig.BASE_SCALE;
            uiScale = Gdx.graphics.getWidth() * 1.0f * GameConfig.BASE_SCALE / Gdx.graphics.getHeight();
            isExtraTall = false;
            isTall = false;
            isMidTall = false;
        }

        uiBaseScale = GameConfig.BASE_SCALE;
        uiScaleX = Gdx.graphics.getWidth() * 1.0f * GameConfig.BASE_SCALE / Gdx.graphics.getHeight();
        assetManager = new AssetManager();
        skeletonRenderer = new SkeletonRenderer();

        try {
            // On Android, getVersion reports the API level; at 16 or lower, UI textures and plist
            // atlases use linear filtering without mipmaps.
            if (Gdx.app.getVersion() <= 16) {
                ManagerUILoader.textureParameter.minFilter = Texture.TextureFilter.Linear;
                ManagerUILoader.textureParameter.magFilter = Texture.TextureFilter.Linear;
                ManagerUILoader.textureParameter.genMipMaps = false;
                ManagerUILoader.plistAtlasParameter.minFilter = Texture.TextureFilter.Linear;
                ManagerUILoader.plistAtlasParameter.magFilter = Texture.TextureFilter.Linear;
                ManagerUILoader.plistAtlasParameter.genMipMaps = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The loaders must be registered before any asset of these types is queued, or the manager
        // has no way to load them.
        assetManager.setLoader(ManagerUIEditor.class, new ManagerUILoader(assetManager.getFileHandleResolver()));
        assetManager.setLoader(PlistAtlas.class, new PlistAtlasLoader(assetManager.getFileHandleResolver()));
        assetManager.setLoader(SkeletonData.class, new SkeletonDataLoader(assetManager.getFileHandleResolver()));

        // Same three loaders as assetManager, but paths resolve against local storage through
        // LocalFileHandleResolver.
        localAssetManager = new AssetManager(new LocalFileHandleResolver());
        localAssetManager.setLoader(SkeletonData.class, new SkeletonDataLoader(localAssetManager.getFileHandleResolver()));
        localAssetManager.setLoader(ManagerUIEditor.class, new ManagerUILoader(localAssetManager.getFileHandleResolver()));
        localAssetManager.setLoader(PlistAtlas.class, new PlistAtlasLoader(localAssetManager.getFileHandleResolver()));

        // Only the logo is queued here. LoadingScreen queues the rest; onGameStart binds them.
        GameAssets.loadLogo(assetManager);
        batch = new PolygonSpriteBatch();
        // LoadingScreen queues the remaining assets on this same manager.
        loadingScreen = new LoadingScreen(this, assetManager);
        setScreen(loadingScreen);
        shaderProgram = ShaderHolder.createShader();
    }

    @Override
    public void dispose() {
        // Screens are nulled after disposal so that a later onGameStart creates new ones.
        if (gameScreen != null) {
            gameScreen.dispose();
            gameScreen = null;
        }
        if (menuScreen != null) {
            menuScreen.dispose();
            menuScreen = null;
        }
        EncourageLayer.dispose();
        LevelBottomGroup.dispose();
        GameHud.dispose();
        isReady = false;
        DoubleCoinDialog.dispose();
        GameConfig.useFixedScale = false;
        GameScreen.inputEnabled = true;
        ShaderHolder.disposeShader();
        SwipeStage.swipeEnabled = true;
        // Restores the static defaults that the next run expects, since these fields outlive this
        // listener.
        CoinCounter.lastValue = 900;
        MainMenuScreen.inputEnabled = true;
        GameBackground.clearBackgrounds();
        DailyLevelClear.todayWordCount = 0;
        PauseDialog.exitRequested = false;
        if (assetManager != null) {
            assetManager.dispose();
        }
        if (localAssetManager != null) {
            localAssetManager.dispose();
        }
    }

    public void clearCollections() {
        classicMap.clear();
        classicIds.clear();
        masterMap.clear();
        masterIds.clear();
        dailyIds.clear();
        dailyMap.clear();
        extraMap.clear();
    }

    public float getBannerHeight() {
        return bannerHeight;
    }

    public HashMap getExtraMap() {
        return extraMap;
    }

    /**
     * Any mode other than classic and master falls through to the daily list; gameScreen must
     * already exist.
     */
    public Array getActiveList() {
        if (getGameScreen().getStage().getMode() == GameMode.classic) {
            return classicIds;
        }
        if (getGameScreen().getStage().getMode() == GameMode.master) {
            return masterIds;
        }
        return dailyIds;
    }

    @Override
    public void resize(int width, int height) {
        // Uses the same formula as create, so both paths leave identical scale values for a given
        // size.
        if (480 * Gdx.graphics.getHeight() >= 800 * Gdx.graphics.getWidth()) {
            uiScale = GameConfig.TALL_SCALE;
            uiScaleY = Gdx.graphics.getHeight() * uiScale * 1.0f / Gdx.graphics.getWidth();
            isExtraTall = uiScaleY > 1400.0f;
            isTall = uiScaleY > 1350.0f;
            isMidTall = uiScaleY > 1300.0f;
        } else {
            uiScaleY = GameConfig.BASE_SCALE;
            uiScale = Gdx.graphics.getWidth() * 1.0f * GameConfig.BASE_SCALE / Gdx.graphics.getHeight();
            isExtraTall = false;
            isTall = false;
            isMidTall = false;
        }
        uiBaseScale = GameConfig.BASE_SCALE;
        uiScaleX = Gdx.graphics.getWidth() * 1.0f * GameConfig.BASE_SCALE / Gdx.graphics.getHeight();

        if (gameScreen != null) {
            gameScreen.resize(width, height);
        }
        if (menuScreen != null) {
            menuScreen.resize(width, height);
        }
        // Pending actor layout is applied only after both screens have been given the new size.
        if (ActorPositioner.isPending()) {
            ActorPositioner.apply();
        }
    }

    public HashMap getActiveMap() {
        if (getGameScreen().getStage().getMode() == GameMode.classic) {
            return classicMap;
        }
        if (getGameScreen().getStage().getMode() == GameMode.master) {
            return masterMap;
        }
        return dailyMap;
    }

    public GameScreen getGameScreen() {
        return gameScreen;
    }

    public MainMenuScreen getMenuScreen() {
        return menuScreen;
    }

    public SkeletonRenderer getSkeletonRenderer() {
        return skeletonRenderer;
    }

    public float getUiScaleY() {
        return uiScaleY;
    }
}
