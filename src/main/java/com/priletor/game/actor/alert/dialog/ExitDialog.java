/*
 * Asks the player to confirm leaving a game in progress. A translucent full-screen shade sits
 * behind a 640x640 panel holding a title, an icon, warning text and No/Yes half buttons. No plays
 * the close sound and hides every data dialog through the game stage's alert group. Yes plays the
 * same sound and runs the game screen's back. show stops the stage timer, and hide removes the
 * stage blur and restarts the timer only for timed games; both cast the stage to GameStage, so any
 * other stage type throws ClassCastException.
 */
package com.priletor.game.actor.alert.dialog;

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
import com.priletor.game.assets.res.Res;
import com.priletor.game.manager.AudioManager;
import com.priletor.game.stage.GameStage;
import com.priletor.game.util.GameType;

public class ExitDialog extends CDialog {

    private Image bg;
    private Group group;
    public ExitDialog(MainGame mainGame, CStage stage) {
        super(mainGame, stage);
        init();
    }

    private void init(){
        // A nine-patch with 1-unit borders lets the shadow region stretch over the whole world
        // without distorting its edges.
        Image back = new Image(new NinePatch(Resource.GameAsset.findRegion("shadow"),1,1,1,1));
        back.setSize(mainGame.getWorldWidth(),mainGame.getWorldHeight());
        group = new Group();
        bg = new Image(new NinePatch(Resource.GameAsset.findRegion("tanchuangdikuang"),20,20,20,20));
        bg.setSize(640,640);
        group.setSize(bg.getWidth(),bg.getHeight());
        // Align.center places the panel's centre on the world's horizontal middle, 80 units above
        // its vertical middle.
        group.setPosition(mainGame.getWorldWidth()/2,mainGame.getWorldHeight()/2 + 80,1);

        Label.LabelStyle fontstyle = new Label.LabelStyle();
        fontstyle.font = Resource.font72_700.getFont();
        fontstyle.fontColor = Res.Colors.wordBlue;
        Label exit = new Label("Sure to Exit?",fontstyle);

        Label.LabelStyle fontstyle1 = new Label.LabelStyle();
        fontstyle1.font = Resource.font48_700.getFont();
        fontstyle1.fontColor = Res.Colors.wordBlue;
        Label title = new Label("Current game progress will\n" +
                "be lost.",fontstyle1);
        title.setAlignment(Align.center,Align.center);

        UIButtonGroup left = new UIButtonGroup(UIButtonGroup.ButtonType.leftHalfCircle, Res.Colors.buttonRed);
        UIButtonGroup right = new UIButtonGroup(UIButtonGroup.ButtonType.rightHalfCircle, Res.Colors.buttonGreen);
        left.addInfo("No");
        right.addInfo("Yes");

        Image icon = new Image(Resource.GameAsset.findRegion("41tuichuicon"));

        // The Yes button starts where No ends, so both sit along the panel's bottom edge at y = 0.
        right.setPosition(left.getWidth(),0);
        // Positions here are given by centre: the icon's centre is 30 units left of the panel's
        // middle at height 370.
        icon.setPosition(group.getWidth()/2 - 30,370,1);
        // After the centred placement, icon.getY() is the icon's bottom, so the title's centre
        // lands 95 units above the icon's top edge.
        exit.setPosition(group.getWidth()/2,icon.getY() + icon.getHeight() + 95,1);
        title.setPosition(group.getWidth()/2,190,1);
        title.setFontScale(0.85f);
        left.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event,x,y);
                AudioManager.PlaySound(AudioManager.AudioType.close_window);
                getMainGame().getGameScreen().getGameStage().getAlertGroup().hideAllDataDialog();
            }
        });
        right.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event,x,y);
                AudioManager.PlaySound(AudioManager.AudioType.close_window);
                getMainGame().getGameScreen().back();
            }
        });

        group.addActor(bg);
        group.addActor(left);
        group.addActor(right);
        group.addActor(title);
        group.addActor(icon);
        group.addActor(exit);

        addActor(back);
        addActor(group);
    }

    @Override
    public void show(boolean needAni) {
        super.show(needAni);
        ((GameStage)stage).setTimeGo(false);
        if(needAni){
            group.setScale(0.1f);
            group.setOrigin(bg.getX() + bg.getWidth()/2,bg.getY() + bg.getHeight()/2);
            group.addAction(Actions.scaleTo(1,1,0.5f, Interpolation.swingOut));
        }
    }

    @Override
    public void hide() {
        super.hide();
        ((GameStage)stage).BlurFalse();
        // Only timed games have their timer switched back on here; other game types leave it as it
        // is.
        if(((GameStage)stage).getGameType() == GameType.times){
            ((GameStage)stage).setTimeGo(true);
        }
    }
}
