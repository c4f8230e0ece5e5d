/*
 * Shows a daily-level cleared panel: the base dialog background with a centred Spine animation, a
 * title and a bottom button. The animation's intro clip and its chained loop clip are queued at
 * construction, so they begin as soon as the actor updates. The button returns to level selection
 * through the select screen's back. show makes the dialog visible and, when asked, scales the
 * panel up from its centre.
 */
package com.priletor.game.actor.alert.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jallara.MySpineActor;
import com.priletor.game.Common.DataDialog;
import com.priletor.game.MainGame;
import com.priletor.game.Resource.Resource;
import com.priletor.game.actor.actorUtil.UIButtonGroup;
import com.priletor.game.assets.res.Res;
import com.priletor.game.manager.SkeletonManager;
import com.priletor.game.stage.GameStage;

public class DailyClearDialog extends DataDialog {
    private Image cup;
    private Group allActor;
    private UIButtonGroup back;
    private MySpineActor mySpineActor;
    public DailyClearDialog(MainGame mainGame, GameStage gameStage) {
        super(mainGame, gameStage);
        init();
    }

    private void init() {
        addDarkActor();
        allActor = new Group();
        allActor.setSize(mainGame.getWorldWidth(), mainGame.getWorldWidth());
        Label.LabelStyle fontstyle = new Label.LabelStyle();
        fontstyle.font = Resource.font72_700.getFont();
        fontstyle.fontColor = Res.Colors.wordBlue;

        Label clear = new Label("Level Cleared!",fontstyle);
        clear.setPosition(mainGame.getWorldWidth()/2,dilogBg.getY() + 515,1);

        cup = new Image(Resource.GameAsset.findRegion("bigcup"));
        cup.setPosition(allActor.getWidth()/2 - cup.getWidth()/2,dilogBg.getY() + dilogBg.getHeight()/2 - cup.getHeight()/2);
        mySpineActor = new MySpineActor(SkeletonManager.skeletonRenderer, SkeletonManager.mySpineStatusJiesuanMid);
        mySpineActor.setClip(false);
        // addAnimation with delay 0 queues clip "2" to start looping when clip "1" ends on track
        // 0, so no timed action is needed here.
        mySpineActor.getAnimationState().setAnimation(0, "1", false);
        mySpineActor.getAnimationState().addAnimation(0, "2", true, 0);
        // Centres the animation on the panel in both directions.
        mySpineActor.setPosition(allActor.getWidth()/2 - mySpineActor.getWidth()/2,dilogBg.getY() + dilogBg.getHeight()/2 - mySpineActor.getHeight()/2);
        back = new UIButtonGroup(UIButtonGroup.ButtonType.downHalfCircle, Res.Colors.buttonGreen);
        back.setSize(640,115);
        back.addInfo("Level Selection");
        // The button is anchored at the panel's lower-left corner.
        back.setPosition(dilogBg.getX(),dilogBg.getY());
        back.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event,x,y);
                getMainGame().getSelectScreen().back();
            }
        });
        allActor.addActor(dilogBg);
        allActor.addActor(mySpineActor);
        allActor.addActor(clear);
        allActor.addActor(back);
        addActor(allActor);
    }
    @Override
    public void show(boolean needAni) {
        super.show(needAni);
        setVisible(true);
        if(needAni){
            allActor.setScale(0.1f);
            // Scaling about the panel's centre makes the dialog grow in place from 10% to full
            // size over 0.5 seconds.
            allActor.setOrigin(dilogBg.getX() + dilogBg.getWidth()/2,dilogBg.getY() + dilogBg.getHeight()/2);
            allActor.addAction(Actions.scaleTo(1,1,0.5f, Interpolation.swingOut));
        }
    }
}
