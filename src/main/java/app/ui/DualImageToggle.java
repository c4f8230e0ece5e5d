/*
 * Shows one of two tinted 32×32 images stacked at the same spot and switches which one is visible.
 */
package app.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class DualImageToggle extends Group {

    private Image onImage;
    private Image offImage;

    public DualImageToggle(TextureRegion on, TextureRegion off) {
        super();
        onImage = new Image(on);
        offImage = new Image(off);
        onImage.setSize(32, 32);
        offImage.setSize(32, 32);
        offImage.setColor(new Color(0xc7caceff));
        onImage.setColor(new Color(0x0cc56fff));

        onImage.setPosition(0,0);
        offImage.setPosition(0,0);

        addActor(offImage);
        addActor(onImage);
        setSize(Math.max(onImage.getWidth(), offImage.getWidth()),
                Math.max(onImage.getHeight(), offImage.getHeight()));
        // Starts in the off state; the group takes the larger image's size, 32×32 here.
        setOn(false);
    }

    public void setOn(boolean on) {
        // Exactly one of the two images is visible after each call.
        onImage.setVisible(on);
        offImage.setVisible(!on);
    }

}
