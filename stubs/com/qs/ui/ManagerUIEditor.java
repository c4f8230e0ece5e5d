// Stand-in for the com.qs.ui layout editor runtime: a loaded UI layout (JSON) that builds fresh scene2d
// actors on every createGroup(). Node types: Group, Image (plist frame or texture, optional nine-patch)
// and Label; every node is named so callers find it with Group.findActor.
package com.qs.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.qs.ui.loader.ManagerUILoader;
import com.qs.ui.plist.PlistAtlas;

public class ManagerUIEditor {
    private final JsonValue layout;
    private final ObjectMap<String, PlistAtlas> plists;
    private final ObjectMap<String, Texture> textures;
    private final ObjectMap<String, BitmapFont> fonts;

    public ManagerUIEditor(JsonValue layout, ObjectMap<String, PlistAtlas> plists,
                           ObjectMap<String, Texture> textures, ObjectMap<String, BitmapFont> fonts) {
        this.layout = layout;
        this.plists = plists;
        this.textures = textures;
        this.fonts = fonts;
    }

    /** A new group holding the layout's actors; each call builds its own actors. */
    public Group createGroup() {
        Group group = new Group();
        group.setName(layout.getString("name", null));
        group.setSize(layout.getFloat("w", 0), layout.getFloat("h", 0));
        addChildren(group, layout);
        return group;
    }

    private void addChildren(Group parent, JsonValue node) {
        JsonValue children = node.get("children");
        if (children == null) {
            return;
        }
        for (JsonValue child = children.child; child != null; child = child.next) {
            parent.addActor(build(child));
        }
    }

    private Actor build(JsonValue node) {
        String type = node.getString("type", "Group");
        Actor actor;
        if (type.equals("Image")) {
            actor = image(node);
        } else if (type.equals("Label")) {
            Label.LabelStyle style = new Label.LabelStyle(fonts.get(ManagerUILoader.fontOf(node)), Color.WHITE);
            Label label = new Label(node.getString("text", ""), style);
            label.setAlignment(align(node.getString("align", "center")));
            label.setFontScale(node.getFloat("fontScale", 1));
            actor = label;
        } else if (type.equals("Group")) {
            Group group = new Group();
            addChildren(group, node);
            actor = group;
        } else {
            throw new GdxRuntimeException("Unknown layout node type: " + type);
        }
        actor.setName(node.getString("name", null));
        actor.setBounds(node.getFloat("x", 0), node.getFloat("y", 0), node.getFloat("w", actor.getWidth()), node.getFloat("h", actor.getHeight()));
        actor.setOrigin(Align.center);
        actor.setVisible(node.getBoolean("visible", true));
        if (node.has("color")) {
            actor.setColor(Color.valueOf(node.getString("color")));
        }
        return actor;
    }

    private Image image(JsonValue node) {
        TextureRegion region;
        if (node.has("texture")) {
            region = new TextureRegion(textures.get(node.getString("texture")));
        } else {
            String plist = node.getString("plist", layout.get("plists").getString(0));
            region = plists.get(plist).findRegion(node.getString("frame"));
            if (region == null) {
                throw new GdxRuntimeException("No frame " + node.getString("frame") + " in " + plist);
            }
        }
        JsonValue nine = node.get("nine");
        if (nine != null) {
            return new Image(new NinePatch(region, nine.getInt(0), nine.getInt(1), nine.getInt(2), nine.getInt(3)));
        }
        return new Image(region);
    }

    private static int align(String name) {
        switch (name) {
            case "left":
                return Align.left;
            case "right":
                return Align.right;
            default:
                return Align.center;
        }
    }
}
