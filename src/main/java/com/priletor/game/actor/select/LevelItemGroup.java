/*
 * One level cell on the level-select screen. init reads the level data to decide whether the cell
 * is a gift level. It then builds two layers: actionGroup, holding the lock image, the cleared
 * marker and either the level number or a hint spine, and selectLevelActionGroup, holding a
 * forever-pulsing select button. The cell starts locked; unlock and isclear switch its state, and
 * isLocked gates the select button's click. The add*Action methods run entry, swap and hint
 * animations, while addTutor and addTutorHammer attach TutorManager overlays that point at this
 * cell.
 */
package com.priletor.game.actor.select;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.jallara.MySpineActor;
import com.priletor.game.Common.CImageButton;
import com.priletor.game.MainGame;
import com.priletor.game.Resource.Resource;
import com.priletor.game.actor.base.BaseGroup;
import com.priletor.game.data.GameDataCsv;
import com.priletor.game.manager.AudioManager;
import com.priletor.game.manager.SkeletonManager;
import com.priletor.game.manager.TutorManager;
import com.priletor.game.util.FilesUtils;
import com.priletor.game.util.GameType;

import java.util.Random;

public class LevelItemGroup extends BaseGroup {
    private int level;

    private Label label;
    private CImageButton selectLevel;
    public TutorManager tutorManager;
    private Image isClear;
    private Image lock;
    private boolean isLocked = true;
    private boolean isHasGift = false;
    private GameType gameType;
    private int chapterId;

    private Image hammer;
    private boolean isHasShowAction = false;
    private Group selectLevelActionGroup;
    private MySpineActor hint;
    private Group actionGroup;

    public LevelItemGroup(MainGame mainGame, GameType gameType, int chapterId, int level) {
        super(mainGame);
        // init works only from its parameters, because gameType and chapterId are assigned after
        // it returns; the click listeners capture those parameters too.
        init(gameType, chapterId, level);
        this.gameType = gameType;
        this.chapterId = chapterId;
    }

    private void init(GameType gameType, int chapterId, int level) {


        // A level is a gift level when its data row has a non-zero HintNum; any other game type
        // leaves isHasGift false.
        if (gameType == GameType.times) {
            isHasGift = GameDataCsv.getLevel(chapterId, level).HintNum != 0;
        } else if (gameType == GameType.classic) {
            isHasGift = GameDataCsv.getClassic(chapterId, level).HintNum != 0;
        }

        this.level = level;

        // The cleared-marker image also fixes the cell's size, so every other part is centred on
        // its dimensions.
        isClear = new Image(Resource.MenuAsset.findRegion("weiguoguan"));
        if (isHasGift) {
            // Gift levels show the giftbound image where ordinary levels show the standard lock
            // image.
            lock = new Image(Resource.MenuAsset.findRegion("giftbound"));
        } else {
            lock = new Image(Resource.MenuAsset.findRegion("yiguoguan"));
        }
        lock.setAlign(1);
        setSize(isClear.getWidth(), isClear.getHeight());
        lock.setPosition(getWidth() / 2, getHeight() / 2, 1);

        selectLevelActionGroup = new Group();
        selectLevel = new CImageButton(Resource.MenuAsset.findRegion("dangqianguan"));
        selectLevelActionGroup.setSize(selectLevel.getWidth(), selectLevel.getHeight());
        selectLevelActionGroup.setPosition(getWidth() / 2, getHeight() / 2, 1);
        selectLevelActionGroup.addActor(selectLevel);

        // Origin 1 is Align.center, so the pulse grows to 110% over 1.1 s and returns to 100% over
        // 1.0 s about the middle, repeating forever.
        selectLevelActionGroup.setOrigin(1);
        selectLevelActionGroup.addAction(Actions.forever(Actions.sequence(
                Actions.scaleTo(1.1f, 1.1f, 1.1f, Interpolation.linear),
                Actions.scaleTo(1.0f, 1.0f, 1.0f, Interpolation.linear)
        )));

        lock.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Tapping the lock only gives audio feedback while the level is still locked.
                if (isLocked) {
                    AudioManager.PlaySound(AudioManager.AudioType.lockLevel);
                }
            }
        });

        // With the unlock-all test flag, the whole cell starts the level regardless of isLocked.
        // Otherwise only the select button does, and it returns early while the level is locked.
        if (FilesUtils.isUnlockAllLevelForTest) {
            addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    if (tutorManager != null) tutorManager.hide();
                    getMainGame().gotoGameScreen(gameType, chapterId, level);
                }
            });
        }else {
            selectLevel.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    // Besides this check, the button's parent group stays untouchable until
                    // unlock, so the button receives no hits before then.
                    if (isLocked) return;
                    if (tutorManager != null) tutorManager.hide();
                    getMainGame().gotoGameScreen(gameType, chapterId, level);
                }
            });
        }

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = Resource.font48_700.getFont();
        labelStyle.fontColor = Color.BLACK;
        label = new Label(level + "", labelStyle);
        label.setAlignment(Align.center);
        label.setPosition(getWidth() / 2, getHeight() / 2, Align.center);

        // The number must not take touches, so taps reach the images beneath it.
        label.setTouchable(Touchable.disabled);

        actionGroup = new Group();
        actionGroup.setSize(this.getWidth(), this.getHeight());
        actionGroup.setOrigin(Align.center);
        isLocked = true;

        actionGroup.addActor(lock);
        // Added after the lock image, so the cleared marker draws on top of it.
        actionGroup.addActor(isClear);

        if (isHasGift) {
            // 遇到带tips的关卡，就动态创建spine
            hint = new MySpineActor(SkeletonManager.skeletonRenderer, SkeletonManager.mySpineStatusDengpao);
            // Random phase: nextInt(100)/100 is 0.00 to 0.99, and times 4 gives 0 to 3.96, so each
            // cell replays tips every 4 to 7.96 s; a roll of 50 gives 0.5*4+4 = 6 s. The gap is
            // drawn once and then fixed, which keeps neighbouring cells out of step.
            float x = new Random().nextInt(100) / 100.0f;
            x *= 4;
            hint.addAction(Actions.forever(Actions.sequence(
                    Actions.delay(x + 4),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            hint.getAnimationState().setAnimation(0, "tips", false);
                        }
                    })
            )));
            hint.setSize(39.0F, 46.0F);
            // Centred horizontally, with its centre half its 46-unit height (23) below the cell
            // centre.
            hint.setPosition(getWidth() / 2, getHeight() / 2 - hint.getHeight() / 2, Align.center);
            hint.setOrigin(1);
            actionGroup.addActor(hint);
        } else {
            // Gift cells show the hint spine instead of the number until isclear swaps the number
            // in.
            actionGroup.addActor(label);
        }

        addActor(actionGroup);
        addActor(selectLevelActionGroup);
        // Initial state: the button is hidden and its group untouchable, the cleared marker is
        // hidden, and the lock stays visible.
        selectLevel.setVisible(false);
        isClear.setVisible(false);
        selectLevelActionGroup.setTouchable(Touchable.disabled);
        isClear.setTouchable(Touchable.enabled);
    }


    /**
     * Checks only the horizontal centre, in stage coordinates, against 0 through the world width;
     * vertical position is not considered.
     */
    private boolean isOutOfScreen() {
        Vector2 point = TutorManager.localToStageCoordinates(this);
        float x = point.x + getWidth() / 2;
        if (x < 0 || x > mainGame.getWorldWidth()) {
            return true;
        }
        return false;

    }

    /**
     * Plays the tips animation at most once per cell, and only for gift cells whose centre is on
     * screen; the flag is set before playing, so later calls return at once.
     */
    public void addShowAction() {
        if (isHasShowAction) return;
        if (!isHasGift) return;
        if (isOutOfScreen()) return;
        isHasShowAction = true;
        if (hint != null) {
            hint.getAnimationState().setAnimation(0, "tips", false);
        }
    }

    /**
     * Pops the whole cell in from zero scale about its centre after delayTime seconds, reaching
     * full size 0.5 s later.
     */
    public void addUnlockAction(float delayTime) {
        setOrigin(1);
        setScale(0);
        addAction(Actions.sequence(
                Actions.delay(delayTime),
                Actions.scaleTo(1, 1, 0.5f, Interpolation.swingOut)
        ));
    }


    /**
     * Swaps layers: the select button shrinks to nothing over 0.5 s while actionGroup is held at
     * zero scale. After that 0.5 s delay, actionGroup grows back over the next 0.5 s. The button
     * group is left untouchable.
     */
    public void addHideAction() {
        selectLevelActionGroup.setTouchable(Touchable.disabled);
        selectLevel.setVisible(true);
        selectLevel.setScale(1);
        selectLevel.addAction(Actions.scaleTo(0, 0, 0.5f, Interpolation.swingIn));
        actionGroup.setScale(0);
        actionGroup.addAction(Actions.sequence(
                Actions.delay(0.5f,
                        Actions.scaleTo(1, 1, 0.5f, Interpolation.swingOut))
        ));
    }

    /**
     * Makes the cell selectable: it clears isLocked, shows the pulsing button, enables touches on
     * its group and hides both the lock and the cleared marker.
     */
    public void unlock() {
        isLocked = false;
        selectLevel.setVisible(true);
        selectLevelActionGroup.setTouchable(Touchable.enabled);
        isClear.setVisible(false);
        lock.setVisible(false);
    }

    /**
     * Marks a cleared level; isLocked becomes true again, so the select button path refuses
     * clicks. Gift cells drop the hint spine and any hammer image, show the number and hide the
     * gift image. Ordinary cells keep their lock image under the cleared marker.
     */
    public void isclear() {
        isLocked = true;
        selectLevel.setVisible(false);
        selectLevelActionGroup.setTouchable(Touchable.disabled);
        isClear.setVisible(true);
        if (isHasGift) {
            if (hint != null) hint.remove();
            if (hammer != null) hammer.remove();
            actionGroup.addActor(label);
            lock.setVisible(false);
        }
    }

    public boolean isUnLock() {
        return !isLocked;
    }


    /**
     * Builds a tutorial overlay that highlights this cell. showActor returns the point used to
     * place the hand 30 right of and 130 below it, and to place a 530x100 bubble at x 30, 150
     * above it.
     */
    public void addTutor() {
        tutorManager = new TutorManager(getStage(), 4);
        Vector2 vector2 = tutorManager.showActor(this);

        Group content = new Group();
        Image bg = new Image(new NinePatch(Resource.GameAsset.findRegion("faguangkuang"), 27, 27, 25, 25));
        bg.setSize(530, 100);
        content.setSize(bg.getWidth(), bg.getHeight());

        Label label = new Label("Tap here to start the level.", new Label.LabelStyle(Resource.font48_700.getFont(), Color.BLACK));
        label.setFontScale(0.8f);
        label.setAlignment(Align.center);
        label.setPosition(bg.getWidth() / 2, bg.getHeight() / 2, Align.center);
        Image img1 = new Image(Resource.GameAsset.findRegion("xinshousanjiao"));
        img1.setPosition(55, 1);
        img1.setOrigin(Align.bottom);
        // Flipped about its bottom edge so the pointer extends below the bubble's lower border.
        img1.setScale(1, -1);

        content.addActor(img1);
        content.addActor(bg);
        content.addActor(label);
        tutorManager.addHand(vector2.x + 30, vector2.y - 130);
        tutorManager.addActor(content, 30, vector2.y + 150);
        tutorManager.addHintAction(content, img1.getX(), img1.getY());
    }

    /**
     * Hammer tutorial: a taller 530x160 bubble sits 95 left of and 120 above the point from
     * showActor, with no hand. A tap on this cell hides the overlay and has the select screen add
     * its tap tutorial, chaining the two steps.
     */
    public void addTutorHammer() {

        tutorManager = new TutorManager(getStage(), 9);
        Vector2 vector2 = tutorManager.showActor(this);
        Group content = new Group();
        Image bg = new Image(new NinePatch(Resource.GameAsset.findRegion("faguangkuang"), 27, 27, 25, 25));
        bg.setSize(530, 160);
        content.setSize(bg.getWidth(), bg.getHeight());

        Label label = new Label("Complete all 30 levels\nto earn a hammer!", new Label.LabelStyle(Resource.font48_700.getFont(), Color.BLACK));
        label.setFontScale(0.8f);
        label.setAlignment(Align.center);
        label.setPosition(bg.getWidth() / 2, bg.getHeight() / 2, Align.center);

        Image img1 = new Image(Resource.GameAsset.findRegion("xinshousanjiao"));
        img1.setPosition(115, 1);
        img1.setOrigin(Align.bottom);
        img1.setScale(1, -1);

        content.addActor(img1);
        content.addActor(bg);
        content.addActor(label);
        tutorManager.addActor(content, vector2.x - 95, vector2.y + 120);
        tutorManager.addHintAction(content, img1.getX(), img1.getY());
        tutorManager.closeClickForSelect(mainGame.getSelectScreen());
        this.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                tutorManager.hide();
                mainGame.getSelectScreen().addTapTutor();
            }
        });
    }
}
