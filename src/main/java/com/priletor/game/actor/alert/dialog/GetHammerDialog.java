/*
 * Shows a dialog announcing hammers received, with a hammer picture and a badge showing the
 * player's total hammer count from FilesUtils. The constructor builds the actors under allActors
 * and installs a click listener on the whole dialog. setHammerNum rewrites the heading and badge
 * and re-centers them. Until it is called, the heading reads the default of 20 and the badge shows
 * "0". show() optionally scales the group in before deferring to DataDialog.show.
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
import com.priletor.game.Common.CImageButton;
import com.priletor.game.Common.DataDialog;
import com.priletor.game.MainGame;
import com.priletor.game.Resource.Resource;
import com.priletor.game.assets.res.Res;
import com.priletor.game.stage.GameStage;
import com.priletor.game.util.FilesUtils;

public class GetHammerDialog extends DataDialog{

    private Group allActors;
    private CImageButton close;
    private Label gethammer;
    private Label small;
    private Group hammerGroup;
    private Image hammerBg;
    private Group hammerYuan;
    private Image yuan;
    private Label hammerN;

    /**
     * Used only for the heading text built in the constructor; setHammerNum does not update it.
     */
    private int hammerNumber = 20;

    public GetHammerDialog(MainGame mainGame, GameStage gameStage) {
        super(mainGame, gameStage);
        init();
    }

    private void init() {
        super.addDarkActor();

        allActors = new Group();
        allActors.setSize(mainGame.getWorldWidth(), mainGame.getWorldWidth());
        this.addActor(allActors);
        allActors.addActor(dilogBg);

        Label.LabelStyle style0 = new Label.LabelStyle();
        style0.font = Resource.font72_700.getFont();
        style0.fontColor = Res.Colors.wordBlue;
        gethammer = new Label("Got "+hammerNumber+" hammers!", style0);


        // The close button gets no listener of its own, so a tap on it falls through to the
        // dialog-wide listener below.
        close = new CImageButton(Resource.GameAsset.findRegion("X"));

        close.setHasTouchAction(false);

        Label.LabelStyle style1 = new Label.LabelStyle();
        style1.font = Resource.font48_700.getFont();
        style1.fontColor = Res.Colors.wordBlue;

        small = new Label("hammers can help you to\nunlock categories.", style1);
        small.setAlignment(Align.center );
        small.setFontScale(0.875f);

        Label.LabelStyle labelStyle= new Label.LabelStyle();
        labelStyle.font = Resource.font36_700.getFont();
        labelStyle.fontColor = Color.WHITE;

        hammerGroup = new Group();
        hammerBg = new Image( Resource.GameAsset.findRegion("hammerBig"));


        hammerYuan = new Group();
        // The badge background keeps 31 pixels unstretched on each side, so widening it in
        // setHammerNum keeps its rounded ends.
        yuan = new Image(new NinePatch(Resource.GameAsset.findRegion("hongshuliangdi"), 31, 31, 0, 0));
        hammerN = new Label("0", labelStyle);

        hammerGroup.setSize(hammerBg.getWidth(), hammerBg.getHeight());


        hammerYuan.addActor(yuan);
        hammerYuan.setSize(yuan.getWidth(), yuan.getHeight());
        // Makes the badge overhang the hammer image's top-right corner by 35 to the right and 25
        // above.
        hammerYuan.setPosition(hammerGroup.getWidth()-hammerYuan.getWidth()+35, hammerGroup.getHeight()-hammerYuan.getHeight()+25);
        hammerN.setPosition(hammerYuan.getWidth()/2-hammerN.getPrefWidth()/2, hammerYuan.getHeight()/2-hammerN.getPrefHeight()/2);

        hammerYuan.addActor(hammerN);

        hammerGroup.addActor(hammerBg);
        hammerGroup.addActor(hammerYuan);


        // Insets the close button 13 from the right edge (8 + 5) and 12 from the top.
        close.setPosition(dilogBg.getX()+dilogBg.getWidth()-8-close.getWidth()-5, dilogBg.getY()+dilogBg.getHeight()-12-close.getHeight());
        // Stacks the hammer image above the subtitle: 71 bottom margin, a 35 gap, then the
        // subtitle's preferred height.
        hammerGroup.setPosition(allActors.getWidth()/2-hammerGroup.getWidth()/2, dilogBg.getY()+71+35+small.getPrefHeight());
        gethammer.setPosition(allActors.getWidth()/2-gethammer.getWidth()/2, dilogBg.getY()+dilogBg.getHeight()-71-gethammer.getHeight());
        // The subtitle's y is the dialog bottom plus 71, minus the difference between the label's
        // actual and preferred height.
        small.setPosition(allActors.getWidth()/2-small.getWidth()/2, dilogBg.getY()+71-(small.getHeight()-small.getPrefHeight()));


        allActors.addActor(small);
        allActors.addActor(gethammer);
        allActors.addActor(hammerGroup);
        allActors.addActor(close);
        // any tap on the dialog returns to the menu
        addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                getMainGame().gotoMenuScreen();
            }
        });
    }

    @Override
    public void show(boolean isDarkActor) {

        // Starts at a tenth of full size and grows to 1 over 0.5 s from the background's center,
        // with swingOut's overshoot.
        if (isDarkActor){
            allActors.setScale(0.1f);
            allActors.setOrigin(dilogBg.getX()+dilogBg.getWidth()/2, dilogBg.getY()+dilogBg.getHeight()/2);
            allActors.addAction(Actions.scaleTo(1f, 1f, 0.5f, Interpolation.swingOut));
        }
        super.show(isDarkActor);
    }

    public void setHammerNum(int number){
        // Uses the singular only for exactly one, for example "Got 1 hammer!" versus "Got 3
        // hammers!".
        if (number==1){
            gethammer.setText("Got "+ number + " hammer!");
        }else{
            gethammer.setText("Got "+ number + " hammers!");
        }
        // Re-centers the heading using its preferred width, since the new text changes its length.
        gethammer.setX(allActors.getWidth()/2-gethammer.getPrefWidth()/2);
        hammerN.setText(""+ FilesUtils.getHammerNumber());

        // A single-digit total gets 46 of padding around the number and a longer total gets 32.
        // For example, a digit 20 wide gives a badge 66 wide.
        if (FilesUtils.getHammerNumber()<10){
            yuan.setWidth(hammerN.getPrefWidth()+46);
        }else{
            yuan.setWidth(hammerN.getPrefWidth()+32);
        }
        // The text and badge are both centered on hammerYuan's width, which stays the badge's
        // original width, so a wider badge grows evenly on both sides.
        hammerN.setX(hammerYuan.getWidth()/2-hammerN.getPrefWidth()/2);
        yuan.setX(hammerYuan.getWidth()/2-yuan.getWidth()/2);
    }
}
