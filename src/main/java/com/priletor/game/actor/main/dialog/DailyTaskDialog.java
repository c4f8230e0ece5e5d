/*
 * Modal dialog listing the daily tasks in a vertical scroll pane inside a 637x1050 panel, with a
 * header, a refresh item and a countdown to midnight. refresh() rebuilds the list from
 * DailyTaskDataUtils.dailyTasks in three passes, ordering finished tasks first, then tasks neither
 * finished nor claimed, then claimed ones, and sets the refresh item's look from
 * DailyTaskDataUtils.isCreate(). show() runs refresh before the pop-in animation, and act()
 * updates the countdown every frame. isClaim and getFinishedDailyTask read the list built by the
 * most recent refresh.
 */
package com.priletor.game.actor.main.dialog;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.priletor.game.Common.CDialog;
import com.priletor.game.Common.CStage;
import com.priletor.game.MainGame;
import com.priletor.game.Resource.Resource;
import com.priletor.game.actor.main.dialog.Item.DailyTaskItem;
import com.priletor.game.actor.menu.dialogItem.FreeItem;
import com.priletor.game.actor.menu.dialogItem.TopItem;
import com.priletor.game.assets.res.Res;
import com.priletor.game.data.Classes.DailyTask;
import com.priletor.game.data.GameDataCsv;
import com.priletor.game.util.DailyTaskDataUtils;

import java.util.ArrayList;
import java.util.Date;

public class DailyTaskDialog extends CDialog {

    private Group allActors;
    private Image bg;
    private TopItem topItem;
    private ScrollPane scrollPane;
    private Table table;
    private ArrayList<DailyTaskItem> dailyTaskArrayList;
    private FreeItem refreshItem;
    private Label time;
    private Image clock;

    public DailyTaskDialog(MainGame mainGame, CStage stage) {
        super(mainGame, stage);
        init();
    }

    private void init() {
        addDarkActor();
        dailyTaskArrayList = new ArrayList<>();

        allActors = new Group();
        allActors.setSize(getMainGame().getWorldWidth(), getMainGame().getWorldHeight());

        bg = new Image(new NinePatch(Resource.GameAsset.findRegion("tanchuangdikuang"), 20, 20, 20, 20));
        bg.setSize(637, 1050);
        bg.setPosition(allActors.getWidth() / 2 - bg.getWidth() / 2, allActors.getHeight() / 2 - bg.getHeight() / 2);

        //顶部
        topItem = new TopItem(getMainGame());
        topItem.setPosition(bg.getX(), bg.getY() + bg.getHeight() - topItem.getHeight());
        topItem.dailytask();

        //refresh 按钮
        refreshItem = new FreeItem(getMainGame());
        refreshItem.setPosition(bg.getX() + 26, bg.getY() + 70);
        refreshItem.dailyTask();

        clock = new Image(Resource.GameAsset.findRegion("shijian"));
        clock.setColor(Res.Colors.wordBlue);

        Label.LabelStyle textStyle = new Label.LabelStyle();
        textStyle.font = Resource.font30_900.getFont();
        textStyle.fontColor = Res.Colors.wordBlue;

        // The initial text only supplies the preferred width used for centring; refreshTime
        // overwrites it on the first act.
        time = new Label("22h20m", textStyle);
        // The label is pushed right by the clock width plus 5, and the clock sits 5 to the label's
        // left, so clock and text form a pair around the panel centre.
        time.setPosition(bg.getX() + bg.getWidth() / 2 - time.getPrefWidth() / 2 + clock.getWidth() + 5, bg.getY() + clock.getHeight() - 10);
        clock.setPosition(time.getX() - 5 - clock.getWidth(), bg.getY() + clock.getHeight() - 10);

        //scroll
        table = new Table();
        // top() returns the same table, aligning rows to the top when the list is shorter than the
        // pane.
        table = table.top();
        scrollPane = new ScrollPane(table, new ScrollPane.ScrollPaneStyle());
        // The pane fills the panel height minus the header, the refresh item and 100 pixels of
        // margin, starting 20 above the refresh item.
        scrollPane.setSize(bg.getWidth(), bg.getHeight() - 100 - topItem.getHeight() - refreshItem.getHeight());
        scrollPane.setPosition(bg.getX(), refreshItem.getY() + refreshItem.getHeight() + 20);
        scrollPane.setScrollingDisabled(true, false);
        // Touch focus is kept on the items while dragging, so their own listeners still get the
        // touch.
        scrollPane.setCancelTouchFocus(false);
        scrollPane.setSmoothScrolling(true);
        scrollPane.toFront();

        allActors.addActor(bg);
        allActors.addActor(topItem);
        allActors.addActor(refreshItem);
        allActors.addActor(scrollPane);
        allActors.addActor(clock);
        allActors.addActor(time);

        addActor(allActors);
    }

    //刷新数据
    public void refresh() {
        dailyTaskArrayList.clear();
        // Each pass walks the array from last to first, so inside each group tasks appear in
        // reverse array order; a pass adds an item when isFinish is set, when neither flag is set,
        // or when isClaim is set, respectively.
        for (int i = DailyTaskDataUtils.length - 1; i >= 0; i--) {
            DailyTask dailyTask = GameDataCsv.getDailyTask(DailyTaskDataUtils.dailyTasks[i]);
            DailyTaskItem dailyTaskItem = new DailyTaskItem(mainGame, dailyTask);
            dailyTaskItem.refresh();
            if (dailyTaskItem.isFinish) {
                dailyTaskArrayList.add(dailyTaskItem);
            }
        }
        for (int i = DailyTaskDataUtils.length - 1; i >= 0; i--) {
            DailyTask dailyTask = GameDataCsv.getDailyTask(DailyTaskDataUtils.dailyTasks[i]);
            DailyTaskItem dailyTaskItem = new DailyTaskItem(mainGame, dailyTask);
            dailyTaskItem.refresh();
            if (!dailyTaskItem.isClaim && !dailyTaskItem.isFinish) {
                dailyTaskArrayList.add(dailyTaskItem);
            }
        }
        for (int i = DailyTaskDataUtils.length - 1; i >= 0; i--) {
            DailyTask dailyTask = GameDataCsv.getDailyTask(DailyTaskDataUtils.dailyTasks[i]);
            DailyTaskItem dailyTaskItem = new DailyTaskItem(mainGame, dailyTask);
            dailyTaskItem.refresh();
            if (dailyTaskItem.isClaim) {
                dailyTaskArrayList.add(dailyTaskItem);
            }
        }
        showItems();
        if (!DailyTaskDataUtils.isCreate()) {
            refreshItem.dailyTaskNo();
        } else {
            refreshItem.dailyTask();
        }
    }

    public boolean isClaim() {
        // Returns true as soon as any listed item is finished; an empty list gives false.
        for (int i = dailyTaskArrayList.size() - 1; i >= 0; i--) {
            DailyTaskItem dailyTaskItem = dailyTaskArrayList.get(i);
            if (dailyTaskItem.isFinish) {
                return true;
            }
        }
        return false;
    }

    public DailyTask getFinishedDailyTask() {
        // Returns the first finished item in list order, which is the first one added by the first
        // pass, or null when none is finished.
        for (int i = 0; i < dailyTaskArrayList.size(); i++) {
            DailyTaskItem dailyTaskItem = dailyTaskArrayList.get(i);
            if (dailyTaskItem.isFinish) {
                return dailyTaskItem.getDailyTask();
            }
        }
        return null;
    }

    private void showItems() {
        table.clear();
        for (int i = 0; i < dailyTaskArrayList.size(); i++) {
            // i % 1 is always 0, so every item starts a new row and the table is one column.
            if (i % 1 == 0) {
                table.row();
            }
            DailyTaskItem ti = dailyTaskArrayList.get(i);
            table.add(ti).width(ti.getWidth()).height(ti.getHeight()).pad(0, 0, 0, 0);
        }
        table.row();
        // Layout is forced so the pane picks up the new table size immediately.
        scrollPane.layout();
    }

    public void refreshTime() {
        Date today = new Date();
        int h = today.getHours();
        int m = today.getMinutes();

        // Minutes left until midnight; at 21:35, 1440 - 1260 - 35 = 145, shown as "2h25m".
        int left = 24 * 60 - h * 60 - m;
        time.setText(left / 60 + "h" + left % 60 + "m");
        // Because act calls this every frame, the condition holds on each frame of the minute
        // 00:00, so setDate and refresh run on each of those frames.
        if (h == 0 && m == 0) {
            DailyTaskDataUtils.setDate();
            refresh();
        }
    }

    @Override
    public void show(boolean animated) {
        super.show(animated);
        // The list is rebuilt on every show; the animated case scales from 0.1 to 1 over 0.5 s
        // around the panel centre.
        stage.PageIn(this);
        setVisible(true);
        refresh();
        if (animated) {
            allActors.setScale(0.1f);
            allActors.setOrigin(bg.getX() + bg.getWidth() / 2, bg.getY() + bg.getHeight() / 2);
            allActors.addAction(Actions.scaleTo(1f, 1f, 0.5f, Interpolation.swingOut));
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        refreshTime();
    }
}
