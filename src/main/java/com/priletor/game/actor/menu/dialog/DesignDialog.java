/*
 * Declares a dialog with a group, a background image, a top item, a size counter and a Shop array,
 * but the constructor only forwards to CDialog, so none of these fields is set and the dialog adds
 * nothing to show.
 */
package com.priletor.game.actor.menu.dialog;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.priletor.game.Common.CDialog;
import com.priletor.game.Common.CStage;
import com.priletor.game.MainGame;
import com.priletor.game.actor.menu.dialogItem.TopItem;
import com.priletor.game.data.Classes.Shop;

public class DesignDialog extends CDialog {
    private Group allActors;
    private Image bg;
    
    private TopItem topItem;
    private int size;
    private Shop[] data;

    public DesignDialog(MainGame mainGame, CStage stage) {
        super(mainGame, stage);
    }
}
