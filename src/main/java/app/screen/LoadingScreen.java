/*
 * Shows a background and an animated logo while an AssetManager loads the game's assets, then
 * starts the game. show records the start time and queues every asset. Each render then moves a
 * displayed progress value forward and polls the manager. onLoaded runs only after the manager
 * reports done and the displayed progress has sat at 100 for at least two frames.
 */
package app.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.esotericsoftware.spine.SkeletonData;

import app.storage.GameData;
import app.storage.WordDictionary;

import asset.GameAssets;

import skeleton.SkeletonGroup;

import base.BaseScreen;
import game.main.MainGame;

public class LoadingScreen extends BaseScreen {
    private AssetManager assets;
    private Stage stage;
    private SkeletonGroup logo;
    /**
     * Displayed progress from 0 to 100, moved in steps of progressStep rather than copied from the
     * manager.
     */
    private int progress = 0;
    /**
     * Counts frames with progress at 100; loading completes only after two.
     */
    private int readyCount = 0;
    private boolean loadFinished = false;
    private int progressStep = 4;
    long startTime;
    long endTime;

    private void initData() {
        GameAssets.init();
        GameData.initialize();
        GameAssets.loadAllAssets(assets);
    }

    private void updateProgress() {
        float percent = assets.getProgress() * 100.0f;
        // Up to 10 the value climbs every frame; above that it moves only while not ahead of the
        // manager's percent, e.g. at progress 54 with 40 percent loaded it waits.
        if (progress <= 10) {
            progress += progressStep;
        } else if (progress <= 50 && progress <= percent) {
            progress += progressStep;
        } else if (progress <= 70 && progress <= percent) {
            progress += progressStep;
        } else if (progress <= 100 && progress <= percent) {
            progress += progressStep;
        } else if (percent == 100.0f) {
            progress += progressStep;
        }

        if (progress >= 100) {
            progress = 100;
            readyCount++;
        }

        // assets.update() comes first in the condition, so it runs every frame and drives loading;
        // loadFinished keeps onLoaded from running twice.
        if (assets.update() && !loadFinished && readyCount >= 2) {
            loadFinished = true;
            progress = 100;
            onLoaded();
            endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            System.out.println("load Over time use  " + elapsed);
        }
    }

    public void onLoaded() {
        WordDictionary.loadWords();
        game.onGameStart();
    }

    public LoadingScreen(MainGame game, AssetManager assets) {
        super(game);
        this.assets = assets;
        stage = new Stage(new ExtendViewport(game.getUiScale(), game.getUiScaleY()), new PolygonSpriteBatch());
        // The background and logo are fetched from assets that are already loaded, so both must be
        // loaded before this constructor runs.
        Actor bg = new Image(game.assetManager.get("atlas/loading/bg.png", Texture.class));
        bg.setSize(game.getUiScale(), game.getUiScaleY());
        logo = new SkeletonGroup(MainGame.getInstance().getSkeletonRenderer(),
                this.assets.get("animation/main/logo.json", SkeletonData.class));
        logo.setScale(0.85f);
        logo.setPosition(game.getUiScale() / 2.0f - 1.0f, game.getUiScaleY() / 2.0f - 8.0f);
        logo.playAnimation("0_loding", true);
        stage.addActor(bg);
        stage.addActor(logo);
    }

    @Override
    public void dispose() {
        if (stage != null) {
            stage.dispose();
            // Stage.dispose does not dispose a batch passed in, so the PolygonSpriteBatch made in
            // the constructor is disposed here.
            stage.getBatch().dispose();
        }
        assets.unload("atlas/loading/bg.png");
        assets.unload("animation/main/logo.json");
    }

    @Override
    public void hide() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        updateProgress();
        stage.act();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void resume() {
    }

    @Override
    public void show() {
        startTime = System.currentTimeMillis();
        initData();
    }
}
