/*
 * A 284-wide nine-patch button showing an icon followed by a text label. It shrinks to 0.92 scale
 * while pressed and returns to full size over 0.1 seconds on release. Light switches to the
 * background colour given to the constructor with light foreground colours. Dark switches to a
 * translucent black background with dark foreground colours.
 */
package com.priletor.game.actor.menu;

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

public class MenuButton extends Group {
    private Image bg;
    private Image icon;
    private Label word;
    private Color color;
    public MenuButton(String iconName, Color bgColor, String text) {
        color = bgColor;
        // The 32-unit left and right caps stay fixed while the middle stretches to the 284 width.
        bg = new Image(new NinePatch(Resource.GameAsset.findRegion("button4"),32,32,0,0));
        bg.setWidth(284);
        setSize(bg.getWidth(),bg.getHeight());
        icon = new Image(Resource.GameAsset.findRegion(iconName));

        Label.LabelStyle style = new Label.LabelStyle();
        style.font = Resource.font36_700.getFont();

        style.fontColor = Color.WHITE;

        word = new Label(text,style);
        word.setFontScale(0.8f);
        word.setOrigin(Align.center);
        // The label's centre is pushed right by half the icon width plus 20, and the icon's centre
        // is pulled left by half the label width, so the pair spreads around the middle. The icon
        // line must follow the label, whose width it reads.
        word.setPosition(getWidth()/2 + icon.getWidth()/2 + 20, getHeight() / 2, Align.center);
        icon.setPosition(getWidth()/2 - word.getWidth()/2, getHeight() / 2,Align.center);

        addActor(bg);
        addActor(icon);
        addActor(word);
        addTouchEventListener();
    }

    public void Light(){
        bg.setColor(color);
        icon.setColor(Res.Colors.buttonLight);
        word.setColor(Res.Colors.buttonLight);
    }

    public void Dark(){
        bg.setColor(new Color(0,0,0,0.59f));
        icon.setColor(Res.Colors.buttonDark);
        word.setColor(Res.Colors.buttonDark);
    }


    private void addTouchEventListener() {
        // Centring the origin makes the press shrink toward the middle; touchDown returns true so
        // touchUp is delivered to restore the scale.
        setOrigin(Align.center);
        addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                addAction(Actions.scaleTo(0.92f,0.92f,0.1f));
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                addAction(Actions.scaleTo(1,1,0.1f));
            }
        });
    }
}
