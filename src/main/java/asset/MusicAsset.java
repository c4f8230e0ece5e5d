/*
 * Wraps a music file. Every playback method goes through getMusic, which on first use queues the
 * file, blocks on the game AssetManager's finishLoading and binds it. playLooping, setVolume and
 * stop can therefore all stall the caller until the track is loaded.
 */
package asset;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;

import game.main.MainGame;

public class MusicAsset extends AssetEntry {
    Music music;

    public MusicAsset(String path) {
        this.path = path;
    }

    public void bind(AssetManager assetManager) {
        if (assetManager.isLoaded(this.path)) {
            this.music = assetManager.get(this.path, Music.class);
        }
    }

    public Music getMusic() {
        if (this.music == null) {
            AssetManager am = MainGame.getAssetManager();
            load(am);
            am.finishLoading();
            bind(am);
        }
        return this.music;
    }

    /**
     * A path that is already loaded is unloaded and queued again rather than reused; in both
     * branches the file is only queued, not loaded.
     */
    public void load(AssetManager assetManager) {
        if (assetManager.isLoaded(this.path, Music.class)) {
            assetManager.unload(this.path);
            assetManager.load(this.path, Music.class);
        } else {
            assetManager.load(this.path, Music.class);
        }
    }

    /**
     * Looping is switched on only if it is off, then play is called on every call.
     */
    public void playLooping() {
        if (!getMusic().isLooping()) {
            getMusic().setLooping(true);
        }
        getMusic().play();
    }

    public void setVolume(float volume) {
        getMusic().setVolume(volume);
    }

    public void stop() {
        getMusic().stop();
    }
}
