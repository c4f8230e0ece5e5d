/*
 * Static holder for the game's fonts, texture atlases, Spine skeleton cache and CSV data. init
 * creates the asset objects without loading them. loading calls init, then queues every asset and
 * the audio on an AssetManager, and loadingFinished pulls the loaded objects back. The 80, 55 and
 * 63 point 900 fonts exist only when CGame.screen_size is non-zero, and the same test guards them
 * in all three methods so they are never touched while unset. The loading and background atlases
 * are instead built straight from files.
 */
package com.priletor.game.Resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.attachments.AtlasAttachmentLoader;
import com.priletor.game.Common.CGame;
import com.priletor.game.data.Classes.Csv;
import com.priletor.game.data.GameDataCsv;

import java.util.HashMap;

public class Resource {

    public static BitmapFontAsset font30_900;
    public static BitmapFontAsset font72_700;
    public static BitmapFontAsset font55_900;
    public static BitmapFontAsset font63_900;
    public static BitmapFontAsset font80_900;
    public static BitmapFontAsset font55_700;
    public static BitmapFontAsset font48_700;
    public static BitmapFontAsset font36_700;
    public static TextureAtlasAsset GameAsset;
    public static TextureAtlasAsset ActAsset;
    public static TextureAtlasAsset LockAsset;
    public static TextureAtlasAsset LevelIconAsset;
    public static TextureAtlasAsset cutAsset;
    public static TextureAtlasAsset FireWorkAsset;
    public static TextureAtlasAsset MenuAsset;
    public static HashMap<String, SkeletonData> animationFiles;
    public static TextureAtlas loading;
    public static TextureAtlas bgAni;

    private static Csv csv;
    public static BitmapFontAsset fontCard;

    static public void init() {

        font72_700 = Asset.registerBitmapFontAsset("font/font72-700.fnt");
        font55_700 = Asset.registerBitmapFontAsset("font/font55-700.fnt");
        font48_700 = Asset.registerBitmapFontAsset("font/font48-700.fnt");
        font36_700 = Asset.registerBitmapFontAsset("font/font36-700.fnt");
        fontCard = Asset.registerBitmapFontAsset("font/font40-900.fnt");
        if(CGame.screen_size != 0)
        {
             font80_900 = Asset.registerBitmapFontAsset("font/font80-900.fnt");
             font55_900 = Asset.registerBitmapFontAsset("font/font55-900.fnt");
             font63_900 = Asset.registerBitmapFontAsset("font/font63-900.fnt");
        }

        font30_900 = Asset.registerBitmapFontAsset("font/font30-900.fnt");

        GameAsset = Asset.registerTextureAtlasAsset("atlas/game.atlas");
        ActAsset = Asset.registerTextureAtlasAsset("atlas/act.atlas");
        cutAsset = Asset.registerTextureAtlasAsset("atlas/cut3.atlas");
        FireWorkAsset = Asset.registerTextureAtlasAsset("atlas/yanhua.atlas");
        LockAsset = Asset.registerTextureAtlasAsset("atlas/jiesuo.atlas");
        MenuAsset = Asset.registerTextureAtlasAsset("atlas/levelRoad.atlas");
        LevelIconAsset = Asset.registerTextureAtlasAsset("atlas/levelIcon.atlas");
        // A new empty map on every init, so calling loading again drops every cached skeleton.
        animationFiles = new HashMap<String, SkeletonData>();
    }

    /**
     * Resolves attachments against the atlas held by MenuAsset.
     */
    public static SkeletonData getAnimationFile(String fileName) {
        return getAnimationFile(MenuAsset.getTextureAtlas(), fileName);
    }

    public static SkeletonData getAnimationFile(TextureAtlas textureAtlas, String fileName) {
        // Cached by file name alone, so a later request for the same file with a different atlas
        // gets the first skeleton back.
        if (animationFiles.containsKey(fileName)) {
            return animationFiles.get(fileName);
        }
        // Parsing happens only on a cache miss, and the result is stored, so each skeleton file is
        // read once per init.
        SkeletonJson json = new SkeletonJson(new AtlasAttachmentLoader(textureAtlas));
        SkeletonData skeletonData = json.readSkeletonData(Gdx.files.internal(fileName));
        animationFiles.put(fileName, skeletonData);
        return skeletonData;
    }

    public static void LoadCsv()
    {
        // The Csv is created once, and later calls leave the loaded data as it is.
        if(csv == null)
        {
            csv = new Csv();
            utilLoadCsv();
        }
    }
    private static void utilLoadCsv()
    {
        GameDataCsv.Load(csv);
    }

    public static void loadLoadingResource() {
        // Built straight from the file rather than through the AssetManager, so it is usable
        // before the queued assets finish.
        loading = new TextureAtlas(Gdx.files.internal("atlas/loading.atlas"));
    }

    public static void loadSpine(String path) {
        // Each call replaces bgAni; a path of bg/level1 reads bg/level1/spine.atlas.
        bgAni = new TextureAtlas(Gdx.files.internal(path + "/spine.atlas"));

    }

    static public void loading(AssetManager assetManager)
    {
        // init must run first because the fields it creates are the objects queued below.
        init();

        GameAsset.loading(assetManager);
        MenuAsset.loading(assetManager);
        ActAsset.loading(assetManager);
        FireWorkAsset.loading(assetManager);
        LockAsset.loading(assetManager);
        // AudioProcess.loading also calls perpare, which starts the sound player thread unless one
        // is running.
        AudioProcess.loading(assetManager);
        font72_700.loading(assetManager);
        font55_700.loading(assetManager);
        font48_700.loading(assetManager);
        font36_700.loading(assetManager);
        font30_900.loading(assetManager);
        if(CGame.screen_size != 0)
        {
          font80_900.loading(assetManager);
          font55_900.loading(assetManager);
          font63_900.loading(assetManager);

        }

        fontCard.loading(assetManager);
        LevelIconAsset.loading(assetManager);
        cutAsset.loading(assetManager);
    }

    static public void loadingFinished(AssetManager assetManager)
    {
        // Reads back the objects that loading queued, so it must follow loading on the same
        // manager.
        GameAsset.finished(assetManager);
        ActAsset.finished(assetManager);
        FireWorkAsset.finished(assetManager);
        LockAsset.finished(assetManager);
        MenuAsset.finished(assetManager);
        cutAsset.finished(assetManager);
        AudioProcess.loadingFinished(assetManager);
        font72_700.finished(assetManager);
        font55_700.finished(assetManager);
        font48_700.finished(assetManager);
        font36_700.finished(assetManager);
        font30_900.finished(assetManager);
        fontCard.finished(assetManager);

        if(CGame.screen_size != 0)
        {
           font80_900.finished(assetManager);
           font55_900.finished(assetManager);
           font63_900.finished(assetManager);

        }

        LevelIconAsset.finished(assetManager);
    }

}
