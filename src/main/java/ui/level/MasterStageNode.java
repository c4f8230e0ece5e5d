/*
 * Draws the master-stage node on the level map and runs its unlock sequence. init builds a badge
 * skeleton, an unlock skeleton and a label inside the inherited content group. The constructor
 * swaps in a touch listener that either starts master mode or shows the lock dialog. startAnim
 * plays a pop-in scale, and if requestUnlock was called before it, also runs a timed unlock: it
 * dims the screen, lifts the node onto the menu stage, and plays the unlock skeleton. It then
 * calls finishUnlock, which needs the saved parent and position, and starts the master game.
 */
package ui.level;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.esotericsoftware.spine.SkeletonData;

import app.game.ActorPositioner;
import app.game.AudioManager;
import app.game.SpineAssets;

import app.storage.GameData;
import app.storage.GameMode;

import asset.GameAssets;

import ui.touch.HitClickListener;

import game.main.MainGame;

import skeleton.SkeletonGroup;

/**
 * 关卡地图上的大师关卡节点，负责展示解锁条件和大师关卡入口。
 * 它继承 LevelCardActor 的交互能力。
 */
public class MasterStageNode extends LevelCardActor {

    /**
     * Parent and local position saved by the unlock runnable just before the node is lifted onto
     * the stage; finishUnlock reads them to put the node back, so it must not run before that
     * runnable.
     */
    Group originalParent;
    float originalX;
    float originalY;
    private SkeletonGroup huizhangAnimation;
    private Label masterLabel;
    private SkeletonGroup unlockAnimation;
    /**
     * Set by requestUnlock and cleared by startAnim or by a tap; only a startAnim call made while
     * it is true runs the unlock sequence.
     */
    private boolean unlockPending = false;
    /**
     * Full-screen overlay created only by an unlock in startAnim; finishUnlock removes it if
     * present.
     */
    Image shadowImage;

    /**
     * 创建大师关卡节点。
     *
     * @param mainGame game
     * @param gameMode mode
     */
    public MasterStageNode(MainGame mainGame, GameMode gameMode) {
        super(mainGame, gameMode, -1);
        // Drops whatever listeners the superclass constructor attached, so this listener alone
        // handles taps.
        clearListeners();

        addListener(new HitClickListener() {
            @Override
            public void reset(Event event) {
                super.reset(event);
                // A cancelled touch puts the pressed enlargement back to normal size.
                content.setScale(1);
            }

            @Override
            public void onPress() {
                if (!completed) {
                    // Press feedback enlarges the content to about 1.167 times its size, but only
                    // for a node that is not completed.
                    content.setScale(7f / 6f);
                }
            }

            @Override
            public void onRelease() {
                // A release that ended a drag does nothing except restore the scale below.
                if (!dragged) {
                    unlockPending = false;

                    // 已解锁则直接进入大师关，否则弹出锁定提示
                    if (unlocked) {
                        // Cleanup runs before leaving the map for the game.
                        cleanup();
                        getGame().startGame(GameMode.master, -1, -1);
                    } else {
                        getGame().getMenuScreen().getStage().showLockDialog(GameMode.master, -1);
                        AudioManager.playEffect(AudioManager.SoundEffect.lockLevel);

                    }

                }
                // Runs on every release path, so a completed node (never enlarged) and a dragged
                // one both end at scale 1.
                content.setScale(1);
            }


        });
    }

    /**
     * 播放对应视图动作。
     * @param index 入场动画的延迟序号
     */
    private void playEntryAnimation(int index) {
        content.clearActions();
        content.setScale(0.85f);
        // Pop-in takes 0.7 s: from 0.85 to 1.08 over 0.3 s, to 0.95 over 0.2 s, to 1.0 over 0.2 s,
        // then onEntryFinished.
        content.addAction(Actions.sequence(Actions.scaleTo(1.08f, 1.08f, 0.3f, Interpolation.pow2), Actions.scaleTo(0.95f, 0.95f, 0.2f, Interpolation.pow2),
                Actions.scaleTo(1f, 1f, 0.2f, Interpolation.pow2), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        onEntryFinished();
                    }
                })));

        // The label starts nearly invisible and fades over 1/6 s to full opacity if the chapter is
        // unlocked in classic mode, otherwise to half opacity.
        masterLabel.getColor().a = 0.01f;
        if (GameData.isChapterUnlockedInRange(chapter, GameMode.classic)) {
            masterLabel.addAction(Actions.alpha(1, 0.16666667f));
        } else {
            masterLabel.addAction(Actions.alpha(0.5f, 0.16666667f));
        }
    }

    /**
     * 绘制当前组件或 UI 元素。
     *
     * @param batch batch
     * @param parentAlpha 父节点透明度
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    @Override
    protected void onEntryFinished() {
        super.onEntryFinished();
        if (unlocked) {
            // Added only after the pop-in finishes, so this endless pulse (1.0 to 1.07 and back,
            // 0.5 s each way) never competes with the entry scaling.
            content.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.07f, 1.07f, 0.5f, Interpolation.pow2), Actions.scaleTo(1f, 1f, 0.5f, Interpolation.pow2))));
        }
    }

    @Override
    public void startAnim(int index) {
        super.startAnim(index);
        this.playEntryAnimation(index);
        if (unlockPending) {
            // The overlay fades to 0.8 only while the static MainGame.isLoaded is false; this
            // method then sets it, so later overlays stay fully transparent.
            float alpha = 0.8f;
            if (MainGame.isLoaded) {
                alpha = 0;
            }
            // A one-pixel-border nine-patch stretched to the UI size so it covers the whole menu
            // stage.
            shadowImage = new Image(new NinePatch(GameAssets.gameAtlas.getRegion("shadow"), 1, 1, 1, 1));
            shadowImage.setColor(new Color(1, 1, 1, 0));
            shadowImage.addAction(Actions.alpha(alpha, 1));
            shadowImage.setSize(game.getUiScale(), game.getUiScaleY());
            game.getMenuScreen().getStage().addActor(shadowImage);
            MainGame.isLoaded = true;
        }
        if (unlockPending) {
            unlockPending = false;
            // Touch stays off for the 1.3 s before the node is lifted.
            setTouchable(Touchable.disabled);
            unlockAnimation.setVisible(true);
            addAction(Actions.delay(1.3f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    setTouchable(Touchable.enabled);
                    // Stage coordinates are taken before remove() so the node reappears at the
                    // same screen spot, now drawn above the map.
                    Vector2 vector2 = ActorPositioner.toStagePosition(MasterStageNode.this);
                    originalParent = getParent();
                    originalX = getX();
                    originalY = getY();
                    remove();
                    setPosition(vector2.x, vector2.y);
                    game.getMenuScreen().getStage().addActor(MasterStageNode.this);

                    // Timer delays count from this runnable, so the unlock skeleton plays 2.3 s
                    // after startAnim and the label fades fully in.
                    Timer.instance().scheduleTask(new Timer.Task() {
                        @Override
                        public void run() {
                            unlockAnimation.playAnimation("animation", false);
                            masterLabel.addAction(Actions.alpha(1, 0.5f));
                        }
                    }, 1f);

                    // Fires 3.3 s after startAnim: hides and detaches the unlock skeleton,
                    // restores the node through finishUnlock, then enters master mode.
                    Timer.instance().scheduleTask(new Timer.Task() {
                        @Override
                        public void run() {

                            unlockAnimation.setVisible(false);
                            unlockAnimation.remove();
                            finishUnlock();

                            getGame().startGame(GameMode.master, -1, -1);
                        }
                    }, 2f);
                }
            })));
        }

    }

    @Override
    protected void init() {
        super.init();
        setSize(120, 175);
        setOrigin(Align.center);
        huizhangAnimation = new SkeletonGroup(SpineAssets.skeletonRenderer, MainGame.getAssetManager().get("animation/masterLevel/huizhang.json", SkeletonData.class));

        huizhangAnimation.setSize(140, 140);
        huizhangAnimation.setScale(0.7f);
        huizhangAnimation.setOrigin(Align.center);
        huizhangAnimation.updateSkeleton();

        // Centres the content vertically in the 175-high node: y = (175 - 140) / 2 = 17.5.
        content.setPosition(huizhangAnimation.getX(), (getHeight() - huizhangAnimation.getHeight()) / 2);
        content.setSize(huizhangAnimation.getWidth(), huizhangAnimation.getHeight());
        content.setOrigin(Align.center);
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = GameAssets.wordFont36.getFont();
        labelStyle.fontColor = Color.WHITE;
        // Copies actor scale into font scale, so scaling this label also resizes its glyphs.
        masterLabel = new Label("Master Level", labelStyle) {
            @Override
            public void setScale(float scaleXY) {
                super.setScale(scaleXY);
                setFontScale(scaleXY);

            }

            @Override
            public void setScaleX(float scaleX) {
                super.setScaleX(scaleX);
                setFontScaleX(scaleX);
            }

            @Override
            public void setScaleY(float scaleY) {
                super.setScaleY(scaleY);
                setFontScaleY(scaleY);
            }
        };
        masterLabel.setAlignment(Align.center);
        masterLabel.setFontScale(0.67f);
        // The font is 0.67 tall but narrowed to 0.55 wide to fit the 120-wide node.
        masterLabel.setFontScaleX(0.55f);
        masterLabel.setAlignment(Align.center, Align.center);
        // Label centre sits at (69, 9), below the content.
        masterLabel.setPosition(getWidth() / 2 + 9, 9, Align.center);
        unlockAnimation = new SkeletonGroup(SpineAssets.skeletonRenderer, MainGame.getAssetManager().get("animation/jiesuo.json", SkeletonData.class));
        // Centred in the content and scaled to 7/6, the same enlargement as press feedback.
        unlockAnimation.setPosition(content.getWidth() / 2, content.getHeight() / 2, Align.center);
        unlockAnimation.setOrigin(Align.center);
        unlockAnimation.setScale(7f / 6f);

        // Add order sets draw order: the unlock skeleton over the badge, the label over the
        // content.
        content.addActor(huizhangAnimation);
        content.addActor(unlockAnimation);
        addActor(content);
        addActor(masterLabel);
    }

    @Override
    protected void cleanup() {
        super.cleanup();
    }

    @Override
    public void showUnlocked() {
        // A completed node keeps its current look instead of switching to the unlocked state.
        if (completed) {
            return;
        }
        super.showUnlocked();
        unlockAnimation.setVisible(false);

        masterLabel.getColor().a = 1;
        huizhangAnimation.setVisible(true);
        huizhangAnimation.playAnimation("animation", true);

    }

    @Override
    public void finishUnlock() {
        super.finishUnlock();
        // Reparents to the saved group at the saved local position, then refreshes the board's
        // next-level state.
        remove();
        setPosition(originalX, originalY);
        originalParent.addActor(this);
        game.getMenuScreen().getStage().getSwipeStage().getBoard().updateNextLevel();

        // Null when no unlock overlay was created.
        if (shadowImage != null) {
            shadowImage.remove();
        }
    }


    /**
     * Has effect only if called before the next startAnim.
     */
    public void requestUnlock() {
        unlockPending = true;
    }

}
