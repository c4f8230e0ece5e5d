/*
 * Base group for popup dialogs. The constructor builds a shared nine-patch background, a hidden
 * firework Spine actor and three hidden particle actors, and precomputes the points those
 * particles fly to. show plays the open sound, pages the dialog in and turns off the game stage's
 * time flag; when MainGame.isClear is set, it also schedules the particles and fireworks to start
 * looping. hide reverses this: it pages out, turns the time flag back on only for timed games,
 * hides every effect and strips its actions. The static fields are shared by every dialog, so the
 * latest constructor or setGameStage call decides which stage all of them use.
 */
package com.priletor.game.Common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.jallara.MySpineActor;
import com.priletor.game.MainGame;
import com.priletor.game.Resource.Resource;
import com.priletor.game.actor.actorUtil.ParticleEffectActor;
import com.priletor.game.actor.base.BaseGroup;
import com.priletor.game.manager.AudioManager;
import com.priletor.game.manager.SkeletonManager;
import com.priletor.game.stage.GameStage;
import com.priletor.game.util.GameType;

public abstract class DataDialog extends BaseGroup {


    /**
     * Shared by all dialogs and rebuilt by each constructor; the constructor only sizes and
     * centres it and does not add it as a child of this group.
     */
    public static Image dilogBg;
    public static GameStage gameStage;
    private boolean isTimeGo;
    public Image dark;
    public MySpineActor mySpineActor;
    public ParticleEffectActor particleEffectActor1;
    public ParticleEffectActor particleEffectActor3;
    public ParticleEffectActor particleEffectActor2;

    /**
     * Four launch heights spaced 150 units down from the top of the world; with a world height of
     * 1280 they are 1280, 1130, 980 and 830.
     */
    float[] height = new float[4];
    /**
     * Two x targets, -10 just past the left edge and 730 to the right, paired with the heights to
     * form the end point of each flight.
     */
    float[] width = new float[2];
    public DataDialog(MainGame mainGame, GameStage gameStage) {
        super(mainGame, gameStage);

        // Nine-patch with 20-pixel borders, so the 640 by 631 size stretches only the middle; it
        // is centred horizontally and sits 80 units above the vertical middle.
        dilogBg = new Image(new NinePatch(Resource.GameAsset.findRegion("tanchuangdikuang"), 20, 20, 20, 20));
        dilogBg.setSize(640, 631);
        dilogBg.setPosition(mainGame.getWorldWidth() / 2, mainGame.getWorldHeight() / 2 + 80, Align.center);

        DataDialog.gameStage = gameStage;

        mySpineActor = new MySpineActor(SkeletonManager.skeletonRenderer, SkeletonManager.skeletonFirework);
        mySpineActor.setAnimation("animation", true);
        addActor(mySpineActor);
        // Placed 600 units below the top and kept hidden until show runs with MainGame.isClear
        // set.
        mySpineActor.setPosition(mainGame.getWorldWidth() / 2, mainGame.getWorldHeight() - 600);
        mySpineActor.setVisible(false);

        ParticleEffect effectLv = new ParticleEffect();
        ParticleEffect effectHuang = new ParticleEffect();
        ParticleEffect effectLan = new ParticleEffect();

        // Each effect file is read from animation/particle, which is also the directory its images
        // are loaded from.
        effectLv.load(Gdx.files.internal("animation/particle/lv"), Gdx.files.internal("animation/particle/"));
        effectHuang.load(Gdx.files.internal("animation/particle/huang"), Gdx.files.internal("animation/particle/"));
        effectLan.load(Gdx.files.internal("animation/particle/lan"), Gdx.files.internal("animation/particle/"));

        particleEffectActor1 = new ParticleEffectActor(effectLv);
        // All three start centred just below the bottom edge and stay hidden until a cleared show.
        particleEffectActor1.setPosition(mainGame.getWorldWidth() / 2, -10);
        addActor(particleEffectActor1);
        particleEffectActor1.setVisible(false);

        particleEffectActor2 = new ParticleEffectActor(effectHuang);
        particleEffectActor2.setPosition(mainGame.getWorldWidth() / 2, -10);
        addActor(particleEffectActor2);
        particleEffectActor2.setVisible(false);

        particleEffectActor3 = new ParticleEffectActor(effectLan);
        particleEffectActor3.setPosition(mainGame.getWorldWidth() / 2, -10);
        addActor(particleEffectActor3);
        particleEffectActor3.setVisible(false);

        for (int i = 0; i < 4; i++) {
            height[i] = mainGame.getWorldHeight() - i * 150;
        }
        width[0] = -10;
        width[1] = 730;
    }

    public void setGameStage(GameStage gameStage) {
        DataDialog.gameStage = gameStage;
    }


    /**
     * Each call creates and adds a new full-screen image tinted black at 45% alpha, so calling it
     * twice stacks two tints; z-index 0 puts the image behind the dialog's other children.
     */
    public void addDarkActor() {
        dark = new Image(new NinePatch(Resource.GameAsset.findRegion("beijingtu"), 1, 1, 1, 1));
        dark.setColor(new Color(0, 0, 0, 0.45f));
        dark.setSize(mainGame.getWorldWidth(), mainGame.getWorldHeight());
        dark.setPosition(0, 0, Align.bottomLeft);
        addActor(dark);
        dark.setZIndex(0);
    }

    public void show(boolean isTimeGo) {
        AudioManager.PlaySound(AudioManager.AudioType.open_window);
        stage.PageIn(this);
        // hide turns this back on only when the game type is timed, so in other modes the flag
        // stays off after the dialog closes.
        gameStage.setTimeGo(false);
        setVisible(true);
        if (MainGame.isClear) {
            // Wrapped in a run action so the effects start on this group's next act rather than
            // inside show itself.
            addAction(Actions.run(new Runnable() {
                @Override
                public void run() {
                    particleEffectActor1.setVisible(true);
                    particleEffectActor2.setVisible(true);
                    particleEffectActor3.setVisible(true);
                    // Each leg flies to one edge point in 0.7s, snaps almost instantly back to an
                    // x on the bottom edge, waits 0.7s and goes again, so the particle rises
                    // repeatedly from different launch spots.
                    particleEffectActor1.addAction(Actions.forever(Actions.sequence(Actions.moveTo(width[0], height[1], 0.7f), Actions.moveTo(180, 0, 0.001f), Actions.delay(0.7f), Actions.moveTo(width[1], height[2], 0.7f), Actions.moveTo(360, 0, 0.01f), Actions.delay(0.7f),
                            Actions.moveTo(width[1], height[3], 0.7f), Actions.moveTo(540, 0, 0.01f), Actions.delay(0.7f), Actions.moveTo(width[0], height[3], 0.7f), Actions.moveTo(360, 0, 0.01f), Actions.delay(0.7f),
                            Actions.moveTo(width[0], height[0], 0.7f), Actions.moveTo(540, 0, 0.01f), Actions.delay(0.7f), Actions.moveTo(width[1], height[0], 0.7f), Actions.moveTo(360, 0, 0.01f), Actions.delay(0.7f),
                            Actions.moveTo(width[1], height[2], 0.7f), Actions.moveTo(180, 0, 0.01f), Actions.delay(0.7f))));

                    // Starts 0.5s after the first actor, and the third actor starts 0.8s after it,
                    // so the three colours do not launch together.
                    particleEffectActor2.addAction(Actions.forever(Actions.sequence(Actions.delay(0.5f), Actions.moveTo(width[1], height[3], 0.7f), Actions.moveTo(540, 0, 0.01f), Actions.delay(0.7f), Actions.moveTo(width[0], height[1], 0.7f), Actions.moveTo(180, 0, 0.01f), Actions.delay(0.7f),
                            Actions.moveTo(width[1], height[2], 0.7f), Actions.moveTo(360, 0, 0.01f), Actions.delay(0.7f), Actions.moveTo(width[1], height[3], 0.7f), Actions.moveTo(400, 0, 0.01f), Actions.delay(0.7f),
                            Actions.moveTo(width[0], height[3], 0.7f), Actions.moveTo(360, 0, 0.01f), Actions.delay(0.7f), Actions.moveTo(width[1], height[0], 0.7f), Actions.moveTo(320, 0, 0.01f), Actions.delay(0.7f),
                            Actions.moveTo(width[0], height[0], 0.7f), Actions.moveTo(360, 0, 0.01f), Actions.delay(0.7f), Actions.moveTo(width[1], height[2], 0.7f), Actions.moveTo(600, 0, 0.01f))));

                    particleEffectActor3.addAction(Actions.forever(Actions.sequence(Actions.delay(0.8f), Actions.moveTo(width[0], height[1], 0.7f), Actions.moveTo(200, 0, 0.01f), Actions.delay(0.7f), Actions.moveTo(width[1], height[2], 0.7f), Actions.moveTo(360, 0, 0.01f), Actions.delay(0.7f),
                            Actions.moveTo(width[1], height[0], 0.7f), Actions.moveTo(240, 0, 0.01f), Actions.delay(0.7f), Actions.moveTo(width[0], height[3], 0.7f), Actions.moveTo(360, 0, 0.01f), Actions.delay(0.7f),
                            Actions.moveTo(width[1], height[3], 0.7f), Actions.moveTo(610, 0, 0.01f), Actions.delay(0.7f), Actions.moveTo(width[0], height[0], 0.7f), Actions.moveTo(360, 0, 0.01f), Actions.delay(0.7f),
                            Actions.moveTo(width[1], height[2], 0.7f), Actions.moveTo(540, 0, 0.01f))));

                    mySpineActor.setVisible(true);
                }
            }));
        }
    }

    public void hide() {
        stage.PageOut(this);
        if (gameStage.getGameType() == GameType.times) {
            gameStage.setTimeGo(true);
        }
        mySpineActor.setVisible(false);
        particleEffectActor1.setVisible(false);
        // Clearing matters because each cleared show adds a new forever action; without it, a
        // second show would run two flight sequences on the same actor at once.
        particleEffectActor1.clearActions();
        particleEffectActor2.setVisible(false);
        particleEffectActor2.clearActions();
        particleEffectActor3.setVisible(false);
        particleEffectActor3.clearActions();
        setVisible(false);
    }

    /**
     * Only plays the close sound; it does not hide the dialog, so callers also need hide.
     */
    public void close() {
        AudioManager.PlaySound(AudioManager.AudioType.close_window);
    }
}
