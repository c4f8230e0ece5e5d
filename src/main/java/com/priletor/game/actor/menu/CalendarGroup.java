/*
 * Builds a one-month calendar panel of 31 day cells under a row of weekday headings, with a month
 * title and paging arrows, and tracks which daily-level date is selected. The constructor lays
 * everything out, records today as the base date and picks the latest not-yet-cleared day up to
 * today. refreshDate(Calendar) later repositions, colours and marks the cells for the month the
 * shared calendar holds. Selection changes go through selectCalendarItem, which writes the
 * curSelect fields and shows or hides the play button of the linked DailyDownGiftGroup, so
 * setDailyDownGiftGroup must run before any refresh or cell click.
 */
package com.priletor.game.actor.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.priletor.game.Common.CImageButton;
import com.priletor.game.MainGame;
import com.priletor.game.Resource.Resource;
import com.priletor.game.actor.base.BaseGroup;
import com.priletor.game.assets.res.Res;
import com.priletor.game.manager.AudioManager;
import com.priletor.game.manager.TutorManager;
import com.priletor.game.util.FilesUtils;
import com.priletor.game.util.GameType;

import java.util.ArrayList;
import java.util.Calendar;

public class CalendarGroup extends BaseGroup {

    /**
     * Vertical centre shared by both arrows and the month title, with the title 5 units higher;
     * refreshDate reuses it when re-centring the title.
     */
    private float arrowY;
    public CImageButton leftArrow, rightArrow;
    private Label monthLabel;
    /**
     * Selected date, with a 0-based month like Calendar.MONTH. findNextNoFinishedDay writes only
     * the day, while initDate and selectCalendarItem write the rest; it is compared with the base
     * date and the displayed month to decide highlighting and the play button.
     */
    public int curSelectMonth, curSelectDay, curSelectYear;
    /**
     * Always 31 cells, with index i holding day i+1; days past the month's length are hidden
     * rather than removed.
     */
    private ArrayList<CalendarItemGroup> calendarItemGroups;
    /**
     * Indexed by Calendar.MONTH; the 13th entry covers Calendar.UNDECIMBER (12).
     */
    private final String[] monthName = new String[]{"January", "February", "March",
            "April", "May", "June", "July", "August", "September", "October",
            "November", "December","Undecimber"};
    /**
     * Grid geometry set in init: column 0 sits at weekLabelOffsetX with columns offsetX apart, and
     * row 0 sits at maxY with rows stepping down by offsetY.
     */
    private float weekLabelY, weekLabelOffsetX, offsetX, offsetY, maxY;

    private Calendar calendar;
    /**
     * Today's date, captured once at construction; it bounds which cells are selectable and feeds
     * isTodayEqualsSelectDay.
     */
    private int baseDay, baseMonth, baseYear;


    public CalendarGroup(MainGame mainGame) {
        super(mainGame);
        init();
        initDate(calendar);
    }

    private void init() {

        // The calendar is created here, so initDate in the constructor reads the current system
        // date.
        if (calendar == null)
            calendar = Calendar.getInstance();

        Image bgImg = new Image(new NinePatch(Resource.GameAsset.findRegion("rilidi"), 18, 18, 13, 13));
        bgImg.setSize(mainGame.getWorldWidth() - 20, 520);
        bgImg.setX(mainGame.getWorldWidth() / 2, Align.center);

        Image topBgImg = new Image(new NinePatch(Resource.GameAsset.findRegion("rilidingkuang"), 13, 13, 36, 36));
        topBgImg.setWidth(bgImg.getWidth());
        topBgImg.setPosition(bgImg.getX(), bgImg.getY() + bgImg.getHeight() - topBgImg.getHeight());

        arrowY = 480;

        leftArrow = new CImageButton(Resource.GameAsset.findRegion("zuojiaobiao"));
        leftArrow.setPosition(125, arrowY, Align.center);
        leftArrow.setTouchSize(80, 80);

        rightArrow = new CImageButton(Resource.GameAsset.findRegion("youjiaobiao"));
        rightArrow.setPosition(mainGame.getWorldWidth() - 125, arrowY, Align.center);
        rightArrow.setTouchSize(80, 80);

        Label.LabelStyle monthLabelStyle = new Label.LabelStyle();
        monthLabelStyle.font = Resource.font36_700.getFont();
        monthLabelStyle.fontColor = Res.Colors.wordBlue;

        monthLabel = new Label("March,2019", monthLabelStyle);
        monthLabel.setPosition(mainGame.getWorldWidth() / 2, arrowY + 5, Align.center);


        Label.LabelStyle weekLabelStyle = new Label.LabelStyle();
        weekLabelStyle.font = Resource.font36_700.getFont();
        weekLabelStyle.fontColor = Res.Colors.wordBlue;

        weekLabelY = 420;
        weekLabelOffsetX = 60;

        String[] weekNames = new String[]{"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};
        // Seven headings leave six gaps, so SUN sits at x 60 and SAT at worldWidth - 60; for
        // example, a width of 720 gives offsetX 100.
        offsetX = (mainGame.getWorldWidth() - weekLabelOffsetX * 2) / (weekNames.length - 1);

        maxY = 360;
        // Six rows fit between y 360 and 60, so offsetY is 60.
        offsetY = (maxY - 60) / 5f;

        addActor(bgImg);
        addActor(topBgImg);
        addActor(leftArrow);
        addActor(rightArrow);
        addActor(monthLabel);

        for (int i = 0; i < weekNames.length; i++) {
            Label weekLabel = new Label("" + weekNames[i], weekLabelStyle);
            weekLabel.setFontScale(0.85f);
            weekLabel.setPosition(weekLabelOffsetX + i * offsetX, weekLabelY, Align.center);
            addActor(weekLabel);
        }

        //顺序
        calendarItemGroups = new ArrayList<>();
        for (int i = 0; i < 31; i++) {
            CalendarItemGroup calendarItemGroup = new CalendarItemGroup(mainGame, i + 1);
            calendarItemGroups.add(calendarItemGroup);
            // Provisional layout that starts every cell one row down in column i % 7; refreshDate
            // replaces it with the real weekday offset.
            calendarItemGroup.setPosition(weekLabelOffsetX + (i + 7) % 7 * offsetX, maxY - ((i + 7) / 7) * offsetY);
            addActor(calendarItemGroup);
        }

        //设置点击事件.

        for (int i = 0; i < calendarItemGroups.size(); i++) {
            // Captured per cell because the listener runs later and needs this loop index.
            final int itemIndex = i;
            CalendarItemGroup item = calendarItemGroups.get(i);
            item.touchGroup.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Future or already passed cells (see getIsCanSelected) only play the locked
                    // sound and leave the selection unchanged.
                    if (calendarItemGroups.get(itemIndex).getIsCanSelected()) {
                        selectCalendarItem(itemIndex);
                        refreshPlayButtonState();
                        AudioManager.PlaySound(AudioManager.AudioType.open_window);
                    }else{
                        AudioManager.PlaySound(AudioManager.AudioType.lockLevel);
                    }
                    super.clicked(event, x, y);
                }
            });
        }


        setSize(mainGame.getWorldWidth(), 545);
    }
    public boolean isTodayEqualsSelectDay() {
        // True only when the selection is exactly the base date captured at construction.
        return curSelectDay == baseDay && curSelectMonth == baseMonth && curSelectYear == baseYear;
    }

    public void refreshPlayButtonState(){
        // Today or an unlocked earlier day gets switchRegion(false); any other selected day gets
        // true.
        if (isTodayEqualsSelectDay() || FilesUtils.isUnlockedDailyLevel(FilesUtils.getDailyOffset(curSelectYear, curSelectMonth, curSelectDay)))
            dailyDownGiftGroup.playButton.switchRegion(false);
        else{
            dailyDownGiftGroup.playButton.switchRegion(true);
        }

    }

    private void initDate(Calendar calendar) {
        baseDay = calendar.get(Calendar.DAY_OF_MONTH);//获得当前系统日
        baseMonth = calendar.get(Calendar.MONTH);//获得当前系统月
        baseYear = calendar.get(Calendar.YEAR);//获得当前系统年

        // Month and year are set only when a not-yet-cleared day is found searching back from
        // today; otherwise all three selection fields keep their default 0.
        if (findNextNoFinishedDay(baseYear, baseMonth, baseDay)) {
            curSelectMonth = baseMonth;
            curSelectYear = baseYear;
        }
    }

    public void setDailyDownGiftGroup(DailyDownGiftGroup dailyDownGiftGroup) {
        this.dailyDownGiftGroup = dailyDownGiftGroup;
    }

    public void refreshDate() {
        // Re-searches backwards from the current selection, which can move curSelectDay earlier
        // within the same month; month and year stay as they are.
        findNextNoFinishedDay(curSelectYear, curSelectMonth, curSelectDay);
        refreshDate(calendar);
    }

    /**
     * 确定最新未完成的关.
     */
    private boolean findNextNoFinishedDay(int baseYear, int baseMonth, int baseDay) {
        // A day of 0 or less means nothing is selected, so there is nothing to search from.
        if (baseDay <= 0)
            return false;
        // The parameters shadow the base fields, so the loop below changes only local copies.
        int offset = FilesUtils.getDailyOffset(baseYear, baseMonth, baseDay);
        // Steps back one day and one offset together while the day is cleared, stopping at day 1.
        // For example, starting from day 10 with days 10 and 9 cleared, it stops on day 8.
        while (FilesUtils.isClear(offset, 0, GameType.daily) && baseDay>1) {
            baseDay--;
            offset--;
        }
        // Reaching day 1 with day 1 also cleared means every day up to the month's start is
        // cleared.
        if (baseDay <= 1 && FilesUtils.isClear(offset, 0, GameType.daily)) {
            return false;
        }
        // Returns false when the found day is already the selected day, so callers see no change.
        if (curSelectDay == baseDay) {
            return false;
        }
        curSelectDay = baseDay;
        return true;
    }

    public boolean refreshDate(Calendar calendar) {
        int cur = calendar.get(Calendar.DAY_OF_MONTH) % 7;

        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);


        int firstDay = calendar.get(Calendar.DAY_OF_WEEK);//当前日期的星期

        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Column of the 1st, counted from SUN = 0. For example, day 15 on DAY_OF_WEEK 6 (Friday)
        // gives cur 1 and offset (6 - 1 + 7) % 7 = 5, the Friday column, because day 15 and day 1
        // fall on the same weekday.
        int offset = (firstDay - cur + 7) % 7;// 本月1号在一周中的列位置

        // Offset of the 1st of the month; each later day adds its index i.
        int dailyOffset = FilesUtils.getDailyOffset(year, month, 1);
        // Stays true only if the month has 31 days and every shown cell reports passed; this is
        // the method's return value.
        boolean isMeetShowAll=true;
        for (int i = 0; i < calendarItemGroups.size(); i++) {
            if (i >= maxDay) {
                calendarItemGroups.get(i).setVisible(false);
                isMeetShowAll=false;
                continue;
            }
            calendarItemGroups.get(i).setVisible(true);
            // Cell i goes to column (i + offset) % 7 and row (i + offset) / 7; with offset 5, day
            // 3 (i = 2) lands in column 0 of row 1.
            calendarItemGroups.get(i).setPosition(weekLabelOffsetX + (i + offset) % 7 * offsetX, maxY - ((i + offset) / 7) * offsetY);
            calendarItemGroups.get(i).setData(year, month, (i + 1));

            calendarItemGroups.get(i).setCanselected(isCanSelected(year, month, (i + 1)));

            boolean isPassed = FilesUtils.isClear((dailyOffset + i%maxDay), 1, GameType.daily);
            if (!calendarItemGroups.get(i).setPassed(isPassed)){
                isMeetShowAll=false;
            }
        }

        // The stored selection is highlighted only while its month is on display; otherwise index
        // -1 clears every highlight but keeps the curSelect fields.
        if (curSelectYear == year && curSelectMonth == month) {
            selectCalendarItem(curSelectDay - 1);
        } else {
            selectCalendarItem(-1);
        }

        monthLabel.setText(monthName[month] + "," + year);
        // Resizing to the preferred size before centring keeps the title centred whatever the text
        // length.
        monthLabel.setSize(monthLabel.getPrefWidth(), monthLabel.getPrefHeight());
        monthLabel.setPosition(mainGame.getWorldWidth() / 2, arrowY + 5, Align.center);


        // Hides the back arrow at January of the first-login year or at any earlier month.
        leftArrow.setVisible(!(year < FilesUtils.getFirstLoginYear() || (year == FilesUtils.getFirstLoginYear() && month <= 0)));

        Calendar calendar1 = Calendar.getInstance();//获得当前系统日历，并实例化
        int month1 = calendar1.get(Calendar.MONTH);//获得当前系统月
        int year1 = calendar1.get(Calendar.YEAR);//获得当前系统年

        // Hides the forward arrow once the displayed month reaches the current system month, so
        // later months cannot be paged to.
        rightArrow.setVisible(!(year > year1 || (year == year1 && month >= month1)));
        return isMeetShowAll;
    }

    /**
     * 设置被选择日历项
     *
     * @param index 日历项下标, -1 表示不选择
     */
    private void selectCalendarItem(int index) {
        // At most one cell is highlighted, and none for an out-of-range index such as -1; only a
        // matched cell updates the curSelect fields.
        for (int i = 0; i < calendarItemGroups.size(); i++) {
            if (i == index) {
                calendarItemGroups.get(i).setSelected(true);
                curSelectDay = calendarItemGroups.get(i).day;
                curSelectMonth = calendarItemGroups.get(i).month;
                curSelectYear = calendarItemGroups.get(i).year;
            } else {
                calendarItemGroups.get(i).setSelected(false);
            }
        }

        int dailyOffset = FilesUtils.getDailyOffset(curSelectYear, curSelectMonth, curSelectDay);
        // The play button is hidden when the selected date has a negative offset or its level is
        // cleared; dailyDownGiftGroup must already be set.
        if (dailyOffset < 0||FilesUtils.isClear(dailyOffset,0, GameType.daily)) {
            dailyDownGiftGroup.playButton.setVisible(false);
        } else
            dailyDownGiftGroup.playButton.setVisible(true);
    }

    private DailyDownGiftGroup dailyDownGiftGroup;

    private boolean isCanSelected(int year, int month, int day) {
        if (FilesUtils.isUnlockAllLevelForTest)
            return true;
        // Compares year, then month, then day against the base date, so any date up to and
        // including today is selectable and later ones are not, unless the test flag unlocks
        // everything.
        if (year > baseYear) {
            return false;
        }
        if (year < baseYear) {
            return true;
        }
        if (month > baseMonth) {
            return false;
        }
        if (month < baseMonth) {
            return true;
        }
        if (day > baseDay) {
            return false;
        }
        return true;
    }

    public Calendar getCalendar() {
        return calendar;
    }




    public void showTutor() {
        // Index of the selected day; nothing happens when no day is selected.
        int day = curSelectDay - 1;
        if(day<0){
            return;
        }
        // Runs only while tutorial step 6 is unfinished; unlike selectCalendarItem, this
        // highlights the cell without clearing the others or touching the play button.
        if (!FilesUtils.getIsTutorFinished(6)) {
            calendarItemGroups.get(day).setSelected(true);
            curSelectDay = calendarItemGroups.get(day).day;
            curSelectMonth = calendarItemGroups.get(day).month;
            curSelectYear = calendarItemGroups.get(day).year;
            addSelectTutor(calendarItemGroups.get(day));
        }
    }
    private TutorManager tutorManager;
    private void addSelectTutor(Actor actor){
        // Kept in a field so the touch-block listener below can hide it and move on to the next
        // step.
        tutorManager=new TutorManager(mainGame.getMenuScreen().getMenuStage(), 6);
        Group group = new Group();
        Image bgImg = new Image(new NinePatch(Resource.GameAsset.findRegion("faguangkuang"),27,27,25,25));
        bgImg.setSize(580,100);
        group.setSize(bgImg.getWidth(),bgImg.getHeight());
        Label label = new Label("Select a daily level.", new Label.LabelStyle(Resource.font48_700.getFont(), Color.BLACK));
        label.setFontScale(0.9f);
        label.setAlignment(Align.center);
        label.setPosition(bgImg.getWidth()/2,bgImg.getHeight()/2,Align.center);

        Vector2 pos=tutorManager.showActor(actor);
        tutorManager.addHand(pos.x-10,pos.y-165);
        group.addActor(bgImg);
        group.addActor(label);
        tutorManager.addActor(group,mainGame.getWorldWidth()/2-group.getWidth()/2,mainGame.getWorldHeight()-880);
        tutorManager.addHintAction(group);


        // Full-screen block added as touchable, so any tap hides step 6 and starts step 7 on the
        // play group.
        Group touchblock = new Group();
        touchblock.setSize(mainGame.getWorldWidth(),mainGame.getWorldHeight());
        touchblock.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(tutorManager!=null) {
                    tutorManager.hide();
                    addPlayTutor(dailyDownGiftGroup.playGroup);
                }
            }
        });
        tutorManager.addActor(touchblock,0,0,Touchable.enabled);
    }

    private void addPlayTutor(Actor actor){
        // Stored on the DailyDownGiftGroup rather than here, so that group holds the step-7
        // tutorial.
        dailyDownGiftGroup.tutorManager=new TutorManager(mainGame.getMenuScreen().getMenuStage(), 7);
        Group group = new Group();
        Image bgImg = new Image(new NinePatch(Resource.GameAsset.findRegion("faguangkuang"),27,27,25,25));
        bgImg.setSize(580,100);
        group.setSize(bgImg.getWidth(),bgImg.getHeight());
        Label label = new Label("Tap here to start play.", new Label.LabelStyle(Resource.font48_700.getFont(), Color.BLACK));
        label.setFontScale(0.9f);
        label.setAlignment(Align.center);
        label.setPosition(bgImg.getWidth()/2,bgImg.getHeight()/2,Align.center);

        Vector2 pos=dailyDownGiftGroup.tutorManager.showActor(actor);
        dailyDownGiftGroup.tutorManager.addHand(pos.x+260,pos.y-120);
        group.addActor(bgImg);
        group.addActor(label);
        dailyDownGiftGroup.tutorManager.addActor(group,mainGame.getWorldWidth()/2-group.getWidth()/2,mainGame.getWorldHeight()-970);
        dailyDownGiftGroup.tutorManager.addHintAction(group);
    }

    public void addShowAction(Calendar calendar){
        // Same first-of-month column calculation as refreshDate, so each cell receives its grid
        // cell index i + offset.
        int cur = calendar.get(Calendar.DAY_OF_MONTH) % 7;
        int firstDay = calendar.get(Calendar.DAY_OF_WEEK);//当前日期的星期
        int offset = (firstDay - cur + 7) % 7;// 本月1号在一周中的列位置
        for (int i = 0; i < calendarItemGroups.size(); i++) {
            calendarItemGroups.get(i).addShowAction(i+offset);
        }
    }

}
