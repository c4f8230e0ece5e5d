/*
 * Abstract base for named game assets, which can be created directly with load, or queued on an
 * AssetManager with loading and collected with finished. The static register methods only
 * construct the matching subclass and load nothing.
 */
package com.priletor.game.Resource;

import com.badlogic.gdx.assets.AssetManager;

public abstract class Asset {
    /**
     * Package-private so AudioProcess can compare it directly when looking assets up.
     */
    String name;

    public abstract void load();

    public abstract void loading(AssetManager assetManager);

    public abstract void finished(AssetManager assetManager);

    public abstract void dispose();

    public String getName() {
        return name;
    }

    static public TextureAtlasAsset registerTextureAtlasAsset(String name) {

        return new TextureAtlasAsset(name);
    }

    static public BitmapFontAsset registerBitmapFontAsset(String name) {

        return new BitmapFontAsset(name);
    }

    static public SoundAsset registerSoundAsset(String name) {
        return new SoundAsset(name);
    }

    static public MusicAsset registerMusicAsset(String name) {
        return new MusicAsset(name);
    }

    static public TextureAsset registerTextureAsset(String name, boolean isMipMap) {

        return new TextureAsset(name, isMipMap);
    }


}
