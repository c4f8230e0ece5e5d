/*
 * Represents a purchasable hint pack. When billing reports success, it adds the pack's hint count
 * to saved data, logs the price to analytics and refreshes the game screen.
 */
package com.welnenia.wordsearch.common;

import com.doodlemobile.gamecenter.billing.Goods;
import com.doodlemobile.gamecenter.billing.util.Purchase;
import com.priletor.game.manager.FlurryManager;
import com.priletor.game.util.FilesUtils;

public class HintGoods extends Goods {

    private int hint;
    private float price;


    private DoodleActivity mainActivity;

    public HintGoods(DoodleActivity mainActivity, String productId, int hint, float price) {
        super(productId);
        this.mainActivity = mainActivity;
        this.hint = hint;
        this.price = price;
    }

    @Override
    public final void onPurchaseSuccess(Purchase purchase) {
        FilesUtils.addHintNumber(hint);
        FlurryManager.flurryLog_item_buy(price);
        // The main game may not exist yet. In that case only the UI refresh is skipped, and the
        // hints are still credited.
        if(DoodleActivity.getMainGame()!=null) {
            DoodleActivity.getMainGame().upDateUI();
        }
    }
}
