// Stand-in for the com.qs.ui plist atlas (the UI editor library's texture atlas read from a cocos2d
// .plist sheet): named frames cut from one texture.
package com.qs.ui.plist;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;

public class PlistAtlas implements Disposable {
    private final Texture texture;
    private final ObjectMap<String, TextureRegion> regions = new ObjectMap<>();

    public PlistAtlas(Texture texture) {
        this.texture = texture;
    }

    public void addRegion(String name, TextureRegion region) {
        regions.put(name, region);
        // frame keys carry the image extension ("common/bg.png"); callers ask without it
        int dot = name.lastIndexOf('.');
        if (dot > 0 && !regions.containsKey(name.substring(0, dot))) {
            regions.put(name.substring(0, dot), region);
        }
    }

    /** The frame of that name, with or without its extension; null when the sheet has none. */
    public TextureRegion findRegion(String name) {
        return regions.get(name);
    }

    public Texture getTexture() {
        return texture;
    }

    @Override
    public void dispose() {
        // the texture belongs to the AssetManager, which unloads it with this atlas
    }
}
