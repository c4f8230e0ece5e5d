/*
 * Holds one texture, made either straight from an internal file with a format chosen by CGame, or
 * through an AssetManager with CGame's per-file load parameters. loading queues the file and
 * finished collects it. Both paths end with linear min and mag filtering, so the texture samples
 * the same way whichever route produced it.
 */
package com.priletor.game.Resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.priletor.game.Common.CGame;

public class TextureAsset extends Asset {
    Texture tex;
    boolean  useMipMap = false;
    public TextureAsset(String name,boolean useMipMap) {
        this.name = name;
        this.useMipMap = useMipMap;
    }

    public Texture getTexture(){
        return tex;
    }

    @Override
    public void load() {
        // The last argument passes false for mipmap generation, while the format comes from CGame
        // for this file name.
        tex  = new Texture(Gdx.files.internal(name),CGame.getTextureFormat(name,null),false);
        tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    @Override
    public void loading(AssetManager assetManager) {
            // A texture that is already loaded is unloaded and queued again, so the manager reads
            // it anew with the current parameters.
            if(assetManager.isLoaded(name, Texture.class)){
                assetManager.unload(name);
                assetManager.load(name,Texture.class,CGame.getTextureParameter(name));
            }else{
                assetManager.load(name,Texture.class,CGame.getTextureParameter(name));
            }
    }

    @Override
    public void finished(AssetManager assetManager) {
        if(assetManager.isLoaded(name)){
            tex = assetManager.get(name,Texture.class);
            // The filter is set after retrieval, because the manager hands back the texture as its
            // parameters built it.
            tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
    }

    @Override
    public void dispose() {
        if(tex!=null){
            tex.dispose();
            tex = null;
        }
    }
}
