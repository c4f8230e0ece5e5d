// Stand-in for the com.qs.ui plist atlas loader: reads a cocos2d/TexturePacker .plist (XML) sheet,
// loads its texture (metadata textureFileName, next to the plist) and cuts the frames.
package com.qs.ui.plist;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.XmlReader;

public class PlistAtlasLoader extends AsynchronousAssetLoader<PlistAtlas, PlistAtlasLoader.PlistAtlasParameter> {
    public PlistAtlasLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, PlistAtlasParameter parameter) {
        TextureLoader.TextureParameter textureParameter = new TextureLoader.TextureParameter();
        if (parameter != null) {
            textureParameter.minFilter = parameter.minFilter;
            textureParameter.magFilter = parameter.magFilter;
            textureParameter.genMipMaps = parameter.genMipMaps;
        }
        Array<AssetDescriptor> deps = new Array<>();
        deps.add(new AssetDescriptor<>(texturePath(fileName, readPlist(file)), Texture.class, textureParameter));
        return deps;
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, PlistAtlasParameter parameter) {
    }

    @Override
    public PlistAtlas loadSync(AssetManager manager, String fileName, FileHandle file, PlistAtlasParameter parameter) {
        ObjectMap<String, Object> plist = readPlist(file);
        Texture texture = manager.get(texturePath(fileName, plist), Texture.class);
        PlistAtlas atlas = new PlistAtlas(texture);
        ObjectMap<String, Object> frames = dict(plist.get("frames"));
        if (frames == null) {
            throw new GdxRuntimeException("No frames in plist: " + fileName);
        }
        for (ObjectMap.Entry<String, Object> frame : frames) {
            ObjectMap<String, Object> info = dict(frame.value);
            Object rect = info.get("frame") != null ? info.get("frame") : info.get("textureRect");
            int[] r = numbers((String) rect);
            boolean rotated = Boolean.TRUE.equals(info.get("rotated")) || Boolean.TRUE.equals(info.get("textureRotated"));
            TextureRegion region;
            if (rotated) {
                // a rotated frame is stored turned 90 degrees clockwise, so its height lies along x
                region = new TextureRegion(texture, r[0], r[1], r[3], r[2]);
            } else {
                region = new TextureRegion(texture, r[0], r[1], r[2], r[3]);
            }
            atlas.addRegion(frame.key, region);
        }
        return atlas;
    }

    /** The sheet image named in the metadata (or the plist's own name), beside the plist. */
    private static String texturePath(String fileName, ObjectMap<String, Object> plist) {
        ObjectMap<String, Object> metadata = dict(plist.get("metadata"));
        String textureName = metadata == null ? null : (String) metadata.get("textureFileName");
        if (textureName == null) {
            textureName = fileName.substring(fileName.lastIndexOf('/') + 1).replaceFirst("\\.plist$", ".png");
        }
        int slash = fileName.lastIndexOf('/');
        return slash < 0 ? textureName : fileName.substring(0, slash + 1) + textureName;
    }

    @SuppressWarnings("unchecked")
    private static ObjectMap<String, Object> dict(Object value) {
        return (ObjectMap<String, Object>) value;
    }

    /** The integers of a plist rectangle string such as "{{2,4},{60,30}}". */
    private static int[] numbers(String text) {
        String[] parts = text.replaceAll("[{}\\s]", "").split(",");
        int[] values = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Math.round(Float.parseFloat(parts[i]));
        }
        return values;
    }

    static ObjectMap<String, Object> readPlist(FileHandle file) {
        XmlReader.Element root = new XmlReader().parse(file);
        XmlReader.Element top = root.getName().equals("plist") ? root.getChild(0) : root;
        return dict(value(top));
    }

    private static Object value(XmlReader.Element element) {
        String name = element.getName();
        switch (name) {
            case "dict": {
                ObjectMap<String, Object> map = new ObjectMap<>();
                for (int i = 0; i + 1 < element.getChildCount(); i += 2) {
                    map.put(element.getChild(i).getText(), value(element.getChild(i + 1)));
                }
                return map;
            }
            case "array": {
                Array<Object> list = new Array<>();
                for (int i = 0; i < element.getChildCount(); i++) {
                    list.add(value(element.getChild(i)));
                }
                return list;
            }
            case "true":
                return Boolean.TRUE;
            case "false":
                return Boolean.FALSE;
            case "integer":
                return Integer.valueOf(element.getText().trim());
            case "real":
                return Float.valueOf(element.getText().trim());
            default:
                return element.getText() == null ? "" : element.getText();
        }
    }

    /** Texture settings for the sheet's image. */
    public static class PlistAtlasParameter extends AssetLoaderParameters<PlistAtlas> {
        public Texture.TextureFilter minFilter = Texture.TextureFilter.Nearest;
        public Texture.TextureFilter magFilter = Texture.TextureFilter.Nearest;
        public boolean genMipMaps = false;
    }
}
