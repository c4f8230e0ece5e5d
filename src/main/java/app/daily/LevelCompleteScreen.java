/*
 * Shows a chapter-complete dialog made from a loaded layout group: a chapter icon inside a Spine
 * animation, a title, three counting number labels and a continue button. The constructor builds
 * the actors with init and then shifts them for the screen height with layoutContent. open plays
 * sound, sets light or dark colours, and on the first open after a hide schedules timed scene2d
 * actions. In order, the icon and title pop in near the screen middle, then rise. The rows slide
 * up, the counts tick up from zero, and the button appears and becomes touchable. The shown flag
 * links open and hide, and hide moves on to the next chapter or the menu only when shown was set.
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
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.SkeletonData;

import app.game.AnalyticsFacade;
import app.game.AudioManager;
import app.game.SpineAssets;
import app.game2.GameScreen;
import app.popup.FireworksDialog;
import app.storage.GameData;
import app.storage.WordProgressPrefs;
import app.ui.PressableButton;
import asset.GameAssets;
import config.GameConfig;
import game.main.MainGame;
import skeleton.SkeletonGroup;
import app.label.NumberLabel;

import java.text.DecimalFormat;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class LevelCompleteScreen extends FireworksDialog {
    /**
     * Shared by all three NumberLabels; the pattern groups thousands, so 12345 prints as "12,345"
     * where the locale uses a comma separator.
     */
    public static DecimalFormat format =  new DecimalFormat("#,###");
    private Group root;

    private SkeletonGroup animation;
    private Image chapterIcon;
    /**
     * Vertical distance from the title group's centre to the middle of the UI height, set at the
     * end of layoutContent; open drops the animation and title by it so they start mid-screen,
     * then moves them back up by the same amount.
     */
    private float offsetY;
    private Label titleLabel;
    private Group titleGroup;
    private PressableButton continueButton;
    private Image backdrop2;

    private NumberLabel count1Label;
    private NumberLabel count2Label;
    private NumberLabel count3Label;
    /**
     * Right edge of count3Label, taken right after it replaces its placeholder; open re-pins the
     * label's right edge here after resizing it to its text.
     */
    private float  countX;
    /**
     * Actor names in the first reveal wave, at 2.8 s; layoutContent also shifts these by a third
     * of its move.
     */
    private final String[] items1 = new String[]{
        "bg1",
        "line", "icon1", "icon2",
        "label1", "label2",
        "count1",
        "count2",
    };
    /**
     * Second reveal wave, 0.05 s after items1; layoutContent does not shift these.
     */
    private final String[] items2 = new String[]{
        "bg2",
        "icon3",
        "label3",
        "count3",
    };
    /**
     * Set by open and cleared by hide, so the reveal actions are scheduled once per show and the
     * next-chapter step runs once per hide.
     */
    boolean shown = false;
    public LevelCompleteScreen(MainGame game, GameScreen gameScreen) {
        super(game, gameScreen);
        animationEnabled = false;
        init();
        layoutContent();

        index = 11;
    }

    private void init() {
        // The layout group is centred on half of the two UI size values.
        root = MainGame.loadManagerUI("cocosGroup/allClear.json").createGroup();
        root.setPosition(MainGame.getInstance().getUiScale() / 2, MainGame.getInstance().getUiScaleY() / 2, Align.center);
        addActor(root);

        // The icon region is looked up by the stage's subtitle and takes the size and place of the
        // placeholder.
        chapterIcon = new Image(GameAssets.levelIconAtlas.getRegion(stage.getSubtitle()));
        replaceActorResize(root.findActor("chapterIcon"), chapterIcon, false);

        chapterIcon.setOrigin(Align.center);

        // The animation is centred on the icon and inserted just before it in root's draw order,
        // which needs the icon still in root. The icon is then moved into the animation and
        // centred on its origin, so moving or scaling the animation carries the icon.
        animation = new SkeletonGroup(SpineAssets.skeletonRenderer, MainGame.getAssetManager().get("animation/menu/jiesuo.json", SkeletonData.class));
        animation.playAnimation("animation2", false);
        animation.setPosition(chapterIcon.getX(Align.center), chapterIcon.getY(Align.center));
        root.addActorBefore(chapterIcon, animation);
        animation.addActor(chapterIcon);
        chapterIcon.setPosition(0,0,Align.center);

        titleLabel = root.findActor("title");
        titleLabel.setAlignment(Align.center);

        // The title is wrapped in a group with a centred origin, so the pop-in scale grows from
        // the middle of the text.
        titleGroup = new Group();
        replaceActor(titleLabel, titleGroup);
        titleGroup.addActor(titleLabel);
        titleLabel.setPosition(titleGroup.getWidth()/2,titleGroup.getHeight()/2,Align.center);
        titleGroup.setOrigin(Align.center);

        Label count1 = root.findActor("count1");
        Label count2 = root.findActor("count2");
        Label count3 = root.findActor("count3");

        // All three counters start at "0" and use the shared thousands format.
        count1Label = new NumberLabel("0", count1.getStyle(), format);
        count2Label = new NumberLabel("0", count1.getStyle(), format);
        count3Label = new NumberLabel("0", count1.getStyle(), format);

        replaceActorStyled(count1, count1Label, true, true);
        replaceActorStyled(count2, count2Label, true, true);
        replaceActorStyled(count3, count3Label, true, true);

        // Taken before the alignment changes below, from the position that replaceActorStyled set.
        countX = count3Label.getX(Align.right);

        count1Label.setAlignment(Align.center);
        count2Label.setAlignment(Align.center);
        count3Label.setAlignment(Align.center);

        Image bottomContinueBt = root.findActor("bottomContinueBt");
        Image topContinueBt = root.findActor("topContinueBt");

        // The bottom image's position is read before the images go into PressableButton, then
        // reapplied to the button as a whole.
        float continueBtX = bottomContinueBt.getX();
        float continueBtY = bottomContinueBt.getY();


        continueButton = new PressableButton(topContinueBt, bottomContinueBt, null, null);

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = GameAssets.wordFont40.getFont();
        continueButton.setLabel(labelStyle, "CONTINUE", 1);


        continueButton.setPosition(continueBtX, continueBtY);
        continueButton.setPressOffset(8);
        continueButton.setOrigin(Align.center);

        root.addActor(continueButton);
        continueButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                hide();

            }

            // Only the first pointer (0) can press the button; returning false for other fingers
            // means this listener ignores the rest of that touch.
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer > 0)
                    return false;
                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }

    private void layoutContent(){
        float bannerHeight = MainGame.getInstance().getBannerHeight();
        // Keeps the button at least 50 above bannerHeight. Below 100 it is set to a fixed 145;
        // otherwise it sits 45 above. Example: bannerHeight 120 gives y 165.
        if(continueButton.getY() - bannerHeight < 50f) {
            if(bannerHeight < 100f) {
               continueButton.setY(145f);
            } else {
                continueButton.setY(bannerHeight + 45f);
            }
        }

        //icon位置修正
        float move = (MainGame.getInstance().getUiScaleY() - 1280f) / 2 - AnalyticsFacade.getTopInsetRatio();

        // move is half of how far the UI height exceeds 1280, less the top inset ratio. With
        // height 1480 and inset 0, move is 100: the animation rises 100, the title 66.7 and each
        // items1 actor 33.3. The icon is a child of the animation here, so its shift is in the
        // animation's coordinates.
        chapterIcon.setY(chapterIcon.getY() + move);
        animation.setY(animation.getY() + move);

        titleLabel.setY(titleLabel.getY() + move/3*2);
        for (String item1 : items1) {
            Actor actor = findActor(item1);
            actor.setY(actor.getY() + move/3);
        }
        //恭喜说明位置修正
        offsetY = titleGroup.getY(Align.center) - MainGame.getInstance().getUiScaleY()/2;
    }

    /**
     * buildBackdrop fills the inherited backdrop field. A reference is kept in backdrop2 so hide
     * can remove it, and toBack draws it behind the layout group.
     */
    private void addBackdrop() {
        buildBackdrop();
        backdrop2 = backdrop;
        if (backdrop2 != null) {
            addActor(backdrop2);
            backdrop2.toBack();
        }
    }

    /**
     * Music, backdrop, colours and the showing flag are handled on every call; the reveal sequence
     * runs only when shown is false.
     */
    @Override
    public void open(boolean animated) {
        super.open(animated);

        AudioManager.stopMusic();
        AudioManager.playEffect(AudioManager.SoundEffect.clear);
        addBackdrop();
        //亮暗模式
        if(!GameData.isDarkModeOn) {
            // Light mode tints both panels an opaque light grey and makes the title black; dark
            // mode uses white for all three.
            Color color = new Color(0xF5F5F5FF);
            root.findActor("bg1").setColor(color);
            root.findActor("bg2").setColor(color);
            titleLabel.setColor(Color.BLACK);
        } else {
            root.findActor("bg1").setColor(Color.WHITE);
            root.findActor("bg2").setColor(Color.WHITE);
            titleLabel.setColor(Color.WHITE);
        }
        // Set before the shown check, so it is true after every open until hide clears it.
        GameConfig.chapterCompleteShowing = true;

        if (shown) {
            return;
        }

        shown = true;

        // Disabled until the button's own reveal ends at 7.1 s, so the player cannot leave
        // mid-animation.
        continueButton.setTouchable(Touchable.disabled);

        // A fresh icon for the current subtitle replaces the chapterIcon placeholder on each shown
        // cycle.
        Image temp = new Image(GameAssets.levelIconAtlas.getRegion(stage.getSubtitle()));
        replaceActorResize(root.findActor("chapterIcon"), temp, false);
        temp.setOrigin(Align.center);

        chapterIcon = temp;
        chapterIcon.setPosition(0,0,Align.center);
        // The icon fades in over 0.2 s while growing from 5% to full size over 0.3 s with a
        // swingOut overshoot. 2.2 s later, at 2.5 s, it moves the animation back up by offsetY
        // over 0.3 s.
        chapterIcon.setScale(0.05f);
        chapterIcon.getColor().a = 0f;
        chapterIcon.addAction(sequence(
            parallel(
                Actions.alpha(1f, 0.2f),
                scaleTo(1f, 1f, 0.3f, Interpolation.swingOut)
            ),
            Actions.delay(2.2f),
            Actions.run(new Runnable() {
                @Override
                public void run() {
                    animation.addAction(Actions.moveBy(0,offsetY, 0.3f, Interpolation.fade));
                }
            })
        ));

        // animation3 plays once at 1.25 scale, and the animation drops by offsetY at once. The run
        // step clears old listeners so earlier opens leave none behind. The new listener clears
        // itself on the first completion and switches to looping animation2, so the swap happens
        // only once.
        animation.getAnimationState().setAnimation(0, "animation3", false);
        animation.setScale(1.25f);
        animation.addAction(sequence(
            Actions.moveBy(0,-offsetY),
            Actions.run(new Runnable() {
                @Override
                public void run() {
                    animation.getAnimationState().clearListeners();
                    animation.getAnimationState().addListener(new AnimationState.AnimationStateAdapter(){
                        @Override
                        public void complete(AnimationState.TrackEntry trackEntry) {
                            super.complete(trackEntry);
                            animation.getAnimationState().clearListeners();
                            animation.getAnimationState().setAnimation(0, "animation2",true);
                        }
                    });
                }
            })
        ));

        // The title drops by offsetY, fades in over 0.2 s and pops to 1.15 and back to 1 over 0.45
        // s. After 2.2 s more it rises by offsetY from about 2.65 s to 2.95 s.
        titleGroup.setScale(0.1f);
        titleGroup.getColor().a = 0f;
        titleGroup.addAction(sequence(
            Actions.moveBy(0,-offsetY),
            parallel(
                Actions.alpha(1f, 0.2f),
                sequence(scaleTo(1.15f, 1.15f, 0.15f, Interpolation.pow2Out),
                    scaleTo(1f, 1f, 0.3f, Interpolation.pow2In)
                )
            ),
            Actions.delay(2.2f),
            Actions.moveBy(0,offsetY, 0.3f, Interpolation.fade)
        ));

        // Each actor drops 250 at once and is hidden. At 2.8 s it fades in over 0.1 s and rises
        // 250 over 0.3 s, ending where the layout placed it.
        for (String item1 : items1) {
            Actor actor = root.findActor(item1);
            actor.getColor().a = 0f;
            actor.addAction(sequence(
                Actions.moveBy(0,-250f),
                Actions.delay(2.8f),
                parallel(
                    Actions.alpha(1f, 0.1f),
                    Actions.moveBy(0,250, 0.3f, Interpolation.pow2Out))
            ));
        }
        for (String item2 : items2) {
            Actor actor = root.findActor(item2);
            actor.getColor().a = 0f;
            actor.addAction(sequence(
                Actions.moveBy(0,-250f),
                Actions.delay(2.85f),
                parallel(
                    Actions.alpha(1f, 0.1f),
                    Actions.moveBy(0,250, 0.3f, Interpolation.pow2Out))
            ));
        }
        // chapter selects the title text and the per-chapter counts read inside the delayed
        // runnables below.
        int chapter = stage.getChapter();
        titleLabel.setText("Chapter " + chapter + " Complete!");




        // The final total is shown first so that getPrefWidth fits its digits. The width is fixed
        // and the right edge pinned at countX before the value is reset to zero for counting.
        count3Label.setValue(WordProgressPrefs.getTotalFindWordCount(),true);
        count3Label.setText(""+WordProgressPrefs.getTotalFindWordCount());
        count3Label.setWidth(count3Label.getPrefWidth());
        count3Label.setX(countX, Align.right);


        // All three restart from zero, so a counter whose stored value is 0 stays at "0" and plays
        // no sound.
        count1Label.setValue(0,true);
        count2Label.setValue(0,true);
        count3Label.setValue(0,true);
        // At 3.5 s the best right count for this chapter becomes the end value over 1 s. A looping
        // tick sound starts and stops through onComplete. The eight 1.1/0.95 pulse pairs take 0.96
        // s and the last scale 0.05 s, about 1.01 s, matching the count.
        if(WordProgressPrefs.getMaxRightCount(chapter) > 0) {
            count1Label.addAction(sequence(
                Actions.delay(3.5f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        count1Label.setEndValue(WordProgressPrefs.getMaxRightCount(chapter));
                        count1Label.setDuration(1f);
                            AudioManager.loopNumAddSound();
                            count1Label.setOnComplete(AudioManager::stopNumAddSound);
                    }
                }),
                scaleTo(1.1f, 1.1f, 0.08f),
                scaleTo(0.95f, 0.95f, 0.04f),
                scaleTo(1.1f, 1.1f, 0.08f),
                scaleTo(0.95f, 0.95f, 0.04f),
                scaleTo(1.1f, 1.1f, 0.08f),
                scaleTo(0.95f, 0.95f, 0.04f),
                scaleTo(1.1f, 1.1f, 0.08f),
                scaleTo(0.95f, 0.95f, 0.04f),
                scaleTo(1.1f, 1.1f, 0.08f),
                scaleTo(0.95f, 0.95f, 0.04f),
                scaleTo(1.1f, 1.1f, 0.08f),
                scaleTo(0.95f, 0.95f, 0.04f),
                scaleTo(1.1f, 1.1f, 0.08f),
                scaleTo(0.95f, 0.95f, 0.04f),
                scaleTo(1.1f, 1.1f, 0.08f),
                scaleTo(0.95f, 0.95f, 0.04f),
                scaleTo(1f, 1f, 0.05f)
            ));
        }

        // Same count-up for the chapter's extra words, one second after count1, at 4.5 s.
        if (WordProgressPrefs.getExtraWordCount(chapter) > 0) {
            count2Label.addAction(sequence(
                Actions.delay(4.5f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        count2Label.setEndValue(WordProgressPrefs.getExtraWordCount(chapter));
                        count2Label.setDuration(1f);
                        AudioManager.loopNumAddSound();
                        count2Label.setOnComplete(AudioManager::stopNumAddSound);
                    }
                }),
                scaleTo(1.1f, 1.1f, 0.08f),
                scaleTo(0.95f, 0.95f, 0.04f),
                scaleTo(1.1f, 1.1f, 0.08f),
                scaleTo(0.95f, 0.95f, 0.04f),
                scaleTo(1.1f, 1.1f, 0.08f),
                scaleTo(0.95f, 0.95f, 0.04f),
                scaleTo(1.1f, 1.1f, 0.08f),
                scaleTo(0.95f, 0.95f, 0.04f),
                scaleTo(1.1f, 1.1f, 0.08f),
                scaleTo(0.95f, 0.95f, 0.04f),
                scaleTo(1.1f, 1.1f, 0.08f),
                scaleTo(0.95f, 0.95f, 0.04f),
                scaleTo(1.1f, 1.1f, 0.08f),
                scaleTo(0.95f, 0.95f, 0.04f),
                scaleTo(1.1f, 1.1f, 0.08f),
                scaleTo(0.95f, 0.95f, 0.04f),
                scaleTo(1.f, 1f, 0.05f)
            ));
        }
        // At 5.5 s; this count uses the overall found-word total, not a per-chapter value.
        if (WordProgressPrefs.getTotalFindWordCount() > 0) {
            count3Label.addAction(sequence(
                Actions.delay(5.5f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        count3Label.setEndValue(WordProgressPrefs.getTotalFindWordCount());
                        count3Label.setDuration(1f);
                        AudioManager.loopNumAddSound();
                        count3Label.setOnComplete(AudioManager::stopNumAddSound);
                    }
                }),
                scaleTo(1.1f, 1.1f, 0.08f),
                scaleTo(0.95f, 0.95f, 0.04f),
                scaleTo(1.1f, 1.1f, 0.08f),
                scaleTo(0.95f, 0.95f, 0.04f),
                scaleTo(1.1f, 1.1f, 0.08f),
                scaleTo(0.95f, 0.95f, 0.04f),
                scaleTo(1.1f, 1.1f, 0.08f),
                scaleTo(0.95f, 0.95f, 0.04f),
                scaleTo(1.1f, 1.1f, 0.08f),
                scaleTo(0.95f, 0.95f, 0.04f),
                scaleTo(1.1f, 1.1f, 0.08f),
                scaleTo(0.95f, 0.95f, 0.04f),
                scaleTo(1.1f, 1.1f, 0.08f),
                scaleTo(0.95f, 0.95f, 0.04f),
                scaleTo(1.1f, 1.1f, 0.08f),
                scaleTo(0.95f, 0.95f, 0.04f),
                scaleTo(1.f, 1f, 0.05f)
            ));
        }



        // The button fades in and grows with overshoot starting at 6.8 s. It becomes touchable
        // when that finishes at 7.1 s.
        continueButton.getColor().a =0f;
        continueButton.setScale(0.1f);
        continueButton.addAction(sequence(
            Actions.delay(6.8f),
            parallel(
                Actions.alpha(1f, 0.2f),
                scaleTo(1f, 1f, 0.3f, Interpolation.swingOut)
            ),
            Actions.run(new Runnable() {
                @Override
                public void run() {
                    continueButton.setTouchable(Touchable.enabled);
                }
            })
        ));

        //按钮位置修正
        float bannerHeight = MainGame.getInstance().getBannerHeight();
        // Same banner clamp as layoutContent, applied again on each shown open. With bannerHeight
        // 80 and button y 100, the gap 20 is under 50 and the banner is under 100, so y becomes
        // 145.
        if(continueButton.getY() - bannerHeight < 50f) {
            if(bannerHeight < 100f) {
                continueButton.setY(145f);
            } else {
                continueButton.setY(bannerHeight + 45f);
            }
        }
    }

    /**
     * super.hide always runs; the rest runs only when open has set shown.
     */
    @Override
    public void hide() {
        super.hide();
        if (!shown) {
            return;
        }

        shown = false;

        GameConfig.chapterCompleteShowing = false;
        if (backdrop2 != null) {
            backdrop2.remove();
        }
        // If a map exists for the next chapter, classic mode starts there with 1 as the last
        // argument; otherwise the menu is shown.
        if(board.GameData.getMapById(stage.getChapter() + 1) != null) {
           getGame().startGame(app.storage.GameMode.classic, stage.getChapter() + 1, 1);
        } else {
            getGame().showMenu();
        }

        // Detaches the dialog after the next screen has been requested.
        remove();

    }
}
