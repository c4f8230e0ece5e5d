/*
 * Shows how many hammers the player has: a nine-patch card with a title, a large hammer image
 * carrying a count badge, a line of help text and a close image. A click anywhere on the dialog
 * hides it. Each show reads the current count through FilesUtils, re-centres the badge text for
 * its new width and can pop the content group in from 0.1 scale about the card's centre.
 */
package com.priletor.game.actor.menu.dialog;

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
import com.priletor.game.Common.CDialog;
import com.priletor.game.Common.CImageButton;
import com.priletor.game.Common.CStage;
import com.priletor.game.MainGame;
import com.priletor.game.Resource.Resource;
import com.priletor.game.assets.res.Res;
import com.priletor.game.util.FilesUtils;

public class HammerDialog extends CDialog {

    private Group allActors;
    private Label gethammer;
    private Group hammerGroup;
    private Image hammerBg;
    private Label small;
    private Group hammerYuan;
    private Image yuan;
    private Label hammerN;
    private CImageButton close;
    private int hammerNumber = 20;
    /**
     * Static, so all HammerDialog instances share one field and each new instance replaces the
     * card stored by the previous one.
     */
    public static Image dilogBg;

    public HammerDialog(MainGame mainGame, CStage stage) {
        super(mainGame, stage);
        init();
    }

    private void init() {
        super.addDarkActor();
        dilogBg = new Image(new NinePatch(Resource.GameAsset.findRegion("tanchuangdikuang"), 20, 20, 20, 20));
        dilogBg.setSize(640, 631);
        // Centred horizontally and lifted 80 units above the world's middle.
        dilogBg.setPosition(mainGame.getWorldWidth() / 2f, mainGame.getWorldHeight() / 2f + 80f, Align.center);


        allActors = new Group();
        allActors.setSize(mainGame.getWorldWidth(), mainGame.getWorldWidth());
        addActor(allActors);
        allActors.addActor(dilogBg);
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = Resource.font72_700.getFont();
        labelStyle.fontColor = Res.Colors.wordBlue;
        gethammer = new Label("Hammers!", labelStyle);


        close = new CImageButton(Resource.GameAsset.findRegion("X"));
        close.setHasTouchAction(false);

        Label.LabelStyle labelStyle4 = new Label.LabelStyle();
        labelStyle4.font = Resource.font48_700.getFont();
        labelStyle4.fontColor = Res.Colors.wordBlue;
        small = new Label("Complete an already unlocked\ncategory to earn a hammer.", labelStyle4);
        small.setAlignment(Align.center);
        small.setFontScale(0.875f);
        Label.LabelStyle labelStyle1 = new Label.LabelStyle();
        labelStyle1.font = Resource.font36_700.getFont();
        labelStyle1.fontColor = Color.WHITE;
        hammerGroup = new Group();
        hammerBg = new Image(Resource.GameAsset.findRegion("hammerBig"));
        hammerYuan = new Group();
        // The badge nine-patch keeps 31 units at each side and has no vertical stretch.
        yuan = new Image(new NinePatch(Resource.GameAsset.findRegion("hongshuliangdi"), 31, 31, 0, 0));
        hammerN = new Label("0", labelStyle1);
        hammerGroup.setSize(hammerBg.getWidth(), hammerBg.getHeight());


        hammerYuan.addActor(yuan);
        hammerYuan.setSize(yuan.getWidth(), yuan.getHeight());
        // Places the badge at the hammer image's top-right corner, overhanging it by 35 units to
        // the right and 25 units upward.
        hammerYuan.setPosition(hammerGroup.getWidth() - hammerYuan.getWidth() + 35, hammerGroup.getHeight() - hammerYuan.getHeight() + 25);

        // Centers "0" here; show() sets the stored hammer count and re-centres it.
        hammerN.setPosition(hammerYuan.getWidth()/2f - hammerN.getPrefWidth()/2,hammerYuan.getHeight()/2f -(hammerN.getPrefHeight()/2f));
        hammerYuan.addActor(hammerN);

        hammerGroup.addActor(hammerBg);
        hammerGroup.addActor(hammerYuan);

        // Puts the close image 13 units in from the card's right edge and 12 units down from its
        // top.
        close.setPosition(dilogBg.getX() + dilogBg.getWidth() - 13 - close.getWidth(), dilogBg.getY() + dilogBg.getHeight() - 12 - close.getHeight());
        // Stacks the hammer above the help text: card bottom, plus a 71-unit margin, plus a
        // 35-unit gap, plus the text's height.
        hammerGroup.setPosition(allActors.getWidth()/2f - hammerGroup.getWidth()/2f , dilogBg.getY() + 71 + 35 + small.getPrefHeight() );
        gethammer.setPosition(allActors.getWidth()/2f - gethammer.getWidth()/2f , dilogBg.getY() + dilogBg.getHeight() - 71 - gethammer.getHeight());
        // The label's box was sized at font scale 1, so subtracting height minus preferred height
        // offsets the space freed by the 0.875 font scale.
        small.setPosition(allActors.getWidth()/2f - small.getWidth()/2f, dilogBg.getY() + 71 - (small.getHeight() - small.getPrefHeight()));

        allActors.addActor(small);
        allActors.addActor(gethammer);
        allActors.addActor(hammerGroup);
        allActors.addActor(close);
        // The listener sits on the dialog itself, so clicks on any child, the close image
        // included, bubble up and hide it.
        this.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                hide();
            }
        });

    }

    @Override
    public void show(boolean showAction) {
        super.show(showAction);
        stage.PageIn(this);
        setVisible(true);
        hammerN.setText("" + FilesUtils.getHammerNumber());
        // Only x is recomputed, because more digits widen the text without changing its height;
        // for example "12" moves further left than "3".
        hammerN.setX(hammerYuan.getWidth()/2f - hammerN.getPrefWidth()/2);
        if(showAction){
            allActors.setScale(0.1f);
            // The origin is given in allActors coordinates at the card's centre, since the card is
            // placed inside allActors rather than allActors being moved.
            allActors.setOrigin(dilogBg.getX() + dilogBg.getWidth()/2f, dilogBg.getY() + dilogBg.getHeight()/2f);
            allActors.addAction(Actions.scaleTo(1, 1, 0.5f, Interpolation.swingOut));
        }
    }
}
