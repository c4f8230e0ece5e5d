/*
 * Stacks one ShopLineItem per shop entry from GameDataCsv into a single column and sizes itself to
 * fit them.
 */
package com.priletor.game.actor.menu.dialogItem;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.priletor.game.MainGame;
import com.priletor.game.Resource.Resource;
import com.priletor.game.actor.base.BaseGroup;
import com.priletor.game.actor.menu.dialog.ShopDialog;
import com.priletor.game.data.GameDataCsv;

public class ShopItem extends BaseGroup {

    private Image bg;
    private int size;
    private ShopLineItem[] shopLineItem;

    public ShopItem(MainGame mainGame, ShopDialog shopDialog) {
        super(mainGame);
        init(shopDialog);
    }

    public void init(ShopDialog shopDialog) {
        size = GameDataCsv.getShopSize();
        shopLineItem = new ShopLineItem[size];
        bg = new Image(new NinePatch(Resource.GameAsset.findRegion("tanchuangdikuang"), 20, 20, 20, 20));
        addActor(bg);
        // Rows go bottom-up with reversed indices: with 4 entries, i=0 gets index 4 at y=0 and i=3
        // gets index 1 at y=459, so index 1 ends up on top.
        for (int i=0; i<size; i++) {
            shopLineItem[i] = new ShopLineItem(getMainGame(), size-i, shopDialog);
            shopLineItem[i].setY(i * shopLineItem[i].getHeight());
            addActor(shopLineItem[i]);
        }
        // The bottom row hides its divider; this needs at least one shop entry, since element 0 is
        // read after the loop.
        shopLineItem[0].lastline();
        setSize(shopLineItem[0].getWidth(), shopLineItem[0].getHeight() * size);
    }


}
