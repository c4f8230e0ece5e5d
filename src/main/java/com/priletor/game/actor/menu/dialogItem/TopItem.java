/*
 * Header bar, 637 units wide, for the shop panel, showing a title, a HintGroup and a close button.
 * The close button calls the shop-hiding routines of the menu screen, the main screen and the game
 * stage's alert group together, so it acts the same whichever of them opened the shop. dailytask
 * reuses the same bar as the daily mission header.
 */
package com.priletor.game.actor.menu.dialogItem;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.priletor.game.Common.CImageButton;
import com.priletor.game.MainGame;
import com.priletor.game.Resource.Resource;
import com.priletor.game.actor.base.BaseGroup;
import com.priletor.game.actor.game.gameItem.HintGroup;
import com.priletor.game.assets.res.Res;

public class TopItem extends BaseGroup{

    private Label shop;
    private CImageButton back;
    private HintGroup hintGroup;

    public TopItem(MainGame mainGame) {
        super(mainGame);
        init();
    }

    private void init() {
        // Caps of 18 units on the left and right only, so the bar stretches horizontally to 637
        // without distorting its ends; the bar's size then sets the group's size.
        Image image = new Image(new NinePatch(Resource.GameAsset.findRegion("tanchaungdikuanglan"), 18, 18, 0, 0));
        image.setColor(new Color(0x1F5692FF));
        image.setWidth(637);
        image.setColor(Res.Colors.dilogUpBgColor);

        setSize(image.getWidth(), image.getHeight());

        hintGroup = new HintGroup(mainGame);
        hintGroup.deleteAction();
        hintGroup.setPosition(30, getHeight() - 19 - hintGroup.getHeight());

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = Resource.font48_700.getFont();
        labelStyle.fontColor = Color.WHITE;
        shop = new Label("Shop", labelStyle);
        // Centred using the preferred width, which follows the text, so dailytask repeats this
        // after changing the text.
        shop.setPosition(getWidth() / 2 - shop.getPrefWidth()/2, getHeight() / 2 - shop.getHeight() / 2);

        back = new CImageButton(Resource.GameAsset.findRegion("X"));
        back.setPosition(getWidth() - back.getWidth() - 15, getHeight() / 2 - back.getHeight() / 2);
        back.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                getMainGame().getMenuScreen().hideShop();
                getMainGame().getMainScreen().hideShop();
                getMainGame().getGameScreen().getGameStage().getAlertGroup().closeShop();
            }
        });

        addActor(image);
        addActor(shop);
        addActor(back);
        addActor(hintGroup);
    }

    public void showHint() {
        hintGroup.show();
        hintGroup.shopClick();
    }

    /**
     * Mission header: the title is changed and re-centred, and the HintGroup is hidden.
     */
    public void dailytask() {
        shop.setText("Daily Mission");
        shop.setPosition(getWidth() / 2 - shop.getPrefWidth()/2, getHeight() / 2 - shop.getHeight() / 2);
        hintGroup.setVisible(false);
    }
}
