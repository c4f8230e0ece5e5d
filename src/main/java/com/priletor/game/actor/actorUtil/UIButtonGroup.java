/*
 * Builds a 320 by 120 button from a tinted nine-patch background, with a content group holding a
 * label and an optional icon, and a black overlay between them. addInfo creates the label, sizes
 * the overlay, and adds the overlay and group above the background. setTouch installs a listener
 * that, when enabled, shrinks the content and darkens the overlay while pressed. setSize keeps the
 * background and content group matching the button.
 */
package com.priletor.game.actor.actorUtil;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.priletor.game.Resource.Resource;
import com.priletor.game.assets.res.Res;

public class UIButtonGroup extends Group {

	private Image bg;
	private Image darkBg;
	private Group group;

	public enum ButtonType {
		leftHalfCircle, rightHalfCircle, downHalfCircle, circle;
	}

	public UIButtonGroup() {
		this(ButtonType.circle,Color.WHITE);
	}

	public UIButtonGroup(ButtonType type,Color color) {
		NinePatch ninePatch;
		switch (type) {
		case leftHalfCircle:
			TextureRegion leftHalfCircleTextureRegion = Resource.GameAsset.findRegion("anniub01");
			int rw = leftHalfCircleTextureRegion.getRegionWidth();
			int rh = leftHalfCircleTextureRegion.getRegionHeight();
			// A left split of rw-2 and a right split of 1 leave a one-pixel column to stretch near
			// the right edge. Top 1 with bottom rh-2 leaves a one-pixel row near the top, so the
			// rest of the region keeps its size.
			ninePatch = new NinePatch(leftHalfCircleTextureRegion, rw - 2, 1,
					1, rh - 2);
			break;
		case rightHalfCircle:
			TextureRegion rightHalfCircleTextureRegion = Resource.GameAsset
					.findRegion("anniub02");
			rw = rightHalfCircleTextureRegion.getRegionWidth();
			rh = rightHalfCircleTextureRegion.getRegionHeight();
			// Mirror of the left case: the stretchable column sits one pixel in from the left
			// edge.
			ninePatch = new NinePatch(rightHalfCircleTextureRegion, 1, rw - 2,
					1, rh - 2);
			break;
		case downHalfCircle:
			TextureRegion downHalfCircleTextureRegion = Resource.GameAsset
					.findRegion("tanchuangkuangxiashangdian");
			rw = downHalfCircleTextureRegion.getRegionWidth();
			rh = downHalfCircleTextureRegion.getRegionHeight();
			// Equal side splits of rw/2-1: width 40 gives 19 and 19, leaving a two-pixel middle to
			// stretch.
			int split = rw / 2 - 1;
			ninePatch = new NinePatch(downHalfCircleTextureRegion, split,
					split, 1, rh - 2);
			break;
		case circle:
			TextureRegion textureRegion = Resource.GameAsset
					.findRegion("anniua01");
			rw = textureRegion.getRegionWidth();
			rh = textureRegion.getRegionHeight();
			// Width 40 gives left 19 and right 20, leaving a one-pixel column; height works the
			// same way, so only the centre stretches.
			ninePatch = new NinePatch(textureRegion, rw / 2 - 1,
					rw / 2, rh / 2 - 1, rh / 2);
			break;
		default:
			TextureRegion defaultTextureRegion = Resource.GameAsset
					.findRegion("anniua01");
			rw = defaultTextureRegion.getRegionWidth();
			rh = defaultTextureRegion.getRegionHeight();
			ninePatch = new NinePatch(defaultTextureRegion, rw / 2 - 1,
					rw / 2, rh / 2 - 1, rh / 2);
			break;
		}

		bg = new Image(ninePatch);
		bg.setColor(color);
		bg.setTouchable(Touchable.disabled);

		darkBg = new Image(ninePatch);
		// The overlay starts fully transparent; the press listener fades its alpha to 0.3 and
		// back.
		darkBg.setColor(0,0,0,0);
		darkBg.setTouchable(Touchable.disabled);

		group = new Group();
		setSize(320, 120);
		addActor(bg);
		// Of the constructors, only this one and the default, which delegates here, install the
		// press listener.
		setTouch(true);
	}


	public UIButtonGroup(String filename,Color color) {
		TextureRegion leftHalfCircleTextureRegion = Resource.GameAsset
				.findRegion(filename);
		int rw = leftHalfCircleTextureRegion.getRegionWidth();
		int rh = leftHalfCircleTextureRegion.getRegionHeight();
		NinePatch ninePatch = new NinePatch(leftHalfCircleTextureRegion, rw / 2 - 1,
				rw / 2, rh / 2 - 1, rh / 2);
		bg = new Image(ninePatch);
		bg.setColor(color);
		bg.setTouchable(Touchable.disabled);
		darkBg = new Image(ninePatch);
		darkBg.setColor(0,0,0,0);
		darkBg.setTouchable(Touchable.disabled);
		group = new Group();
		setSize(320, 120);
		// No touch listener is installed here; setTouch(true) adds the press effect.
		group.setSize(getWidth(),getHeight());
		addActor(bg);
	}

	/**
	 * Set by addInfo. setLabelColor needs it non-null, while setInfo and addInfoXY skip a missing
	 * label.
	 */
	private Label label;

	public void addInfo(String info){
		addInfo(null,info);
	}

	/**
	 * 加入文字和小图标 里面可以不加图标
	 * @param image 小图标
	 * @param info 信息
	 */
	public void addInfo(Actor image,String info, float scale){
		Label.LabelStyle labelStyle = new Label.LabelStyle();
		labelStyle.font = Resource.font48_700.getFont();
		labelStyle.fontColor=Res.Colors.wordBlue;
		label = new Label(info, labelStyle);
		// Alignment 1 is Align.center.
		label.setAlignment(1);
		label.setOrigin(Align.center);
		label.setFontScale(scale);
		if(image==null) {
			label.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
			group.addActor(label);
		}else{
			image.setColor(Res.Colors.wordBlue);
			int space=10;
			// Icon and label are centred as one row with a 10-unit gap. Example: width 320, label
			// 100 and icon 40 give canUse 170 and xOffset 85, so an icon at x 0 spans 85 to 125
			// and the label spans 135 to 235.
			float canUse = getWidth() - (label.getPrefWidth() + image.getWidth() + space);
			float xOffset = canUse /2;

			// The icon's own x and y are added as extra offsets.
			image.setPosition(image.getX()+xOffset + image.getWidth()/2 , image.getY() + getHeight() / 2, Align.center);
			label.setPosition(getWidth() - xOffset - label.getPrefWidth()/2 , getHeight() / 2, Align.center);

			group.addActor(image);
			group.addActor(label);
		}

		group.setOrigin(Align.center);

		darkBg.setSize(bg.getWidth(), bg.getHeight());

		// The overlay and then the group go on top of the background, so the darkening covers the
		// background but not the label or icon.
		addActor(darkBg);
		addActor(group);
	}

	public void ClearInfo(){
		// Removes the label and icon from the content group; the label field still points to the
		// old label.
		group.clear();
	}
	public void addInfo(Actor image,String info){
		addInfo(image,info,1f);
	}
	
	public void setTouch(boolean b){
		addTouchEventListener();
		// The listener reads this flag on every press, so false keeps the listener but turns off
		// the effect.
		isTouchAction=b;
	}

	/**
	 * 文字颜色
	 * @param color
	 */
	public void setLabelColor(Color color){
		label.setColor(color);
	}

	/**
	 * 改变文字内容
	 * @param info
     */
	public void setInfo(String info){
		if(label!=null)
			label.setText(info);
	}

	/**
	 * 修改文字坐标
	 * @param x
	 * @param y
     */
	public void addInfoXY(float x,float y){
		if(label!=null)
			label.setPosition(label.getX() + x,label.getY() + y);
	}

	/**
	 * 修改button的颜色
	 * @param color
     */
	public void setBgColor(Color color){
		if(bg!=null)
			bg.setColor(color);
	}

	@Override
	public void setSize(float width, float height) {
		super.setSize(width, height);
		if(bg!=null)
			bg.setSize(width,height);
		// bg is checked for null but group is not, so group must be assigned before any setSize
		// call, as the constructors do.
		group.setSize(width,height);
	}

	private void addActor(Actor actor,int x,int y){
		actor.setPosition(x,y);
		// Children placed this way take no touches, so input reaches this group's listener.
		actor.setTouchable(Touchable.disabled);
		addActor(actor);
	}

	public void showTime(float time) {
	}

	private boolean isTouchAction=false;

	/**
	 * 添加点击事件
	 */
	private void addTouchEventListener(){
		addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if(isTouchAction) {
					// Scales the content group around the centre origin set in addInfo, while the
					// overlay fades to 30% black.
					group.addAction(Actions.scaleTo(0.92f, 0.92f, 0.1f));
					darkBg.addAction(Actions.alpha(0.3f,0.1f));
				}
				// Returns true even when the effect is off, so the touch is still claimed and
				// touchUp arrives.
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if(isTouchAction) {
					group.addAction(Actions.scaleTo(1, 1, 0.1f));
					darkBg.addAction(Actions.alpha(0,0.1f));
				}
			}
		});
	}
}
