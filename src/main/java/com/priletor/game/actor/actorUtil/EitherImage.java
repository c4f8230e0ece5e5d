/*
 * Two images stacked at one spot, with setSelect showing exactly one of them. It starts
 * unselected.
 */
package com.priletor.game.actor.actorUtil;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

public class EitherImage extends Group{
    private Image selectImage;
    private Image unselectImage;

    public EitherImage(TextureRegion selectImageTexture, TextureRegion unSelectImageTexture) {
        selectImage = new Image(selectImageTexture);
        unselectImage = new Image(unSelectImageTexture);

        // Both images are centred on the group's origin, so they reach into negative local
        // coordinates. The group's size is only the larger of the two widths and heights.
        selectImage.setPosition(0,0, Align.center);
        unselectImage.setPosition(0,0,Align.center);
        // The unselected image is added first, so the selected one is drawn on top.
        addActor(unselectImage);
        addActor(selectImage);
        setSize(Math.max(selectImage.getWidth(),unselectImage.getWidth()),Math.max(selectImage.getHeight(),
                unselectImage.getHeight()));
        setSelect(false);
    }

    public void setSelect(boolean isSelect){
        selectImage.setVisible(isSelect);
        unselectImage.setVisible(!isSelect);
    }
}
