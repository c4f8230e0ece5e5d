/*
 * Builds an options panel with four rows, which from the bottom are dark mode, sound effects,
 * vibration and credits; each row has an icon, a caption and a right-aligned On/Off or View
 * button. Toggle states are read from FilesUtils flags when the panel is built and written back
 * through FilesUtils when a button is clicked. The private setters only relabel and recolour
 * buttons. The constructor sets up no click handling, so the owner must call addListenersMenu or
 * addListenersMain to match its stage type. show pops the panel in by scaling, and closeAction
 * shrinks it before hiding.
 */
package com.priletor.game.actor.menu.dialog;

import com.badlogic.gdx.Gdx;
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
import com.priletor.game.Common.CStage;
import com.priletor.game.MainGame;
import com.priletor.game.Resource.Resource;
import com.priletor.game.actor.actorUtil.UIButtonGroup;
import com.priletor.game.assets.res.Res;
import com.priletor.game.manager.AudioManager;
import com.priletor.game.stage.MainStage;
import com.priletor.game.stage.MenuStage;
import com.priletor.game.util.FilesUtils;

public class OptionsDialog extends CDialog{
    private Group group;
    private Image exitButton;
    private UIButtonGroup nightButton, vibrationButton,soundButton,creditButton;
    private CreditsDialog creditsDialog;

    public OptionsDialog(MainGame mainGame, CStage stage) {
        super(mainGame, stage);
        init();
        creditsDialog = new CreditsDialog(mainGame,stage);
        creditsDialog.hide(false);
    }

    private void init(){
        // A full-screen shadow drawn behind the panel; its 1 px nine-patch borders let a tiny
        // region stretch to the whole world size.
        Image shadowImage = new Image(new NinePatch(Resource.GameAsset.findRegion("shadow"), 1, 1, 1, 1));
        shadowImage.setSize(mainGame.getWorldWidth(), mainGame.getWorldHeight());

        group = new Group();
        Image dilogBg = new Image(new NinePatch(Resource.GameAsset.findRegion("tanchuangdikuang"), 20, 20, 20, 20));
        dilogBg.setSize(640,820);
        group.setSize(dilogBg.getWidth(), dilogBg.getHeight());
        // The group takes the background's 640 x 820 size and is centred 50 px above the world
        // centre; every child below is placed in this group's local coordinates.
        group.setPosition(mainGame.getWorldWidth() / 2f, mainGame.getWorldHeight() / 2f+50,Align.center);
        TextureRegion textureRegionn = Resource.GameAsset.findRegion("tanchaungdikuanglan");
        // The left and right borders are each half the region width minus 1, so only a 2 px middle
        // column stretches. For example, a 60 px region keeps 29 px caps, and its middle widens to
        // 582 px at width 640. Top and bottom are 0, so the height stays the region height.
        Image diaLogUpbg = new Image(new NinePatch(textureRegionn, textureRegionn.getRegionWidth() /2 - 1, textureRegionn.getRegionWidth() /2 - 1, 0, 0));
        diaLogUpbg.setColor(Res.Colors.dilogUpBgColor);
        diaLogUpbg.setWidth(group.getWidth());
        // Aligns the header's top edge with the panel's top edge.
        diaLogUpbg.setPosition(0, group.getHeight() - diaLogUpbg.getHeight());

        Image h1 = new Image(Resource.GameAsset.findRegion("tanchuanghengtiao"));
        Image h2 = new Image(Resource.GameAsset.findRegion("tanchuanghengtiao"));
        Image h3 = new Image(Resource.GameAsset.findRegion("tanchuanghengtiao"));
        // Dividers at y 180, 360 and 540 split the lower part into four 180 px rows centred at 90,
        // 270, 450 and 630, the y values used for every icon, caption and button below.
        h1.setPosition(group.getWidth() / 2, 360, Align.center);
        h2.setPosition(group.getWidth() / 2, 180, Align.center);
        h3.setPosition(group.getWidth() / 2, 540, Align.center);

        Label.LabelStyle labelS = new Label.LabelStyle();
        labelS.font = Resource.font48_700.getFont();
        labelS.fontColor = Color.WHITE;
        Label option = new Label("Options", labelS);
        option.setPosition(diaLogUpbg.getWidth() / 2, diaLogUpbg.getHeight() / 2 + diaLogUpbg.getY(), Align.center);

        Label.LabelStyle labelSSS = new Label.LabelStyle();
        labelSSS.font = Resource.font36_700.getFont();
        labelSSS.fontColor = Color.BLACK;

        Image credits = new Image(Resource.GameAsset.findRegion("4301"));
        Image vibrationImg = new Image(Resource.GameAsset.findRegion("4302"));
        Image soundimg = new Image(Resource.GameAsset.findRegion("4303"));
        Image moonimg = new Image(Resource.GameAsset.findRegion("moon"));

        Label creditsl = new Label("Credits", labelSSS);
        Label vibrationl = new Label("Vibration", labelSSS);
        Label soundl = new Label("Sound Effects", labelSSS);
        Label nightl = new Label("Dark Mode", labelSSS);


        creditButton = new UIButtonGroup(UIButtonGroup.ButtonType.circle,Res.Colors.buttonGreen);
        vibrationButton = new UIButtonGroup(UIButtonGroup.ButtonType.circle, Res.Colors.buttonRed);
        soundButton = new UIButtonGroup(UIButtonGroup.ButtonType.circle, Res.Colors.buttonGreen);
        nightButton = new UIButtonGroup(UIButtonGroup.ButtonType.circle,Res.Colors.buttonGreen);
        exitButton = new Image(Resource.GameAsset.findRegion("X"));
        // Centres the X on the header's middle line, with its right edge 13 px inside the header's
        // right end.
        exitButton.setPosition(diaLogUpbg.getWidth()-13-exitButton.getWidth()/2,diaLogUpbg.getY()+diaLogUpbg.getHeight()/2,Align.center);

        creditButton.setSize(177,82);
        vibrationButton.setSize(177,82);
        soundButton.setSize(177,82);
        nightButton.setSize(177,82);

        // These are the initial captions; the setters called near the end of init replace the
        // three toggle captions, leaving only View unchanged.
        creditButton.addInfo("View");
        vibrationButton.addInfo("On");
        soundButton.addInfo("Off");
        nightButton.addInfo("On");


        moonimg.setX(35);
        soundimg.setX(38);
        vibrationImg.setX(27);
        credits.setX(35);

        moonimg.setY(90,Align.center);
        soundimg.setY(270,Align.center);
        vibrationImg.setY(450,Align.center);
        credits.setY(630,Align.center);

        creditsl.setX(125);
        vibrationl.setX(125);
        soundl.setX(125);
        nightl.setX(125);

        nightl.setY(90,Align.center);
        soundl.setY(270,Align.center);
        vibrationl.setY(450,Align.center);
        creditsl.setY(630,Align.center);

        // All four buttons use creditButton's width, which matches because each is set to 177
        // wide: 640 - 26 - 177 = 437, leaving a 26 px right margin.
        creditButton.setX(group.getWidth()-26-creditButton.getWidth());
        vibrationButton.setX(group.getWidth()-26-creditButton.getWidth());
        soundButton.setX(group.getWidth()-26-creditButton.getWidth());
        nightButton.setX(group.getWidth()-26-creditButton.getWidth());
        nightButton.setY(90,Align.center);
        soundButton.setY(270,Align.center);
        vibrationButton.setY(450,Align.center);
        creditButton.setY(630,Align.center);
        // Centred origins make any scaling of these actors happen around their middles.
        exitButton.setOrigin(Align.center);
        nightButton.setOrigin(Align.center);
        soundButton.setOrigin(Align.center);
        creditButton.setOrigin(Align.center);
        vibrationButton.setOrigin(Align.center);
        group.addActor(dilogBg);
        group.addActor(diaLogUpbg);
        group.addActor(h1);
        group.addActor(h2);
        group.addActor(h3);
        group.addActor(credits);
        group.addActor(vibrationImg);
        group.addActor(soundimg);
        group.addActor(moonimg);
        group.addActor(creditsl);
        group.addActor(vibrationl);
        group.addActor(soundl);
        group.addActor(nightl);
        group.addActor(nightButton);
        group.addActor(creditButton);
        group.addActor(vibrationButton);
        group.addActor(soundButton);
        group.addActor(exitButton);

        // Applies the stored flags once the buttons exist. When vibration is on, this also
        // vibrates the device for 100 ms during construction, because setVibrationOn does so in
        // its On branch.
        setSoundOn(FilesUtils.isSoundOn);
        setDarkOn(FilesUtils.isDarkOn);
        setVibrationOn(FilesUtils.isVibrationOn);

        // The title is added after the buttons so it draws above them, and the shadow is added
        // before the group so it sits beneath the panel.
        group.addActor(option);
        addActor(shadowImage);
        addActor(group);
    }


    /**
     * Only changes the button's caption and colour, green for On and red for Off; it stores
     * nothing.
     */
    private void setDarkOn(boolean isDarkOn) {
        if (isDarkOn) {
            nightButton.setInfo("On");
            nightButton.setBgColor(Res.Colors.buttonGreen);
        } else {
            nightButton.setInfo("Off");
            nightButton.setBgColor(Res.Colors.buttonRed);
        }

    }
    private void setSoundOn(boolean isSoundOn) {
        if (isSoundOn) {
            soundButton.setInfo("On");
            soundButton.setBgColor(Res.Colors.buttonGreen);
        } else {
            soundButton.setInfo("Off");
            soundButton.setBgColor(Res.Colors.buttonRed);
        }

    }
    private void setVibrationOn(boolean isVibrationOn) {
        if (isVibrationOn) {
            vibrationButton.setInfo("On");
            // Runs on every switch to On, including the initial call from init, as a 100 ms buzz
            // of feedback.
            Gdx.input.vibrate(100);
            vibrationButton.setBgColor(Res.Colors.buttonGreen);
        } else {
            vibrationButton.setInfo("Off");
            vibrationButton.setBgColor(Res.Colors.buttonRed);
        }

    }
    /**
     * For the menu stage, this wires close, dark mode, sound, vibration and credits. The credit
     * handler casts stage to MenuStage, so on any other stage type the first credit click throws
     * ClassCastException. Each call adds another listener to every button, so calling it twice
     * makes one click toggle twice.
     */
    public void addListenersMenu() {
        exitButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                closeAction();
            }
        });
        nightButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The local setter only updates the button, so both lines negate the same current
                // flag: if dark mode was off, the button shows On and true is saved.
                setDarkOn(!FilesUtils.isDarkOn);
                FilesUtils.setDarkOn(!FilesUtils.isDarkOn);
                AudioManager.PlaySound(AudioManager.AudioType.open_window);
                super.clicked(event, x, y);
            }
        });
        soundButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                setSoundOn(!FilesUtils.isSoundOn);
                // The sound state is persisted through setVoiceOn, following the same
                // negate-then-save pattern as dark mode.
                FilesUtils.setVoiceOn(!FilesUtils.isSoundOn);
                AudioManager.PlaySound(AudioManager.AudioType.open_window);
                super.clicked(event, x, y);
            }
        });
        vibrationButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                setVibrationOn(!FilesUtils.isVibrationOn);
                FilesUtils.setVibrationOn(!FilesUtils.isVibrationOn);
                AudioManager.PlaySound(AudioManager.AudioType.open_window);
                super.clicked(event, x, y);
            }
        });
        creditButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                ((MenuStage)stage).showCreditDialog();
                super.clicked(event, x, y);
            }
        });
    }

    /**
     * Same as addListenersMenu except that the dark mode button gets no listener and the credit
     * handler casts stage to MainStage, so the stage must be of that type.
     */
    public void addListenersMain() {
        exitButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                closeAction();
            }
        });
        soundButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                setSoundOn(!FilesUtils.isSoundOn);
                FilesUtils.setVoiceOn(!FilesUtils.isSoundOn);
                AudioManager.PlaySound(AudioManager.AudioType.open_window);
                super.clicked(event, x, y);
            }
        });
        vibrationButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                setVibrationOn(!FilesUtils.isVibrationOn);
                FilesUtils.setVibrationOn(!FilesUtils.isVibrationOn);
                AudioManager.PlaySound(AudioManager.AudioType.open_window);
                super.clicked(event, x, y);
            }
        });
        creditButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                ((MainStage)stage).showCreditDialog();
                super.clicked(event, x, y);
            }
        });
    }
    /**
     * Shrinks the panel to 0.1 around its centre in 0.15 s, hides the dialog, then restores scale
     * 1 in 0.01 s so the group is not left small; show sets the small starting scale again on the
     * next open.
     */
    public void closeAction() {
        group.setOrigin(Align.center);
        group.addAction(Actions.sequence(Actions.scaleTo(0.1f, 0.1f,0.15f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        hide();
                    }
                }),Actions.scaleTo(1, 1,0.01f, Interpolation.circle)));
    }

    @Override
    public void show(boolean isShow) {
        if (isShow) {
            group.setScale(0.1f);
            // The origin is set to the group centre so the growth from 0.1 to 1 over 0.5 s with
            // swing-out overshoot expands from the middle.
            group.setOrigin(group.getWidth()/2, group.getHeight()/2);
            group.addAction(Actions.scaleTo(1, 1,0.5f, Interpolation.swingOut));
        }

        super.show(isShow);
    }
}
