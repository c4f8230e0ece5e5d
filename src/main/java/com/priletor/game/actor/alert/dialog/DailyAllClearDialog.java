/*
 * Shows the final daily-challenge celebration: a dimmed backdrop, a Spine animation and a green OK
 * button held in one full-screen group. Pressing OK calls back on the level-selection screen. show
 * first runs the base dialog's show and makes the dialog visible. It then plays the cup intro clip
 * once and, after half a second, loops the second clip. When asked to animate, it also pops the
 * button in with a swing-out scale.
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

public class DailyAllClearDialog extends DataDialog {
    private Image cup;
    private Group allActor;
    private UIButtonGroup back;
    private MySpineActor mySpineActor;
    public DailyAllClearDialog(MainGame mainGame, GameStage gameStage) {
        super(mainGame, gameStage);
        init();
    }

    private void init() {
        addDarkActor();
        allActor = new Group();
        allActor.setSize(mainGame.getWorldWidth(), mainGame.getWorldHeight());
        // On worlds taller than 1280 the group moves down by half the surplus, e.g. a 1400-high
        // world gives -60; shorter worlds stay at 0.
        allActor.setY(Math.min((1280 - mainGame.getWorldHeight()) * 0.5f,0));
        Label.LabelStyle fontstyle = new Label.LabelStyle();
        fontstyle.font = Resource.font55_700.getFont();
        fontstyle.fontColor = Res.Colors.wordBlue;

        Label clear = new Label("Level Cleared!",fontstyle);
        clear.setPosition(mainGame.getWorldWidth()/2,dilogBg.getY() + 515,1);

        cup = new Image(Resource.GameAsset.findRegion("jiangbei"));
        cup.setPosition(allActor.getWidth()/2 - cup.getWidth()/2,dilogBg.getY() + dilogBg.getHeight()/2 - cup.getHeight()/2);

        back = new UIButtonGroup(UIButtonGroup.ButtonType.circle, Res.Colors.buttonGreen);
        back.setSize(551,82);
        back.addInfo("OK");
        // The button is centred horizontally, with its top edge 945 units below the group's top; a
        // 1280-high group gives y = 1280 - 945 - 82 = 253.
        back.setPosition(allActor.getWidth()/2 - back.getWidth()/2,allActor.getHeight() - 945 - back.getHeight());
        back.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event,x,y);

                getMainGame().getSelectScreen().back();
            }
        });
        mySpineActor = new MySpineActor(SkeletonManager.skeletonRenderer, SkeletonManager.mySpineStatusJiesuan);
        // Lifts the animation by the world height above 1280, clamped at 0, and centres the
        // 720-wide layout horizontally on the next line.
        mySpineActor.setY(Math.max(mySpineActor.getY() + mainGame.getWorldHeight() - 1280,0));
        mySpineActor.setX((mainGame.getWorldWidth() - 720)/2);
        allActor.addActor(mySpineActor);
        allActor.addActor(back);
        addActor(allActor);

    }
    @Override
    public void show(boolean needAni) {
        super.show(needAni);
        setVisible(true);
        // The intro clip runs once on track 0; after 0.5 seconds the looping clip replaces it.
        addAction(Actions.sequence(Actions.run(new Runnable() {
            @Override
            public void run() {
                mySpineActor.getAnimationState().setAnimation(0,"bei_1",false);
            }
        }),Actions.delay(0.5f),Actions.run(new Runnable() {
            @Override
            public void run() {
                mySpineActor.getAnimationState().setAnimation(0,"bei_2",true);
            }
        })));
        if(needAni){
            back.setScale(0.1f);
            // The origin is set to the button's middle so the scale-in grows from its centre.
            back.setOrigin(back.getWidth()/2,back.getHeight()/2);
            back.addAction(Actions.scaleTo(1,1,0.5f, Interpolation.swingOut));
        }
    }
}
