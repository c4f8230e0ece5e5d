/*
 * Draws one themed chapter node on the map and runs its unlock flows. init builds a
 * connecting-line skeleton, a completion skeleton, the chapter icon, a label, a check mark, a
 * coloured ring with a progress sweep, and a percent badge. setProgress feeds the ring and the
 * percentage, while showUnlocked and showCompleted choose which of these are visible. startAnim
 * plays a pop-in and then, depending on justUnlocked or unlockPending, one of two timed unlock
 * sequences. Both lift the node onto the menu stage with a screen overlay and input cleared, and
 * later call finishUnlock, which needs the parent and position they saved. The pending flow ends
 * by restoring input and possibly opening the next chapter.
 */
package ui.level;

import app.game.ActorPositioner;
import app.game.AudioManager;
import app.game.SpineAssets;


import app.screen.MainMenuScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.SkeletonData;
import com.qs.ui.plist.PlistAtlas;

import app.storage.GameData;
import app.storage.GameMode;

import asset.GameAssets;

import app.ui.SectorWipe;

import game.main.MainGame;

import skeleton.SkeletonGroup;

/**
 * 关卡地图上的主题关卡节点，负责展示章节解锁、进度和下级关卡引导信息。
 * 它继承 LevelCardActor 的交互能力，并补充主题页特有的流程，例如解锁线、进度圆环和下一关入口。
 */
public class ThemeStageNode extends LevelCardActor {

    /** 是否有待播放的解锁动画。 */
    private boolean unlockPending = false;
    /** 四个方向的解锁线标记，解锁时播放第一个为 true 的方向。 */
    private boolean[] lineDirections = new boolean[4];
    /** 当前节点的连线方向，0~3 对应四种连线动画，-1 表示不显示。 */
    private int lineDirection = -1;
    /** 引导提示的定位器。 */
    private ActorPositioner tutorialHelper;
    /**
     * Completion check mark; shown only by showCompleted and animated during entry when visible.
     */
    private Image checkImage;
    public Image levelImage;
    /** 解锁时播放的开锁动画。 */
    private SkeletonGroup unlockAnimation;
    /** 解锁动画期间节点移到顶层前的原父节点和位置，结束后还原。 */
    Group originalParent;
    float originalX;
    float originalY;
    /**
     * Stage label whose actor scale also drives its font scale.
     */
    private Label stageLabel;
    /**
     * Connecting-line skeleton drawn below the content; hidden until showLine or the pending
     * unlock shows it.
     */
    private SkeletonGroup lineAnimation;
    private SkeletonGroup completeAnimation;
    /**
     * Solid coloured ring behind the icon; shown by showUnlocked, hidden by showCompleted, and its
     * visibility enables the idle pulse.
     */
    private Image roundBackground;
    /**
     * Sweep overlay on the same ring region; setProgress shrinks its angle as stars are earned.
     */
    private SectorWipe progressRing;
    /**
     * Percent badge placed near the top of the content.
     */
    private Group progressGroup;
    private Label percentLabel;
    Image shadowImage;

    /**
     * 创建主题关卡节点。
     *
     * @param mainGame game
     * @param gameMode mode
     * @param chapter chapter
     */
    public ThemeStageNode(MainGame mainGame, GameMode gameMode, int chapter) {
        super(mainGame, gameMode, chapter);

    }

    /** 构建引导提示气泡。 */
    private void buildTutorialHint() {
        // Requires the node to already be on a stage, since getStage() feeds the positioner; pos
        // is the highlighted node's screen location.
        tutorialHelper = new ActorPositioner(getStage(), 1);
        Vector2 pos = tutorialHelper.highlight(this);

        Group contentGroup = new Group();
        // 35-pixel-border nine-patch bubble, stretched to 665 by 114.
        Actor background = new Image(new NinePatch(MainGame.getAssetManager().get("cocosGroup/DialogPlist.plist", PlistAtlas.class).findRegion("common/bg_tutor"), 35, 35, 35, 35));
        background.setSize(665, 114);
        contentGroup.setSize(background.getWidth(), background.getHeight());
        Actor pointer = new Image(GameAssets.gameAtlas.getRegion("xinshousanjiao"));
        // Pointer sits on the bubble's top edge at y = 114 - 1.5 = 112.5, 70 from the left; the
        // same point becomes the anchor below.
        pointer.setPosition(70, background.getHeight() - 1.5f);

        Label label = new Label("Select the category to start playing.", new Label.LabelStyle(GameAssets.wordFont36.getFont(), Color.BLACK));
        label.setAlignment(Align.center);
        label.setPosition(background.getWidth() / 2, background.getHeight() / 2, Align.center);

        contentGroup.addActor(pointer);
        contentGroup.addActor(background);
        contentGroup.addActor(label);

        tutorialHelper.showPointer(pos.x + 50, pos.y - 85);

        // Centres the bubble horizontally (uiScale / 2 - 332.5) and places it 280 below the
        // highlighted node.
        tutorialHelper.addTip(contentGroup, game.getUiScale() / 2 - contentGroup.getWidth() / 2, pos.y - 280);

        tutorialHelper.setAnchor(contentGroup, pointer.getX(), pointer.getY());
    }

    /** 根据当前节点在章节图中的位置计算连线方向；最后一章不显示连线。 */
    private void updateLineDirection() {
        // Only showCompleted calls this, so an uncompleted node keeps -1 and showLine draws
        // nothing for it.
        if (chapter == board.GameData.getMapCount()) {
            lineDirection = -1;
            return;
        }
        // Runs of four chapters alternate: chapter 1 gives 1, chapter 4 (4/4 = 1, odd) gives 2, 5
        // to 7 give 3, chapter 8 gives 0, and 9 to 11 give 1.
        if (chapter / 4 % 2 == 0) {
            if (chapter % 4 == 0) {
                lineDirection = 0;
            } else {
                lineDirection = 1;
            }
        } else {
            if (chapter % 4 == 0) {
                lineDirection = 2;
            } else {
                lineDirection = 3;
            }
        }

    }

    /** 播放入场动画；第一章在满足条件时把 Y 归零。 */
    private void playEntryAnimation(int delaySum) {
        if (chapter == 1 && GameData.isTutorialFinished(1)) {
            setY(0);
        }
        // Hidden so the line appears only when showLine or the pending unlock makes it visible.
        lineAnimation.setVisible(false);
        content.clearActions();
        content.setScale(0.85f);
        content.addAction(Actions.sequence(Actions.scaleTo(1.08f, 1.08f, 0.3f, Interpolation.pow2), Actions.scaleTo(0.95f, 0.95f, 0.2f, Interpolation.pow2),
                Actions.scaleTo(1f, 1f, 0.2f, Interpolation.pow2), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        onEntryFinished();
                    }
                })));
        // Line appears delaySum / 30 s later (index 6 gives 0.2 s); skipped during a pending
        // unlock, whose own sequence draws the line.
        if (!unlockPending) {
            content.addAction(Actions.sequence(Actions.delay(delaySum * (1f / 30f)), Actions.run(new Runnable() {
                @Override
                public void run() {
                    showLine();
                }
            })));
        }
        stageLabel.getColor().a = 0.01f;
        if (GameData.isChapterUnlockedInRange(chapter, GameMode.classic)) {
            stageLabel.addAction(Actions.alpha(1, 0.16666667f));
        } else {
            stageLabel.addAction(Actions.alpha(0.5f, 0.16666667f));
        }
        // Check-mark entry mirrors the 0.7 s content pop: rotation 30, -20, 10, 0 degrees, scale
        // 0.8, 1.05, 0.95, 1, and a 0.3 s fade in.
        if (checkImage.isVisible()) {
            checkImage.clearActions();
            checkImage.setRotation(30);
            checkImage.setScale(0.8f);
            checkImage.getColor().a = 0;
            checkImage.addAction(Actions.sequence(Actions.rotateTo(-20, 0.3f, Interpolation.pow2), Actions.rotateTo(10, 0.2f, Interpolation.pow2), Actions.rotateTo(0, 0.2f, Interpolation.pow2)));
            checkImage.addAction(Actions.sequence(Actions.scaleTo(1.05f, 1.05f, 0.3f, Interpolation.pow2), Actions.scaleTo(0.95f, 0.95f, 0.2f, Interpolation.pow2), Actions.scaleTo(1f, 1f, 0.2f, Interpolation.pow2)));
            checkImage.addAction(Actions.alpha(1, 0.3f));
        }

    }

    /** 显示当前关卡连接到相邻章节的装饰线动画；若本章节处于末尾则不播放。 */
    private void showLine() {
        if (lineDirection == -1) {
            return;
        }
        if (lineDirection == 0) {
            // Each direction places the line relative to this node's content; directions 1 and 3
            // share the straight animation.
            lineAnimation.setPosition(content.getWidth() / 2f + 24, content.getY() + +content.getHeight() / 2f + 9);
            lineAnimation.playAnimation("line_left", false);
        } else if (lineDirection == 1) {
            lineAnimation.setPosition(content.getWidth() + 50, content.getY() + content.getHeight() / 2f);
            lineAnimation.playAnimation("lien_zhi", false);
        } else if (lineDirection == 2) {
            lineAnimation.setPosition(content.getWidth() / 2f - 23, content.getY() + +content.getHeight() / 2f + 9);
            lineAnimation.playAnimation("line_right", false);
        } else {
            lineAnimation.setPosition(-50, content.getY() + content.getHeight() / 2f);
            // Direction 3 mirrors the straight animation horizontally.
            lineAnimation.setScaleX(-1);
            lineAnimation.playAnimation("lien_zhi", false);
        }
        // A small step poses the skeleton's first frame before it becomes visible.
        lineAnimation.act(0.02f);
        lineAnimation.setVisible(true);
    }

    /**
     * 设置unlockPending。
     * @param unlockPending 是否有待播放的解锁动画
     */
    public void setUnlockPending(boolean unlockPending) {
        this.unlockPending = unlockPending;
    }

    /**
     * 设置lineDirections。
     * @param lineDirections 解锁到的主题线方向列表
     */
    public void setLineDirections(boolean[] lineDirections) {
        // Keeps the array reference; the pending unlock scans indices 0 to 3 until the first true,
        // so it needs four entries unless an earlier one is true.
        this.lineDirections = lineDirections;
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

    /** 显示已完成状态：显示完成标记，隐藏开锁动画与进度部件，并重新计算连线方向。 */
    @Override
    public void showCompleted() {
        // Direction is recomputed here, so only completed chapters draw a connecting line on
        // entry.
        super.showCompleted();
        checkImage.setVisible(true);
        unlockAnimation.setVisible(false);
        stageLabel.getColor().a = 1;
        roundBackground.setVisible(false);
        progressRing.setVisible(false);
        progressGroup.setVisible(false);
        updateLineDirection();
    }

    /** 进度边框可见时给头像加上循环呼吸缩放。 */
    @Override
    protected void onEntryFinished() {
        super.onEntryFinished();
        // The ring is visible only after showUnlocked on an uncompleted node, so only such nodes
        // pulse.
        if (this.roundBackground.isVisible()) {
            content.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.07f, 1.07f, 0.5f, Interpolation.pow2), Actions.scaleTo(1f, 1f, 0.5f, Interpolation.pow2))));
        }
    }

    /**
     * 播放入场动画，并处理待播放的解锁流程。
     * @param index 入场动画的延迟序号
     */
    @Override
    public void startAnim(int index) {
        super.startAnim(index);
        this.playEntryAnimation(index);
        // Either flow dims the screen, and clearing the input processor blocks all input while the
        // sequence runs.
        if (unlockPending || justUnlocked) {
            float alpha = 0.8f;
            if (MainGame.isLoaded) {
                alpha = 0;
            }
            shadowImage = new Image(new NinePatch(GameAssets.gameAtlas.getRegion("shadow"), 1, 1, 1, 1));
            shadowImage.setColor(new Color(1, 1, 1, 0));
            shadowImage.addAction(Actions.alpha(alpha, 1));
            shadowImage.setSize(game.getUiScale(), game.getUiScaleY());
            game.getMenuScreen().getStage().addActor(shadowImage);
            MainGame.isLoaded = true;
            Gdx.input.setInputProcessor(null);
        }
        // justUnlocked wins; if both flags are set, this branch alone runs and unlockPending stays
        // set.
        if (justUnlocked) {
            justUnlocked = false;
            setTouchable(Touchable.disabled);
            progressGroup.setVisible(false);
            unlockAnimation.setVisible(true);

            // Timeline: at 1.3 s lift the node onto the stage, at 2.3 s play the unlock skeleton
            // and fade the label in, at 3.3 s restore the node and show the badge if not
            // completed.
            addAction(Actions.sequence(Actions.delay(1.3f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    setTouchable(Touchable.enabled);
                    Vector2 vector2 = ActorPositioner.toStagePosition(ThemeStageNode.this);
                    originalParent = getParent();
                    originalX = getX();
                    originalY = getY();
                    remove();
                    setPosition(vector2.x, vector2.y);
                    game.getMenuScreen().getStage().addActor(ThemeStageNode.this);
                }
            }), Actions.delay(1f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    unlockAnimation.playAnimation("animation", false);
                    stageLabel.addAction(Actions.alpha(1, 0.5f));
                }
            }), Actions.delay(1f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    unlockAnimation.setVisible(false);
                    unlockAnimation.remove();
                    finishUnlock();


                    if(!completed){
                        progressGroup.setVisible(true);
                    }

                }
            })));
        } else if (unlockPending) {
            unlockPending = false;
            setTouchable(Touchable.disabled);

            // Pending flow: after 1.28 s lift the node, play the sound and draw the line for the
            // first flagged direction.
            addAction(Actions.delay(1.28f, Actions.run(() -> {
                setTouchable(Touchable.enabled);
                Vector2 vector2 = ActorPositioner.toStagePosition(ThemeStageNode.this);
                originalParent = getParent();
                originalX = getX();
                originalY = getY();
                remove();
                game.getMenuScreen().getStage().addActor(ThemeStageNode.this);
                setPosition(vector2.x, vector2.y);

                AudioManager.playEffect(AudioManager.SoundEffect.unlockTheme);


                // 只播放第一个被标记的方向的连线
                for (int i = 0; i < 4; i++) {
                    if (lineDirections[i]) {
                        lineAnimation.setVisible(true);
                        if (i == 0) {
                            lineAnimation.setPosition(content.getWidth() / 2f + 24, content.getY() + +content.getHeight() / 2f + 9);
                            lineAnimation.playAnimation("line_left", false);
                        } else if (i == 1) {
                            lineAnimation.setPosition(content.getWidth() + 50, content.getY() + content.getHeight() / 2f);
                            lineAnimation.playAnimation("lien_zhi", false);
                        } else if (i == 2) {
                            lineAnimation.setPosition(content.getWidth() / 2f - 23, content.getY() + content.getHeight() / 2f + 9);
                            lineAnimation.playAnimation("line_right", false);
                        } else {
                            lineAnimation.setPosition(-50, content.getY() + content.getHeight() / 2f);
                            // Mirrored straight line, as in showLine.
                            lineAnimation.setScaleX(-1);
                            lineAnimation.playAnimation("lien_zhi", false);
                        }
                        break;
                    }
                }
                // Cleared again inside the delayed runnable, so input stays blocked until
                // setupInput runs below.
                Gdx.input.setInputProcessor(null);

                // finishUnlock runs 1.5 s after the line starts; 0.5 s later input comes back, but
                // only when the current screen is a MainMenuScreen.
                lineAnimation.addAction(Actions.sequence(Actions.delay(1.5f), Actions.run(() -> {
                    finishUnlock();
                }), Actions.delay(0.5f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        Screen screen = game.getScreen();
                        if (screen instanceof MainMenuScreen) {
                            ((MainMenuScreen) screen).setupInput();
                        }
                        // Opens the next chapter only if it exists for this mode, is unlocked
                        // there, and is not yet cleared in classic mode.
                        if (GameData.isValidChapter(chapter + 1, gameMode) && GameData.isChapterUnlockedInRange(chapter + 1, gameMode) && !GameData.isChapterCleared(chapter + 1, GameMode.classic)) {

                            openChapter(chapter + 1);

                        }
                    }
                })));
            })));
        }

    }

    /** 创建并摆放连线动画、关卡图标、标签、进度圆环等部件。 */
    @Override
    protected void init() {
        super.init();
        setSize(120, 175);
        setOrigin(Align.center);
        // Added to the node before content, so the line is drawn beneath the icon.
        lineAnimation = new SkeletonGroup(SpineAssets.skeletonRenderer, MainGame.getAssetManager().get("animation/themeUnlockLine/level_line.json", SkeletonData.class));
        lineAnimation.setWidth(113);
        lineAnimation.setVisible(false);
        completeAnimation = new SkeletonGroup(SpineAssets.skeletonRenderer, MainGame.getAssetManager().get("animation/menu/jiesuo.json", SkeletonData.class));
        // Anchored at the node centre, (60, 87.5).
        completeAnimation.setPosition(getWidth() / 2, getHeight() / 2);
        completeAnimation.setVisible(false);
        // The icon region is chosen by the food name for this mode and chapter.
        levelImage = new Image(new NinePatch(GameAssets.levelIconAtlas.getRegion(board.GameData.getFoodName(gameMode, chapter))));
        levelImage.setOrigin(Align.center);
        levelImage.setSize(120, 120);
        // Vertically centres the 120-square content in the 175-high node: y = (175 - 120) / 2 =
        // 27.5.
        content.setPosition(levelImage.getX(), (getHeight() - levelImage.getHeight()) / 2);
        content.setSize(levelImage.getWidth(), levelImage.getHeight());
        content.setOrigin(Align.center);
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = GameAssets.wordFont36.getFont();
        labelStyle.fontColor = Color.WHITE;
        stageLabel = new Label("Stage " + chapter, labelStyle) {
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
        stageLabel.setFontScale(0.67f);
        // "Stage " plus a chapter of four or more digits reaches ten characters; only then is the
        // text narrowed.
        if(stageLabel.getText().length() >= 10){
            stageLabel.setFontScaleX(0.55f);
        }

        stageLabel.setAlignment(Align.center, Align.center);
        // Label centre sits at (60, 9), below the icon.
        stageLabel.setPosition(getWidth() / 2, 9, Align.center);
        unlockAnimation = new SkeletonGroup(SpineAssets.skeletonRenderer, MainGame.getAssetManager().get("animation/jiesuo.json", SkeletonData.class));
        unlockAnimation.setPosition(content.getWidth() / 2, content.getHeight() / 2, Align.center);

        checkImage = new Image(GameAssets.levelIconAtlas.getRegion("jingdianduihao"));
        checkImage.setPosition(100, 20, Align.center);
        checkImage.setOrigin(Align.center);
        checkImage.setVisible(false);

        roundBackground = new Image(GameAssets.gameAtlas.getRegion("round_level"));
        // The integer is read as RGBA8888, giving a fully opaque green tint.
        roundBackground.setColor(new Color(0x06cc70ff));
        // Both ring parts start 10 units left of and below the icon in node coordinates.
        roundBackground.setPosition(levelImage.getX() - 10, (getHeight() - levelImage.getHeight()) / 2 - 10);
        roundBackground.setVisible(false);

        progressRing = new SectorWipe();
        progressRing.setRegion(GameAssets.gameAtlas.getRegion("round_level"));
        progressRing.setPosition(levelImage.getX() - 10, (getHeight() - levelImage.getHeight()) / 2 - 10);
        // Starts just under a full sweep until setProgress sets the real value.
        progressRing.setSweepAngle(359.999f);
        progressRing.setVisible(false);

        // Converts to content-local coordinates: x = -10 - 0 = -10, y = 17.5 - 27.5 = -10, so the
        // ring wraps the icon inside content.
        roundBackground.setPosition(roundBackground.getX() - content.getX(), roundBackground.getY() - content.getY());
        progressRing.setPosition(progressRing.getX() - content.getX(), progressRing.getY() - content.getY());

        PlistAtlas manager = MainGame.getAssetManager().get("cocosGroup/DialogPlist.plist");
        Actor bg = new Image(manager.findRegion("themeProgressBg"));

        Label.LabelStyle percentStyle = new Label.LabelStyle();
        percentStyle.font = GameAssets.wordFont30.getFont();
        percentStyle.fontColor = labelStyle.fontColor;

        // Initial text only; setProgress replaces it.
        percentLabel = new Label("88%", percentStyle);
        // Actor colour tints the white font colour, so the text draws black.
        percentLabel.setColor(Color.BLACK);
        percentLabel.setAlignment(Align.center);
        percentLabel.setPosition(bg.getWidth() / 2, bg.getHeight() / 2 + 6, Align.center);

        progressGroup = new Group();
        progressGroup.setWidth(bg.getWidth());
        // Centred across the content and placed 22 below its top, at y = 98.
        progressGroup.setX(content.getWidth() / 2, Align.center);

        progressGroup.setY(content.getHeight() - 22);

        progressGroup.addActor(bg);
        progressGroup.addActor(percentLabel);
        progressGroup.setVisible(false);


        // Add order is draw order: ring, sweep, icon, badge, unlock skeleton; the label and check
        // mark are drawn over content.
        content.addActor(roundBackground);
        content.addActor(progressRing);
        content.addActor(levelImage);
        content.addActor(progressGroup);
        content.addActor(unlockAnimation);
        addActor(lineAnimation);
        addActor(completeAnimation);
        addActor(content);
        addActor(stageLabel);
        addActor(checkImage);
    }

    /**
     * 更新进度圆环和百分比文本；完成时播放完成动画并隐藏进度部件。
     *
     * @param completed completed
     * @param totalStars totalStars
     */
    @Override
    public void setProgress(int completed, int totalStars) {
        super.setProgress(completed, totalStars);
        // The parameter completed shadows the field; 3 of 12 stars gives sweep 359.999 - 90 =
        // 269.999 and text 25%, truncated toward zero.
        progressRing.setSweepAngle(359.999f - 360 * ((float) completed / totalStars));
        percentLabel.setText((int) ((float) completed / totalStars * 100) + "%");
        // Full stars or an already completed chapter replays the completion skeleton and hides the
        // badge.
        if (completed == totalStars || this.completed) {
            completeAnimation.setVisible(true);
            completeAnimation.playAnimation("animation", false);
            progressGroup.setVisible(false);
        }

    }

    /** 释放或清理当前对象持有的运行时资源。 */
    @Override
    protected void cleanup() {
        super.cleanup();
        // The helper exists only after startTutorial has run.
        if (tutorialHelper != null) {
            tutorialHelper.dismiss();
        }
    }

    /** 显示已解锁状态：隐藏完成标记，显示边框、标签和进度圈。 */
    @Override
    public void showUnlocked() {
        // A completed node keeps its completed look.
        if (completed) {
            return;
        }
        super.showUnlocked();
        unlockAnimation.setVisible(false);

        stageLabel.getColor().a = 1;
        checkImage.setVisible(false);
        roundBackground.setVisible(true);
        progressRing.setVisible(true);
        progressGroup.setVisible(true);


    }


    /** 把节点移回原父节点和位置，并移除遮罩。 */
    @Override
    public void finishUnlock() {
        super.finishUnlock();
        // Reparents to the saved group at its saved local position, then refreshes the board's
        // next-level state.
        remove();
        setPosition(originalX, originalY);
        originalParent.addActor(this);
        game.getMenuScreen().getStage().getSwipeStage().getBoard().updateNextLevel();
        // Null unless an unlock flow created the overlay.
        if (shadowImage != null) {
            shadowImage.remove();
        }
    }

    /** 显示引导提示气泡。 */
    public void startTutorial() {
        // Call only while the node is on a stage.
        buildTutorialHint();
    }
}
