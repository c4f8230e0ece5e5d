/*
 * Wraps a bitmap font file. bind copies the loaded font out of the AssetManager and switches it to
 * fractional positions and linear filtering. getFont binds lazily; if the font is still not
 * loaded, it queues the font, blocks on the game manager's finishLoading and binds again.
 */
package asset;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import game.main.MainGame;

public class FontAsset extends AssetEntry {
    BitmapFont font;

    public FontAsset(String path) {
        this.path = path;
    }

    public void bind(AssetManager assetManager) {
        if (assetManager.isLoaded(this.path)) {
            this.font = assetManager.get(this.path, BitmapFont.class);
            // Text is drawn at fractional positions instead of being snapped to whole pixels, and
            // the glyph texture is sampled linearly for both minification and magnification.
            this.font.setUseIntegerPositions(false);
            Texture texture = this.font.getRegion().getTexture();
            Texture.TextureFilter textureFilter = Texture.TextureFilter.Linear;
            texture.setFilter(textureFilter, textureFilter);
        }
    }

    /**
     * Tries bind alone first, so a font the manager already holds is picked up without a load.
     * finishLoading also completes every other asset queued in that manager.
     */
    public BitmapFont getFont() {
        if (this.font == null) {
            AssetManager am = MainGame.getAssetManager();
            bind(am);
            if (this.font == null) {
                load(am);
                am.finishLoading();
                bind(am);
            }
        }
        return this.font;
    }

    /**
     * Unlike the music and sound wrappers, a font that is already loaded is not queued again.
     */
    public void load(AssetManager assetManager) {
        if (!assetManager.isLoaded(this.path, BitmapFont.class)) {
            assetManager.load(this.path, BitmapFont.class);
        }
    }
}
