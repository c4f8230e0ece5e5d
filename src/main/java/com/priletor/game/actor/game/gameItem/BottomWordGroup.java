/*
 * One target-word cell: a centred white label in a box a third of the world width wide and 34
 * tall. The isShow flag is kept separately from the actor's visibility and alpha, for
 * BottomGroup's own tracking of which words are on the board. showAction plays a
 * squash-and-stretch entrance.
 */
package com.priletor.game.actor.game.gameItem;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.priletor.game.MainGame;
import com.priletor.game.Resource.Resource;
import com.priletor.game.actor.base.BaseGroup;

public class BottomWordGroup extends BaseGroup {

	private boolean isShow;
	private Label word;

	public BottomWordGroup(MainGame mainGame) {
		super(mainGame);
		init();
	}

	private void init() {
		setSize(mainGame.getWorldWidth()/3,34);
		Label.LabelStyle ls = new Label.LabelStyle();
		ls.font = Resource.font30_900.getFont();
		ls.fontColor = Color.WHITE;
		word = new Label("A", ls);
		word.setX(getWidth() / 2 - word.getPrefWidth() / 2);
		word.setY(getHeight() / 2 - word.getPrefHeight() / 2);
		word.setAlignment(Align.center);
		addActor(word);
	}

	public Label getWord() {
		return word;
	}

	public boolean isShow() {
		return isShow;
	}

	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}

	public void changeWordColor(int index) {
		// Even indices give black text and odd indices give white text, matching the two
		// alternating backgrounds.
		if (index % 2 == 0) {
			word.setColor(Color.BLACK);
		} else {
			word.setColor(Color.WHITE);
		}

	}

	public void showAction(float delayTime) {
		setOrigin(Align.center);
		clearActions();
		// Hides the cell at once, waits, then fades in over 0.9 s while three 0.3 s scale steps
		// (1.25 by 0.9, then 0.9 by 1.25, then normal) run in parallel, so both finish together.
		addAction(Actions.sequence(Actions.fadeOut(0), Actions.delay(delayTime),
				Actions.parallel(Actions.fadeIn(0.9f), Actions.sequence(Actions.scaleTo(1.25f, 0.9f, 0.3f),
                        Actions.scaleTo(0.9f, 1.25f, 0.3f), Actions.scaleTo(1, 1, 0.3f)))));
	}

	public float getWordWidth() {
		// Adds 50 px of padding to the label's natural width.
		return word.getPrefWidth()+50;
	}

	public float getWordHeight() {
		return 45;
	}

}
