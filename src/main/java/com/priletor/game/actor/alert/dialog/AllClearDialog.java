/*
 * Shows an end-of-game celebration made of a dimmed backdrop, a Spine animation and a green OK
 * button, all held in one full-screen group. show queues the Spine intro clip and, half a second
 * later, switches to its looping clip. When asked to animate, it also pops the button in with a
 * swing-out scale. A click anywhere on the dialog asks the game stage whether a rating prompt is
 * due, then either opens it through the alert group or returns to the menu screen.
 */
package com.priletor.game.actor.alert.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.jallara.MySpineActor;
import com.priletor.game.Common.DataDialog;
import com.priletor.game.MainGame;
import com.priletor.game.Resource.Resource;
import com.priletor.game.actor.actorUtil.UIButtonGroup;
import com.priletor.game.assets.res.Res;
import com.priletor.game.manager.SkeletonManager;
import com.priletor.game.stage.GameStage;
import com.priletor.game.util.GameType;

public class AllClearDialog extends DataDialog {

    private Group allActor;
    private Image light;
    private UIButtonGroup back;
    private MySpineActor mySpineActor;
    public AllClearDialog(MainGame mainGame, GameStage gameStage) {
        super(mainGame, gameStage);
        init();
    }

    private void init(){
        addDarkActor();
        allActor = new Group();
        allActor.setSize(mainGame.getWorldWidth(),mainGame.getWorldHeight());
        addActor(allActor);
        
        light = new Image(Resource.ActAsset.findRegion("guang"));
        Label.LabelStyle fontstyle = new Label.LabelStyle();
        fontstyle.font = Resource.font36_700.getFont();
        fontstyle.fontColor = Color.WHITE;

        back = new UIButtonGroup(UIButtonGroup.ButtonType.circle, Res.Colors.buttonGreen);
        back.setSize(551,82);
        back.addInfo("OK");
        light.setOrigin(Align.center);
        // A click anywhere on the dialog either asks for a rating or returns to the menu
        addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event,x,y);
                if(getMainGame().getGameScreen().getGameStage().isNeedRate(false)){
                    getMainGame().getGameScreen().getGameStage().getAlertGroup().showRateDialog(false);
                }else{
                    getMainGame().gotoMenuScreen();
                }
            }
        });
        // The button is centred horizontally, and its top edge sits 945 units below the group's
        // top; with a 1280-high group and the 82-high button, y = 1280 - 945 - 82 = 253.
        back.setPosition(allActor.getWidth()/2 - back.getWidth()/2,allActor.getHeight() - 945 - back.getHeight());
        light.setY(allActor.getHeight() - 147 - light.getHeight());
        // On worlds taller than 1280 the group moves down by half the surplus, e.g. a 1400-high
        // world gives (1280 - 1400) * 0.5 = -60; min clamps shorter worlds to 0 so they are never
        // pushed up.
        allActor.setY(Math.min((1280 - mainGame.getWorldHeight()) * 0.5f,0));
        mySpineActor = new MySpineActor(SkeletonManager.skeletonRenderer, SkeletonManager.mySpineStatusJiesuan);
        // Raises the animation by however far the world height exceeds 1280, never below 0; on a
        // 1280-high world this is max(own y, 0).
        mySpineActor.setY(Math.max(mySpineActor.getY() + mainGame.getWorldHeight() - 1280,0));
        // Centres a 720-wide layout horizontally, e.g. a 720-wide world gives x = 0 and an
        // 800-wide one gives 40.
        mySpineActor.setX((mainGame.getWorldWidth() - 720)/2);
        allActor.addActor(back);
        allActor.addActor(mySpineActor);
        addActor(allActor);
    }

    public void setWord(GameType gametype){
    }

    @Override
    public void show(boolean needAni) {

        // The intro clip plays once on track 0, then after 0.5 seconds the looping clip replaces
        // it on the same track.
        addAction(Actions.sequence(Actions.run(new Runnable() {
            @Override
            public void run() {
                mySpineActor.getAnimationState().setAnimation(0,"pai_1",false);
            }
        }),Actions.delay(0.5f),Actions.run(new Runnable() {
            @Override
            public void run() {
                mySpineActor.getAnimationState().setAnimation(0,"pai_2",true);
            }
        })));
        if(needAni){
            // A centre origin makes the button grow outwards from its middle rather than from its
            // lower-left corner.
            back.setOrigin(Align.center);
            back.setScale(0.1f);
            back.addAction(Actions.scaleTo(1,1,0.8f, Interpolation.swingOut));
        }

        super.show(needAni);
    }
}
