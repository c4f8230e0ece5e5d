/*
 * Wraps a texture atlas file. load queues it in a libGDX AssetManager, bind fetches the atlas once
 * the manager has finished loading it, and getRegion looks regions up by name in the bound atlas.
 */
package asset;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AtlasAsset extends AssetEntry {
    TextureAtlas atlas;

    public AtlasAsset(String path) {
        this.path = path;
    }

    /**
     * Returns null before a successful bind, and also when findRegion has no region of that name.
     */
    public TextureRegion getRegion(String path) {
        if (this.atlas != null) {
            return this.atlas.findRegion(path);
        }
        return null;
    }

    /**
     * Leaves atlas unchanged while the manager has not finished loading the path, so bind must
     * come after the manager's loading completes.
     */
    public void bind(AssetManager assetManager) {
        if (assetManager.isLoaded(this.path)) {
            this.atlas = assetManager.get(this.path, TextureAtlas.class);
        }
    }

    public TextureAtlas getAtlas() {
        return this.atlas;
    }

    /**
     * Queues a load when the atlas is not loaded, and also when it is loaded but this wrapper has
     * not been bound yet.
     */
    public void load(AssetManager assetManager) {
        if (!assetManager.isLoaded(this.path, TextureAtlas.class)) {
            assetManager.load(this.path, TextureAtlas.class);
        } else if (this.atlas == null) {
            assetManager.load(this.path, TextureAtlas.class);
        }
    }
}
