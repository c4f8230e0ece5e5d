/*
 * Builds a rating prompt made of a full-screen shadow and a 640 by 640 box that holds an X, a Rate
 * strip along its bottom, a text line and a Spine animation. Both the X and Rate end in
 * backButtonClick. That method hides the dialog and then either opens the game-passed dialog or
 * returns to the menu, depending on the flag set through setIsNextShowGamePassedDialog before the
 * click. show restarts the animation every time it runs.
 */
package com.priletor.game.actor.alert.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.jallara.MySpineActor;
import com.priletor.game.Common.CDialog;
import com.priletor.game.Common.CStage;
import com.priletor.game.MainGame;
import com.priletor.game.Resource.Resource;
import com.priletor.game.actor.actorUtil.UIButtonGroup;
import com.priletor.game.assets.res.Res;
import com.priletor.game.manager.AndroidGame;
import com.priletor.game.manager.SkeletonManager;
import com.priletor.game.util.FilesUtils;

public class RateDialog extends CDialog {

    private Group group  ;

    private MySpineActor mySpineActor;

    private boolean isNextShowGamePassedDialog;
    /**
     * 构造方法
     */
    public RateDialog(MainGame mainGame, CStage stage) {
        super(mainGame, stage);
        init();
    }

    private void init() {
            // A nine-patch with 1-pixel borders is stretched to the whole world size, covering
            // everything behind the box.
            Image shadow=new Image( new NinePatch(Resource.GameAsset.findRegion("shadow"),1,1,1,1));

        shadow.setSize(mainGame.getWorldWidth(),mainGame.getWorldHeight());

        group = new Group();
        Image  b =new Image( new NinePatch(Resource.GameAsset.findRegion("tanchuangdikuang"),20,20,20,20));
        b.setSize(640, 640);

            group.setSize(b.getWidth(),b.getHeight());
        // Centres the box horizontally with its bottom at 0.359375 of the world height; in a
        // 1280-high world the bottom is at 460 and the centre at 460 + 320 = 780.
        group.setPosition(mainGame.getWorldWidth()/2, mainGame.getWorldHeight()*0.359375f+group.getHeight()/2,Align.center);

        Image back = new Image( Resource.GameAsset.findRegion("X"));
        UIButtonGroup rate=new UIButtonGroup(UIButtonGroup.ButtonType.downHalfCircle,new Color(985558015));
        rate.setSize(640,120);

        rate.addInfo("Rate");

        // Centred at 580,580 inside the 640 box, which puts it 60 in from the box's top-right
        // corner.
        back.setPosition(580f, 580f,Align.center);
        back.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                backButtonClick();
            }
        });


        rate.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Marks the game as rated before AndroidGame.Rate runs, then leaves the same way
                // the X does.
                FilesUtils.setIsRated();
                AndroidGame.Rate();
                backButtonClick();

            }
        });

        Label.LabelStyle labelStyle_small = new Label.LabelStyle();
        labelStyle_small.font = Resource.font48_700.getFont();
        labelStyle_small.fontColor = Res.Colors.wordBlue;
        Label content = new Label("Give us 5 stars or tell us what\n"
                + "you think.", labelStyle_small);
        content.setAlignment(Align.center);
        content.setFontScale(0.88f);

        // b sits at 0,0 in the group, so this centres the text 185 above the box bottom, just
        // above the 120-high Rate strip.
        content.setPosition(b.getWidth() / 2f, b.getY() + 185f, Align.center);

        mySpineActor=new MySpineActor(SkeletonManager.skeletonRenderer,SkeletonManager.mySpineStatusRate);

        float spineActorX=mainGame.getWorldWidth()/2-360f;
        // In a 720 by 1280 world both values are 0; in a taller world the actor also drops by a
        // tenth of the extra height, so a 1480-high world gives 740 − 640 − 20 = 80.
        float spineActorY=mainGame.getWorldHeight()/2-640f-(mainGame.getWorldHeight()-1280f)/10f;

        // the spine actor is placed in world coordinates, so undo the group offset
        mySpineActor.setPosition(-group.getX()+spineActorX,-group.getY()+spineActorY);
        group.addActor(b);
        group.addActor(back);
        group.addActor(rate);
        group.addActor(content);
            group.addActor(mySpineActor);

        addActor(shadow);
        addActor(group);

    }

    public void setIsNextShowGamePassedDialog(boolean isNextShowGamePassedDialog) {
        this.isNextShowGamePassedDialog = isNextShowGamePassedDialog;
    }

    private void backButtonClick() {
        hide();
        // The flag defaults to false, so unless it was set beforehand the dialog sends the player
        // to the menu screen.
        if (isNextShowGamePassedDialog) {
            this.getMainGame().getGameScreen().getGameStage()
                    .getAlertGroup().showGamePassedDialog();
        } else {
            this.getMainGame().gotoMenuScreen();
        }
    }

    @Override
    public void show(boolean animation) {
        super.show(animation);
        // Animation "1" is set again on track 0 without looping on every show, so it replays from
        // its start each time.
        mySpineActor.getAnimationState().setAnimation(0,"1",false);
        if (animation){
            // Only the box is scaled, not the shadow, growing from 0.1 to full size about its
            // centre over 0.5 seconds.
            group.setScale(0.1f);
            group.setOrigin(Align.center);
            group.addAction(Actions.scaleTo(1f, 1f, 0.5f, Interpolation.swingOut));
        }
    }
}
