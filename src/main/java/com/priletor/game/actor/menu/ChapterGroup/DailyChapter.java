/*
 * Shows the daily-puzzle page: a calendar for picking a date and, under it, a gift panel whose
 * play button starts that date's puzzle. The two groups hold references to each other, and init()
 * attaches the click handlers. The play handler turns the selected year, month and day into a
 * daily offset. Depending on the button's ad flag and the platform, it either requests a video ad
 * or opens the game screen directly. The arrow handlers move the calendar one month and refresh
 * the gift panel. refresh() hides the play button for dates with no playable, uncleared puzzle.
 */
package com.priletor.game.actor.menu.ChapterGroup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.priletor.game.MainGame;
import com.priletor.game.Resource.Resource;
import com.priletor.game.actor.alert.alertItem.VideoIsNotReady;
import com.priletor.game.actor.menu.CalendarGroup;
import com.priletor.game.actor.menu.DailyDownGiftGroup;
import com.priletor.game.assets.res.Res;
import com.priletor.game.manager.AndroidGame;
import com.priletor.game.util.FilesUtils;
import com.priletor.game.util.GameType;
import com.priletor.game.util.VideoAdvType;

import java.util.Calendar;

public class DailyChapter extends BaseChapter {
    private CalendarGroup calendarGroup;

    private DailyDownGiftGroup dailyDownGiftGroup;

    private float spHeight;

    private VideoIsNotReady videoIsNotReady;
    public DailyChapter(MainGame mainGame) {
        super(mainGame);
    }

    @Override
    protected void init() {
        calendarGroup = new CalendarGroup(mainGame);
        // spHeight is the top of the usable area: 180 below the world top on long screens and 140
        // otherwise. The calendar hangs down from that line.
        spHeight = MainGame.isLong ? MainGame.worldHeight - 180 :
                MainGame.worldHeight - 140;
        calendarGroup.setY(spHeight - calendarGroup.getHeight());
        // The gift group is built with the calendar, then the calendar is given the gift group, so
        // each can reach the other.
        dailyDownGiftGroup = new DailyDownGiftGroup(mainGame, calendarGroup);
        calendarGroup.setDailyDownGiftGroup(dailyDownGiftGroup);
        videoIsNotReady = new VideoIsNotReady(Color.BLACK);
        // The "video not ready" notice is centered horizontally at y 700 and stays hidden until a
        // failed ad request shows it.
        videoIsNotReady.setPosition(mainGame.getWorldWidth() / 2 - videoIsNotReady.getWidth() / 2, 700);
        group = new Group();
        NinePatch bgPatch = new NinePatch(Resource.GameAsset.findRegion("tongyongbg"), 1, 1, 1, 1);
        Image bgImage2 = new Image(bgPatch);
        bgImage2.setSize(mainGame.getWorldWidth(), mainGame.getWorldHeight());
        bgImage2.setColor(Res.BG_RGBA);

        ((Group) group).addActor(bgImage2);
        ((Group) group).addActor(calendarGroup);
        ((Group) group).addActor(dailyDownGiftGroup);
        ((Group) group).addActor(videoIsNotReady);
        videoIsNotReady.setVisible(false);

        addListeners();
    }

    private void addListeners() {
        dailyDownGiftGroup.playButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                int dailyOffset = FilesUtils.getDailyOffset(calendarGroup.curSelectYear,
                        calendarGroup.curSelectMonth,
                        calendarGroup.curSelectDay);
                if (dailyDownGiftGroup.tutorManager != null) {
                    dailyDownGiftGroup.tutorManager.hide();
                }
                // The ad path needs all three conditions: the button asks for an ad, the game runs
                // on Android, and the unlock-all test flag is off. Otherwise the puzzle opens
                // immediately as level 1 of GameType.daily.
                if (dailyDownGiftGroup.playButton.isNeedShowAD() &&
                        mainGame.isAndroidPlatform && !FilesUtils.isUnlockAllLevelForTest) {
                    // If the video can be shown, only the daily data and the ad type (unlockDaily
                    // with this offset) are recorded; the game screen is not opened here.
                    if (AndroidGame.showVideoAds()) {
                        mainGame.setDailyData(dailyOffset, calendarGroup);
                        mainGame.setVideoAdvType(VideoAdvType.unlockDaily, dailyOffset);
                    } else videoIsNotReady.addAction();
                } else {
                    mainGame.gotoGameScreen(GameType.daily, 1, dailyOffset,
                            calendarGroup.curSelectMonth, calendarGroup.curSelectDay);
                }
                super.clicked(event, x, y);
            }
        });
        calendarGroup.leftArrow.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The calendar's own Calendar object is changed in place, and Calendar.add rolls
                // the year over at January and December. The slide animation runs only when
                // refreshDate reports true.
                calendarGroup.getCalendar().add(Calendar.MONTH, -1);
                if (calendarGroup.refreshDate(calendarGroup.getCalendar())) {
                    calendarGroup.addShowAction(calendarGroup.getCalendar());
                }
                dailyDownGiftGroup.refresh();
                super.clicked(event, x, y);
            }
        });
        calendarGroup.rightArrow.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                calendarGroup.getCalendar().add(Calendar.MONTH, 1);
                if (calendarGroup.refreshDate(calendarGroup.getCalendar())) {
                    calendarGroup.addShowAction(calendarGroup.getCalendar());
                }
                dailyDownGiftGroup.refresh();
                super.clicked(event, x, y);
            }
        });
    }

    @Override
    protected void refresh() {
        calendarGroup.refreshDate();
        dailyDownGiftGroup.refresh();
        int dailyOffset = FilesUtils.getDailyOffset(calendarGroup.curSelectYear,
                calendarGroup.curSelectMonth,
                calendarGroup.curSelectDay);
        // A negative offset, or a daily already cleared at level 0, hides the play button; any
        // other date shows it.
        if (dailyOffset < 0 || FilesUtils.isClear(dailyOffset, 0, GameType.daily)) {
            dailyDownGiftGroup.playButton.setVisible(false);
        } else dailyDownGiftGroup.playButton.setVisible(true);

    }

    @Override
    public void show(Group parent) {
        super.show(parent);
        // This runs after super.show() has called refresh(), so the calendar works from the
        // freshly refreshed date.
        calendarGroup.refreshPlayButtonState();
    }

    public void addShowPageAction() {
        // Earlier actions are cleared so repeated calls don't stack animations. The origin is
        // centered so the calendar grows from its middle over 0.2 s before its tutorial is shown.
        // The gift panel's animation is delayed 0.1 s.
        calendarGroup.clearActions();
        calendarGroup.setScale(0);
        calendarGroup.setOrigin(Align.center);
        calendarGroup.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.2f),Actions.run(new Runnable() {
            @Override
            public void run() {
                calendarGroup.showTutor();
            }
        })));
        dailyDownGiftGroup.addShowAction(0.1f);
    }

    /**
     * This page has no chapter cards, so nothing happens.
     */
    @Override
    public void unlockChapter(int index) {

    }
}
