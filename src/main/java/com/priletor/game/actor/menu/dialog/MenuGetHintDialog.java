/*
 * Builds a pop-up that announces a number of hints granted and shows the running hint total in a
 * badge over a hint icon. The constructor lays out every actor once. Later, setHintNumber adds
 * hints to the stored count through FilesUtils and refreshes the title and the badge. show plays a
 * scale-up animation before the base dialog shows, and a click anywhere on the dialog plays a
 * close sound and hides it.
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
import com.priletor.game.manager.AudioManager;
import com.priletor.game.util.FilesUtils;

public class MenuGetHintDialog extends CDialog {
    private Image dilogBg;
    private Group allActors;
    private CImageButton close;
    private Label getHint;
    private Label hintN;
    private Label small;
    private Group hintGroup, hintYuan;
    private Image hintBg, yuan;
    /**
     * Used only to build the initial title text; setHintNumber's parameter shadows it, writes its
     * own value into the label and leaves this field unchanged.
     */
    private int hintNumber = 20;

    public MenuGetHintDialog(MainGame mainGame, CStage stage) {
        super(mainGame, stage);

        init();
    }

    private void init() {
        // The nine-patch keeps 20 px corners unstretched while the panel is resized to 636 x 636
        // and centred 80 px above the world centre.
        dilogBg = new Image(new NinePatch(Resource.GameAsset.findRegion("tanchuangdikuang"), 20, 20, 20, 20));
        dilogBg.setSize(636,636);
        dilogBg.setPosition(mainGame.getWorldWidth() / 2f, mainGame.getWorldHeight() / 2f+80, Align.center);
        addDarkActor();
        allActors = new Group();
        // A square group sized by world width on both axes; it stays at 0,0, so coordinates taken
        // from dilogBg also serve as its local coordinates, as show relies on for the scale
        // origin.
        allActors.setSize(mainGame.getWorldWidth(),mainGame.getWorldWidth());
        addActor(allActors);
        allActors.addActor(dilogBg);
        Label.LabelStyle labelS2 = new Label.LabelStyle();
        labelS2.font = Resource.font55_700.getFont();
        labelS2.fontColor = Color.BLACK;
        getHint = new Label("Got "+hintNumber+" Hint!", labelS2);


        close = new CImageButton(Resource.GameAsset.findRegion("34close"));
        close.setHasTouchAction(false);

        Label.LabelStyle labelSS = new Label.LabelStyle();
        labelSS.font = Resource.font48_700.getFont();
        labelSS.fontColor = Color.BLACK;
        small = new Label("Tips can help you when you\ncan't find a word.",labelSS);
        small.setAlignment(Align.center);
        small.setFontScale(0.9f);

        Label.LabelStyle labelSSs = new Label.LabelStyle();
        labelSSs.font = Resource.font72_700.getFont();
        labelSSs.fontColor = Color.WHITE;

        hintGroup = new Group();
        hintBg = new Image(Resource.GameAsset.findRegion("34hint"));
        hintYuan = new Group();
        yuan = new Image(new NinePatch(Resource.GameAsset.findRegion("34yuan"),31,31,0,0));


        hintN = new Label("0",labelSSs);
        hintN.setFontScale(0.9f);
        hintGroup.setSize(hintBg.getWidth(),hintBg.getHeight());
        hintYuan.addActor(yuan);
        hintYuan.setSize(yuan.getWidth(),yuan.getHeight());
        // Places the badge at the icon's top-right corner, pushed 10 px past both edges so it
        // overhangs the icon.
        hintYuan.setPosition(hintGroup.getWidth()-hintYuan.getWidth()+10,hintGroup.getHeight()-hintYuan.getHeight()+10);
        // Centres the digit inside the badge using its preferred size; setHintNumber later
        // recentres only the horizontal position after the text changes.
        hintN.setPosition(hintYuan.getWidth()/2-hintN.getPrefWidth()/2,hintYuan.getHeight()/2-hintN.getPrefHeight()/2);
        hintYuan.addActor(hintN);
        hintGroup.addActor(hintBg);
        hintGroup.addActor(hintYuan);

        // The close button sits at the panel's bottom-left corner; no listener is added to it
        // here, so its clicks reach the dialog-wide listener like any other click.
        close.setPosition(dilogBg.getX(), dilogBg.getY());

        hintGroup.setPosition(allActors.getWidth() / 2 - hintGroup.getWidth() / 2, dilogBg.getY() + 290);

        // The title is centred using its width at construction time and placed 50 px below the
        // panel's top edge.
        getHint.setPosition(allActors.getWidth() / 2 - getHint.getWidth() / 2, dilogBg.getY()+dilogBg.getHeight()-getHint.getHeight()-50);
        small.setPosition(allActors.getWidth() / 2 - small.getPrefWidth() / 2, dilogBg.getY()+141);
        allActors.addActor(small);
        allActors.addActor(getHint);
        allActors.addActor(close);
        allActors.addActor(hintGroup);
        addListeners();

    }
    private void addListeners() {
        // Attached to the dialog itself, so a click on any of its children bubbles up here and
        // closes it.
        addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.PlaySound(AudioManager.AudioType.close_window);
                hide();
                super.clicked(event, x, y);
            }
        });

    }

    @Override
    public void show(boolean isShow) {
        if (isShow) {
            allActors.setScale(0.1f);
            // The origin is the panel centre, so the growth from 0.1 to 1 over 0.5 s with
            // swing-out overshoot expands from the panel's middle.
            allActors.setOrigin(dilogBg.getX()+dilogBg.getWidth()/2, dilogBg.getY()+dilogBg.getHeight()/2);
            allActors.addAction(Actions.scaleTo(1, 1,0.5f, Interpolation.swingOut));
        }

        super.show(isShow);
    }

    public void setHintNumber(int hintNumber) {
        // The stored total is increased before the badge text is set, and the badge reads the
        // total back from FilesUtils, so it shows the new sum rather than the amount just granted.
        FilesUtils.addHintNumber(hintNumber);
        getHint.setText("Got "+hintNumber+" Hint!");
        hintN.setText(FilesUtils.getHintNumber() + "");
        // The badge background grows with the text, with 16 px of padding on each side: text 40 px
        // wide gives a 72 px badge. hintYuan keeps its original size, so the badge and the text
        // are both recentred on that fixed width and widen symmetrically.
        yuan.setWidth(hintN.getPrefWidth()+32);
        hintN.setX(hintYuan.getWidth()/2-hintN.getPrefWidth()/2);
        yuan.setX(hintYuan.getWidth()/2-yuan.getWidth()/2);
    }
}
