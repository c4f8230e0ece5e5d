/*
 * Builds the in-game screen and relays game events to its child panels. It stacks a top bar, a
 * selected-word display, a middle play area and a bottom list of target words over a tinted
 * background, with an animated background behind it. startLevel lays these out again for each
 * level and needs dataModel and totaltime set first. Later calls such as hint, isFind and
 * rightReaction pass each event to the child groups that react to it. The isTutor flag is cleared
 * whenever the top bar is clicked.
 */
package com.priletor.game.actor.game.gameFrame;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.priletor.game.MainGame;
import com.priletor.game.Resource.Resource;
import com.priletor.game.actor.actorUtil.AniBgGroup;
import com.priletor.game.actor.base.BaseGroup;
import com.priletor.game.actor.game.gameItem.BottomGroup;
import com.priletor.game.actor.game.gameItem.MiddleGroup;
import com.priletor.game.actor.game.gameItem.NumberGroup;
import com.priletor.game.actor.game.gameItem.TopGroup;
import com.priletor.game.actor.game.gameItem.WordGroup;
import com.priletor.game.assets.res.Res;
import com.priletor.game.data.IDataModel;
import com.priletor.game.util.FilesUtils;
import com.priletor.game.util.GameType;

/**
 * Subclasses decide how a finished level is saved through saveData.
 */
public abstract class GameGroup extends BaseGroup {
	public WordGroup wordGroup;

	public TopGroup topGroup;
	public MiddleGroup middleGroup;
	public BottomGroup bottomGroup;
	private Image actionImage;
	public Image adv;
	public NumberGroup numberGroup;
	private Image bg;
	private AniBgGroup aniBgGroup;
	public IDataModel dataModel;
	public int totaltime;
	public boolean isExtra;
	private boolean isTutor;

	private float startX;
	public boolean isSuccess;

	/**
	 * Extra vertical gap added between panels on long screens; it stays 0 otherwise.
	 */
	private float longdis;

	public GameGroup(MainGame game) {
		super(game);
		init();
	}

	private void init() {
		longdis = 0;
		if (MainGame.isLong) {
			// Spreads the height above 1300 over six gaps: a world height of 1600 gives (1600 -
			// 1300) / 6 = 50.
			longdis = (mainGame.getWorldHeight() - 1300) / 6;
		}
		setSize(mainGame.getWorldWidth(), mainGame.getWorldHeight());

		bg = new Image(new NinePatch(Resource.GameAsset.findRegion("youxibg")));
		bg.setWidth(getWidth());
		bg.setHeight(getHeight());
		bg.setColor(new Color(220740607));

		actionImage = new Image(new NinePatch(Resource.GameAsset.findRegion("youxibg")));
		actionImage.setWidth(getWidth());
		actionImage.setHeight(getHeight());
		actionImage.setColor(Color.BLACK);

		adv = new Image(new NinePatch(Resource.GameAsset.findRegion("youxibg")));
		adv.setWidth(getWidth());
		adv.setHeight(mainGame.getAdRealHeight());

		adv.setVisible(false);
		aniBgGroup = new AniBgGroup(getMainGame());

		adv.setColor(Color.BLACK);
		adv.setPosition(0, 0);

		// The animated background is added before bg, so it draws underneath and only shows once
		// addAni hides bg.
		addActor(aniBgGroup);
		addActor(bg);

		topGroup = new TopGroup(getMainGame());
		topGroup.setPosition(0, getHeight() - topGroup.getHeight());
		addActor(topGroup);

		topGroup.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				isTutor = false;
			}
		});
		wordGroup = new WordGroup(getMainGame());
		wordGroup.setPosition(getWidth() / 2 - wordGroup.getWidth() / 2, topGroup.getY() - wordGroup.getHeight() - 16 - longdis);
		// The word display's resting X is kept so showSelectedWord can undo any horizontal shake
		// left by hindSelectedWord.
		startX = wordGroup.getX();

		wordGroup.setVisible(false);

		middleGroup = new MiddleGroup(getMainGame());
		numberGroup = new NumberGroup(getMainGame());
		numberGroup.setScale(0.8f);

		// The banner image is sized to the ad height here, and startLevel uses that height to keep
		// the bottom list clear of the banner.
		bottomGroup = new BottomGroup(getMainGame(),middleGroup.getY() - adv.getHeight() - adv.getY());

		addActor(bottomGroup);
		addActor(middleGroup);
		addActor(wordGroup);
	}

	/**
	 * Resets per-level state, refills the child groups from dataModel, then lays them out
	 * top-down. In dark mode the order is top bar, target list, word display, play area. Otherwise
	 * the target list goes below the play area. The return value is isSuccess, which this method
	 * does not change.
	 */
	public boolean startLevel(int levelAdd, int timeAdd) {
		MainGame.gameTime = 0;
		getMainGame().getGameScreen().setSpecial(false);
		isExtra = false;

		topGroup.next(totaltime, dataModel);
		wordGroup.reStart();
		middleGroup.next(dataModel);

		if (FilesUtils.isDarkOn) {
			bottomGroup.setY(topGroup.getY() - bottomGroup.getHeight() + 34 - 16 - longdis);
			wordGroup.setY(bottomGroup.getY() - 102 - 5 - wordGroup.getHeight() - 16 - longdis);
			middleGroup.setPosition(getWidth() / 2 - middleGroup.getWidth() / 2, wordGroup.getY() - middleGroup.getHeight() - 19 - longdis);

			// If the play area would sit under a visible banner, every panel moves up by the
			// overlap plus 2. For example, an ad height of 150 and a play area at y = 120 give a =
			// 32, so the play area moves to y = 152.
			if ((middleGroup.getY() < mainGame.getAdRealHeight()) && MainGame.doodleHelper.isBannerVisible()) {
				float a = mainGame.getAdRealHeight() - middleGroup.getY() + 2;
				middleGroup.setY(mainGame.getAdRealHeight() + 2);
				wordGroup.setY(wordGroup.getY() + a);
				bottomGroup.setY(bottomGroup.getY() + a);
			}
		} else {
			wordGroup.setY(topGroup.getY() - wordGroup.getHeight() - 16 - longdis);
			middleGroup.setPosition(getWidth() / 2 - middleGroup.getWidth() / 2, wordGroup.getY() - middleGroup.getHeight() - 19 - longdis);
			// Centres the target list in the gap between the play area and the banner, then lowers
			// it by 17. With middleY = 500, ad height 100 and list height 110: (500 - 210) / 2 -
			// 17 + 210 = 338.
			bottomGroup.setY((middleGroup.getY() - adv.getHeight() - bottomGroup.getHeight()) / 2 - 17 + adv.getHeight() + bottomGroup.getHeight());
		}
		bottomGroup.next(dataModel);
		
		if (FilesUtils.isDarkOn) {
			getMainGame().getGameScreen().getGameStage().changeColor(1);
		}else{
			getMainGame().getGameScreen().getGameStage().changeColor(2);
		}

		// The top bar colour cycles through the palette by level number using the modulo.
		topGroup.setColor(Res.Colors.topColor[levelAdd % Res.Colors.topColor.length]);
		middleGroup.showAction();
		bottomGroup.showAction();
		if(FilesUtils.isShowTestAns){
			showTestAns();
		}

		// Records the distance from the top bar to the play area after the final layout.
		topdis = topGroup.getY()-middleGroup.getY();
		return isSuccess;
	}

	private void showTestAns() {
		for (int i = 0; i < dataModel.getAnsewer().length; i++) {
			middleGroup.showBar(dataModel.getAnsewer()[i]);
		}
	}

	public void reStartForAdv() {
		topGroup.reStart(90);// 时间90秒
		wordGroup.refresh();
	}

	public void addtime(){
	    // Each call adds 30 seconds to the stored total and restarts the clock from the new total.
	    totaltime+=30;
		topGroup.reStart(totaltime);
	}

	public abstract int saveData();

	public void isFind(int index) {
		bottomGroup.isFind(index);

	}

	public void rightAlert() {
		wordGroup.rightAlert();
	}

	public void rightReaction() {
		wordGroup.rightReaction();
		numberGroup.rightReaction();
		// Only classic mode notifies the top bar of a correct answer.
		if(getMainGame().getGameScreen().getGameStage().getGameType()== GameType.classic) {
			topGroup.right();
		}
	}

	public void refreshclock(int i) {
		topGroup.refreshClock(i);

	}

	public void addTutorHint() {
		topGroup.addTutorHint();
	}

	/**
	 * Hints the answer for the first target word still marked as shown. The bounds check skips the
	 * hint when that slot index has no matching answer.
	 */
	public void hint() {
		int index = bottomGroup.findHintIndex();
		topGroup.hideHintTutor();
		int[][] abc = dataModel.getAnsewer();

		if (index < abc.length) {
			middleGroup.hint(abc[index], false);
		}

	}

	public void addTutorTime() {
	}

	public void clearTutor() {
	}

	public void timeHint() {
		topGroup.timeHint();
	}

	public void timeHintHide() {
		topGroup.timeHintHide();
	}

	public void findHint() {
		topGroup.findHitn();
	}

	public void hintAction() {
		middleGroup.hintAction();
	}

	public void hindHint() {
		bottomGroup.hindHint();
		middleGroup.hindHint();
	}

	public void refreshHintNumber() {
		topGroup.getHintGroup().show();
	}

	public void showSelectedWord(String str, int size, Color color) {
		wordGroup.setVisible(true);
		wordGroup.setX(startX);
		wordGroup.changeWord(str, size);
		wordGroup.isShow(color);
	}

	public void hindSelectedWord() {
		// Shakes the word 20 px right and left twice, 0.08 s per move, ending where it began, and
		// only then hides it.
		wordGroup.addAction(Actions.sequence(Actions.moveBy(20, 0, 0.08f),
				Actions.moveBy(-20, 0, 0.08f), Actions.moveBy(20, 0, 0.08f),
				Actions.moveBy(-20, 0, 0.08f), Actions.run(new Runnable() {

					@Override
					public void run() {
						wordGroup.setVisible(false);
					}
				})));
	}

	public void setExtra(boolean isExtra) {
		this.isExtra = isExtra;
	}

	public boolean isTutor() {
		return isTutor;
	}

	public void setTutor(boolean isTutor) {
		this.isTutor = isTutor;
	}

	public void changeColor(int index) {
		// The background alternates between two colours by parity, while the child groups get the
		// full index.
		bg.setColor(Res.Colors.gameBgColor[index % 2]);
		middleGroup.changeAllColor(index);
		bottomGroup.changeColor(index);
	}

	public void setDaily(int starLevel, int levelStep) {
		topGroup.setDaily(starLevel, levelStep);
	}

	public void showAdv() {
		adv.setVisible(true);
	}

	public void hideAdv() {
		adv.setVisible(false);
	}

	public void addAni() {
		topGroup.addAni();
		middleGroup.addAni();
		bottomGroup.addAni();
		// Hiding bg reveals the animated background added beneath it in init.
		bg.setVisible(false);
	}

	public void gameover() {
		topGroup.gameover();
		middleGroup.gameover();
	}

	public TopGroup getTopGroup() {
		return topGroup;
	}

	public float topdis;

}
