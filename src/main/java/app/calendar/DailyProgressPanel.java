/*
 * Shows the month's daily-challenge progress and the button that starts the next game. A bar is
 * split into thirds, with marks at 3 days, 10 days and the number of days in the month. A trophy
 * Spine animation has four stages, chosen from the same count. setProgress draws a given count at
 * once, refreshForDate reads the count from GameData, and animateLevelPassed grows the bar from
 * the old count to the new one and then hands over to setProgress. playGroupUpdate scans the
 * classic chapters for the next level to play and switches the play button to master mode once
 * none is left. After that, the button keeps starting master games.
 */
package app.calendar;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.SkeletonData;
import com.qs.ui.plist.PlistAtlas;

import java.util.Calendar;

import app.daily.MedalRoomScreen;
import app.game.ActorPositioner;
import app.game.AudioManager;
import app.game.SpineAssets;
import app.storage.GameData;
import app.storage.GameMode;
import app.storage.MasterProgress;
import app.ui.DualImageToggle;
import app.ui.PressableButton;
import asset.GameAssets;
import dialog.BaseWidget;
import game.main.MainGame;
import skeleton.SkeletonGroup;
import ui.touch.HitClickListener;

public class DailyProgressPanel extends BaseWidget {
    public ActorPositioner gameContext;
    public PlayButton lockBadge;
    /**
     * The calendar screen that owns this panel. Its Calendar gives the month whose days are
     * counted.
     */
    private CalendarScreen levelData;
    private boolean masterMode = false;

    private int classicChapter;
    /**
     * Chapter and stage picked by playGroupUpdate. The click handler starts a classic game only
     * when both are above zero, so clicks do nothing before the first update.
     */
    private int classicStage = -1;
    private Group contentRoot;
    private SkeletonGroup trophyActor;
    public Group contentGroup;

    private DualImageToggle milestone3;

    private DualImageToggle milestone10;
    private DualImageToggle milestoneMax;


    private Label label3;
    private Label label10;
    private Label labelMax;

    private Image barFill;
    /**
     * A darker bar drawn under barFill. animateLevelPassed sets it to the new width at once, so it
     * previews the target while barFill grows.
     */
    private Image barOverlay;

    private Image barBg;
    private Label progressLabel;
    private Color masterColorDark;
    private Color masterColorLight;
    public Group playGroup;
    public PressableButton playButton;
    public PressableButton trophyButton;
    /**
     * Created on the first trophy release and reused after that.
     */
    private MedalRoomScreen rewardPopup;

    private SkeletonGroup lightActor;

    public DailyProgressPanel(MainGame game, CalendarScreen levelData) {
        super(game);
        this.levelData = levelData;
        buildLayout(levelData.getY());
    }

    /**
     * Each non-null actor starts below the screen, then after the delay rises 50 px past its
     * resting Y, dips 40 px under it, and settles over 0.7 s in total. X is fixed at the value the
     * actor has when this is called.
     */
    public static void animateIn(float delay, Actor... actors) {
        for (Actor actor : actors) {
            if (actor == null) {
                continue;
            }
            // Clears running actions so an earlier entry animation cannot move the actor at the
            // same time.
            actor.clearActions();
            float savedY = actor.getY();
            actor.setY(-actor.getHeight());
            actor.addAction(Actions.sequence(Actions.delay(delay), Actions.moveTo(actor.getX(),
                    savedY + 50, 0.3f, Interpolation.pow2), Actions.moveTo(actor.getX(), savedY - 40,
                    0.2f, Interpolation.pow2), Actions.moveTo(actor.getX(), savedY, 0.2f,
                    Interpolation.pow2)));
        }
    }

    /**
     * Maps a cleared-day count to a fill width, with each milestone a third of barBg. In a 30-day
     * month on the 480 px bar, 3 days gives 160 and 10 days gives 320. Widths never go below 20 in
     * the first two segments and are capped at barBg's width.
     */
    private float barWidth(int progress, float maxDays) {
        float width = 0;
        if (progress < 4) {
            // The factor 10 / maxDays makes a 30-day month reach exactly one third at 3 days. In a
            // 31-day month, 3 days fills only 10 / 31 of the bar.
            float units = progress / 3f * 10f / maxDays;
            units = Math.max(0, units);
            units = Math.min(units, 1);
            width = Math.max(20, units * barBg.getWidth());
        } else if (progress < 11) {
            float units = (progress - 3) / 7f * 10f / maxDays;
            units = Math.max(0, units);
            units = Math.min(units, 1);
            width = Math.max(20, units * barBg.getWidth()) + barBg.getWidth() * 1 / 3f;
        } else {
            // After 10 days, progress through the remaining days is scaled by (maxDays - 20) /
            // maxDays and added past the second third, plus 15 px.
            float units = (progress - 10) / (maxDays - 10f);
            float units2 = units * (maxDays - 20) / maxDays;
            units2 = Math.max(0, units2);
            units2 = Math.min(units2, 1);
            //判断是否是最后一个点
            if (progress != maxDays && maxDays > 29) {
                // For months over 29 days, and only before the last day, the tail is shrunk by
                // (160 - 30) / 160 = 0.8125. Day 20 of 30 then gives 0.5 * 10 / 30 * 0.8125 * 480
                // = 65, plus 335, so the width is 400.
                float barBgTail = barBg.getWidth() / 3;
                float barBgTail2 = barBgTail - 30;
                float t = barBgTail2 / (barBgTail);
                units2 *= t;
            }
            width = Math.max(1, units2 * barBg.getWidth()) + (barBg.getWidth() * 2 / 3f + 15);

            // On the last day of a 30-day month the width is 160 + 335 = 495, which this clamps to
            // 480.
            if (width > barBg.getWidth()) {
                width = barBg.getWidth();
            }
        }

        return width;
    }

    /**
     * panelY is the calendar screen's Y. The background box's top edge sits offset below it.
     */
    private void buildLayout(float panelY) {
        // Grows with screen height. A UI height of 1414 gives 20 + 134 * 20 / 134 = 40.
        float offset = 20 + (MainGame.uiScaleY - 1280) * 20f / 134f;


        contentRoot = new Group();

        // The background box is 40 px narrower than the UI width and 140 px tall.
        float padding = (game.getUiScale() - 40);
        contentGroup = new Group();
        contentGroup.setSize(padding, 160 - 20);

        //背景大框体
        Image contentBgGroup = new Image(new NinePatch(GameAssets.gameAtlas.getRegion
                ("rilidi"), 35, 35, 35, 35));
        contentBgGroup.setSize(padding, 160 - 20);
        contentBgGroup.setX(game.getUiScale() / 2, Align.center);
        contentBgGroup.setY(panelY - offset - contentBgGroup.getHeight());

        //进度条
        barBg = new Image(new NinePatch(GameAssets.gameAtlas.getRegion("jindutiao"), 12,
                12, 0, 0));

        barBg.setColor(new Color(0xc7caceff));
        barBg.setWidth(720 - 240);
        // The bar is 480 px wide and moves right on wider screens. A UI width of 720 puts it at x
        // 158; 920 puts it at 158 + 138 = 296.
        barBg.setPosition((MainGame.uiScale - 720) * 138f / 200f + 158, contentBgGroup.getY() + 33);
        barFill = new Image(new NinePatch(GameAssets.gameAtlas.getRegion("jindutiao"), 12,
                12, 0, 0));
        barOverlay = new Image(new NinePatch(GameAssets.gameAtlas.getRegion("jindutiao"), 12,
                12, 0, 0));

        // barFill starts at full width only so the milestones below can be placed at its thirds.
        // setProgress(0) at the end hides it again.
        barFill.setWidth(barBg.getWidth());
        barFill.setPosition(barBg.getX(), barBg.getY());
        barOverlay.setPosition(barBg.getX(), barBg.getY());

        barFill.setColor(new Color(0x0cc56fff));
        barOverlay.setColor(new Color(0x009751ff));


        trophyActor = new SkeletonGroup(SpineAssets.skeletonRenderer, MainGame.getAssetManager

                ().get("animation/daily/jiangbei.json", SkeletonData.class));
        trophyActor.getAnimationState().setAnimation(0, "yijiesuo_1", true);
        // Placed in absolute coordinates, not relative to the background box. At 720x1280 it sits
        // at (375, 643).
        trophyActor.setPosition((MainGame.uiScale - 720) * 138f / 200f + 360 + 15, (MainGame.uiScaleY - 1280) * 94f / 134f + 640 + 3);


        // The same region is used for both states of each toggle.
        milestone3 = new DualImageToggle(GameAssets.gameAtlas.getRegion("round_level"),
                GameAssets.gameAtlas.getRegion("round_level"));
        milestone10 = new DualImageToggle(GameAssets.gameAtlas.getRegion("round_level"),
                GameAssets.gameAtlas.getRegion("round_level"));
        milestoneMax = new DualImageToggle(GameAssets.gameAtlas.getRegion("round_level"),
                GameAssets.gameAtlas.getRegion("round_level"));


        // The marks sit at one third, two thirds and the right end of the bar, centred on its
        // height.
        milestone3.setPosition(barFill.getX() + barFill.getWidth() / 3f, barFill.getY()
                + barFill.getHeight() / 2f, Align.center);
        milestone10.setPosition(barFill.getX() + barFill.getWidth() / 3f * 2, barFill.getY()
                + barFill.getHeight() / 2f, Align.center);
        milestoneMax.setPosition(barFill.getX() + barFill.getWidth(), barFill.getY() + barFill
                .getHeight() / 2f, Align.center);

        //光
        lightActor = new SkeletonGroup(SpineAssets.skeletonRenderer, MainGame.getAssetManager
                ().get("animation/daily/hg_fei.json", SkeletonData.class));
        lightActor.getAnimationState().setAnimation(0, "hg_guang", false);
        // Calls act with a 10-second delta straight after setting the one-shot animation, so the
        // actor is stepped all at once.
        lightActor.act(10);
        lightActor.setPosition(((MainGame.uiScale - 720) * 138f / 200f + 138) / 2 + 20, contentBgGroup.getY() + 88);


        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = GameAssets.wordFont30.getFont();

        // Placeholder text. setProgress replaces it, and the milestone label texts, before
        // anything is shown.
        progressLabel = new Label("00/30", labelStyle);

        label3 = new Label("10", labelStyle);
        label10 = new Label("20", labelStyle);
        labelMax = new Label("30", labelStyle);
        progressLabel.setAlignment(Align.center);
        label3.setAlignment(Align.center);

        label10.setAlignment(Align.center);

        labelMax.setAlignment(Align.center);

        label3.setPosition(milestone3.getX() + milestone3.getWidth() / 2f, milestone3.getY()
                + milestone3.getHeight() / 2f, Align.center);
        label10.setPosition(milestone10.getX() + milestone10.getWidth() / 2f, milestone10.getY()
                + milestone10.getHeight() / 2f, Align.center);
        labelMax.setPosition(milestoneMax.getX() + milestoneMax.getWidth() / 2f, milestoneMax.getY()
                + milestoneMax.getHeight() / 2f, Align.center);

        // Centred under the light actor using the placeholder's preferred width. Longer counts are
        // not re-centred.
        progressLabel.setPosition(lightActor.getX() - progressLabel.getPrefWidth()/2, barFill
                .getY() - 10);

        progressLabel.setColor(Color.BLACK);
        // Reduces the 30 px milestone font to about 22 px.
        label3.setFontScale(44f / 60f);
        label10.setFontScale(44f / 60f);
        labelMax.setFontScale(44f / 60f);

        playGroup = new Group();

        PlistAtlas atlas = MainGame.getAssetManager().get("cocosGroup/DialogPlist.plist");
        // 520x96. The "LEVEL 1000" text is a placeholder, and the button stays hidden until
        // setMasterMode or playGroupUpdate shows it.
        playButton = new PressableButton(atlas.findRegion("common/button_play"),
                atlas.findRegion("common/button_play"), 520, 96, new Color(0x0cc56fff), new Color(0x009751ff));
        playGroup.setSize(playButton.getWidth(), playButton.getHeight());
        playGroup.setX(MainGame.uiScale / 2f, Align.center);
        Label.LabelStyle playButtonLabeleStyle = new Label.LabelStyle();
        playButtonLabeleStyle.font = GameAssets.wordFont48.getFont();
        playButton.setLabel(playButtonLabeleStyle, "LEVEL 1000", 1f);
        playButton.setPressOffset(8);
        playButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Master mode passes -1 for chapter and stage.
                if (masterMode) {
                    game.startGame(GameMode.master, -1, -1);
                } else {
                    if (classicChapter > 0 && classicStage > 0) {
                        game.startGame(GameMode.classic, classicChapter, classicStage);
                    }
                }
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning false for any pointer after the first means a second finger never
                // starts a click on this button.
                if (pointer > 0) {
                    return false;
                }
                // Clears the static swipe flag when a press lands on the play button.
                SwipeStage.swipeEnabled = false;
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        playButton.setVisible(false);
        // Added to playGroup after playButton, so it is drawn over it.
        lockBadge = new PlayButton();
        lockBadge.setScreen(levelData);
        playGroup.setOrigin(Align.center);
        // Places the play group under the background box with a gap of 47 px plus a share of the
        // extra height. A UI height of 1414 gives a 94 px gap.
        playGroup.setY(contentBgGroup.getY() - playGroup.getHeight() - (47f + 47 * (MainGame.uiScaleY - 1280) / 134f));


        PlistAtlas DialogPlistAtlas = MainGame.getAssetManager().get("cocosGroup/DialogPlist.plist");
        Image top = new Image(GameAssets.gameAtlas.getRegion("round_level"));
        Image bottom = new Image(GameAssets.gameAtlas.getRegion("round_level"));
        top.setSize(68, 68);
        bottom.setSize(68, 68);
        // A 68 px round button with blue top and bottom colours. The icon is moved 2 px down.
        trophyButton = new PressableButton(top, bottom, new Color(0x1180efff), new Color
                (0x005ebbff));
        trophyButton.setIcon(new Image(DialogPlistAtlas.findRegion("daily/ic_trophy")));
        trophyButton.getIcon().moveBy(0, -2);
        trophyButton.setPressOffset(4);

        // Above a banner height of 110, the group moves up by half of the excess over 100. For
        // example, a height of 130 gives 15 px. After that it always moves down 60 px.
        if (game.getBannerHeight() > 110) {
            float delta = (game.getBannerHeight() - 100) / 2f;
            playGroup.setY(playGroup.getY() + delta);
        }
        playGroup.setY(playGroup.getY() - 60);
        // Each release reopens the same popup and adds it to the main layer again.
        trophyButton.addListener(new HitClickListener() {
            @Override
            public void onRelease() {
                if (rewardPopup == null) {
                    rewardPopup = new MedalRoomScreen(game, game.getMenuScreen().getMainLayer());
                }
                rewardPopup.open(true);
                game.getMenuScreen().getMainLayer().addActor(rewardPopup);
            }
        });

        // contentGroup is filled back to front: background, bar layers, milestones, labels, light,
        // then trophy.
        playGroup.addActor(playButton);
        playGroup.addActor(lockBadge);
        contentGroup.addActor(contentBgGroup);
        contentGroup.addActor(barBg);
        contentGroup.addActor(barOverlay);
        contentGroup.addActor(barFill);


        contentGroup.addActor(milestone3);
        contentGroup.addActor(milestone10);
        contentGroup.addActor(milestoneMax);


        contentGroup.addActor(label3);
        contentGroup.addActor(label10);
        contentGroup.addActor(labelMax);

        contentGroup.addActor(progressLabel);


        contentGroup.addActor(lightActor);
        contentGroup.addActor(trophyActor);

        contentRoot.addActor(contentGroup);
        contentRoot.addActor(playGroup);
        addActor(contentRoot);
        // Draws the empty state: no fill, all milestones off, first trophy stage.
        setProgress(0);
    }


    /**
     * With isComplete true it shows one day fewer than GameData reports, so animateLevelPassed can
     * then animate the last step up from clearedCount - 1.
     */
    public void refreshForDate(boolean isComplete) {
        int month = levelData.getCalendar().get(Calendar.MONTH);
        int finished = GameData.countDailyCleared(levelData.getCalendar().get(Calendar.YEAR),
                month, levelData.getCalendar().getActualMaximum(Calendar.DAY_OF_MONTH));
        if (isComplete) {
            setProgress(finished - 1);
        } else {
            setProgress(finished);
        }
    }

    /**
     * cday is the number of days in the calendar screen's month. In a 31-day month with count 12,
     * this shows "12/31", turns on the 3 and 10 marks, and plays the third trophy stage.
     */
    public void setProgress(int count) {
        int cday = levelData.getCalendar().getActualMaximum(Calendar.DAY_OF_MONTH);
        barFill.setVisible(count > 0);
        // The overlay is always hidden here, which also ends the animateLevelPassed preview.
        barOverlay.setVisible(false);
        if (count > 0) {
            barFill.setWidth(barWidth(count, cday));
        }


        progressLabel.setText(count + "/" + cday);
        label3.setText("3");
        label10.setText("10");
        labelMax.setText(cday + "");

        // The last mark turns on only once every day of the month is cleared.
        milestone3.setOn(count >= 3);
        milestone10.setOn(count >= 10);
        milestoneMax.setOn(count >= cday);

        // The trophy stage follows the same thresholds as the marks: under 3, under 10, under the
        // month length, then all days.
        if (count < 3) {
            trophyActor.getAnimationState().setAnimation(0, "yijiesuo_1", true);
        } else if (count < 10) {
            trophyActor.getAnimationState().setAnimation(0, "yijiesuo_2", true);
        } else if (count < cday) {
            trophyActor.getAnimationState().setAnimation(0, "yijiesuo_3", true);
        } else {
            trophyActor.getAnimationState().setAnimation(0, "yijiesuo_4", true);
        }
    }


    /**
     * Once set, master mode is never cleared here, and playGroupUpdate returns early from then on.
     */
    public void setMasterMode() {
        masterMode = true;
        // The two colours are created on first use and reused on later calls.
        if (masterColorLight == null) {
            masterColorLight = new Color(0x9520d3ff);
            masterColorDark = new Color(0xbd47fcff);
        }
        playButton.getBottomImage().setColor(masterColorLight);
        playButton.getTopImage().setColor(masterColorDark);
        playButton.getLabel().setText("LEVEL " + MasterProgress.getMasterLevelId());
        playButton.setVisible(true);
    }

    /**
     * The count always uses the calendar screen's month length, and the year and month arguments
     * pick which days are counted. In a 31-day month, going from 9 to 10 cleared days grows the
     * fill from about 293 to 315 px.
     */
    public void animateLevelPassed(final int year, final int month, final int day) {
        final int cday = levelData.getCalendar().getActualMaximum(Calendar.DAY_OF_MONTH);
        final int clearedCount = GameData.countDailyCleared(year, month, cday);
        // Completing every day starts the medal animation. The board animation step below is then
        // skipped.
        if (clearedCount == cday) {
            levelData.playMedalAnimation();
        }
        // On the first cleared day the fill starts from the 20 px minimum.
        if (clearedCount == 1) {
            barFill.setWidth(20);
            barOverlay.setWidth(barWidth(clearedCount, cday));
        } else {
            barFill.setWidth(barWidth(clearedCount - 1, cday));
            barOverlay.setWidth(barWidth(clearedCount, cday));
        }
        barFill.setVisible(clearedCount > 0);
        barOverlay.setVisible(clearedCount > 0);
        // Grows the fill over 0.5 s, hides the overlay and redraws through setProgress, then after
        // 0.03 s plays the board animation and sound for the milestone reached.
        barFill.addAction(Actions.sequence(Actions.sizeTo(barWidth(clearedCount, cday), barFill
                .getHeight(), 0.5f), Actions.run(new Runnable() {
            @Override
            public void run() {
                barOverlay.setVisible(false);
                setProgress(clearedCount);
            }
        }), Actions.delay(0.03f), Actions.run(new Runnable() {
            @Override
            public void run() {
                // Reaching 3 or 10 days plays a named animation and a medal sound. Any other count
                // below the month length plays the board controller's animation with a null name.
                if (clearedCount == 3) {
                    game.getMenuScreen().getMainLayer().getSwipeStage().getBoardController().playAnimation("1_jb");
                    AudioManager.playEffect(AudioManager.SoundEffect.medalTong);
                } else if (clearedCount == 10) {
                    game.getMenuScreen().getMainLayer().getSwipeStage().getBoardController().playAnimation("2_jb");
                    AudioManager.playEffect(AudioManager.SoundEffect.medalYin);
                } else if (clearedCount != cday) {
                    game.getMenuScreen().getMainLayer().getSwipeStage().getBoardController().playAnimation(null);
                }
            }
        })));
    }


    /**
     * Picks the first chapter, counting from 1, that is unlocked and not cleared, then the first
     * uncleared stage in it. With no such chapter it switches to master mode. With no stage, or a
     * display id of 0, it hides the play button.
     */
    public void playGroupUpdate() {
        if (masterMode) {
            return;
        }
        // Chapter and stage numbers both run from 1 up to and including the counts reported by
        // board.GameData.
        int maxMap = board.GameData.getMapCount();
        classicChapter = -1;
        for (int i = 1; i <= maxMap; i++) {
            if (GameData.isChapterUnlocked(i, GameMode.classic) && !GameData.isChapterCleared(i,
                    GameMode.classic)) {
                classicChapter = i;
                break;
            }
        }
        // Every chapter is cleared or locked, so the play button moves to master mode.
        if (classicChapter == -1) {
            setMasterMode();
            return;
        }
        classicStage = -1;
        int maxStage = board.GameData.getPlanCount(GameMode.classic, classicChapter);
        for (int i = 1; i <= maxStage; i++) {
            if (!GameData.isLevelCleared(classicChapter, i, GameMode.classic)) {
                classicStage = i;
                break;
            }
        }
        if (classicStage == -1) {
            playButton.setVisible(false);
            return;
        }
        // Converts the chapter and stage into the level number shown on the button. A value of 0
        // hides the button.
        int displayId = board.GameData.getValue(classicChapter, classicStage);

        if (displayId != 0) {
            playButton.getLabel().setText("LEVEL " + displayId);
            playButton.setVisible(true);
        } else {
            playButton.setVisible(false);
        }
    }

    /**
     * Gives callers the bar background, so they can position other actors against the bar.
     */
    public Image getBarBg() {
        return barBg;
    }

    public SkeletonGroup getLightActor() {
        return lightActor;
    }

    /**
     * buildLayout creates the trophy button but does not add it to this panel, so the caller
     * places it through this getter.
     */
    public PressableButton getTrophyButton() {
        return trophyButton;
    }
}
