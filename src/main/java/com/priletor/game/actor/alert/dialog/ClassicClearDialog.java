/*
 * Reuses the level-success dialog and, once the parent constructor has built it, switches its
 * shared top banner to the classic-mode layout.
 */
package com.priletor.game.actor.alert.dialog;

import com.priletor.game.Common.CImageButton;
import com.priletor.game.MainGame;
import com.priletor.game.stage.GameStage;

public class ClassicClearDialog extends GameSucceedDialog {

    private CImageButton Yback;
    public ClassicClearDialog(MainGame mainGame, GameStage gameStage) {
        super(mainGame, gameStage);
        init();
    }

    private void init(){
        topDialogGroup.toClassic();
    }

}
