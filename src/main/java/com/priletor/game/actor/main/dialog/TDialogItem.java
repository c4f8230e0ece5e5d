/*
 * A 274x454 tile for a locked level item: a dark background with an "Unlock at Level N" caption,
 * plus a hidden focus frame, loading image and second background. focus and nofocus toggle the
 * frame; unLock hides the frame and every lock visual and shows the second background;
 * downLoadFaild hides the loading image.
 */
package com.priletor.game.actor.main.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.priletor.game.Resource.Resource;

public class TDialogItem extends Group {
    private Image bound, loading;
    private Image darkBg;
    private Image aniBg;
    private Label bigWord;
    private String bgName;


    public TDialogItem(int level) {
        setSize(274, 454);
        bgName = level + "";

        bound = new Image(new NinePatch(Resource.GameAsset.findRegion("focus"), 30, 30, 30, 30));
        darkBg = new Image(new NinePatch(Resource.GameAsset.findRegion("black"), 29, 29, 29, 29));
        aniBg = new Image(new NinePatch(Resource.GameAsset.findRegion("black"), 29, 29, 29, 29));
        loading = new Image(Resource.GameAsset.findRegion("loading"));
        Label.LabelStyle textStyle = new Label.LabelStyle();
        textStyle.font = Resource.font48_700.getFont();
        textStyle.fontColor = Color.WHITE;
        // The unlock level is (level - 1) * 10, so level 3 reads "Unlock at\nLevel 20" and level 1
        // reads "Level 0".
        bigWord = new Label("Unlock at\nLevel " + (level - 1) * 10, textStyle);
        bigWord.setAlignment(Align.center);
        bigWord.setPosition(getWidth() / 2, getHeight() / 2, Align.center);

        // The loading image is centred 50 below the caption's bottom y, and its origin is centred
        // so it can rotate in place.
        loading.setPosition(getWidth() / 2, bigWord.getY() - 50, Align.center);
        loading.setOrigin(Align.center);

        // The frame is 6 pixels larger in each dimension and offset by -3, so it overhangs the
        // tile by 3 on every side.
        bound.setSize(280, 460);
        bound.setPosition(-3, -3);

        darkBg.setSize(274, 454);

        // Add order is draw order: the second background is at the bottom and the focus frame is
        // drawn over everything.
        addActor(aniBg);
        addActor(darkBg);
        addActor(bigWord);
        addActor(loading);
        addActor(bound);

        aniBg.setVisible(false);
        bound.setVisible(false);
        loading.setVisible(false);
    }

    public void focus(){
        bound.setVisible(true);
    }

    public void nofocus(){
        bound.setVisible(false);
    }

    public void unLock(){
        nofocus();
        aniBg.setVisible(true);
        darkBg.setVisible(false);
        bigWord.setVisible(false);
        loading.setVisible(false);
    }


    public void downLoadFaild(){
        loading.setVisible(false);
    }

    public void downLoading(){

    }
}
