/*
 * Explains why a chapter or category cannot be opened: a card with a title, the chapter's icon
 * under a lock badge, a help line, and No/Unlock buttons built along its bottom edge. setData must
 * be called before show; it stores the chapter id and game type, picks texts for that type, hides
 * both buttons and swaps in the chapter's icon. A click anywhere hides the dialog. The Unlock
 * handler unlocks the stored chapter through FilesUtils, takes one hammer and hands the id to the
 * menu stage for its unlock animation.
 */
package com.priletor.game.actor.menu.dialog;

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
import com.priletor.game.actor.actorUtil.UIButtonGroup;
import com.priletor.game.assets.res.Res;
import com.priletor.game.data.GameDataCsv;
import com.priletor.game.manager.FlurryManager;
import com.priletor.game.util.FilesUtils;
import com.priletor.game.util.GameType;

public class LockDialog extends CDialog{
    private Group allActors;
    private Image dilogBg;
    private Label big;
    private Label small;
    private UIButtonGroup no;
    private UIButtonGroup unlock;
    private Image close;
    /**
     * Set only by setData and read by the Unlock handler, so setData has to run before that button
     * is used.
     */
    private int chapterId;
    private Image lock;
    private Image icon;
    /**
     * Holds the chapter icon under the lock badge; the lock is added once here, while setData
     * swaps the icon on each call.
     */
    private Group group;
    private GameType gameType;



    public LockDialog(MainGame mainGame, CStage stage) {
        super(mainGame, stage);
        init();
    }

    private void init() {
        // Registered on the dialog itself, so any click inside, including on its children, bubbles
        // up and hides it.
        addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                hide();
            }
        });
        addDarkActor();
        group = new Group();
        lock = new Image(Resource.LevelIconAsset.findRegion("xuanguansuo"));
        // The lock is centred at (130, -30) in group coordinates, over the lower right of the icon
        // that setData places at the group's origin.
        lock.setPosition(130, -30, Align.center);
        group.addActor(lock);
        allActors = new Group();
        allActors.setSize(getMainGame().getWorldWidth(), getMainGame().getWorldHeight());

        dilogBg = new Image(new NinePatch(Resource.GameAsset.findRegion("tanchuangdikuang"), 20, 20, 20, 20));
        dilogBg.setSize(640, 631);
        dilogBg.setPosition(mainGame.getWorldWidth() / 2f, mainGame.getWorldHeight() / 2f + 80f, Align.center);

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = Resource.font72_700.getFont();
        labelStyle.fontColor = Res.Colors.wordBlue;
        big = new Label("Chapter Locked!", labelStyle);

        Label.LabelStyle labelStyle4 = new Label.LabelStyle();
        labelStyle4.font = Resource.font48_700.getFont();
        labelStyle4.fontColor = Res.Colors.wordBlue;
        small = new Label( "Finish previous categories to\nunlock this one.", labelStyle4);
        small.setAlignment(Align.center);
        small.setFontScale(0.875f);
        close = new CImageButton(Resource.GameAsset.findRegion("X"));
        close.setPosition(dilogBg.getX() + dilogBg.getWidth() - 13 - close.getWidth(), dilogBg.getY() + dilogBg.getHeight() - 12 - close.getHeight());
        // The label's box was sized at font scale 1, so subtracting height minus preferred height
        // offsets the space freed by the 0.875 font scale.
        small.setPosition(allActors.getWidth()/2f - small.getWidth()/2f, dilogBg.getY() + 71 - (small.getHeight() - small.getPrefHeight()));


        no = new UIButtonGroup(UIButtonGroup.ButtonType.leftHalfCircle, Res.Colors.buttonRed);
        // Each half is 320 units wide (half the card) and 120 tall; Unlock starts at card x + 320
        // so the two meet in the middle.
        no.setSize(dilogBg.getWidth()/2f, 120);
        no.addInfo("No");

        no.setPosition(dilogBg.getX(), dilogBg.getY());

        unlock = new UIButtonGroup(UIButtonGroup.ButtonType.rightHalfCircle, Res.Colors.buttonGreen);
        unlock.setSize(dilogBg.getWidth()/2f, 120);
        unlock.addInfo(new Image(Resource.GameAsset.findRegion("hammerSmall")), "Unlock!");
        unlock.setPosition(dilogBg.getX() + unlock.getWidth(), dilogBg.getY());
        unlock.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                FilesUtils.unlockChapter(chapterId, gameType);
                FilesUtils.addHammerNumber(-1);
                getMainGame().getMenuScreen().getMenuStage().showUnlockAction();
                int[] ints = new int[1];
                // The single chapter id is wrapped in a one-element array because setActData takes
                // an array of ids.
                ints[0] = chapterId;
                getMainGame().getMenuScreen().getMenuStage().setActData(ints, gameType);
                getMainGame().getMenuScreen().getMenuStage().showUnlockAction();

            }
        });


        allActors.addActor(dilogBg);
        allActors.addActor(big);
        allActors.addActor(group);
        allActors.addActor(small);
        allActors.addActor(unlock);
        allActors.addActor(no);
        addActor(allActors);



    }

    /**
     *
     * @param gameType  type of the locked chapter
     * @param chapterId   id
     */
    public void setData(GameType gameType, int chapterId){
        this.chapterId = chapterId;
        this.gameType = gameType;
        // GameType.times gets the category wording; every other type gets the chapter wording.
        if(gameType == GameType.times){
            big.setText("Category Locked!");
            small.setText("Finish previous categories to\nunlock this one.");
        }else {
            big.setText("Chapter Locked!");
            small.setText("Finish a neighboring chapter\nto unlock this one.");
        }
        // Both buttons are hidden on every call, so after setData the dialog offers only
        // click-to-dismiss.
        unlock.setVisible(false);
        no.setVisible(false);
        // Centres the title by its preferred width and puts its top 50 units below the card's top.
        big.setPosition(allActors.getWidth()/2f - big.getPrefWidth()/2f, dilogBg.getY() + dilogBg.getHeight()-50 - big.getHeight());

        // Removes the previous chapter's icon first so icons do not pile up across calls.
        group.removeActor(icon);
        icon = new Image(Resource.LevelIconAsset.findRegion(GameDataCsv.getChapterIcon(gameType, chapterId)));
        icon.setOrigin(Align.center);
        icon.setScale(1.8f);
        // The group's origin is placed so the unscaled icon is centred horizontally and sits 20
        // units above the card's middle; the 1.8 scale about the icon's centre enlarges it without
        // moving that centre.
        group.setPosition(allActors.getWidth()/2f -icon.getWidth()/2f, dilogBg.getY() + dilogBg.getHeight()/2f -icon.getHeight()/2f+20);

        group.addActor(icon);
        // Index 0 draws the icon beneath the lock, which was added to the group first.
        icon.setZIndex(0);
    }

    private void showHammaer() {
    }

    @Override
    public void show(boolean showAction) {
        super.show(showAction);
        stage.PageIn(this);
        setVisible(true);
        FlurryManager.flurryLog_shop_tap();
        if(showAction){
            allActors.setScale(0.1f);
            // The origin is the card's centre in allActors coordinates, so the pop-in grows
            // outward from the middle of the card.
            allActors.setOrigin(dilogBg.getX() + dilogBg.getWidth()/2f, dilogBg.getY() + dilogBg.getHeight()/2f);
            allActors.addAction(Actions.scaleTo(1, 1, 0.5f, Interpolation.swingOut));
        }
    }
}
