/*
 * Shows a background and a looping Spine animation while game assets load, then hands control back
 * to MainGame. show reads CSV data and prepares saved data before queuing assets in the asset
 * manager. Each render calls process, which steps the asset manager and moves a progress value
 * that may not run ahead of real loading, then calls loadOver once. The screen owns its stage,
 * batch and animation atlas, and dispose frees them.
 */
package com.priletor.game.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.jallara.MySpineActor;
import com.jallara.MySpineStatus;
import com.priletor.game.MainGame;
import com.priletor.game.Resource.Resource;
import com.priletor.game.screen.base.BaseScreen;
import com.priletor.game.util.DailyTaskDataUtils;
import com.priletor.game.util.FilesUtils;

public class LoadingScreen extends BaseScreen {
    private Stage stage;
    private int progress = 0;

    private int next = 0;

    private AssetManager mAssetManager;

    private TextureAtlas loadingAtlas;

    public LoadingScreen(MainGame mainGame, AssetManager mAssetManager) {
        super(mainGame);
        this.mAssetManager = mAssetManager;
        stage = new Stage(new ExtendViewport(mainGame.getWorldWidth(), mainGame.getWorldHeight()), new PolygonSpriteBatch());
        Image bg = new Image(new NinePatch(Resource.loading.findRegion("loadingbg"), 1, 1, 0, 0));
        bg.setSize(mainGame.getWorldWidth(), mainGame.getWorldHeight());


        SkeletonRenderer skeletonRenderer = new SkeletonRenderer();
        // The loading animation reads its own atlas and JSON directly rather than going through
        // SkeletonManager.
        loadingAtlas = new TextureAtlas("animation/loading/loading.atlas");
        SkeletonJson sJsonGame = new SkeletonJson(loadingAtlas);
        SkeletonData skeletonData = sJsonGame.readSkeletonData(Gdx.files.internal("animation/loading/loading.json"));
        MySpineStatus mySpineStatus = new MySpineStatus(skeletonData);
        wordSearch = new MySpineActor(skeletonRenderer, mySpineStatus);
        // Centres a 720 by 1280 area on the world: with a world of 800 by 1400, the actor sits at
        // (40, 60).
        float h =  (mainGame.getWorldHeight() - 1280) / 2f;
        wordSearch.setPosition((mainGame.getWorldWidth() - 720) / 2f,h);
        wordSearch.setAnimation("animation",true);
        stage.addActor(bg);
        stage.addActor(wordSearch);
    }
    private MySpineActor wordSearch;
    private boolean finished = false;
    private int step = 4;

    private void process() {
        float gameprogress = mainGame.mAssetManager.getProgress() * 100;
        // The first 12 points are free; after that, progress only advances while it is not above
        // the loader's percentage. Example with the loader at 30%: 0, 4, 8 and 12 come
        // unconditionally, then 16 up to 32, where it waits.
        if (progress <= 10) {
            progress += step;
        } else if (progress <= 50 && progress <= gameprogress) {
            progress += step;
        } else if (progress <= 70 && progress <= gameprogress) {
            progress += step;
        } else if (progress <= 100 && progress <= gameprogress) {
            progress += step;
        } else if (gameprogress == 100) {
            progress += step;
        }
        // Each frame at 100 raises next: with step 4, 96 becomes 100 (next 1), then 104 is clamped
        // to 100 (next 2).
        if (progress >= 100) {
            progress = 100;
            next++;
        }

        // update is called first on every frame to advance loading and returns true when done.
        // finished limits loadingOver to a single call, and next of at least 2 keeps the bar full
        // for two frames before that call.
        if (mainGame.mAssetManager.update() && finished == false&&next>=2) {
            finished = true;
            progress = 100;
            loadingOver();
        }
    }

    /**
     * 读取数据并开始加载素材
     */
    private void initGameResource() {
        /**加载数据*/
        Resource.LoadCsv();
        // CSV and save data are prepared before Resource.loading queues the assets.
        FilesUtils.prepare();
        DailyTaskDataUtils.prepare();
        Resource.loading(this.mAssetManager);
    }

    public void loadingOver() {
        mainGame.loadOver();
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(1f, 1, 1, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        process();
        stage.act();
        stage.draw();
    }

    @Override
    public void pause() {

    }

    @Override
    public void show() {
        initGameResource();
    }

    @Override
    public void hide() {

    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        if (stage != null) {
            stage.dispose();
            // The batch is disposed separately because a Stage given a batch in its constructor
            // does not free that batch itself.
            stage.getBatch().dispose();
        }
        if (loadingAtlas != null) {
            loadingAtlas.dispose();
        }
    }


}
