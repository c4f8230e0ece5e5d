/*
 * Builds scene2d Labels from a font asset, each with its own new LabelStyle; createLabel gives an
 * empty white label through createColoredLabel.
 */
package app.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import asset.FontAsset;

public abstract class LabelFactory {

    public static Label createLabel(FontAsset font) {
        return createColoredLabel(font, "", Color.WHITE);
    }

    public static Label createColoredLabel(FontAsset font, String text, Color color) {
        Label.LabelStyle s = new Label.LabelStyle();
        s.font = font.getFont();
        s.fontColor = color;
        return new Label(text, s);
    }
}
