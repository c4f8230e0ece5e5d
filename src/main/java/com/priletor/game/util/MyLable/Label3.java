package com.priletor.game.util.MyLable;

import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * A label with extra space between letters: modkern is added after each letter of a line, so a
 * negative value draws the letters closer together.
 */
public class Label3 extends Label {
    private float modkern;

    public Label3(CharSequence text, LabelStyle style) {
        super(text, style);
    }

    public void setModkern(float modkern) {
        this.modkern = modkern;
        invalidateHierarchy();
    }

    public float getModkern() {
        return modkern;
    }

    @Override
    public void layout() {
        super.layout();
        if (modkern == 0) return;
        // The cache holds one quad (20 floats) per glyph of the layout, in run order.
        BitmapFontCache cache = getBitmapFontCache();
        GlyphLayout layout = getGlyphLayout();
        if (cache.getFont().getRegions().size != 1) return;
        int glyphs = 0;
        for (GlyphLayout.GlyphRun run : layout.runs) glyphs += run.glyphs.size;
        if (cache.getVertexCount(0) != glyphs * 20) return;
        float[] vertices = cache.getVertices(0);
        int index = 0;
        for (GlyphLayout.GlyphRun run : layout.runs) {
            for (int i = 0; i < run.glyphs.size; i++, index++) {
                float offset = i * modkern;
                for (int v = 0; v < 4; v++) vertices[index * 20 + v * 5] += offset;
            }
        }
    }

    @Override
    public float getPrefWidth() {
        float width = super.getPrefWidth();
        int letters = getText().length;
        return letters > 1 ? width + modkern * (letters - 1) : width;
    }
}
