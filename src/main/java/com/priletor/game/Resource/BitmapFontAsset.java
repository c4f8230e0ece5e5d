/*
 * Wraps one bitmap font file that can be loaded in two ways: directly with load(), or through an
 * AssetManager, where loading() queues the file and finished() takes the font once the manager has
 * it. Either way, setFilter then switches the font's page textures to linear filtering.
 */
package com.priletor.game.Resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class BitmapFontAsset extends Asset {
    BitmapFont font;

    public BitmapFontAsset(String name) {
        this.name = name;
    }

    /**
     * Returns null until the font is loaded.
     */
    public BitmapFont getFont() {
        return font;
    }

    @Override
    public void load() {
        // The null check keeps the first font on repeated calls; dispose sets it back to null so
        // the next load reads the file again.
        if (font == null) {
            font = new BitmapFont(Gdx.files.internal(name));
            setFilter();
        }
    }

    @Override
    public void loading(AssetManager assetManager) {
        if (!assetManager.isLoaded(name, BitmapFont.class)) {
            assetManager.load(name, BitmapFont.class);
        }
    }

    @Override
    public void finished(AssetManager assetManager) {
        // Until the manager has finished the queued file, font stays null and getFont returns
        // null.
        if (assetManager.isLoaded(name)) {
            font = assetManager.get(name, BitmapFont.class);
            setFilter();
        }
    }

    // Fonts are drawn scaled, so they get linear filtering like the textures.
    private void setFilter() {
        // A font can have several pages, so each region's texture is filtered.
        for (TextureRegion region : font.getRegions()) {
            region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
    }

    @Override
    public void dispose() {
        if (font != null) {
            font.dispose();
            font = null;
        }
    }
}
