/*
 * Base for asset handles that hold only a file path; the static factories build the font, music,
 * sound and atlas subclasses around that path.
 */
package asset;

public abstract class AssetEntry {
    /**
     * Package-private, so subclasses and the path lookups in AudioManager read it directly.
     */
    String path;

    public static FontAsset createFont(String path) {
        return new FontAsset(path);
    }

    public static MusicAsset createMusic(String path) {
        return new MusicAsset(path);
    }

    public static SoundAsset createSound(String path) {
        return new SoundAsset(path);
    }

    public static AtlasAsset createAtlas(String path) {
        return new AtlasAsset(path);
    }
}
