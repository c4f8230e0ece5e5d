/*
 * Builds and holds, in static fields, the Spine skeleton data and shared playback states the game
 * draws with. InitJson creates one renderer and five SkeletonJson readers, each bound through an
 * AtlasAttachmentLoader to a different Resource texture atlas. It then reads every animation file
 * with the reader whose atlas holds that animation's images. Other classes, such as TutorManager,
 * read these fields directly, so InitJson has to run once, after the Resource atlases are
 * available and before any field is used.
 */
package com.priletor.game.manager;

import com.badlogic.gdx.Gdx;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.attachments.AtlasAttachmentLoader;
import com.jallara.MySpineStatus;
import com.priletor.game.Resource.Resource;

public class SkeletonManager {
    /**
     * One reader per atlas; a skeleton read through a reader bound to the wrong atlas would not
     * find its attachment regions.
     */
    public static SkeletonJson sJsonGame;
    public static SkeletonJson sJsonAct;
    public static SkeletonJson sJsonFireWork;
    public static SkeletonJson sJsonLock;
    public static SkeletonJson sJsonCut;
    public static SkeletonRenderer skeletonRenderer;

    /**
     * One data set backs three states that differ only in skeleton scale: 1, 0.7 and 0.5.
     */
    public static SkeletonData skeletonDataJiesuan;
    public static MySpineStatus mySpineStatusJiesuan;
    public static MySpineStatus mySpineStatusJiesuanMid;
    public static MySpineStatus mySpineStatusJiesuanSmall;


    public static SkeletonData skeletonDataRate;
    public static MySpineStatus mySpineStatusRate;


    public static SkeletonData skeletonDataDengpao;
    public static MySpineStatus mySpineStatusDengpao;

    public static SkeletonData skeletonDataGulici;
    public static MySpineStatus mySpineStatusGulici;


    public static SkeletonData skeletonDataHand;
    public static MySpineStatus mySpineStatusHand;

    public static SkeletonData skeletonFirework;
    public static MySpineStatus mySpineFirework;

    /**
     * Only data is kept for lock and cut; no MySpineStatus is created for them here.
     */
    public static SkeletonData skeletonDataLock;
    public static SkeletonData skeletonDataCut;


    public SkeletonManager() {

    }

    public static void InitJson() {
        // The renderer is created first and exposed as the single renderer for actors built from
        // these states.
        skeletonRenderer = new SkeletonRenderer();
        sJsonGame = new SkeletonJson(new AtlasAttachmentLoader(Resource.GameAsset.getTextureAtlas()));
        sJsonAct = new SkeletonJson(new AtlasAttachmentLoader(Resource.ActAsset.getTextureAtlas()));
        sJsonFireWork = new SkeletonJson(new AtlasAttachmentLoader(Resource.FireWorkAsset.getTextureAtlas()));
        sJsonLock = new SkeletonJson(new AtlasAttachmentLoader(Resource.LockAsset.getTextureAtlas()));
        sJsonCut = new SkeletonJson(new AtlasAttachmentLoader(Resource.cutAsset.getTextureAtlas()));
        // Jiesuan, gulici and rate are read from the act atlas, while dengpao and the guide hand
        // are read from the game atlas.
        skeletonDataJiesuan = sJsonAct.readSkeletonData(Gdx.files.internal("animation/menu/jiesuan.json"));
        mySpineStatusJiesuan = new MySpineStatus(skeletonDataJiesuan);
        mySpineStatusJiesuanMid = new MySpineStatus(skeletonDataJiesuan);
        mySpineStatusJiesuanSmall = new MySpineStatus(skeletonDataJiesuan);
        // The mid and small skeletons are scaled after construction, which leaves the first one at
        // its default scale of 1.
        mySpineStatusJiesuanMid.skeleton.setScale(0.7f, 0.7f);
        mySpineStatusJiesuanSmall.skeleton.setScale(0.5f, 0.5f);


        skeletonDataDengpao = sJsonGame.readSkeletonData(Gdx.files.internal("animation/dengpao.json"));
        mySpineStatusDengpao = new MySpineStatus(skeletonDataDengpao);

        skeletonDataGulici = sJsonAct.readSkeletonData(Gdx.files.internal("animation/gulici.json"));
        mySpineStatusGulici = new MySpineStatus(skeletonDataGulici);

        skeletonDataHand = sJsonGame.readSkeletonData(Gdx.files.internal("animation/guide.json"));
        mySpineStatusHand = new MySpineStatus(skeletonDataHand);

        skeletonDataRate = sJsonAct.readSkeletonData(Gdx.files.internal("animation/rate.json"));
        mySpineStatusRate = new MySpineStatus(skeletonDataRate);


        skeletonFirework = sJsonFireWork.readSkeletonData(Gdx.files.internal("animation/yanhua.json"));
        mySpineFirework = new MySpineStatus(skeletonFirework);


        skeletonDataLock = sJsonLock.readSkeletonData(Gdx.files.internal("animation/jiesuo.json"));
        skeletonDataCut = sJsonCut.readSkeletonData(Gdx.files.internal("animation/cut3.json"));


    }

    public void setGameSkeAni() {

    }


}
