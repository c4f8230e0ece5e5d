/*
 * Builds the main menu stage: an animated background, the menu group and seven dialogs, in that
 * drawing order. Each dialog starts hidden. Public methods open or close single dialogs, while
 * refresh, addAni, unlock and downLoadFaild pass updates on to the menu and the theme selector.
 */
package com.priletor.game.stage;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.priletor.game.Common.CStage;
import com.priletor.game.MainGame;
import com.priletor.game.actor.actorUtil.AniBgGroup;
import com.priletor.game.actor.alert.dialog.GetHintDialog;
import com.priletor.game.actor.main.MainGroup;
import com.priletor.game.actor.main.dialog.MissionCompletedDialog;
import com.priletor.game.actor.main.dialog.ThemeSelectDialog;
import com.priletor.game.actor.menu.dialog.CreditsDialog;
import com.priletor.game.actor.menu.dialog.GameExitDialog;
import com.priletor.game.actor.menu.dialog.OptionsDialog;
import com.priletor.game.actor.menu.dialog.ShopDialog;
import com.priletor.game.data.Classes.DailyTask;

public class MainStage extends CStage {
	private MainGroup mainGroup;
	private OptionsDialog optionsDialog;
	private ShopDialog shopDialog;
	private CreditsDialog creditsDialog;
	private GetHintDialog mainGetHintDialog;
	private GameExitDialog gameExitDialog;
	private ThemeSelectDialog themeSelectDialog;
	private MissionCompletedDialog missionCompletedDialog;
	private AniBgGroup aniBgGroup;

	public MainStage (MainGame mainGame, Viewport viewport, Batch batch) {
		super(mainGame, viewport, batch);
		init();
	}

	/**
	 * Creates every actor first, then adds them, then hides the dialogs; each dialog gets this
	 * stage so it can call back into it.
	 */
	private void init () {
		mainGroup = new MainGroup(getMainGame());
		shopDialog = new ShopDialog(getMainGame(), this);
		optionsDialog = new OptionsDialog(getMainGame(), this);
		gameExitDialog = new GameExitDialog(getMainGame(), this);
		creditsDialog = new CreditsDialog(getMainGame(), this);
		themeSelectDialog = new ThemeSelectDialog(getMainGame(), this);
		mainGetHintDialog = new GetHintDialog(getMainGame(), this);
		aniBgGroup = new AniBgGroup(getMainGame());
        missionCompletedDialog = new MissionCompletedDialog(getMainGame(),this);
		optionsDialog.addListenersMain();
		mainGetHintDialog.forMenu();
		// The background is added first, so it draws beneath; the dialogs come after mainGroup, so
		// they draw over the menu and take touches before it.
		addActor(aniBgGroup);
		addActor(mainGroup);
		addActor(optionsDialog);
		addActor(shopDialog);
		addActor(gameExitDialog);
		addActor(creditsDialog);
		addActor(themeSelectDialog);
		addActor(mainGetHintDialog);
        addActor(missionCompletedDialog);

		// All dialogs start hidden so only the background and menu show at first.
		// mainGetHintDialog uses its no-argument hide.
		gameExitDialog.hide(false);
		optionsDialog.hide(false);
		shopDialog.hide(false);
		creditsDialog.hide(false);
		themeSelectDialog.hide(false);
		mainGetHintDialog.hide();
        missionCompletedDialog.hide(false);
	}

	/**
	 * Refreshes the menu content and rebuilds the theme selector items.
	 */
	public void refresh () {
		mainGroup.refresh();
		themeSelectDialog.changeItems();
	}

	public void showSettingDialog () {
		optionsDialog.show(true);
	}

	public void showCreditDialog () {
		creditsDialog.show(true);
	}

	/**
	 * Sets the shop type to 3 on MainGame before the shop opens.
	 */
	public void showShop () {
		getMainGame().setShopType(3);
		shopDialog.show(true);
	}
	public void hideShop(){
		shopDialog.closeAction();
	}

	public void showThemeSelectD () {
		themeSelectDialog.show(true);
	}

	public void hideMissionComD(){
		missionCompletedDialog.hide(false);
	}
	public void showMissionComD(DailyTask task){
	}
	public void claimDaily(){

	}
	public void refreshDailyTaskD(){

	}
	public void showDailyTaskD(){
	}

	public void showExitDialog () {
		gameExitDialog.show(true);
	}
	/**
	 * The same theme animation goes to both the background and the theme selector.
	 */
	public void addAni(String theme) {
		aniBgGroup.addAniBg(theme);
		themeSelectDialog.addAni(theme);
	}

	public void unlock() {
		themeSelectDialog.unlock();
	}

	public void downLoadFaild(String sound){
		themeSelectDialog.downLoadFaild(sound);
	}
	/**
	 * Closes the shop, then opens the hint dialog set to 3 hints.
	 */
	public void getFreeHint() {
		shopDialog.hide();
		mainGetHintDialog.setHintNumber(3);
		mainGetHintDialog.show(true);
	}
}
