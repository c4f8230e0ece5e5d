/*
 * Wraps one sound file. It can be read at once from an internal file through load, or through a
 * shared AssetManager, where loading queues it and finished collects it once the manager is done.
 * dispose releases the sound and clears the reference.
 */
package com.priletor.game.Resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;

public class SoundAsset extends Asset{
    Sound sound;
    float volume = 1.0f;

    public SoundAsset(Sound sound,String name) {
        this.sound = sound;
        this.name  = name;
    }

    public SoundAsset(String name) {
        this.name  = name;
    }

    public void setVolume(float volume){
        this.volume = volume;
    }

    public Sound getSound(){
        return sound;
    }

    /**
     * Plays at the stored volume, which is 1.0 unless setVolume changed it. It needs sound to have
     * been set first by the two-argument constructor, load or finished.
     */
    public void play(){
        sound.play(volume);
    }

    public void play(float volum){
        sound.play(volum);
    }

    @Override
    public void load() {
        sound =  Gdx.audio.newSound(Gdx.files.internal(name));
    }

    @Override
    public void loading(AssetManager assetManager) {
        // When the manager already holds this file, it is unloaded first, so the following load
        // queues a fresh read instead of reusing the resident sound.
        if(assetManager.isLoaded(name,Sound.class)){
            assetManager.unload(name);
            assetManager.load(name, Sound.class);
        }else{
            assetManager.load(name,Sound.class);
        }
    }

    @Override
    public void finished(AssetManager assetManager) {
        // If the name is not loaded yet, sound keeps whatever it held before.
        if(assetManager.isLoaded(name)){
            sound = assetManager.get(name,Sound.class);
        }
    }

    @Override
    public void dispose() {
        if(sound!=null){
            sound.dispose();
            sound = null;
        }
    }
}
