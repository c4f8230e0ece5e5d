/*
 * Holds one texture atlas, built directly from an internal file or fetched from an AssetManager.
 * Region lookups return null until the atlas is present. dispose destroys this object's atlas.
 * unload instead tells the manager to drop its copy.
 */
package com.priletor.game.Resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class TextureAtlasAsset extends Asset {
    TextureAtlas tAtlas;

    public TextureAtlasAsset(String name) {
        this.name = name;
    }

    public TextureAtlas getTextureAtlas(){
        return tAtlas;
    }

    /**
     * Returns null both when no atlas has been obtained yet and when the atlas has no region of
     * that name.
     */
    public TextureRegion findRegion(String regionName){
        if(tAtlas!=null){
            return tAtlas.findRegion(regionName);
        }
        return null;
    }

    /**
     * This overload accepts libGDX's StringBuilder and looks up its current text as a String.
     */
    public TextureRegion findRegion(com.badlogic.gdx.utils.StringBuilder regionName){
        if(tAtlas!=null){
            return tAtlas.findRegion(regionName.toString());
        }
        return null;
    }

    @Override
    public void load() {
        // An atlas already held is kept, so repeated calls build it only once.
        if(tAtlas==null)
            tAtlas = new TextureAtlas(Gdx.files.internal(name));
    }

    @Override
    public void loading(AssetManager assetManager) {
        // Unlike the other assets, a resident atlas is not reloaded. It is queued again only when
        // this object has not yet picked it up.
        if(!assetManager.isLoaded(name,TextureAtlas.class)){
            assetManager.load(name,TextureAtlas.class);
        }else{
            if(tAtlas == null){
                assetManager.load(name,TextureAtlas.class);
            }
        }
    }

    @Override
    public void finished(AssetManager assetManager) {
        if(assetManager.isLoaded(name)){
            tAtlas = assetManager.get(name,TextureAtlas.class);
        }
    }

    @Override
    public void dispose() {
        if(tAtlas!=null){
            tAtlas.dispose();
            tAtlas = null;
        }
    }

    /**
     * This only drops the manager's copy. tAtlas keeps its reference until dispose or finished
     * replaces it.
     */
    public void unload(AssetManager assetManager){
        if(assetManager.isLoaded(name,TextureAtlas.class)){
            assetManager.unload(name);
        }
    }
}
