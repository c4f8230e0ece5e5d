/*
 * Shows one month as a grid of 31 day buttons under a month title, two arrows and a weekday row,
 * and keeps a today date and a selected date in line with stored daily-level progress. The
 * constructor runs init to build every actor, then syncToCalendar to pick a default day.
 * refreshDayCells lays the buttons out for the calendar's month, enables past days and reselects
 * the chosen day; through selectDay, that choice shows either the owner's lock badge or its play
 * button. setOwner must run before selectDay, refresh, selectDate or the tips, since each of them
 * uses owner. selectDate also starts a spine fly animation, whose listeners carry the flyer to the
 * owner's light actor and end in onDayCollected.
 */
package app.calendar;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Vector2;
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

import app.game.ActorPositioner;
import app.game.AnalyticsFacade;
import app.game.AudioManager;
import app.game.SpineAssets;
import app.popup.PressableImage;
import app.storage.DailyPrefs;
import app.storage.GameData;
import app.storage.GameMode;
import asset.GameAssets;
import dialog.BaseWidget;
import game.main.MainGame;
import skeleton.SkeletonGroup;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 日历控件：显示月份标题、切换箭头、星期标题和 31 个日期按钮（`DailyDayButton`），
 * 负责处理日期选择、飞行动画以及教学引导提示。
 */
public class CalendarScreen  extends BaseWidget {
    /**
     * Indexed directly by the zero-based Calendar.MONTH value in refreshDayCells, so January is 0;
     * the thirteenth entry lines up with Calendar.UNDECIMBER, which is 12.
     */
    private final String[] monthNames = new String[]{
            "January",
            "February",
            "March",
            "April",
            "May",
            "June",
            "July",
            "August",
            "September",
            "October",
            "November",
            "December",
            "Undecimber"
    };

    /**
     * The date whose month the grid shows. init creates it if absent, resetToToday replaces it,
     * and syncToCalendar and selectDate move it in place; getCalendar hands out this same object.
     */
    private Calendar calendar;

    /**
     * Always 31 buttons, with index i holding day i + 1; days past the month's length are hidden,
     * not removed, so indices stay stable.
     */
    private ArrayList<DailyDayButton> dayCells;

    /**
     * Layout values computed once in init and reused by refreshDayCells each time it repositions
     * the buttons.
     */
    private float weekdayY;
    private float gridLeft;
    private float columnWidth;
    private float gridTop;
    private float rowHeight;
    private float headerY;

    // 今天的日期与当前选中的日期
    public int today;  // 1-indexed day of the month (1..31)
    public int todayMonth; // 0-indexed month (Calendar.MONTH 的语义)
    public int todayYear; // 4-digit year
    public int selectedDay; // 0 表示尚未选择
    public int selectedMonth; // 0-indexed
    public int selectedYear;

    public PressableImage prevArrow; // 「上个月」箭头按钮
    public PressableImage nextArrow; // 「下个月」箭头按钮
    private Label monthLabel; // 显示当前月份的标签
    private boolean started; // 防止多次触发 tryShowPendingTip

    /**
     * Null until setOwner runs; selectDay, refresh, selectDate, both tips and the fly listeners
     * all dereference it.
     */
    DailyProgressPanel owner; // 所属的每日进度面板

    /**
     * Created by showSelectTip; its full-screen click layer dismisses it and hands over to
     * showStartTip.
     */
    private ActorPositioner tutorialGuide; // 日期教学引导

    public CalendarScreen(MainGame override) {
        super(override);

        // init must come first because it creates the calendar that syncToCalendar reads; owner is
        // still null here, and syncToCalendar does not touch it.
        init();
        syncToCalendar(calendar);
    }


    /**
     * 播放飞行动画：标记日期按钮，并在其位置播放飞向目标光效的 spine 动画。
     * 根据该日是否已完成选择不同的动画。
     */
    private void playDayFlyAnimation(int year, int month, int day) {
        SkeletonGroup flyer = new SkeletonGroup(SpineAssets.skeletonRenderer,
                MainGame.getAssetManager().get("animation/daily/hg_fei.json", SkeletonData.class));
        // Assumes day is 1..31; selectDate checks that range before calling.
        DailyDayButton cell = dayCells.get(day - 1);
        cell.setSelected(true);
        // The flyer is added to the owner, not to this widget, so the button's local y is shifted
        // by this widget's y.
        flyer.setPosition(cell.getX(), this.getY() + cell.getY());
        owner.addActor(flyer);
        // Completion is looked up by day index. The two branches differ only in the opening
        // animation and the listener class; each listener then plays its second stage and flies to
        // the light actor.
        boolean completed = DailyPrefs.isLevelCompletedToday(
                GameData.getDayIndex(year, month, day));
        if (completed) {
            flyer.getAnimationState().setAnimation(0, "2_hg1", false);
            flyer.getAnimationState().addListener(
                    new GoldHolidayFlyListener(this, flyer, year, month, day));
        } else {
            flyer.getAnimationState().setAnimation(0, "1_hg1", false);
            flyer.getAnimationState().addListener(
                    new PlainHolidayFlyListener(this, flyer, year, month, day));
        }
    }

    // 飞行动画结束时的回调：通知所属面板处理该日期
    final void onDayCollected(int year, int month, int day) {
        // Reached from both fly-end runnables after the flyer has been removed.
        owner.animateLevelPassed(year, month, day);
    }

    // 创建日历的所有 UI 元素并添加到自身
    private void init() {
        // Keeps an existing calendar; on the constructor path the field is still null here.
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }

        // 绘制包含月份、星期标签和 31 个日期按钮的日历框。
        Image cal = new Image(new NinePatch(GameAssets.gameAtlas.getRegion("rilidi"), 35, 35, 35, 35));
        // getUiScale serves as the screen width: the frame is 40 units narrower and centred on
        // half of it.
        cal.setSize(this.game.getUiScale() - 40f, 590f);
        cal.setX(this.game.getUiScale() / 2f, Align.center);

        headerY = 547f;

        // 绘制顶部月份高亮背景
        Image monthBarBg = new Image(new NinePatch(GameAssets.gameAtlas.getRegion("rilidingkuang"), 35, 35, 36, 36));
        monthBarBg.setColor(new Color(293662719));
        monthBarBg.setSize(cal.getWidth(), 90f);
        // Places the bar's top 2 units above the top edge of the frame.
        monthBarBg.setPosition(cal.getX(), cal.getY() + cal.getHeight() - monthBarBg.getHeight() + 2f);
        // 绘制「上个月」箭头
        this.prevArrow = new PressableImage(GameAssets.gameAtlas.getRegion("zuojiaobiao"));
        this.prevArrow.setPosition(62f, headerY, Align.center);
        this.prevArrow.setHitArea(80f, 80f);
        // 绘制「下个月」箭头
        this.nextArrow = new PressableImage(GameAssets.gameAtlas.getRegion("youjiaobiao"));
        this.nextArrow.setPosition(this.game.getUiScale() - 62f, headerY, Align.center);
        this.nextArrow.setHitArea(80f, 80f);

        // 创建月份标签
        Label.LabelStyle style = new Label.LabelStyle();
        style.font = GameAssets.wordFont40.getFont();
        // Placeholder text; refreshDayCells replaces it and recentres the label.
        this.monthLabel = new Label("March,2019", style);
        monthLabel.setPosition(this.game.getUiScale() / 2f, (headerY + 5f), Align.center);

        // 创建星期标签（S M T W T F S）
        Label.LabelStyle weekdayLabelStyle = new Label.LabelStyle();
        weekdayLabelStyle.font = GameAssets.wordFont30.getFont();
        weekdayLabelStyle.fontColor = new Color(-1649028609);

        String[] weekday = new String[]{"S", "M", "T", "W", "T", "F", "S"};
        this.weekdayY = 470f;
        this.gridLeft = 71f;
        // Seven column centres span six gaps between the two gridLeft margins; with a width of 720
        // that is (720 - 142) / 6 ≈ 96.33.
        this.columnWidth = (this.game.getUiScale() - this.gridLeft * 2f) / (weekday.length - 1);

        gridTop = 400f;
        // (400 - 42) / 5 = 71.6, so the lowest row, at offset 5, sits at y = 42.
        rowHeight = (gridTop - 42f) / 5f;

        addActor(cal);
        addActor(monthBarBg);
        addActor(prevArrow);
        addActor(nextArrow);
        addActor(monthLabel);

        // Columns start on Sunday, which matches Calendar.SUNDAY = 1 in the column formula of
        // refreshDayCells.
        for (int i = 0; i < weekday.length; i++) {
            Label dayLabel = new Label("" + weekday[i], weekdayLabelStyle);
            dayLabel.setFontScale(0.93333334f);
            dayLabel.setPosition(gridLeft + i * columnWidth, weekdayY, Align.center);
            addActor(dayLabel);
        }

        dayCells = new ArrayList<>();

        for (int i = 0; i < 31; i++) {
            DailyDayButton dayButton = new DailyDayButton(this.game, i + 1);
            dayCells.add(dayButton);
            // Initial placement only: (i + 7) % 7 equals i % 7 and (i + 7) / 7 starts at row 1.
            // refreshDayCells moves each button to its real weekday column.
            dayButton.setPosition(gridLeft + ((i + 7) % 7) * columnWidth,
                    (gridTop - ((i + 7) / 7) * rowHeight));
            addActor(dayButton);
        }

        // 给每个日期按钮添加点击事件
        for (int i = 0; i < dayCells.size(); i++) {
            final int dayIndex = i;
            // The listener goes on the button's root actor; dayIndex is captured so each handler
            // refers to its own button.
            dayCells.get(i).root.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // A clickable day becomes the selection. A day that is not clickable but is
                    // selected only replays its in-animation, which is chosen by whether today's
                    // level for that day is completed.
                    if (dayCells.get(dayIndex).isClickable()) {
                        selectDay(dayIndex);
                        AudioManager.playEffect(AudioManager.SoundEffect.open_window);
                    } else if (dayCells.get(dayIndex).isSelected()) {
                        // 按该日是否已完成播放对应动画
                        String animName;
                        if (DailyPrefs.isLevelCompletedToday(
                                GameData.getDayIndex(dayCells.get(dayIndex).year,
                                        dayCells.get(dayIndex).month,
                                        dayCells.get(dayIndex).day))) {
                            animName = DailyDayButton.animCompletedIn;
                        } else {
                            animName = DailyDayButton.animMissedIn;
                        }
                        dayCells.get(dayIndex).spineActor.getAnimationState()
                                .setAnimation(0, animName, false);
                        AudioManager.playEffect(AudioManager.SoundEffect.hgFly);
                    }
                    super.clicked(event, x, y);
                }

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Only the first pointer is handled. Returning false also keeps ClickListener
                    // from tracking that touch, so a second finger cannot produce a click.
                    if (pointer > 0) {
                        return false;
                    }
                    if (dayCells.get(dayIndex).isClickable()) {
                        // Vibration is given only for days that can be selected.
                        AnalyticsFacade.vibrateShort();
                    }
                    return super.touchDown(event, x, y, pointer, button);
                }
            });
        }
        // Width is the full UI width and height is the frame's, so the owner can lay this widget
        // out by the frame alone.
        this.setSize(this.game.getUiScale(), cal.getHeight());
    }


    // 显示「点击开始」的引导提示
    private void showStartTip(Actor target) {
        // Unlike showSelectTip, this positioner is stored on the owner rather than in this widget,
        // so the owner can reach the second tutorial step.
        owner.gameContext = new ActorPositioner(game.getMenuScreen().getView(),
                7);
        Group tipGroup = new Group();
        Image tipBg = new Image(new NinePatch(GameAssets.gameAtlas.getRegion("faguangkuang"), 27, 27, 25, 25));
        tipBg.setSize(580f, 100f);
        tipGroup.setSize(tipBg.getWidth(), tipBg.getHeight());
        Label tipLabel = new Label("Tap here to start play.",
                new Label.LabelStyle(GameAssets.wordFont48.getFont(), Color.BLACK));
        tipLabel.setFontScale(0.9f);
        tipLabel.setAlignment(Align.center);
        tipLabel.setPosition(tipBg.getWidth() / 2f, tipBg.getHeight() / 2f, Align.center);
        Vector2 targetPos = owner.gameContext.highlight(target);
        // Pointer and tip are placed from the position that highlight returns for the target: the
        // pointer sits 260 units right of it and 120 below, and the tip is centred horizontally
        // 150 units above the play group's y.
        owner.gameContext.showPointer(targetPos.x + 260f, targetPos.y - 120f);
        tipGroup.addActor(tipBg);
        tipGroup.addActor(tipLabel);
        owner.gameContext.addTip(tipGroup,
                this.game.getUiScale() / 2f - tipGroup.getWidth() / 2f,
                owner.playGroup.getY() + 150f);
        owner.gameContext.animateTip(tipGroup);
    }

    // 显示「选择日期」的浮动提示(引导用户点击某一的按钮)
    private void showSelectTip(Actor target) {
        // Held in tutorialGuide so the click layer below can dismiss it.
        tutorialGuide = new ActorPositioner(game.getMenuScreen().getView(),
                6);
        Group tipGroup = new Group();
        Image tipBg = new Image(new NinePatch(GameAssets.gameAtlas.getRegion("faguangkuang"), 27, 27, 25, 25));
        tipBg.setSize(580f, 100f);
        tipGroup.setSize(tipBg.getWidth(), tipBg.getHeight());
        Label tipLabel = new Label("Select a daily level.",
                new Label.LabelStyle(GameAssets.wordFont48.getFont(), Color.BLACK));
        tipLabel.setFontScale(0.9f);
        tipLabel.setAlignment(Align.center);
        tipLabel.setPosition(tipBg.getWidth() / 2f, tipBg.getHeight() / 2f, Align.center);
        Vector2 targetPos = tutorialGuide.highlight(target);
        tipGroup.addActor(tipBg);
        tipGroup.addActor(tipLabel);
        // The tip sits 290 units below the highlighted day and the pointer 165 below, both
        // measured from the position highlight returned.
        tutorialGuide.addTip(tipGroup, this.game.getUiScale() / 2f - tipGroup.getWidth() / 2f, targetPos.y - 290f);
        tutorialGuide.animateTip(tipGroup);
        tutorialGuide.showPointer(targetPos.x - 10f, targetPos.y - 165f);
        // A group the size of the whole view catches the next click anywhere; it dismisses this
        // tip and chains to the start tip on the owner's play group.
        Group root = new Group();
        root.setSize(game.getUiScale(), game.getUiScaleY());
        root.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                if (tutorialGuide != null) {
                    tutorialGuide.dismiss();
                    showStartTip(owner.playGroup);
                }
            }
        });
        tutorialGuide.addInputLayer(root, 0f, 0f, Touchable.enabled);
    }

    // 从给定日期向前查找第一个尚未通关的日期，找到则写入 selectedDay
    private boolean selectDefaultDay(int year, int month, int day) {
        // A day of 0 or less gives nothing to search from, as when refresh runs with selectedDay
        // still 0.
        if (day <= 0) {
            return false;
        }

        // Index and day are decremented together, so consecutive days of a month are assumed to
        // have consecutive indices.
        int index = GameData.getDayIndex(year, month, day);

        // Example: starting at day 10 with days 10 and 9 cleared and day 8 not, the search ends at
        // day 8. If every day down to 1 is cleared, the loop stops at day 1 and the check below
        // returns false.
        while (GameData.isLevelCleared(index, 0, GameMode.daily) && day > 1) {
            index--;
            day--;
        }
        if (day < 1 || (day >= 1 && GameData.isLevelCleared(index, 0, GameMode.daily))) {
            return false;
        }
        // Only selectedDay is written; callers set month and year themselves when they need to.
        this.selectedDay = day;
        return true;
    }

    // 计算从 (sx,sy) 到 (tx,ty) 的飞行所需时间（固定速度 1500 单位/秒）
    final float flightDuration(float sx, float sy, float tx, float ty) {
        float dx = tx - sx;
        float dy = ty - sy;
        // Straight-line distance divided by a fixed speed: an offset of 900 by 1200 is 1500 units
        // long, so the flight takes 1.0 s.
        float dist = (float) Math.sqrt(dx * dx + dy * dy);
        final float PIXEL_RATE = 1500f;
        float duration = dist / PIXEL_RATE;

        System.out.println(duration);
        return duration;
    }

    // 将 `today*`/`selected*` 与 日历 系统时间对齐
    // 执行逻辑：
    // - 初始化 `today/todayMonth/todayYear`
    // - 当 `selected` 相关字段均为 0 时，尝试选择当月“默认”日期（跳过已通关日期）
    // - 当已选日期落在当前月但已完成时，尝试回退到默认日
    // - 当已选日期在其他月份且已通关时，从该月最后一天向前重新选择
    private void syncToCalendar(Calendar calendar) {
        this.today = calendar.get(Calendar.DAY_OF_MONTH);
        this.todayMonth = calendar.get(Calendar.MONTH);
        this.todayYear = calendar.get(Calendar.YEAR);

        if (this.selectedDay == 0 && this.selectedYear == 0 && this.selectedMonth == 0) {
            if (selectDefaultDay(this.todayYear, this.todayMonth, this.today)) {
                this.selectedMonth = this.todayMonth;
                this.selectedYear = this.todayYear;
            }
            return;
        }
        // Only the month is compared here, not the year, before the selection is treated as being
        // in today's month.
        if (this.selectedMonth == this.todayMonth) {
            if (GameData.isLevelCleared(GameData.getDayIndex(this.selectedYear,
                    this.selectedMonth, this.selectedDay), 0, GameMode.daily) && selectDefaultDay(this.todayYear, this.todayMonth, this.today)) {
                this.selectedMonth = this.todayMonth;
                this.selectedYear = this.todayYear;
            }
        } else {
            // This moves the shared calendar to the selected date, so the next grid refresh shows
            // that month; getActualMaximum then gives its length, such as 28 or 29 for February.
            this.calendar.set(this.selectedYear, this.selectedMonth, this.selectedDay);
            if (GameData.isLevelCleared(GameData.getDayIndex(this.selectedYear,
                    this.selectedMonth, this.selectedDay), 0, GameMode.daily)) {
                int lastDay = this.calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                // The result is ignored: if no uncleared day is found, selectedDay keeps the
                // cleared day.
                selectDefaultDay(this.selectedYear, this.selectedMonth, lastDay);
            }
        }
    }

    // 判断给定日期是否不在未来（或在测试模式下总是允许）
    private boolean isNotFuture(int year, int month, int day) {
        // Compares year, then month, then day against today. With today being day 15 of some
        // month, day 14 of that month and any earlier month are allowed, while day 16 and any
        // later month are not.
        if (GameData.isTestMode) {
            return true;
        }
        if (year > this.todayYear) {
            return false;
        }
        if (year < this.todayYear) {
            return true;
        }
        if (month > this.todayMonth) {
            return false;
        }
        if (month < this.todayMonth) {
            return true;
        }
        return day <= this.today;
    }

    // 把指定索引的日期设为选中日并刷新各 `DailyDayButton` 的状态；
    // 根据该日是否已通关切换 lockBadge 与 playButton 的显示。
    private void selectDay(int index) {
        // Index -1 matches no button, so every button is refreshed as unselected and the selected
        // fields keep their previous values.
        for (int i = 0; i < dayCells.size(); i++) {
            if (i == index) {
                dayCells.get(i).refreshAnimation(true);
                this.selectedDay = dayCells.get(i).day;
                this.selectedMonth = dayCells.get(i).month;
                this.selectedYear = dayCells.get(i).year;
            } else {
                dayCells.get(i).refreshAnimation(false);
            }
        }
        int index1 = GameData.getDayIndex(this.selectedYear, this.selectedMonth, this.selectedDay);
        // A negative day index is handled like a cleared level: the play button is shown and the
        // lock badge hidden.
        if (index1 < 0 || GameData.isLevelCleared(index1, 0, GameMode.daily)) {
            this.owner.lockBadge.setVisible(false);
            this.owner.playButton.setVisible(true);
        } else {
            owner.lockBadge.updateLabel(index1);
            owner.lockBadge.setVisible(true);
            owner.playButton.setVisible(false);
        }
    }

    // 设置所属的 DailyProgressPanel 引用
    public void setOwner(DailyProgressPanel owner) {
        this.owner = owner;
    }

    // 尝试显示待处理的教学提示
    public void tryShowPendingTip() {
        // started is set before the early return, so only the first call can ever show the tip,
        // even if no day was selected at that time.
        if (started)
            return;
        started = true;
        int dayIndex = this.selectedDay - 1;
        if (dayIndex < 0) {
            return;
        }

        // While tutorial 6 is unfinished, the default day is marked selected and the select tip
        // points at its button.
        if (!GameData.isTutorialFinished(6)) {
            dayCells.get(dayIndex).refreshAnimation(true);
            this.selectedDay = dayCells.get(dayIndex).day;
            this.selectedMonth = dayCells.get(dayIndex).month;
            this.selectedYear = dayCells.get(dayIndex).year;
            showSelectTip((Actor) dayCells.get(dayIndex));
        }
    }

    // 日期变化回调，不做任何处理
    public void onDateChanged(Calendar calendar) {
    }

    // 播放打开日历时的动画：各日期按钮按所在列播放入场动画，随后触发奖章动画。
    public void playMedalAnimation() {
        int today = this.calendar.get(Calendar.DAY_OF_MONTH);
        int firstWeekday = this.calendar.get(Calendar.DAY_OF_WEEK);
        // firstWeekday holds the weekday of the calendar's own day; subtracting the day number
        // moves it back to the column of day 1. For day 15 on DAY_OF_WEEK 6, (6 - 1 + 7) % 7 = 5,
        // so day 1 sits in column 5, counted from Sunday as 0.
        int startOffset = ((firstWeekday - today % 7) + 7) % 7;

        for (int i = 0; i < this.dayCells.size(); i++) {
            // Each button receives its column, 0..6, as passed to playEntryAnimation.
            dayCells.get(i).playEntryAnimation((i + startOffset) % 7);
        }

        // Fires after a fixed 1.1 s, whenever the entry animations happen to end.
        this.addAction(Actions.delay(1.1f, Actions.run(new Runnable() {
            @Override
            public void run() {
                game.getMenuScreen().getView().getSwipeStage().getBoardController().playAnimation("3_jb_in");
                AudioManager.playEffect(AudioManager.SoundEffect.medalJin);
            }
        })));
    }


    // 将日历切换到指定日期并播放飞行动画
    public boolean selectDate(int year, int month, int day) {
        int i = day - 1;
        // Only days 1..31 are accepted, matching the 31 buttons.
        if (i < 0 || i >= this.dayCells.size()) {
            return false;
        }
        this.getCalendar().set(year, month, day);
        refreshDayCells(this.calendar);
        this.owner.refreshForDate(true);

        // The month's length comes from the calendar just set. Afterwards the date is set again,
        // the grid redrawn and the owner refreshed once more before the fly animation starts.
        GameData.countDailyCleared(year, month,
                this.getCalendar().getActualMaximum(Calendar.DAY_OF_MONTH));
        this.getCalendar().set(year, month, day);
        refreshDayCells(this.calendar);
        this.owner.refreshForDate(true);
        playDayFlyAnimation(year, month, day);
        return true;
    }

    // 返回当前日历引用
    public Calendar getCalendar() {
        // Returns the live field, so a caller that sets it also changes which month the grid
        // shows.
        return this.calendar;
    }

    // 重置日历为当前真实时间
    public void resetToToday() {
        // Resets today and the selection, but the grid is not redrawn until refreshDayCells runs.
        this.calendar = Calendar.getInstance();
        syncToCalendar(this.calendar);
    }

    // 重新选择默认日期，调用 refreshDayCells 更新日期显示与按钮状态，并刷新关卡信息。
    public void refresh() {
        // Searches back from the current selection within its own month and ignores the result;
        // with selectedDay 0 nothing changes.
        selectDefaultDay(this.selectedYear, this.selectedMonth, this.selectedDay);
        refreshDayCells(this.calendar);
        int index = GameData.getDayIndex(this.selectedYear, this.selectedMonth, this.selectedDay);
        this.owner.lockBadge.updateLabel(index);
    }

    // 根据给定 `calendar` 设定刷新网格上每个日期按钮的状态、位置和月份标签
    public boolean refreshDayCells(Calendar calendar) {
        int today = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        int firstWeekday = calendar.get(Calendar.DAY_OF_WEEK);
        int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Column of day 1, computed as in playMedalAnimation.
        int startOffset = ((firstWeekday - today % 7) + 7) % 7;
        // Ends true only if no button is hidden and every shown day reports selected, so a month
        // shorter than 31 days always gives false.
        boolean allSelected = true;

        for (int i = 0; i < this.dayCells.size(); i++) {
            if (i >= daysInMonth) {
                dayCells.get(i).setVisible(false);
                allSelected = false;
                continue;
            }
            dayCells.get(i).setVisible(true);
            // Only buttons still parented to this widget are moved, so a button placed in another
            // group keeps its position.
            if (dayCells.get(i).getParent() == this) {
                // Day i + 1 goes to column (startOffset + i) % 7 and row (startOffset + i) / 7;
                // with startOffset 5, day 3 (i = 2) lands in row 1, column 0.
                dayCells.get(i).setPosition(gridLeft + ((startOffset + i) % 7) * columnWidth, (gridTop - ((startOffset + i) / 7) * rowHeight));
            }

            dayCells.get(i).setDate(year, month, i + 1);
            // Days after today are disabled, unless test mode is on.
            dayCells.get(i).setEnabled(isNotFuture(year, month, i + 1));

            if (!dayCells.get(i).setSelected(
                    GameData.isLevelCleared(GameData.getDayIndex(year, month, i + 1), 1, GameMode.daily))) {
                allSelected = false;
            }
        }

        // The selection stays highlighted only when the month shown is the selected month and
        // year; otherwise selectDay(-1) clears every highlight.
        if (this.selectedYear == year && this.selectedMonth == month) {
            selectDay(this.selectedDay - 1);
        } else {
            selectDay(-1);
        }

        monthLabel.setText(monthNames[month] + "," + year);
        // The label is resized to its preferred size before recentring, so new text stays centred
        // at headerY + 5.
        monthLabel.setSize(monthLabel.getPrefWidth(), monthLabel.getPrefHeight());
        monthLabel.setPosition(this.game.getUiScale() / 2f, (headerY + 5f), Align.center);
        // prevArrow appears only on today's month and nextArrow only on other months, so exactly
        // one arrow is visible.
        prevArrow.setVisible(month == this.todayMonth);
        nextArrow.setVisible(month != this.todayMonth && true);
        return allSelected;
    }
}
