/*
 * Wraps one Music stream keyed by its internal path. It is filled either by load, which opens the
 * file directly, or by loading followed by finished, which go through an AssetManager. The play,
 * volume and stop methods need one of those to have run first.
 */
package com.priletor.game.Resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;

public class MusicAsset extends Asset
{
    Music music;

    public MusicAsset(Music music, String name)
    {
        this.music = music;
        this.name = name;
    }

    public MusicAsset(String name)
    {
        this.name = name;
    }

    public Music getMusic()
    {
        return music;
    }

    public void setVolume(float volume)
    {
        music.setVolume(volume);
    }

    public void playMusicLoop()
    {
        // Looping is set before play so the track repeats from its first pass.
        if (!music.isLooping())
        {
            music.setLooping(true);
        }
        music.play();
    }

    public void pauseMusic()
    {
        if (music != null && music.isPlaying())
        {
            music.pause();
        }
    }

    public void stopMusic()
    {
        music.stop();
    }


    @Override
    public void load()
    {
        music = Gdx.audio.newMusic(Gdx.files.internal(name));
    }

    @Override
    public void loading(AssetManager assetManager)
    {
        // An entry that is already loaded is unloaded and queued again, which forces a fresh copy.
        if (assetManager.isLoaded(name, Music.class))
        {
            assetManager.unload(name);
            assetManager.load(name, Music.class);
        }
        else
        {
            assetManager.load(name, Music.class);
        }
    }

    @Override
    public void finished(AssetManager assetManager)
    {
        // Leaves music unchanged if the manager has not finished loading this path.
        if (assetManager.isLoaded(name))
        {
            music = assetManager.get(name, Music.class);
        }
    }

    @Override
    public void dispose()
    {
        if (music != null)
        {
            music.dispose();
            music = null;
        }
    }


}
