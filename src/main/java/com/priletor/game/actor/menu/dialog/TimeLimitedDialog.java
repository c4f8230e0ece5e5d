/*
 * Dialog type with no behaviour beyond CDialog; its two constructors let it be built on either the
 * game stage or the menu stage.
 */
package com.priletor.game.actor.menu.dialog;

import com.priletor.game.Common.CDialog;
import com.priletor.game.MainGame;
import com.priletor.game.stage.GameStage;
import com.priletor.game.stage.MenuStage;

public class TimeLimitedDialog extends CDialog {

    public TimeLimitedDialog(MainGame mainGame, GameStage stage) {
        super(mainGame, stage);
    }

    public TimeLimitedDialog(MainGame mainGame, MenuStage stage) {
        super(mainGame, stage);
    }
}
