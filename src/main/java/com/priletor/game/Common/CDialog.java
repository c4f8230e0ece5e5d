/*
 * Base for modal dialogs. show plays the open sound and registers the dialog with the owning
 * CStage, whose PageIn makes it visible. hide can play the close sound, then asks the stage to
 * drop the dialog and hides it.
 */
package com.priletor.game.Common;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.priletor.game.MainGame;
import com.priletor.game.Resource.Resource;
import com.priletor.game.actor.base.BaseGroup;
import com.priletor.game.manager.AudioManager;

public class CDialog extends BaseGroup {
	
	public Image dark;
	
	public CDialog(final MainGame mainGame, CStage stage) {
		super(mainGame, stage);
	}
	
	/**
	 * Adds a translucent dark layer covering the whole world.
	 */
	public void addDarkActor() {
		dark = new Image(new NinePatch(Resource.GameAsset.findRegion("beijingtu"),1,1,1,1));
		// The tint multiplies the region's colours and sets 60% opacity, so the stretched patch
		// darkens whatever lies beneath it.
		dark.setColor(new Color(0, 0, 0, 0.6f));
		dark.setSize(mainGame.getWorldWidth(), mainGame.getWorldHeight());
		dark.setPosition(0,0, Align.bottomLeft);
		addActor(dark);
	}

	public void show(boolean bl){
        AudioManager.PlaySound(AudioManager.AudioType.open_window);
		stage.PageIn(this);
	}
	
	public void hide() {
		hide(true);
	}

    /**
     * Passing false skips the close sound. PageOut always hides the dialog but pops it only when
     * it is on top of the stage's stack.
     */
    public void hide(boolean isTouch) {
		if (isTouch) {
			AudioManager.PlaySound(AudioManager.AudioType.close_window);
		}
		stage.PageOut(this);
        setVisible(false);
	}

}
