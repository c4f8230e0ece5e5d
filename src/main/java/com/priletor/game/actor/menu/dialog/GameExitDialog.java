/*
 * Builds an exit confirmation made of a full-screen shade and a 640x640 card with an icon, a
 * title, a two-line hint and a two-part No/Yes button bar along its bottom. No hides the dialog;
 * Yes shuts the application down. show first lets CDialog.show run and then, when asked, pops the
 * card from 0.1 scale to full size about its centre.
 */
package com.priletor.game.actor.menu.dialog;

import com.badlogic.gdx.Gdx;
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

public class GameExitDialog extends CDialog {

    private Group group;

    public GameExitDialog(MainGame mainGame, CStage stage) {
        super(mainGame, stage);
        init();
    }

    private void init() {

        // Full-world shade; it is added to the dialog before the card at the end of init, so it
        // draws underneath.
        Image bg = new Image(new NinePatch(Resource.GameAsset.findRegion("shadow"), 1, 1, 1, 1));
        bg.setSize(mainGame.getWorldWidth(), mainGame.getWorldHeight());

        group = new Group();
        Image dilogBg = new Image(new NinePatch(Resource.GameAsset.findRegion("tanchuangdikuang"), 20, 20, 20, 20));
        dilogBg.setSize(640, 640);
        group.setSize(dilogBg.getWidth(), dilogBg.getHeight());
        // The card's centre sits at 53.125% of the world height, a little above the middle; for a
        // 1280-high world that is y = 680.
        group.setPosition(mainGame.getWorldWidth() / 2f, mainGame.getWorldHeight()*0.53125f, Align.center);


        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = Resource.font72_700.getFont();
        labelStyle.fontColor = Res.Colors.wordBlue;
        Label exitLabel = new Label("Exit the Game?", labelStyle);

        Label.LabelStyle labelStyle2 = new Label.LabelStyle();
        labelStyle2.font = Resource.font48_700.getFont();
        labelStyle2.fontColor = Res.Colors.wordBlue;
        Label exitLabel2 = new Label("Don't foget to play the\n daily level!", labelStyle2);
        // Centres both lines of the hint inside the label.
        exitLabel2.setAlignment(Align.center, Align.center);


        UIButtonGroup bg0 = new UIButtonGroup(UIButtonGroup.ButtonType.leftHalfCircle, Res.Colors.buttonRed);
        UIButtonGroup bg1 = new UIButtonGroup(UIButtonGroup.ButtonType.rightHalfCircle, Res.Colors.buttonGreen);
        bg0.addInfo("No");
        bg1.addInfo("Yes");
        // The right half starts exactly where the left half ends, at y = 0, so the two halves form
        // one bar on the card's bottom edge.
        bg1.setPosition(bg0.getWidth(), 0);

        exitLabel2.setPosition(group.getWidth()/2f, 190, Align.center);
        exitLabel.setPosition(group.getWidth()/2f, 550, Align.center);

        bg0.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                hide();
            }
        });
        bg1.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Gdx.app.exit asks libGDX to close after the current frame, and System.exit(0)
                // then stops the JVM straight away.
                Gdx.app.exit();
                System.exit(0);
            }
        });
        Image icon = new Image(Resource.GameAsset.findRegion("41tuichuicon"));
        // Centres the icon 30 units left of and 40 units above the card's middle.
        icon.setPosition(dilogBg.getWidth() / 2f - 30, dilogBg.getHeight() / 2f + 40, Align.center);




        group.addActor(dilogBg);
        group.addActor(icon);
        group.addActor(exitLabel2);
        group.addActor(bg0);
        group.addActor(bg1);
        // The title is added last so it draws above every other child.
        group.addActor(exitLabel);

        addActor(bg);
        addActor(group);


    }

    @Override
    public void show(boolean showAction) {
        // Unlike the credits dialog, CDialog.show runs before the pop-in scale is set up.
        super.show(showAction);
        if(showAction){
            group.setScale(0.1f);
            group.setOrigin(group.getWidth()/2f, group.getHeight()/2f);
            group.addAction(Actions.scaleTo(1, 1, 0.5f, Interpolation.swingOut));
        }
    }
}
