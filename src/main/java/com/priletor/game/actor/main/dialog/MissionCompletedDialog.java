/*
 * Reward pop-up for one finished daily task: a panel with a title, the task's icon group and a
 * full-width "Claim Rewards" button along its bottom. setDate must be called before the button is
 * clicked, because the click handler reads dailyTask's ID, Award, Type and Level. Claiming marks
 * the task claimed, adds the award to the hint count, logs three analytics events, refreshes the
 * menu stage's daily task dialog, hides this dialog and then calls claimDaily. show() scales the
 * content in from 0.1.
 */
package com.priletor.game.actor.main.dialog;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.priletor.game.Common.CDialog;
import com.priletor.game.Common.CStage;
import com.priletor.game.MainGame;
import com.priletor.game.Resource.Resource;
import com.priletor.game.actor.actorUtil.UIButtonGroup;
import com.priletor.game.actor.main.dialog.Item.DailyTaskIconGroup;
import com.priletor.game.assets.res.Res;
import com.priletor.game.data.Classes.DailyTask;
import com.priletor.game.manager.FlurryManager;
import com.priletor.game.util.DailyTaskDataUtils;
import com.priletor.game.util.FilesUtils;
import com.priletor.game.util.MyLable.Label3;

public class MissionCompletedDialog extends CDialog {
    private Group allActor;
    private Image cup;
    public Image dilogBg;
    private UIButtonGroup back;

    private DailyTask dailyTask;
    private DailyTaskIconGroup dailyTaskIconGroup;


    public MissionCompletedDialog(MainGame mainGame, CStage stage) {
        super(mainGame, stage);
        init();
    }

    private void init() {
        addDarkActor();
        //背景
        dilogBg = new Image(new NinePatch(Resource.GameAsset.findRegion("tanchuangdikuang"), 20, 20, 20, 20));
        dilogBg.setSize(640, 631);
        // The panel is centred horizontally and its centre sits 80 above the world's vertical
        // centre.
        dilogBg.setPosition(mainGame.getWorldWidth() / 2, mainGame.getWorldHeight() / 2 + 80, Align.center);

        allActor = new Group();
        // Both sides use the world width; the scale origin is set explicitly in show, so this
        // height does not move the animation centre.
        allActor.setSize(mainGame.getWorldWidth(), mainGame.getWorldWidth());

        //标签
        Label.LabelStyle textStyle = new Label.LabelStyle();
        textStyle.font = Resource.font72_700.getFont();
        textStyle.fontColor = Res.Colors.wordBlue;
        Label3 mesion = new Label3("Mission Completed", textStyle);
        mesion.setFontScale(0.9f);
        mesion.setModkern(-1);
        // The title's centre is shifted right by 5% of its preferred width and placed 535 above
        // the panel bottom.
        mesion.setPosition(mainGame.getWorldWidth() / 2 + mesion.getPrefWidth() * 0.05f, dilogBg.getY() + 535, Align.center);

        cup = new Image(Resource.GameAsset.findRegion("bigcup"));
        cup.setPosition(allActor.getWidth() / 2 - cup.getWidth() / 2, dilogBg.getY() + dilogBg.getHeight() / 2 - cup.getHeight() / 2);

        back = new UIButtonGroup(UIButtonGroup.ButtonType.downHalfCircle, Res.Colors.buttonGreen);
        back.setSize(640, 115);
        back.addInfo("Claim Rewards");
        // The 640-wide button matches the panel width and sits on its bottom edge.
        back.setPosition(dilogBg.getX(), dilogBg.getY());

        back.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The claim is saved before refreshDailyTaskD, so the rebuilt list already shows
                // this task as claimed.
                DailyTaskDataUtils.saveisClaim(dailyTask.ID);

                FilesUtils.addHintNumber(dailyTask.Award);
                FlurryManager.flurryLog_task_finish(dailyTask.ID);
                FlurryManager.flurryLog_tasktype_finish(dailyTask.Type);
                FlurryManager.flurryLog_taskRate_finish(dailyTask.Level);
                getMainGame().getMenuScreen().getMenuStage().refreshDailyTaskD();
                hide();
                getMainGame().getMenuScreen().getMenuStage().claimDaily();
            }
        });


        allActor.addActor(dilogBg);
        allActor.addActor(mesion);
        allActor.addActor(back);
        addActor(allActor);
    }

    public void setDate(DailyTask dailyTask) {
        this.dailyTask = dailyTask;
        // The icon group is centred on the panel middle; each call adds a new group to allActor.
        dailyTaskIconGroup = new DailyTaskIconGroup(dailyTask);
        dailyTaskIconGroup.setPosition(allActor.getWidth()/2-dailyTaskIconGroup.getWidth()/2,dilogBg.getY()+dilogBg.getHeight()/2-dailyTaskIconGroup.getHeight()/2);
        allActor.addActor(dailyTaskIconGroup);
    }

    @Override
    public void show(boolean animated) {
        super.show(animated);
        setVisible(true);
        if (animated) {
            allActor.setScale(0.1f);
            // The origin is the panel centre, so the pop-in grows from the middle of the visible
            // panel.
            allActor.setOrigin(dilogBg.getX() + dilogBg.getWidth() / 2, dilogBg.getY() + dilogBg.getHeight() / 2);
            allActor.addAction(Actions.scaleTo(1f, 1f, 0.5f, Interpolation.swingOut));
        }
    }

}
