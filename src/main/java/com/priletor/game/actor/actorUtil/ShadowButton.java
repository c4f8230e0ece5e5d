/*
 * Builds a button from a tinted nine-patch face over an offset shadow, with a centred text label,
 * and shrinks it slightly while pressed. The level picks the textures, split widths, font and
 * width.
 */
package com.priletor.game.actor.actorUtil;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.priletor.game.Resource.Resource;
import com.priletor.game.assets.res.Res;

public class ShadowButton extends Group {
	private Image shadow;
	private Image button;
	private Label words;

	/**
	 * 带阴影的button
	 * @param level 不同图片
	 * @param words 文字
	 * @param color 颜色
	 */
	public ShadowButton(int level, String words,Color color) {
		Label.LabelStyle labelStyle=new Label.LabelStyle();
		labelStyle.fontColor= Res.Colors.wordBlue;
		// Level 1 gives 59, level 2 gives 54 and level 3 gives 49; the shadow's patch uses one
		// less. Top and bottom splits are 0, so height stays at the region's height.
		int split = 59 - (level - 1) * 5;
		button=new Image(new NinePatch(Resource.GameAsset.findRegion("button0"+level),split,split,0,0));
		shadow=new Image(new NinePatch(Resource.GameAsset.findRegion("shadow"+level),split-1,split-1,0,0));
		// The shadow sits 8 units below the face. Children are added shadow first, so it draws
		// behind.
		shadow.setY(-8);
		// The colour tints only the face; the label keeps the style's fixed colour.
		button.setColor(color);

		if(level==1) {
			labelStyle.font = Resource.font55_700.getFont();
			button.setWidth(514);
			shadow.setWidth(514);
		}else {
			labelStyle.font = Resource.font48_700.getFont();
			button.setWidth(442);
			shadow.setWidth(442);
		}

		// The group takes the face's size, so the label is centred on the face.
		setSize(button.getWidth(),button.getHeight());

		this.words=new Label(words,labelStyle);
		this.words.setPosition(getWidth()/2,getHeight()/2, Align.center);


		addActor(shadow);
		addActor(button);
		addActor(this.words);

		addTouchEventListener();
	}

	/**
	 * 改变文字
	 * @param words
	 */
	public void changeWord(String words){
		this.words.setText(words);
	}

	/**
	 * 添加点击事件
	 */
	private void addTouchEventListener(){
		// A centre origin makes the press scale shrink toward the middle.
		setOrigin(Align.center);
		addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				addAction(Actions.scaleTo(0.92f,0.92f,0.1f));
				// Returning true claims the touch, so touchUp is delivered and the scale goes back
				// to 1.
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				addAction(Actions.scaleTo(1,1,0.1f));
			}
		});
	}
}
