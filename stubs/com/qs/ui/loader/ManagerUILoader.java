// Stand-in for the com.qs.ui layout loader: reads a UI layout JSON, queues the plist atlases, textures
// and bitmap fonts its nodes use, and hands a ManagerUIEditor that builds the actors.
package com.qs.ui.loader;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.plist.PlistAtlas;
import com.qs.ui.plist.PlistAtlasLoader;

public class ManagerUILoader extends AsynchronousAssetLoader<ManagerUIEditor, ManagerUILoader.ManagerUIParameter> {
    /** Settings for the textures that layouts name directly. */
    public static TextureLoader.TextureParameter textureParameter = new TextureLoader.TextureParameter();
    /** Settings for the plist atlases that layouts take their frames from. */
    public static PlistAtlasLoader.PlistAtlasParameter plistAtlasParameter = new PlistAtlasLoader.PlistAtlasParameter();
    /** Font of a label node that names none. */
    public static final String DEFAULT_FONT = "cocosGroup/font/font38-500.fnt";

    public ManagerUILoader(FileHandleResolver resolver) {
        super(resolver);
    }

    public static String fontOf(JsonValue node) {
        return node.getString("font", DEFAULT_FONT);
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, ManagerUIParameter parameter) {
        Used used = new Used(new JsonReader().parse(file));
        Array<AssetDescriptor> deps = new Array<>();
        for (String plist : used.plists) {
            deps.add(new AssetDescriptor<>(plist, PlistAtlas.class, plistAtlasParameter));
        }
        for (String texture : used.textures) {
            deps.add(new AssetDescriptor<>(texture, Texture.class, textureParameter));
        }
        for (String font : used.fonts) {
            deps.add(new AssetDescriptor<>(font, BitmapFont.class));
        }
        return deps;
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, ManagerUIParameter parameter) {
    }

    @Override
    public ManagerUIEditor loadSync(AssetManager manager, String fileName, FileHandle file, ManagerUIParameter parameter) {
        JsonValue layout = new JsonReader().parse(file);
        Used used = new Used(layout);
        ObjectMap<String, PlistAtlas> plists = new ObjectMap<>();
        for (String plist : used.plists) {
            plists.put(plist, manager.get(plist, PlistAtlas.class));
        }
        ObjectMap<String, Texture> textures = new ObjectMap<>();
        for (String texture : used.textures) {
            textures.put(texture, manager.get(texture, Texture.class));
        }
        ObjectMap<String, BitmapFont> fonts = new ObjectMap<>();
        for (String font : used.fonts) {
            fonts.put(font, manager.get(font, BitmapFont.class));
        }
        return new ManagerUIEditor(layout, plists, textures, fonts);
    }

    /** The files a layout's nodes draw with. */
    private static class Used {
        final Array<String> plists = new Array<>();
        final Array<String> textures = new Array<>();
        final Array<String> fonts = new Array<>();

        Used(JsonValue layout) {
            JsonValue list = layout.get("plists");
            for (JsonValue plist = list == null ? null : list.child; plist != null; plist = plist.next) {
                addOnce(plists, plist.asString());
            }
            walk(layout);
        }

        private void walk(JsonValue node) {
            String type = node.getString("type", "Group");
            if (type.equals("Label")) {
                addOnce(fonts, fontOf(node));
            } else if (node.has("texture")) {
                addOnce(textures, node.getString("texture"));
            } else if (node.has("plist")) {
                addOnce(plists, node.getString("plist"));
            }
            JsonValue children = node.get("children");
            for (JsonValue child = children == null ? null : children.child; child != null; child = child.next) {
                walk(child);
            }
        }

        private static void addOnce(Array<String> list, String value) {
            if (!list.contains(value, false)) {
                list.add(value);
            }
        }
    }

    public static class ManagerUIParameter extends AssetLoaderParameters<ManagerUIEditor> {
    }
}
