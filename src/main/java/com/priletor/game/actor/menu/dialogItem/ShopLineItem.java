/*
 * One 637x153 purchase row for a single shop entry, looked up by a 1-based index. init places the
 * entry's hint count, price and bonus in labels beside a bulb icon and a Buy button. The button's
 * touch listener tells a tap apart from a vertical scroll. On desktop a tap grants the hints
 * directly and refreshes the hint displays; elsewhere it starts MainGame billing for the entry.
 */
package com.priletor.game.actor.menu.dialogItem;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.priletor.game.MainGame;
import com.priletor.game.Resource.Resource;
import com.priletor.game.actor.actorUtil.UIButtonGroup;
import com.priletor.game.actor.base.BaseGroup;
import com.priletor.game.actor.menu.dialog.ShopDialog;
import com.priletor.game.assets.res.Res;
import com.priletor.game.data.Classes.Shop;
import com.priletor.game.data.GameDataCsv;
import com.priletor.game.manager.FlurryManager;
import com.priletor.game.util.FilesUtils;

import java.util.Locale;

public class ShopLineItem extends BaseGroup {

    private Shop shopData;
    private Label num, price, bonus;
    private Image hint, line;
    private UIButtonGroup buy;
    private int index;

    private ShopDialog shopDialog;

    public ShopLineItem(MainGame mainGame, int index, ShopDialog shopDialog) {
        super(mainGame);
        this.shopDialog = shopDialog;
        init(index);
    }

    private void init(int i) {
        setSize(637, 153);

        shopData = GameDataCsv.getShop(i);
        index = i;

        buy = new UIButtonGroup(UIButtonGroup.ButtonType.circle, Res.Colors.buttonGreen);
        buy.setSize(177, 82);
        buy.addInfo("Buy");
        buy.setTouch(false);

        line = new Image(Resource.GameAsset.findRegion("tanchuanghengtiao"));

        buy.setOrigin(Align.center);
        hint = new Image(Resource.GameAsset.findRegion("39dengpao"));
        hint.setPosition(38, getHeight() - 32 - hint.getHeight());

        line.setX(getWidth() / 2 - line.getWidth() / 2);

        buy.setPosition(getWidth() - buy.getWidth() - 26, 36);

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = Resource.font48_700.getFont();
        labelStyle.fontColor = Color.WHITE;
        num = new Label("x" + shopData.HintNum, labelStyle);
        // Inserts one thousands separator for counts above 1000 and zero-pads the remainder: 2500
        // becomes x2,500 and 1005 becomes x1,005, while exactly 1000 stays x1000.
        if (shopData.HintNum > 1000)
            num.setText("x" + shopData.HintNum / 1000 + "," + String.format(Locale.US, "%03d", shopData.HintNum % 1000));
        num.setColor(Res.Colors.wordBlue);
        num.setPosition(108, getHeight() / 2 - num.getHeight() / 2 + 5);

        Label.LabelStyle labelStyle2 = new Label.LabelStyle();
        labelStyle2.font = Resource.font36_700.getFont();
        labelStyle2.fontColor = Color.WHITE;

        price = new Label("$" + shopData.Price, labelStyle2);
        price.setColor(new Color(0x1D9414FF));
        // The price is right-aligned 26 units left of the Buy button, so longer prices grow
        // leftwards.
        price.setPosition(buy.getX() - 26 - price.getWidth(), getHeight() / 2 - price.getHeight() / 2);

        bonus = new Label(shopData.Bonus + "% Off", labelStyle2);
        bonus.setFontScale(0.8334f);
        bonus.setColor(new Color(0x297ACCFF));
        // Placed under the bulb; the preferred-height term corrects for the label's 0.8334 font
        // scale.
        bonus.setPosition(num.getX(), hint.getY() - bonus.getHeight() + bonus.getPrefHeight());

        addActor(line);
        addActor(hint);
        addActor(num);
        addActor(price);
        // The discount line appears only for a non-zero bonus.
        if (shopData.Bonus != 0)
            addActor(bonus);
        addActor(buy);
        addLisetner();
    }

    public void lastline() {
        line.setVisible(false);
    }

    private void addLisetner() {
        buy.addListener(new ClickListener() {

            private float preY;
            private boolean isDrag = false;

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                isDrag = false;
                preY = y;
                buy.setScale(0.9f);
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // Treat vertical movement beyond 10 units as a scroll, not a tap
                if (Math.abs(y - preY) > 10) isDrag = true;
                super.touchDragged(event, x, y, pointer);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // The scale is restored on every release, dragged or not, so the button never
                // stays pressed.
                buy.setScale(1f);
                // Releasing after a scroll buys nothing.
                if (!isDrag) {
                    if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
                        // On desktop the hints are granted straight away, and the hint counts on
                        // the menu, the game stage and the shop dialog are refreshed.
                        FilesUtils.addHintNumber(shopData.HintNum);
                        FlurryManager.flurryLog_item_tap(shopData.Price);
                        getMainGame().getMenuScreen().getMenuStage().getMenuUpGroup().showHint();
                        getMainGame().getGameScreen().getGameStage().refreshHintNumber();
                        shopDialog.showHint();
                    } else {
                        // Billing takes a 0-based position, hence index-1: the top row, with index
                        // 1, bills item 0.
                        getMainGame().billing(index-1);
                    }
                }
            }
        });
    }

}
