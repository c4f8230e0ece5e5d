/*
 * Dialog subclass whose constructor only forwards to CDialog, so it adds no content or behaviour.
 */
package com.priletor.game.actor.menu.dialog;

import com.priletor.game.Common.CDialog;
import com.priletor.game.Common.CStage;
import com.priletor.game.MainGame;

public class GetStickerDialog extends CDialog{

    public GetStickerDialog(MainGame mainGame, CStage stage) {
        super(mainGame, stage);
    }
}
