/*
 * Lets AssetManager load a Spine SkeletonData from JSON in three steps. getDependencies queues the
 * TextureAtlas, loadAsync parses the JSON against that loaded atlas off the render thread, and
 * loadSync hands the result over. The parsed data waits in a field between the last two calls.
 */
package skeleton;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.attachments.AtlasAttachmentLoader;

/**
 * AssetManager loader for Spine JSON skeletons. The atlas is the one named in the parameters, or
 * else the .atlas file next to the JSON with the same base name.
 */
public class SkeletonDataLoader extends AsynchronousAssetLoader<SkeletonData, SkeletonDataLoader.SpineLoadParams> {
    /**
     * Set by loadAsync, then read and cleared by loadSync, so the loader keeps no reference after
     * handing the data over.
     */
    private SkeletonData data;

    public SkeletonDataLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    /**
     * An explicit params.atlasPath wins. Otherwise the last extension is swapped, e.g.
     * "spine/hero.json" gives "spine/hero.atlas", and a name with no dot gets ".atlas" appended.
     */
    private static String atlasPathOf(String fileName, FileHandle file, SpineLoadParams params) {
        if (params != null && params.atlasPath != null) {
            return params.atlasPath;
        }
        int dot = fileName.lastIndexOf('.');
        return (dot < 0 ? fileName : fileName.substring(0, dot)) + ".atlas";
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, SpineLoadParams params) {
        Array<AssetDescriptor> deps = new Array<AssetDescriptor>();
        // Uses the same path as loadAsync, so manager.get there finds the atlas that this
        // dependency loaded.
        deps.add(new AssetDescriptor<TextureAtlas>(atlasPathOf(fileName, file, params), TextureAtlas.class));
        return deps;
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, SpineLoadParams params) {
        TextureAtlas atlas = manager.get(atlasPathOf(fileName, file, params), TextureAtlas.class);
        SkeletonJson json = new SkeletonJson(new AtlasAttachmentLoader(atlas));
        // Bone and attachment sizes from the JSON are multiplied by the scale, which is 1 when no
        // params are given.
        json.setScale(params != null ? params.scale : 1.0f);
        data = json.readSkeletonData(file);
    }

    @Override
    public SkeletonData loadSync(AssetManager manager, String fileName, FileHandle file, SpineLoadParams params) {
        SkeletonData result = data;
        data = null;
        return result;
    }

    /** Load parameters: the skeleton scale and, optionally, the atlas that holds its images. */
    public static class SpineLoadParams extends AssetLoaderParameters<SkeletonData> {
        /**
         * Multiplies the sizes read from the JSON, e.g. 0.5 halves the skeleton.
         */
        public float scale;
        /**
         * When null, the atlas next to the JSON file is used.
         */
        public String atlasPath;

        public SpineLoadParams(float scale) {
            this.scale = scale;
        }
    }
}
