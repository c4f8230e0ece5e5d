/*
 * A stage that keeps two stacks of open dialogs, one of CDialog and one of DataDialog, and manages
 * a black strip behind an ad banner. PageIn refuses a dialog already on its stack and otherwise
 * shows and pushes it. PageOut always hides the given dialog but pops it only when it is on top.
 * Each frame, act matches the strip's visibility to the banner's.
 */
package com.priletor.game.Common;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.priletor.game.MainGame;
import com.priletor.game.Resource.Resource;
import com.priletor.game.manager.AndroidGame;
import com.priletor.game.stage.base.BaseStage;

import java.util.Stack;

public class CStage extends BaseStage{

	public Stack<CDialog> stack;
	private Stack<DataDialog> stackD;
	public Image adv;
	
	
	public CStage(MainGame mainGame, Viewport viewport, Batch batch) {
		super(mainGame, viewport, batch);
		init();
	}

	private void init(){
		stack = new Stack<CDialog>();
		stackD = new Stack<DataDialog>();
		// The strip spans the stage width at the ad height from MainGame, sits at the bottom-left
		// and stays hidden until showAdv.
		adv = new Image(new NinePatch(Resource.GameAsset.findRegion("youxibg")));
		adv.setWidth(getWidth());
		adv.setHeight(mainGame.getAdRealHeight());
		adv.setVisible(false);
		adv.setColor(Color.BLACK);
		adv.setPosition(0, 0);
	}
	
	/**
	 * Returns false and changes nothing when the dialog is already on the stack, as checked with
	 * equals.
	 */
	public boolean PageIn(DataDialog dialog) {
		if (pageCheck(dialog)) {
			return false;
		}
		dialog.setVisible(true);
		stackD.push(dialog);
		return true;
	}

	public boolean PageIn(CDialog dialog) {
		if (pageCheck(dialog)) {
			return false;
		}
		dialog.setVisible(true);
		stack.push(dialog);
		return true;
	}

	public DataDialog PageOut(DataDialog dialog) {
		dialog.setVisible(false);
		if (stackD.size() == 0) {
			return null;
		}
		DataDialog d = stackD.peek();
		if (d == dialog) {
			return stackD.pop();
		} else {
			return null;
		}
	}

	
	/**
	 * A dialog lower in the stack stays stored but hidden, and null is returned.
	 */
	public CDialog PageOut(CDialog dialog) {
		dialog.setVisible(false);
		if (stack.size() == 0) {
			return null;
		}
		CDialog d = stack.peek();
		
		if (d ==dialog) {
			return stack.pop();
		} else {
			return null;
		}
	}

	public CDialog PageOut() {
		if (stack.size() == 0){
			return null;
		}
		CDialog d = stack.pop();
		if(d!=null)d.setVisible(false);
		return d;
	}


	public CDialog PageSee() {
		if(stack.size()==0)
			return null;
		// Returns the top of the stack without removing it, or null when the stack is empty.
		return stack.get(stack.size()-1);
	}


	public boolean isStackClear() {
		if (stack.size() <= 0 && stackD.size() <= 0) {
			return true;
		}
		return false;
	}
	

	public boolean pageCheck(CDialog dialog) {
		for (int i = 0; i < stack.size(); i++) {
			if (stack.get(i).equals(dialog))
				return true;
		}
		return false;
	}

	public boolean pageCheck(DataDialog dialog) {
		for (int i = 0; i < stackD.size(); i++) {
			if (stackD.get(i).equals(dialog))
				return true;
		}

		return false;
	}
	
	
	/**
	 * Only the CDialog stack is emptied; the DataDialog stack keeps its entries.
	 */
	public void clearStack(){
		stack.clear();
	}
	
	public void showAdv(){
		// Adding the strip again moves it to the top of the stage's actors. When no banner is
		// loaded the strip is hidden again; otherwise the banner is requested after a 0.5 s timer.
		if(AndroidGame.doodleHelper.isBannerVisible()){
			addActor(adv);
			adv.setVisible(true);
			return;
		}
		addActor(adv);
		adv.setVisible(true);
		
		if(AndroidGame.isBannerLoaded()==false){
			adv.setVisible(false);
			return;
		}

		Timer.instance().scheduleTask(new Timer.Task() {

			@Override
			public void run() {
				AndroidGame.showBanner(true);
			}
		}, 0.5f);
	}

	public void hideAdv(){
		AndroidGame.showBanner(false);
		adv.setVisible(false);
	}

	@Override
	public void clear() {
		super.clear();
		clearStack();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// This overrides, on the next frame, any visibility set by showAdv or hideAdv.
		adv.setVisible(AndroidGame.doodleHelper.isBannerVisible());
	}
}
