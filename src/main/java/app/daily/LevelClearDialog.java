/*
 * Shows the level-clear popup: it builds a panel from the ClassicClear layout once, then on each
 * open fills in a chapter progress bar, a title with the cleared count, up to three reward markers
 * along the bar and an extra-word count, and slides the panel and an icon layer into view. The
 * constructor loads the star Spine data and the layout, then calls init to build the actors. open
 * calls refreshProgress, which feeds updateProgress and setupStars, and setupStars calls
 * updateStarSlot for each of the three slots. The NEXT button's listener calls close, which slides
 * both groups off screen and, when the icon layer's animation ends, hides the dialog and asks the
 * game screen for the next level.
 */
package app.daily;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.SkeletonData;

import app.game.SpineAssets;
import app.game2.GameScreen;
import app.popup.FireworksDialog;
import app.screens.LabelFactory;
import app.storage.GameData;
import app.storage.GameMode;
import app.ui.PressableButton;
import asset.GameAssets;
import config.GameConfig;
import game.main.MainGame;
import y3.FoodEntry;
import skeleton.SkeletonGroup;

import java.util.HashMap;

public class LevelClearDialog extends FireworksDialog {

    /**
     * The layout's jinduGroup; open shifts it down when the extra-word row shows, always measured
     * from progressBaseY so repeated opens do not add up.
     */
    private Actor progressGroup;
    private float progressBaseY;
    private Image progressBg;
    private Image progressFill;
    private Group panel;
    /**
     * Separate layer for the level_roun and theme icons; it gets the same moves as panel but
     * starts slightly later.
     */
    private Group iconGroup;
    private Image themeIcon;
    private PressableButton nextButton;

    public LevelClearDialog(MainGame mainGame, GameScreen gameScreen) {
        super(mainGame, gameScreen);
        // Both assets are loaded before init, which reads star.json from the asset manager and
        // builds the panel from ClassicClear.json.
        GameAssets.loadSpine("animation/doubleCoinDialog/star.json",false);
        GameAssets.loadUi("cocosGroup/ClassicClear.json",true);
        init();
        index = 12;
    }

    /**
     * Shared 30-size style for the numbered labels that updateStarSlot creates under each slot.
     */
    Label.LabelStyle labelStyle;

    private Label titleLabel;
    private SkeletonGroup coinStar1;
    private SkeletonGroup coinStar2;
    private SkeletonGroup coinStar3;
    private Label progressLabel;
    private Label extraWordLabel;
    /**
     * Builds the actor tree once; per-level values are filled in by open. Placeholders found by
     * name in the layout are handed with their new actors to replaceActor, and the slot actors
     * keep the names coins_N, grayN, greenN and jinduLabelN that updateStarSlot looks up.
     */
    private void init() {
        buildBackdrop();

        panel = MainGame.loadManagerUI("cocosGroup/ClassicClear.json").createGroup();

        panel.setPosition(game.getUiScale()/2,game.getUiScaleY()/2, Align.center);
        labelStyle = new Label.LabelStyle();
        labelStyle.font = GameAssets.wordFont30.getFont();

        Image bottomNextBt = panel.findActor("bottomNextBt");
        Image topNextBt = panel.findActor("topNextBt");
        float x = bottomNextBt.getX();
        float y = bottomNextBt.getY();
        // The button is made from the layout's two images and placed where the bottom image was.
        nextButton = new PressableButton(topNextBt, bottomNextBt, null, null);
        nextButton.setPosition(x,y);
        nextButton.setPressOffset(8);
        Label.LabelStyle nameStyle2 = new Label.LabelStyle();
        nameStyle2.font = GameAssets.wordFont40.getFont();
        nextButton.setLabel(nameStyle2, "NEXT", 1.0f);

        progressBg = panel.findActor("jindu_bg");
        progressFill = panel.findActor("jindu");

        // The 15/30 text is only a starting value; updateProgress overwrites it.
        progressLabel = LabelFactory.createColoredLabel(GameAssets.wordFont36,"15/30", GameConfig.ColorPalette.progressText);
        progressLabel.setAlignment(Align.left);
        Actor jinduLabel = panel.findActor("jinduLabel");
        replaceActor(jinduLabel, progressLabel);
        progressLabel.moveBy(-5,0);

        Label.LabelStyle labelStyle2 = new Label.LabelStyle();
        labelStyle2.font = GameAssets.wordFont63.getFont();
        labelStyle2.fontColor = new Color(0xA15000FF);
        titleLabel = new Label("Level 4 Cleared!",labelStyle2);
        titleLabel.setAlignment(Align.center);
        Actor title = panel.findActor("title");
        replaceActor(title,titleLabel);




        // Three separate skeleton instances are needed because one actor can have only one parent;
        // each loops the star2 animation.
        coinStar1 = new SkeletonGroup(SpineAssets.skeletonRenderer, MainGame.getAssetManager().get("animation/doubleCoinDialog/star.json", SkeletonData.class));
        coinStar2 = new SkeletonGroup(SpineAssets.skeletonRenderer, MainGame.getAssetManager().get("animation/doubleCoinDialog/star.json", SkeletonData.class));
        coinStar3 = new SkeletonGroup(SpineAssets.skeletonRenderer, MainGame.getAssetManager().get("animation/doubleCoinDialog/star.json", SkeletonData.class));
        coinStar1.getAnimationState().setAnimation(0,"star2",true);
        coinStar2.getAnimationState().setAnimation(0,"star2",true);
        coinStar3.getAnimationState().setAnimation(0,"star2",true);

        // star3 keeps its default scale; all three sit at (31,50) inside their slot group.
        coinStar1.setScale(0.75f);
        coinStar2.setScale(0.85f);
        coinStar1.setPosition(31,50);
        coinStar2.setPosition(31,50);
        coinStar3.setPosition(31,50);

        // 节点1
        Image coins1 = panel.findActor("coins_1");
        Image coins2 = panel.findActor("coins_2");
        Image coins3 = panel.findActor("coins_3");


        // Each coin image is wrapped in a group at the image's old position, with the image reset
        // to (0,0), so the group, image and star move together; adding the image to the group
        // takes it out of panel.
        Group group1 = new Group();
        group1.setSize(coins1.getWidth(), coins1.getHeight());
        group1.setPosition(coins1.getX(), coins1.getY());
        coins1.setPosition(0, 0);
        group1.addActor(coins1);
        group1.addActor(coinStar1);

        // 节点2
        Group group2 = new Group();
        group2.setSize(coins2.getWidth(), coins2.getHeight());
        group2.setPosition(coins2.getX(), coins2.getY());
        coins2.setPosition(0, 0);
        group2.addActor(coins2);
        group2.addActor(coinStar2);

        // 节点3
        Group group3 = new Group();
        group3.setSize(coins3.getWidth(), coins3.getHeight());
        group3.setPosition(coins3.getX(), coins3.getY());
        coins3.setPosition(0, 0);
        group3.addActor(coins3);
        group3.addActor(coinStar3);


        // The groups take the images' names, so updateStarSlot's findActor("coins_N") finds and
        // moves the group rather than the bare image.
        group1.setName("coins_1");
        group2.setName("coins_2");
        group3.setName("coins_3");


        //关卡图标
        iconGroup = new Group();
        iconGroup.setSize(panel.getWidth(), panel.getHeight());
        // Touch is off so this layer, drawn above panel, does not block the NEXT button.
        iconGroup.setTouchable(Touchable.disabled);

        iconGroup.setPosition(panel.getX(), panel.getY());
        // This local shadows the themeIcon field; the layout's icon and level_roun are moved from
        // panel into iconGroup here, and open later swaps in a fresh themeIcon.
        Actor themeIcon = panel.findActor("themeIcon");
        themeIcon.remove();
        Actor level_roun = panel.findActor("level_roun");
        level_roun.remove();

        progressGroup = panel.findActor("jinduGroup");
        progressBaseY = progressGroup.getY();

        extraWordLabel = LabelFactory.createLabel(GameAssets.font30);
        extraWordLabel.setAlignment(Align.center);
        extraWordLabel.setColor(new Color(0x2B644AFF));
        replaceActor(panel.findActor("extraWordTipLabel"),extraWordLabel);

        panel.addActor(group1);
        panel.addActor(group2);
        panel.addActor(group3);

        iconGroup.addActor(level_roun);
        iconGroup.addActor(themeIcon);
        // iconGroup is added after panel, so it draws on top of it.
        panel.addActor(nextButton);
        addActor(panel);
        addActor(iconGroup);
    }

    /**
     * Called on every open; close clears nextButton's listeners, so each open adds a single click
     * listener anew.
     */
    private void bindNextButton() {
        nextButton.setEnabled(true);
        nextButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                //点击下一关
                LevelClearDialog.this.close();
            }

            // Only the first pointer, index 0, starts a press, so a second finger cannot fire the
            // click.
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                //多点触控不触发
                if (pointer > 0) return false;
                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }


    /**
     * Scans the chapter's first levelOptionCount entries and keeps, in order, the level of each
     * entry with a positive reward under keys 1, 2 and 3. The count picks the slots: one marker
     * goes in slot 3, two in slots 1 and 3, three in all; unused slots get -1 and are hidden. For
     * example, rewards at levels 10 and 25 give {1=10, 2=25}: slot 1 at 10, slot 2 hidden, slot 3
     * at 25. With more than three, no branch runs.
     */
    private void setupStars(int theme, int levelOptionCount, int levelChooseAt) {
        HashMap<Integer,Integer> nodeData = new HashMap<>();

        int nodeCount = 0;
        Integer baN = 1;
        for (int i = 1 ; i <= levelOptionCount ; i++ ){
            FoodEntry entry = board.GameData.getEntry(theme, i);
            if (entry.reward > 0){
                nodeCount ++;
                nodeData.put(nodeCount,entry.level);
            }
        }
        // A levelOptionCount of 0 also lands here because the loop never runs; the visible branch
        // of updateStarSlot, which divides by totalLevel, needs nodeCount above 0 and so a
        // totalLevel of at least 1.
        if (nodeCount==0){
            updateStarSlot(baN,-1, levelOptionCount, levelChooseAt);
            updateStarSlot(2,-1, levelOptionCount, levelChooseAt);
            updateStarSlot(3,-1, levelOptionCount, levelChooseAt);
        }else if (nodeCount==1){
            updateStarSlot(baN,-1, levelOptionCount, levelChooseAt);
            updateStarSlot(2,-1, levelOptionCount, levelChooseAt);
            updateStarSlot(3, nodeData.get(baN), levelOptionCount, levelChooseAt);
        }else if (nodeCount==2){
            updateStarSlot(baN, nodeData.get(baN), levelOptionCount, levelChooseAt);
            updateStarSlot(2,-1, levelOptionCount, levelChooseAt);
            updateStarSlot(3, nodeData.get(2), levelOptionCount, levelChooseAt);
        }else if (nodeCount==3){
            updateStarSlot(baN, nodeData.get(baN), levelOptionCount, levelChooseAt);
            updateStarSlot(2,nodeData.get(2), levelOptionCount, levelChooseAt);
            updateStarSlot(3,nodeData.get(3), levelOptionCount, levelChooseAt);
        }
    }


    /**
     * level is the number of cleared levels in the current mode and chapter; it serves as the
     * level number in the title and as the threshold for green markers.
     */
    private void refreshProgress() {
        GameMode activeGameMode = stage.getMode();
        int chapter = stage.getChapter();
        int level = GameData.countClearedLevels(activeGameMode, chapter)  ;
        int levelCount = board.GameData.getPlanCount(activeGameMode, chapter);

        // Skipping a zero count avoids dividing by it in updateProgress and leaves the bar, label
        // and title as they were.
        if (levelCount != 0) {
            updateProgress(level, levelCount);
        }
        setupStars(chapter, levelCount, level);
    }

    /**
     * The fill first snaps to the share before this level, (i-1)/total, then after 0.44 s grows
     * over 0.2 s to i/total, both clamped to 0..1. For i = 4 of 10 it goes from 30% to 40% of the
     * background width. With i = 0 the fill is hidden.
     */
    private void updateProgress(int i, int totalLevel) {
        float rate = Math.min(1, Math.max((i-1) * 1f / totalLevel, 0));
        float width = progressBg.getWidth() * rate;
        progressFill.setWidth(width);
        float rate2 = Math.min(1, Math.max( i* 1f / totalLevel, 0));
        float width2 = progressBg.getWidth() * rate2;
        progressFill.setVisible(i != 0);
        progressFill.clearActions();

        progressFill.addAction(Actions.sequence(Actions.delay(0.44f),Actions.sizeTo(width2,progressFill.getHeight(),0.2f)));
        progressLabel.setText(" "  + i + "/" + totalLevel);
        titleLabel.setText("Level "+ i + " Cleared!");

    }

    /**
     * index picks slot 1 to 3; i is the marker's level, or -1 to hide the slot. A visible slot
     * centers its coin group, gray and green dots and number label at the bar's x plus
     * i/totalLevel of its width, so level 5 of 20 sits a quarter of the way along. Green shows
     * once currentLevel has reached i, gray otherwise.
     */
    private void updateStarSlot(int index, int i, int totalLevel,  int currentLevel) {
        if (i == -1){
            panel.findActor("coins_" + index).setVisible(false);
            panel.findActor("gray" + index).setVisible(false);
            panel.findActor("green" + index).setVisible(false);
            panel.findActor("jinduLabel" + index).setVisible(false);
        }else {
            float rate = Math.min(1, Math.max(i * 1f / totalLevel, 0));
            float width = progressBg.getWidth() * rate;
            float x = progressBg.getX() + width;
            panel.findActor("coins_" + index).setVisible(true);
            panel.findActor("jinduLabel" + index).setVisible(true);
            if (currentLevel >= i) {
                panel.findActor("green" + index).setVisible(true);
                panel.findActor("gray" + index).setVisible(false);
            } else {
                panel.findActor("green" + index).setVisible(false);
                panel.findActor("gray" + index).setVisible(true);
            }

            panel.findActor("coins_" + index).setX(x, Align.center);
            panel.findActor("gray" + index).setX(x, Align.center);
            panel.findActor("green" + index).setX(x, Align.center);
            panel.findActor("jinduLabel" + index).setX(x, Align.center);

            // A new label is built on each call; the 20/30 scale draws the 30-size font at size
            // 20.
            Label label = new Label("" + i,labelStyle);
            label.setFontScale(20f / 30f);
            label.setAlignment(Align.center);

            replaceActor(panel.findActor("jinduLabel" + index),label);
        }
    }


    /**
     * After super.close, both groups rise to 40 above center over 0.2 s and then drop to y = -1100
     * over 0.3 s. iconGroup starts 0.2/6 s later, so its final run step, which hides the dialog
     * and calls nextLevel, comes after panel has finished moving.
     */
    @Override
    public void close() {
        super.close();
        // Drops the click listener from bindNextButton, so taps during the exit cannot call close
        // again.
        nextButton.clearListeners();
        panel.clearActions();
        panel.addAction(Actions.sequence(
                Actions.moveTo(panel.getX(), MainGame.getInstance().getUiScaleY()/2 - panel.getHeight() /2+40,0.2f, Interpolation.pow2),
                Actions.moveTo(panel.getX(),-1100,0.3f,Interpolation.pow2)));
        iconGroup.clearActions();
        iconGroup.addAction(Actions.sequence(Actions.delay(0.2f/6),
                Actions.moveTo(panel.getX(), MainGame.getInstance().getUiScaleY()/2 - panel.getHeight() /2+40,0.2f, Interpolation.pow2),
                Actions.moveTo(panel.getX(),-1100,0.3f,Interpolation.pow2),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        hide();
                        game.getGameScreen().nextLevel();
                    }
                })
        ));



        super.fadeBackdrop();

    }

    /**
     * Chapter 0 hides the bar and label and skips refreshProgress, so the title and slots keep
     * their earlier contents; other chapters refresh progress and swap in the theme icon named by
     * stage.getSubtitle().
     */
    @Override
    public void open(boolean showFireworks) {
        super.open(showFireworks);
        GameData.setLastQuitLocation("winPace");

        if (stage.getChapter() == 0){
            progressFill.setVisible(false);
            progressBg.setVisible(false);
            progressLabel.setVisible(false);
        }else {
            progressFill.setVisible(true);
            progressBg.setVisible(true);
            progressLabel.setVisible(true);
            refreshProgress();
            themeIcon = new Image(GameAssets.levelIconAtlas.getRegion(stage.getSubtitle()));
            replaceActor(iconGroup.findActor("themeIcon"), themeIcon);
        }

        bindNextButton();

        // With fireworks, both groups start at uiScaleY - 315, drop to 50 below center in 0.3 s,
        // bounce to 40 above it in 0.2 s and settle at center in 0.2 s, with the icon layer 0.2/6
        // s behind; without fireworks they snap to center.
        if (showFireworks){
            panel.setY(MainGame.getInstance().getUiScaleY() - 315);
            panel.clearActions();
            panel.addAction(
                    Actions.sequence(
                            Actions.moveTo(panel.getX(), MainGame.getInstance().getUiScaleY()/2 - panel.getHeight() /2-50,0.3f, Interpolation.pow2),
                            Actions.moveTo(panel.getX(), MainGame.getInstance().getUiScaleY()/2 - panel.getHeight() /2+40,0.2f, Interpolation.pow2),
                            Actions.moveTo(panel.getX(), MainGame.getInstance().getUiScaleY()/2 - panel.getHeight() /2,0.2f, Interpolation.pow2)));
            iconGroup.setY(MainGame.getInstance().getUiScaleY() - 315);
            iconGroup.clearActions();
            iconGroup.addAction(Actions.sequence(
                    Actions.delay(0.2f/6),
                    Actions.moveTo(panel.getX(), MainGame.getInstance().getUiScaleY()/2 - panel.getHeight() /2-50,0.3f, Interpolation.pow2),
                    Actions.moveTo(panel.getX(), MainGame.getInstance().getUiScaleY()/2 - panel.getHeight() /2+40,0.2f, Interpolation.pow2),
                    Actions.moveTo(panel.getX(), MainGame.getInstance().getUiScaleY()/2 - panel.getHeight() /2,0.2f, Interpolation.pow2)));
        } else {
            panel.clearActions();
            panel.setY(MainGame.getInstance().getUiScaleY()/2 - panel.getHeight() /2);
            iconGroup.clearActions();
            iconGroup.setY(MainGame.getInstance().getUiScaleY()/2 - panel.getHeight() /2);
        }
        // A non-zero count from the game's active list shows the extra-word row and moves the
        // progress group 22 below its base height; zero hides the row and restores the base
        // height.
        int size = MainGame.getInstance().getActiveList().size;
        if (size>0) {
            extraWordLabel.setAlignment(Align.center);
            extraWordLabel.setText("Extra word: "+size);
            extraWordLabel.setVisible(true);
            panel.findActor("bg_extra_words").setVisible(true);
            progressGroup.setY(progressBaseY-22);
        }else {
            extraWordLabel.setVisible(false);
            panel.findActor("bg_extra_words").setVisible(false);
            progressGroup.setY(progressBaseY);
        }
    }
}
