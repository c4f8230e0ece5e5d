/*
 * Builds Spine actors and groups from skeleton JSON files under animation/sticker/, loading them
 * synchronously through the game's shared AssetManager. One instance is created by Create and read
 * through Instance; dispose only clears that reference. Integer image IDs are mapped to file names
 * by pathStringMap, and loaded SkeletonData is cached per ID in skeletonDataMap so repeat lookups
 * skip the asset manager. All actors and groups share one DDSkeletonRenderer. The constructor
 * registers the SkeletonData loader on the asset manager, so it must run before any skeleton is
 * requested.
 */
package com.priletor.game.manager;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.esotericsoftware.spine.SkeletonData;
import com.jallara.MySpineActor;
import com.jallara.MySpineGroup;
import skeleton.SkeletonDataLoader;
import com.priletor.game.MainGame;
import com.priletor.game.util.DDSkeletonRenderer;

import java.util.HashMap;

/**
 * spine动画加载管理类
 */
public class AnimationManager {
    //文件路径管理索引
    private HashMap<Integer, SkeletonData> skeletonDataMap;
    private HashMap<Integer, String> pathStringMap;
    private String spineRoute;
    private AssetManager assetManager;
    //渲染器
    public final DDSkeletonRenderer renderer;

    private static AnimationManager _instance = null;

    //静态创建实例方法
    public static AnimationManager Instance() {
        return _instance;
    }

    public static void Create() {
        _instance = new AnimationManager();
    }

    public static void dispose() {
        _instance = null;
    }

    public AnimationManager() {
        super();
        skeletonDataMap = new HashMap<Integer, SkeletonData>();
        pathStringMap = new HashMap<Integer, String>();
        spineRoute = "animation/sticker/";
        assetManager = MainGame.getAssetManager();
        FileHandleResolver resolver = assetManager.getFileHandleResolver();
        // Loading SkeletonData.class assets through this AssetManager depends on this
        // registration, which uses the manager's own file resolver.
        assetManager.setLoader(SkeletonData.class, new SkeletonDataLoader(resolver));
        renderer = new DDSkeletonRenderer();
        //add every imageID and correspond name here after add a new sticker
        initPathStringMap();
    }

    /**
     * Each new sticker ID needs an entry here; for example, ID 100 resolves to
     * animation/sticker/papertx.json.
     */
    private void initPathStringMap() {
        pathStringMap.put(100, "papertx");
        pathStringMap.put(103, "xingx");
    }

    private String getPathString(int imageID) {
        return pathStringMap.get(imageID);
    }

    public MySpineActor createSpineActor(int imageID) {
        return new MySpineActor(renderer, getSkeletonData(imageID));
    }


    /**
     * Resolves by file name rather than ID, so the per-ID cache is bypassed and only
     * AssetManager's isLoaded check prevents a reload; finishLoading blocks until the file has
     * loaded.
     */
    public MySpineActor createSpineActor(String dictionary) {
        String fileName = spineRoute + dictionary + ".json";
        if (!assetManager.isLoaded(fileName)) {
            assetManager.load(fileName, SkeletonData.class);
            assetManager.finishLoading();
        }
        SkeletonData skeletonData = assetManager.get(fileName);
        return new MySpineActor(renderer, skeletonData);
    }

    public MySpineGroup createSpineGroup(int number) {
        return new MySpineGroup(renderer, getSkeletonData(number));
    }

    /**
     * Returns cached data first. Otherwise it queues the mapped file, blocks in finishLoading,
     * reads the result from the asset manager and caches it under the ID only when it is not null.
     */
    public SkeletonData getSkeletonData(int imageID) {
        if (skeletonDataMap.containsKey(imageID)) {
            return skeletonDataMap.get(imageID);
        }

        String fileName = spineRoute + getPathString(imageID) + ".json";
        if (!assetManager.isLoaded(fileName)) {
            loadAnimationSingle(imageID);
            assetManager.finishLoading();
        }

        SkeletonData skeletonData = assetManager.get(fileName);
        if (skeletonData != null) {
            skeletonDataMap.put(imageID, skeletonData);
        }
        return skeletonData;
    }

    private void loadAnimationSingle(int imageID) {
        if (imageID < 0) {
            return;
        }
        String fileName = spineRoute + pathStringMap.get(imageID) + ".json";
        assetManager.load(fileName, SkeletonData.class);
    }
}
