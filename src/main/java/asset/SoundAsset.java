/*
 * Wraps a sound file the same way as the music wrapper. load queues the file and reloads it if it
 * is already loaded, bind copies the loaded Sound, and getSound loads synchronously on first use.
 */
package asset;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;

import game.main.MainGame;

public class SoundAsset extends AssetEntry {
    Sound sound;
    float volume = 1.0f;

    public SoundAsset(String path) {
        this.path = path;
    }

    public void bind(AssetManager assetManager) {
        if (assetManager.isLoaded(path)) {
            sound = assetManager.get(path, Sound.class);
        }
    }

    /**
     * Loading goes through the game's manager, so other queued assets also finish; the result
     * stays null if bind still finds nothing.
     */
    public Sound getSound() {
        if (sound == null) {
            AssetManager am = MainGame.getAssetManager();
            load(am);
            am.finishLoading();
            bind(am);
        }
        return sound;
    }

    public void load(AssetManager assetManager) {
        if (assetManager.isLoaded(this.path, Sound.class)) {
            assetManager.unload(this.path);
            assetManager.load(this.path, Sound.class);
        } else {
            assetManager.load(this.path, Sound.class);
        }
    }
}
