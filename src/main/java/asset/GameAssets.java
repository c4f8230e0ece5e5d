/*
 * Static registry for the game's fonts, atlases, particle effects, spine skeletons and UI layouts,
 * all loaded through a libGDX AssetManager. loadAllAssets creates the wrappers via loadFonts,
 * initialises AudioManager and queues assets without waiting. After the manager finishes,
 * bindAllAssets copies the loaded atlases and audio into their wrappers and patches the coin-fly
 * animation. The tutorial, sound and music settings in GameData decide what is queued and what is
 * bound, so they must read the same at both calls. Fonts are not queued; each one loads on its
 * first getFont call.
 */
package asset;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.ParticleEffectLoader;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.SkeletonData;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.plist.PlistAtlas;

import app.game.AnalyticsFacade;
import app.storage.GameData;
import y3.GameSource;
import config.GameConfig;
import game.main.MainGame;
import registry.SourceRegistry;
import skeleton.SkeletonDataLoader;

public abstract class GameAssets {
    /**
     * Created and registered only once; later init calls skip both steps.
     */
    private static GameSource spineSystem;
    public static FontAsset font30;
    public static FontAsset font38;
    public static FontAsset font55;

    public static FontAsset wordFont48;
    public static FontAsset wordFont36;
    public static FontAsset wordFont30;

    public static FontAsset wordFont40;
    public static FontAsset wordFont80;
    public static FontAsset wordFont63;
    public static FontAsset fontH90;

    public static FontAsset museoFont1;
    public static FontAsset museoFont2;
    public static FontAsset museoFont3;

    public static AtlasAsset gameAtlas;
    public static AtlasAsset tutorAtlas;
    public static AtlasAsset levelIconAtlas;
    public static AtlasAsset hintAtlas;
    public static AtlasAsset findWordAtlas;

    //初始化
    public static void init() {
        if (spineSystem == null) {
            spineSystem = new GameSource();
            registerSpine();
        }
    }

    //加载字体
    public static void loadFonts() {
        // Only builds wrapper objects and queues nothing. Calling it again replaces every wrapper,
        // which drops fonts and atlases already bound to the old ones.
        font30 = AssetEntry.createFont("cocosGroup/font/font30-500.fnt");
        font38 = AssetEntry.createFont("cocosGroup/font/font38-500.fnt");
        font55 = AssetEntry.createFont("cocosGroup/font/font55-700.fnt");

        wordFont48 = AssetEntry.createFont("wordFont/font48-700.fnt");
        wordFont36 = AssetEntry.createFont("wordFont/font36-700.fnt");
        wordFont30 = AssetEntry.createFont("wordFont/wordFont_30.fnt");

        wordFont40 = AssetEntry.createFont("cocosGroup/font/wordFont_40.fnt");
        wordFont80 = AssetEntry.createFont("cocosGroup/font/wordFont_80.fnt");
        wordFont63 = AssetEntry.createFont("cocosGroup/font/wordFont_63.fnt");

        fontH90 = AssetEntry.createFont("cocosGroup/font/h90-export.fnt");

        museoFont1 = AssetEntry.createFont("cocosGroup/font/MuseoSansRounded-900_36_1.fnt");
        museoFont2 = AssetEntry.createFont("cocosGroup/font/MuseoSansRounded-900_36_2.fnt");
        museoFont3 = AssetEntry.createFont("cocosGroup/font/MuseoSansRounded-900_36_3.fnt");

        gameAtlas = AssetEntry.createAtlas("atlas/game.atlas");
        tutorAtlas = AssetEntry.createAtlas("atlas/tutor.atlas");

        levelIconAtlas = AssetEntry.createAtlas("atlas/levelIcon.atlas");
        hintAtlas = AssetEntry.createAtlas("animation/particle/hint/hint.atlas");
        findWordAtlas = AssetEntry.createAtlas("animation/particle/findWord/findWordParticleAtlas.atlas");
    }


    //加载ui
    public static void loadUi(String ui, boolean isLoading) {
        // With isLoading false, the layout is only queued and becomes available after the
        // manager's next update or finishLoading. Nothing happens when there is no manager.
        AssetManager am = MainGame.getAssetManager();
        if (am != null && !am.isLoaded(ui)) {
            am.load(ui, ManagerUIEditor.class);
            if (isLoading) {
                am.finishLoading();
            }
        }
    }

    /**
     * Blocks until both logo assets, and anything else already queued, have loaded.
     */
    public static void loadLogo(AssetManager assetManager) {
        assetManager.load("animation/main/logo.json", SkeletonData.class);
        assetManager.load("atlas/loading/bg.png", Texture.class);
        assetManager.finishLoading();
    }

    public static void loadSpine(String name, boolean isLoading) {
        // Loads the skeleton synchronously when absent, finishing any other queued assets at the
        // same time.
        AssetManager am = MainGame.getAssetManager();
        if (am != null && !am.isLoaded(name)) {
            am.load(name, SkeletonData.class);
            am.finishLoading();
        }
    }

    public static void loadAllAssets(AssetManager assetManager) {
        //加载字体
        loadFonts();
        // The wrappers must exist before load, so loadFonts runs first. Everything below is only
        // queued, and the caller must drive the manager to completion before bindAllAssets.
        gameAtlas.load(assetManager);

        // Queued only while tutorial 1 is not done; bindAllAssets checks the same condition before
        // binding.
        if (!GameData.isTutorTestDone(1)) {
            tutorAtlas.load(assetManager);
        }

        // Rebuilds the audio lists so that the sound and music loads below have entries to queue.
        AudioManager.init();

        if (GameData.isSoundOn) { //音效
            AudioManager.loadSounds(assetManager);
        }

        if (GameData.isMusicOn) { //音乐
            AudioManager.loadMusic(assetManager);
        }

        levelIconAtlas.load(assetManager);
        hintAtlas.load(assetManager);
        findWordAtlas.load(assetManager);
        // The shared particle atlas is queued ahead of the effects that name it through
        // particleParams.
        assetManager.load("animation/particle/particleAtlas.atlas", TextureAtlas.class);
        // Sets atlasFile in a double-brace subclass, so effects loaded with these parameters take
        // their images from that atlas.
        ParticleEffectLoader.ParticleEffectParameter particleParams = new ParticleEffectLoader.ParticleEffectParameter() {
            {
                atlasFile = "animation/particle/particleAtlas.atlas";
            }
        };

        //特殊关卡
        assetManager.load("animation/particle/specialLevel/wild/feng", ParticleEffect.class, particleParams);
        assetManager.load("animation/particle/specialLevel/timeLimit/tw", ParticleEffect.class, particleParams);

        assetManager.load("animation/particle/daily/jinbeicaidai/cd", ParticleEffect.class, particleParams);

        assetManager.load("animation/particle/huang", ParticleEffect.class, particleParams);
        assetManager.load("animation/particle/lan", ParticleEffect.class, particleParams);
        assetManager.load("animation/particle/lv", ParticleEffect.class, particleParams);
        //粒子
        assetManager.load("animation/particle/encourage/kusng_lizi", ParticleEffect.class, particleParams);
        assetManager.load("animation/particle/encourage/kusng_lizi1", ParticleEffect.class, particleParams);
        assetManager.load("animation/particle/encourage/xiaoshi_lizi", ParticleEffect.class, particleParams);

        assetManager.load("animation/particle/encourage/cebian_lizi", ParticleEffect.class, particleParams);
        assetManager.load("animation/particle/encourage/cebian_lizi1", ParticleEffect.class, particleParams);
        assetManager.load("animation/particle/encourage/cexiaoshi_lizi", ParticleEffect.class, particleParams);
        assetManager.load("animation/particle/encourage/cexiaoshi_lizi1", ParticleEffect.class, particleParams);

        // Queues one drag effect per palette colour, named by index and loaded without the atlas
        // parameter. With five colours, the paths end in 0 through 4.
        for (int i = 0; i < GameConfig.ColorPalette.colors.length; i++) {
            //拖拽粒子
            assetManager.load("animation/particle/dragWord/" + i, ParticleEffect.class);
        }
        assetManager.load("animation/spineAtlas1.atlas", TextureAtlas.class);
        // Skeletons passed spineLoadParam are given this atlas path; the others are loaded without
        // parameters.
        SkeletonDataLoader.SpineLoadParams spineLoadParam = new SkeletonDataLoader.SpineLoadParams(1.0f) {
            {
                atlasPath = "animation/spineAtlas1.atlas";
            }
        };
        assetManager.load("animation/encourage/kuang_glow.json", SkeletonData.class);
        assetManager.load("animation/specialLevel/hudie.json", SkeletonData.class, spineLoadParam);
        assetManager.load("animation/coinfly/Complete_coin.json", SkeletonData.class, spineLoadParam);
        assetManager.load("animation/themeUnlockLine/level_line.json", SkeletonData.class, spineLoadParam);
        assetManager.load("animation/btAni/active.json", SkeletonData.class);
        assetManager.load("animation/btAni/normal.json", SkeletonData.class);
        assetManager.load("animation/menu/jiesuo.json", SkeletonData.class);
        assetManager.load("animation/masterLevel/huizhang.json", SkeletonData.class, spineLoadParam);
        assetManager.load("animation/jiesuo.json", SkeletonData.class, spineLoadParam);
        assetManager.load("animation/daily/anniu.json", SkeletonData.class);
        assetManager.load("animation/daily/jiangbei.json", SkeletonData.class);
        assetManager.load("animation/daily/hg_fei.json", SkeletonData.class);
        assetManager.load("animation/gulici.json", SkeletonData.class, spineLoadParam);
        assetManager.load("cocosGroup/DialogPlist.plist", PlistAtlas.class);
        assetManager.load("cocosGroup/darkPlist.plist", PlistAtlas.class);

        assetManager.load("cocosGroup/gameContinue.json", ManagerUIEditor.class);
        assetManager.load("cocosGroup/dictionary.json", ManagerUIEditor.class);
        assetManager.load("cocosGroup/levelClearForCoin.json", ManagerUIEditor.class);
        assetManager.load("cocosGroup/allClear.json", ManagerUIEditor.class);
    }

    /**
     * Must run after loading has finished. Binding an unloaded atlas leaves its wrapper empty, and
     * adjustCoinFlyAnimation calls get on the coin skeleton, which must be loaded by then.
     */
    public static void bindAllAssets(AssetManager assetManager) {
        gameAtlas.bind(assetManager);

        if (!GameData.isTutorTestDone(1)) {
            tutorAtlas.bind(assetManager);
        }

        if (GameData.isSoundOn) {
            AudioManager.bindSounds(assetManager);
        }

        if (GameData.isMusicOn) {
            AudioManager.bindMusic(assetManager);
        }

        levelIconAtlas.bind(assetManager);
        hintAtlas.bind(assetManager);
        findWordAtlas.bind(assetManager);
        adjustCoinFlyAnimation();
    }

    // Shifts the far end points of the coin-fly translate timelines by the screen offset
    private static void adjustCoinFlyAnimation() {
        // The first offset is half the difference between getUiScaleY and designHeight, minus the
        // top inset ratio; the second is half the difference between getUiScale and designWidth.
        // For example, 1400 against 1280 gives 60 before the inset is subtracted.
        float prTranslateAddX = (MainGame.getInstance().getUiScaleY() - GameConfig.designHeight) / 2.0f;

        float prTranslateAddY = (MainGame.getInstance().getUiScale() - GameConfig.designWidth) / 2.0f;
        prTranslateAddX -= AnalyticsFacade.getTopInsetRatio();

        // The frames arrays are edited in place inside the shared SkeletonData, so running this
        // twice shifts the end points twice.
        SkeletonData skeletonData = MainGame.getAssetManager().get("animation/coinfly/Complete_coin.json", SkeletonData.class);
        Animation animation = skeletonData.findAnimation("shao");
        Array<Animation.Timeline> timelines = animation.getTimelines();
        for (int i = 0; i < timelines.size; i++) {
            Animation.Timeline timeline = timelines.get(i);
            if ((timeline instanceof Animation.TranslateTimeline)) {
                float[] frames = ((Animation.TranslateTimeline) timeline).getFrames();
                // Only the last two entries of each translate timeline change. For example, a last
                // value of 600 with offset 60 becomes 660, while 400 is below the 500 threshold
                // and stays.
                if (frames[frames.length - 1] > 500.0f) {
                    frames[frames.length - 1] = (frames[frames.length - 1] + prTranslateAddX);
                }
                if (frames[frames.length - 2] > 180.0f) {
                    frames[frames.length - 2] = (frames[frames.length - 2] + prTranslateAddY);
                }
            }
        }
        // Same adjustment for the duo animation.
        animation = skeletonData.findAnimation("duo");
        timelines = animation.getTimelines();
        for (int i = 0; i < timelines.size; i++) {
            Animation.Timeline timeline = timelines.get(i);
            if ((timeline instanceof Animation.TranslateTimeline)) {
                float[] frames = ((Animation.TranslateTimeline) timeline).getFrames();
                if (frames[frames.length - 1] > 500.0f) {
                    frames[frames.length - 1] = (frames[frames.length - 1] + prTranslateAddX);
                }
                if (frames[frames.length - 2] > 180.0f) {
                    frames[frames.length - 2] = (frames[frames.length - 2] + prTranslateAddY);
                }
            }
        }
    }

    private static void registerSpine() {
        SourceRegistry.register(spineSystem);
    }
}
