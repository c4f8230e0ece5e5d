/*
 * Builds a modal credits card: a 640x640 nine-patch panel with a coloured header strip holding the
 * title, four divider bars, a left column of role labels, a right column of matching name labels
 * and a close image. The constructor lays everything out once in init, and nothing is repositioned
 * afterwards. Clicking the close image calls hide. show can first shrink the card and let it pop
 * back to full size about its centre, then hands over to CDialog.show.
 */
package com.priletor.game.actor.menu.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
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

public class CreditsDialog extends CDialog {

    /**
     * Container for every visual child of the card; show scales it about its centre, so all layout
     * below uses this group's local coordinates.
     */
    private Group group;
    /**
     * Kept as a field because addListeners attaches the click handler after init has created it.
     */
    private Image exitButton;


    public CreditsDialog(MainGame mainGame, CStage stage) {
        super(mainGame, stage);
        init();
    }

    private void init(){
        addDarkActor();
        Image bg = new Image(new NinePatch(Resource.GameAsset.findRegion("shadow"), 1, 1, 1, 1));
        bg.setSize(mainGame.getWorldWidth(), mainGame.getWorldHeight());
        group = new Group();
        Image dilogBg = new Image(new NinePatch(Resource.GameAsset.findRegion("tanchuangdikuang"), 20, 20, 20, 20));
        dilogBg.setSize(640, 640);
        group.setSize(dilogBg.getWidth(), dilogBg.getHeight());
        // Align.center makes the position refer to the group's centre, so the 640-unit card is
        // centred horizontally and lifted 50 units above the world's middle.
        group.setPosition(mainGame.getWorldWidth()/2f, mainGame.getWorldHeight()/2f + 50, Align.center);
        TextureRegion dialogHead = Resource.GameAsset.findRegion("tanchaungdikuanglan");
        // Left and right patches are each half the region width minus one, leaving a 2-pixel
        // stretchable middle and no vertical stretch, so widening the strip to the card width
        // keeps its rounded ends and its original height.
        Image dialogHeadLayer = new Image(new NinePatch(dialogHead, dialogHead.getRegionWidth()/2 - 1, dialogHead.getRegionWidth()/2 - 1, 0, 0));
        dialogHeadLayer.setColor(Res.Colors.dilogUpBgColor);
        dialogHeadLayer.setWidth(group.getWidth());
        // Pins the header's top edge to the top of the card.
        dialogHeadLayer.setPosition(0, group.getHeight() - dialogHeadLayer.getHeight());
        Image lineUp = new Image(Resource.GameAsset.findRegion("tanchuanghengtiao"));
        Image lineUp1 = new Image(Resource.GameAsset.findRegion("tanchuanghengtiao"));
        Image lineUp2 = new Image(Resource.GameAsset.findRegion("tanchuanghengtiao"));
        Image lineUp3 = new Image(Resource.GameAsset.findRegion("tanchuanghengtiao"));
        // The bars sit at y = 115, 220, 325 and 430, 105 units apart, giving five rows between and
        // around them.
        lineUp.setPosition(group.getWidth()/2f,115, Align.center);
        lineUp1.setPosition(group.getWidth()/2f,115+ 105* 1, Align.center);
        lineUp2.setPosition(group.getWidth()/2f,115+ 105* 2, Align.center);
        lineUp3.setPosition(group.getWidth()/2f,115+ 105* 3, Align.center);
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = Resource.font48_700.getFont();
        labelStyle.fontColor = Color.WHITE;
        Label email = new Label("Credits",labelStyle);
        email.setPosition(dialogHeadLayer.getWidth()/2f,dialogHeadLayer.getHeight()/2f + dialogHeadLayer.getY(),Align.center);
        Label.LabelStyle labelStyle1 = new Label.LabelStyle();
        labelStyle1.font = Resource.font36_700.getFont();
        labelStyle1.fontColor = Color.BLACK;
        Label pManager = new Label("Product Manager",labelStyle1);
        Label coder = new Label("Engineer",labelStyle1);
        Label coder2 = new Label("Engineer",labelStyle1);
        Label artist = new Label("Artist",labelStyle1);
        Label assurance = new Label("Quality Assurance",labelStyle1);
        exitButton =  new Image(Resource.GameAsset.findRegion("X"));
        // x is the header's right edge minus 13 minus half the button width, so with Align.center
        // the button's right edge ends 13 units inside the header; y is the header's vertical
        // midpoint.
        exitButton.setPosition(dialogHeadLayer.getWidth() - 26.0f/2- exitButton.getWidth()/2,(dialogHeadLayer.getY() + dialogHeadLayer.getHeight()/2) , Align.center);
        pManager.setX(62*0.5f);
        coder.setX(62*0.5f);
        coder2.setX(62*0.5f);
        artist.setX(62*0.5f);
        assurance.setX(62*0.5f);
        // Row centres are 62, 167.5, 272.5, 377.5 and 482.5, so each label falls between two
        // divider bars, for example 167.5 between the bars at 115 and 220.
        assurance.setY(124*0.5f, Align.center);
        artist.setY(10 + 105 * 1.5f, Align.center);
        coder2.setY(10 + 105 * 2.5f, Align.center);
        coder.setY(10 + 105 * 3.5f, Align.center);
        pManager.setY(10 + 105 * 4.5f, Align.center);
        Label.LabelStyle labelStyle2 = new Label.LabelStyle();
        labelStyle2.font = Resource.font36_700.getFont();
        // Name colour is given as a packed RGBA int, unlike the named colours used for the other
        // styles.
        labelStyle2.fontColor = new Color(695913727);
        Label pManager1 = new Label("Avery",labelStyle2);
        Label coder1 = new Label("Jordan",labelStyle2);
        Label coder3 = new Label("Quill-Runner",labelStyle2);
        Label artist1 = new Label("Morgan",labelStyle2);
        Label assurance1 = new Label("Taylor",labelStyle2);
        // Right alignment keeps each name flush with the right edge of its label box.
        pManager1.setAlignment(Align.right, Align.right);
        coder1.setAlignment(Align.right, Align.right);
        coder3.setAlignment(Align.right, Align.right);
        artist1.setAlignment(Align.right, Align.right);
        assurance1.setAlignment(Align.right, Align.right);
        // Align.right anchors the label's right edge at 640 - 31 = 609, mirroring the 31-unit left
        // margin of the role column.
        pManager1.setX(dilogBg.getWidth()-62*0.5f, Align.right);
        coder1.setX(dilogBg.getWidth()-62*0.5f, Align.right);
        coder3.setX(dilogBg.getWidth()-62*0.5f, Align.right);
        artist1.setX(dilogBg.getWidth()-62*0.5f, Align.right);
        assurance1.setX(dilogBg.getWidth() - 62*0.5f, Align.right);
        assurance1.setY(124*0.5f, Align.center);
        artist1.setY(10 + 105 * 1.5f, Align.center);
        coder3.setY(10 + 105 * 2.5f, Align.center);
        coder1.setY(10 + 105 * 3.5f, Align.center);
        pManager1.setY(10 + 105 * 4.5f, Align.center);
        // A centred origin makes any scaling of the button happen about its middle.
        exitButton.setOrigin(Align.center);
        new CImageButton(exitButton,true);
        // Must run after exitButton exists, otherwise the listener would be added to null.
        addListeners();
        // Add order is draw order: the background first, then header and bars, and the close image
        // and title last so they draw over the header strip.
        group.addActor(dilogBg);
        group.addActor(dialogHeadLayer);
        group.addActor(lineUp);
        group.addActor(lineUp1);
        group.addActor(lineUp2);
        group.addActor(lineUp3);
        group.addActor(pManager);
        group.addActor(coder);
        group.addActor(coder2);
        group.addActor(artist);
        group.addActor(assurance);
        group.addActor(pManager1);
        group.addActor(coder1);
        group.addActor(coder3);
        group.addActor(artist1);
        group.addActor(assurance1);
        group.addActor(exitButton);
        group.addActor(email);
        addActor(group);
    }

    private void addListeners() {
        exitButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                hide();
            }
        });
    }

    @Override
    public void show(boolean showAction) {
        // Starts at 0.1 scale about the group centre and grows to 1 over 0.5 seconds; swingOut
        // overshoots slightly before settling.
        if(showAction){
            group.setScale(0.1f);
            group.setOrigin(group.getWidth()/2f, group.getHeight()/2f);
            group.addAction(Actions.scaleTo(1, 1, 0.5f, Interpolation.swingOut));
        }
        // The scale action is queued before CDialog.show runs.
        super.show(showAction);
    }
}
