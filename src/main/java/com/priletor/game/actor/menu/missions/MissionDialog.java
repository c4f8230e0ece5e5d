/*
 * Modal mission list: init builds a fixed frame inside one group centred 50 units above the world
 * centre, made of a nine-patch background, a title bar, a close button and a scroll pane. Each
 * show first runs checkMissions, which rebuilds one MissionDetailGroup per visible mission and
 * resizes the frame to fit. It then optionally pops the group in from 10% scale. The close button
 * shrinks the group and hides the dialog, and forGame adds a second close handler for the game
 * screen. screenType is passed unchanged to every row.
 */
package com.priletor.game.actor.menu.missions;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.priletor.game.Common.CDialog;
import com.priletor.game.Common.CImageButton;
import com.priletor.game.Common.CStage;
import com.priletor.game.MainGame;
import com.priletor.game.Resource.Resource;
import com.priletor.game.assets.res.Res;
import com.priletor.game.data.GameDataCsv;
import com.priletor.game.util.TimeTaskDataUtils;

import java.util.ArrayList;

public class MissionDialog extends CDialog {


    private Image bg;
    Label title;
    private Group group;
    private Image titleBg;
    private CImageButton close;

    private Group missions;
    private ScrollPane scrollPane;


    private MissionDetailGroup[] missionDetailGroups;
    private int screenType;


    public MissionDialog(MainGame mainGame, CStage stage, int screenType) {
        super(mainGame, stage);
        this.screenType = screenType;
        init();
    }

    private void init() {
        addDarkActor();
        group = new Group();
        // Starting size only; checkMissions resizes the background to the mission count on each
        // show.
        bg = new Image(new NinePatch( Resource.GameAsset.findRegion("tanchuangdikuang"),20,20,20,20 ));
        bg.setSize(640,780);
        group.setSize(bg.getWidth(),bg.getHeight());
        group.setPosition(mainGame.getWorldWidth()/2,mainGame.getWorldHeight()/2+50,1);
        // Title背景
        TextureRegion region = Resource.GameAsset.findRegion("tanchaungdikuanglan");
        // Left and right insets of just under half the region width leave only a narrow middle
        // column to stretch, so widening the bar to the group width keeps both end caps
        // unstretched; there are no vertical insets.
        titleBg = new Image(new NinePatch(region, region.getRegionWidth() / 2 - 1, region.getRegionWidth() / 2 - 1, 0, 0));
        titleBg.setColor(Res.Colors.dilogUpBgColor);
        titleBg.setWidth(group.getWidth());
        titleBg.setHeight(74);
        //title
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = Resource.font48_700.getFont();
        labelStyle.fontColor = Color.WHITE;
        title = new Label("MISSION",labelStyle);
        //关闭按钮
      close = new CImageButton( Resource.GameAsset.findRegion("X"));
        close.setAlign(1);
        close.setScale(0.9f);


        missions = new Group();
        scrollPane = new ScrollPane(missions);
        // Provisional height taken from the dialog itself; checkMissions replaces it with the list
        // height before the dialog is shown.
        scrollPane.setSize(640, getHeight() - titleBg.getHeight());

        group.addActor(bg);
        group.addActor(titleBg);
        group.addActor(title);
        group.addActor(scrollPane);
        group.addActor(close);

        close.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                closeAction();


            }
        });
        this.addActor(group);

    }

    /**
     * Adds a listener alongside the one from init, so a click on close both animates this dialog
     * out and hides all data dialogs in the game stage's alert group.
     */
    public void forGame() {
        close.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                getMainGame().getGameScreen().getGameStage().getAlertGroup().hideAllDataDialog();
            }
        });
    }

    /**
     * Shrinks to 10% in 0.15 s, hides the dialog, then restores scale 1 almost instantly so a
     * later show without animation does not appear at 10%.
     */
    public void closeAction(){
        group.setOrigin(Align.center);
        group.addAction(Actions.sequence(Actions.scaleTo(0.1f, 0.1f, 0.15f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {

                        MissionDialog.this.hide();

                    }
                }), Actions.scaleTo(1, 1, 0.01f, Interpolation.circle)));
    }



    public void checkMissions(){
        TimeTaskDataUtils.checkMission();
        int size=0;
        ArrayList<Integer> dataTimes = new ArrayList<>();
        // Mission ids are 1-based, running from 1 through getMissionsSize inclusive; only ids
        // accepted by isMissionShow are kept, in ascending order.
        for (int j=1;j<=GameDataCsv.getMissionsSize();j++){
            if(TimeTaskDataUtils.isMissionShow(j)){
                 size++;
                 dataTimes.add(j);
            }

        }
        bg.setOrigin(Align.top);
         // Height is 230 per mission plus 20 padding plus the title bar: three missions with the
         // 74-unit bar give 3*230+20+74 = 784, while zero missions leave only 94.
         bg.setSize(640, size*230+20 +titleBg.getHeight()  );
         group.setSize(bg.getWidth(),bg.getHeight());

        // Layout is re-derived from the new height: the title bar is pinned to the top, the title
        // is centred in it, and the close button sits 13 units in from its right edge. The group
        // is re-centred vertically because its height changed.
        titleBg.setPosition(0,group.getHeight()-titleBg.getHeight());
        title.setPosition(group.getWidth()/2,titleBg.getY()+titleBg.getHeight()/2,Align.center);
         close.setPosition(titleBg.getWidth()-13-close.getWidth()/2,titleBg.getY()+titleBg.getHeight()/2,Align.center);
        group.setY(mainGame.getWorldHeight()/2+50,Align.center);

        // Old rows are detached first so repeated shows do not stack duplicates in the missions
        // group.
        if (missionDetailGroups != null) {
            for (int j = 0; j < missionDetailGroups.length; j++) {
                missionDetailGroups[j].remove();
            }
        }
        missionDetailGroups = new MissionDetailGroup[size];
        missions.setSize(640, size*230+20);
        scrollPane.setSize(missions.getWidth(), missions.getHeight());

        for(int j=0;j<size;j++){
            missionDetailGroups[j] = new MissionDetailGroup(getMainGame(),dataTimes.get(j),screenType);
            // Rows stack upward from y = 20, each placed its own height plus 20 above the previous
            // one, so row 0 sits at the bottom.
            missionDetailGroups[j].setPosition(0,20 + j * (missionDetailGroups[j].getHeight() +20));
            missions.addActor(missionDetailGroups[j]);
        }
    }

    @Override
    public void show(boolean action) {
        // checkMissions must run before the origin is set, since the origin uses the background's
        // freshly computed size.
        checkMissions();
        if (action) {
            group.setScale(0.1f);
            group.setOrigin(bg.getX() + bg.getWidth() / 2, bg.getY() + bg.getHeight() / 2);
            // Pop-in grows the group from 10% to full size over 0.5 s about the background's
            // centre.
            group.addAction(Actions.scaleTo(1, 1, 0.5f, Interpolation.swingOut));
        }
        super.show(action);

    }






}
