/*
 * Builds the guide animation by reading animation/guide.json, resolving its attachments from
 * GameAssets.gameAtlas, and wrapping the skeleton data in a SkeletonBundle. The results are kept
 * in public statics, so the atlas and the MainGame instance must exist before loadGuideAnimation
 * runs.
 */
package app.game;

import asset.GameAssets;

import com.badlogic.gdx.Gdx;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.attachments.AtlasAttachmentLoader;

import game.main.MainGame;

import skeleton.SkeletonBundle;

// Spine 动画资源
public abstract class SpineAssets {
    public static SkeletonJson skeletonJson;
    public static SkeletonRenderer skeletonRenderer;
    public static SkeletonData skeletonData;
    public static SkeletonBundle guideAnimation;

    /** 加载引导动画 */
    public static void loadGuideAnimation() {
        skeletonRenderer = MainGame.getInstance().getSkeletonRenderer();
        skeletonJson = new SkeletonJson(new AtlasAttachmentLoader(GameAssets.gameAtlas.getAtlas()));
        skeletonData = skeletonJson.readSkeletonData(Gdx.files.internal("animation/guide.json"));
        guideAnimation = new SkeletonBundle(skeletonData);
    }
}
