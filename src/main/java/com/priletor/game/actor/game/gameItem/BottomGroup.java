/*
 * Keeps a fixed pool of 19 target-word slots and shows at most nine at a time in a three-column
 * grid. next fills the slots from the level data. isFind handles a found word: it records the
 * word's first and last letters for daily tasks, then either dims the slot or swaps in a hidden
 * word. Once every word is found, it ends the game with success and stops the stage. Slots marked
 * shown are the ones on the board, which is what findHintIndex relies on.
 */
package com.priletor.game.actor.game.gameItem;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.priletor.game.MainGame;
import com.priletor.game.Resource.Resource;
import com.priletor.game.actor.base.BaseGroup;
import com.priletor.game.assets.res.Res;
import com.priletor.game.data.IDataModel;
import com.priletor.game.util.DailyTaskDataUtils;

public class BottomGroup extends BaseGroup {

	private BottomWordGroup[] bottomWordGroupTeam;
	private static final int MAX_TARGET_NUMBER=19;
	private int labelLength;
	private float starty;
	/**
	 * Index of the next hidden slot to bring onto the board; next sets it to 9 when a level has
	 * more than nine words.
	 */
	private int nextIndex;
	private String[] strTar;
	private int rowNum = -1; // 从0开始
	private int isClearNum = 0;
	private Image shadowWord1;
	private Image shadowWord2;
	private Image shadowWord3;
	private Image hintBar;

	public BottomGroup(MainGame mainGame,float startY) {
		super(mainGame);
		init();
	}


	private void init() {
		bottomWordGroupTeam = new BottomWordGroup[MAX_TARGET_NUMBER];
		for (int i = 0; i < MAX_TARGET_NUMBER; i++) {
			bottomWordGroupTeam[i] = new BottomWordGroup(getMainGame());

			// Despite its name, row is the column (0 to 2), and rowNum moves down one line every
			// three slots, spaced by slot height plus 23.
			int row = i % 3;
			if (row == 0) {
				rowNum++;
			}
			bottomWordGroupTeam[i].setX(row * mainGame.getWorldWidth() / 3);
			bottomWordGroupTeam[i].setY(starty - rowNum * (bottomWordGroupTeam[i].getHeight()+23));
		}
		setSize(mainGame.getWorldWidth(),bottomWordGroupTeam[0].getHeight()*3+5);

		hintBar = new Image(new NinePatch(Resource.GameAsset.findRegion("xuancikuang"),25,25,22,22));
		addActor(hintBar);
		hintBar.setColor(Res.Colors.colorhint);
		hintBar.setVisible(false);
	}

	public void next(IDataModel dataModel) {
		isClearNum = 0;
		strTar = dataModel.getStrT();
		labelLength = strTar.length;
		if (labelLength > 9) {
			nextIndex = 9;
		}
		// For exactly four words, uses a two-by-two grid with an 80 gap between rows, nudged right
		// by a fifth of the slot width.
		if(labelLength == 4){//特殊处理，4个词缀时居中显示
			int rowNum = -1; // 从0开始
			for (int i = 0 ; i < labelLength ; i++){
				int row = i % 2;
				if (row == 0) {
					rowNum++;
				}
				bottomWordGroupTeam[i].setX(row*mainGame.getWorldWidth()/2+bottomWordGroupTeam[i].getWidth()*0.2f);
				bottomWordGroupTeam[i].setY(starty - rowNum * (bottomWordGroupTeam[i].getHeight()+80));
			}
		}else{
			// Puts the first four slots back in the three-column grid, because a previous
			// four-word level may have moved them.
			for (int i = 0 ; i < 4 ; i++){
				bottomWordGroupTeam[i].setX((i % 3) * mainGame.getWorldWidth() / 3);
				bottomWordGroupTeam[i].setY(starty - (i / 3) * (bottomWordGroupTeam[i].getHeight()+23));
			}
		}
		for (int i = 0; i < labelLength; i++) {
			bottomWordGroupTeam[i].getWord().setText(strTar[i]);
			if(strTar[i].length()>=10){
				// Words of ten or more characters are squeezed to 90% width.
				bottomWordGroupTeam[i].getWord().setFontScale(0.9f,1f);
			}else{
				bottomWordGroupTeam[i].getWord().setFontScale(1f,1f);
			}
			bottomWordGroupTeam[i].setShow(false);
			bottomWordGroupTeam[i].addAction(Actions.alpha(1));
		}
		for (int i = labelLength; i < MAX_TARGET_NUMBER; i++) {
			bottomWordGroupTeam[i].getWord().setText("");
			bottomWordGroupTeam[i].setShow(false);
		}
		// The first nine slots are always added and marked shown, even when they hold no word.
		for (int i = 0; i < 9; i++) {
			addActor(bottomWordGroupTeam[i]);
			bottomWordGroupTeam[i].setShow(true);
		}
		for (int i = 0; i < MAX_TARGET_NUMBER; i++) {
			if (!bottomWordGroupTeam[i].isShow()) {
				bottomWordGroupTeam[i].addAction(Actions.alpha(0));
			}
		}
	}

	public void isFind(int index) {
		bottomWordGroupTeam[index].clearActions();
		String str = bottomWordGroupTeam[index].getWord().getText().toString();
		// Letters are numbered from 1 at 'A': "CAT" records 3 and 20.
		int temp = (str.charAt(0) - 'A' + 1);
		int temp2 = (str.charAt(str.length() - 1) - 'A' + 1);
		DailyTaskDataUtils.saveDate(1, temp);
		DailyTaskDataUtils.saveDate(2, temp2);
		DailyTaskDataUtils.saveDate(3);
		isClearNum++;
		// Once fewer than nine words remain unfound, found slots are only dimmed. With 12 words,
		// finds one to three bring in replacements, and from the fourth find (12 - 4 = 8) the
		// slots only dim.
		if (labelLength - isClearNum < 9) {
			bottomWordGroupTeam[index].addAction(Actions.alpha(0.5f, 0.6f));
			bottomWordGroupTeam[index].setShow(false);
		} else {
			if (bottomWordGroupTeam[index].isShow()) {
				// Skips slots whose text was set to "b", which marks hidden words found before
				// they reached the board.
				while (bottomWordGroupTeam[nextIndex].getWord().getText()
						.toString().equals("b")) {
					nextIndex++;
				}
				// The next hidden word takes the found slot's place and fades in after a 0.4 s
				// delay, overlapping the old word's 0.6 s fade-out.
				bottomWordGroupTeam[nextIndex].setX(bottomWordGroupTeam[index].getX());
				bottomWordGroupTeam[nextIndex].setY(bottomWordGroupTeam[index].getY());
				bottomWordGroupTeam[nextIndex].setShow(true);
				bottomWordGroupTeam[index].addAction(Actions.fadeOut(0.6f));
				bottomWordGroupTeam[index].setShow(false);
				addActor(bottomWordGroupTeam[nextIndex]);
				bottomWordGroupTeam[nextIndex].addAction(Actions.sequence(
						Actions.delay(0.4f), Actions.fadeIn(1.2f),
						Actions.alpha(1, 1)));
				nextIndex += 1;
			} else {
				// A found word that is not on the board is marked "b" so it is never swapped in
				// later.
				bottomWordGroupTeam[index].getWord().setText("b");
			}
		}
		if (labelLength == isClearNum) {
			getMainGame().getGameScreen().gameover(true);
			getMainGame().getGameScreen().getGameStage().stop();
		}
	}

	public void hindHint() {
	}

	/**
	 * Returns the first slot marked shown, or 0 when none is.
	 */
	public int findHintIndex() {
		boolean isFind = true;
		int index = 0;
		for (int i = 0; isFind == true && i < bottomWordGroupTeam.length; i++) {
			if (bottomWordGroupTeam[i].isShow()) {
				isFind = false;
				index = i;
			}
		}
		return index;
	}

	public void changeColor(int index) {
		for (int i = 0; i < MAX_TARGET_NUMBER; i++) {
			bottomWordGroupTeam[i].changeWordColor(index);
		}
	}




	public void showAction() {
		for (int i = 0; i < 9; i++) {
			// Staggers the entrance by 0.2 s per slot: slot 4 starts 0.8 s after
			// Res.startActionDelay.
			float delayTime = i * 0.2f + Res.startActionDelay;
			bottomWordGroupTeam[i].showAction(delayTime);
		}
	}


	public void addAni() {
		shadowWord1 = new Image(new NinePatch(Resource.GameAsset.findRegion("shadowWord"),30,30,0,0));
		shadowWord2 = new Image(new NinePatch(Resource.GameAsset.findRegion("shadowWord"),30,30,0,0));
		shadowWord3 = new Image(new NinePatch(Resource.GameAsset.findRegion("shadowWord"),30,30,0,0));
		shadowWord1.setWidth(mainGame.getWorldWidth()-30);
		shadowWord2.setWidth(mainGame.getWorldWidth()-30);
		shadowWord3.setWidth(mainGame.getWorldWidth()-30);
		shadowWord1.setPosition(15, bottomWordGroupTeam[0].getY()-6);
		addActor(shadowWord1);
		// Second and third shadow strips appear only when the words reach the second row (4 or
		// more) or the third row (7 or more).
		if(labelLength>=4){
			shadowWord2.setPosition(15, bottomWordGroupTeam[3].getY()-6);
		addActor(shadowWord2);
		}
		if(labelLength>=7){
			shadowWord3.setPosition(15, bottomWordGroupTeam[6].getY()-6);
			addActor(shadowWord3);
		}
		// Z-index 0 draws the strips behind the word slots.
		shadowWord1.setZIndex(0);
		shadowWord2.setZIndex(0);
		shadowWord3.setZIndex(0);
	}


}
