/*
 * Copies a scene2d Label into a Label3 with the same text, style, size, position, alignment and
 * font scale plus a kern value, and swaps it into the old label's place; also scales a label's
 * font to fit a width.
 */
package com.priletor.game.util.MyLable;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class Label3Utils {
    public static Label3 createLabel3(Label oldLabel, float modkern) {
        Label3 label3 = new Label3(oldLabel.getText(), oldLabel.getStyle());

        label3.setSize(oldLabel.getWidth(), oldLabel.getHeight());
        label3.setPosition(oldLabel.getX(), oldLabel.getY());
        label3.setAlignment(oldLabel.getLabelAlign(), oldLabel.getLineAlign());
        label3.setModkern(modkern);
        label3.setFontScale(oldLabel.getFontScaleX(), oldLabel.getFontScaleY());

        if (!oldLabel.hasParent())
            return label3;
        Group parentGroup = oldLabel.getParent();
        // Inserting after the old label, then removing it, keeps the new label at the old one's
        // draw order.
        parentGroup.addActorAfter(oldLabel, label3);
        oldLabel.remove();
        return label3;
    }

    public static void ensureWidth(Label oldLabel, float maxWidth, float maxScale) {
        // Scale is reset to 1 and laid out first so the measured width is unscaled; e.g. width
        // 200, maxWidth 100, maxScale 1 gives scale 0.5.
        oldLabel.setFontScale(1);
        oldLabel.layout();
        float realW = oldLabel.getGlyphLayout().width;
        float scale = Math.min(maxWidth / realW, maxScale);
        oldLabel.setFontScale(scale);
    }

}
