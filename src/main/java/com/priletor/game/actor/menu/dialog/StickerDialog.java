/*
 * Dialog type that hands the game and stage to CDialog and adds no behaviour of its own.
 */
package com.priletor.game.actor.menu.dialog;

import com.priletor.game.Common.CDialog;
import com.priletor.game.Common.CStage;
import com.priletor.game.MainGame;

public class StickerDialog extends CDialog {
    public StickerDialog(MainGame mainGame, CStage stage, int size) {
        super(mainGame, stage);
    }
}
