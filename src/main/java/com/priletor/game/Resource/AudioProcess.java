/*
 * Static registry for every sound and music file under audio/sound and audio/music, plus a
 * background thread that plays queued sounds. perpare scans both folders and builds one asset per
 * file; load then creates each one directly, or loading queues them on an AssetManager for
 * loadingFinished to collect. playSound never plays on the calling thread; it pushes onto a
 * bounded queue that the daemon thread drains with a pause between sounds. Music calls act
 * straight on the matching MusicAsset, and destroy disposes everything and interrupts the player
 * thread.
 */
package com.priletor.game.Resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.priletor.game.util.SoundData;

import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class AudioProcess
{
    public static final String soundFileDir = "audio/sound/";

    public static final String musicFileDir = "audio/music/";

    public static ArrayList<String> sound_names;

    public static ArrayList<String> music_names;

    public static ArrayList<SoundAsset> soundAssets = new ArrayList<SoundAsset>();

    public static ArrayList<MusicAsset> musicAssets = new ArrayList<MusicAsset>();

    /**
     * Holds at most 10 pending sounds; further requests are dropped because playSound uses offer,
     * which does not block.
     */
    private static BlockingQueue<SoundData> queue = new ArrayBlockingQueue<SoundData>(10);

    private static Thread soundThread;

    /**
     * Starts the player thread that takes from the queue, unless one is already running. It runs
     * until destroy interrupts it.
     */
    public static void perpare() {
        if (soundThread == null || !soundThread.isAlive()) {
            soundThread = new Thread(soundPlayer);
            soundThread.setDaemon(true);
            soundThread.start();
        }

        // load and loading both call perpare, so the queue and lists are emptied first; otherwise
        // a second call would register every file twice.
        clear();

        sound_names = AudioProcess.getAllAudioName(soundFileDir);

        for (String sound_name : sound_names) {
            SoundAsset soundAsset = Asset.registerSoundAsset(sound_name);
            soundAssets.add(soundAsset);
        }

        music_names = AudioProcess.getAllAudioName(musicFileDir);

        for (String music_name : music_names) {
            MusicAsset musicAsset = Asset.registerMusicAsset(music_name);
            musicAssets.add(musicAsset);
        }
    }

    public static void load() {
        perpare();

        for (SoundAsset asset : soundAssets) {
            asset.load();
        }

        for (MusicAsset asset : musicAssets) {
            asset.load();
        }
    }

    public static void loading(AssetManager assetManager) {
        perpare();

        for (SoundAsset soundAsset : soundAssets) {
            soundAsset.loading(assetManager);
        }

        for (MusicAsset musicAsset : musicAssets) {
            musicAsset.loading(assetManager);
        }
    }

    public static void loadingFinished(AssetManager assetManager) {
        for (SoundAsset soundAsset : soundAssets) {
            soundAsset.finished(assetManager);
        }

        for (MusicAsset musicAsset : musicAssets) {
            musicAsset.finished(assetManager);
        }
    }

    /**
     * Lookup is by full internal path, and a name that is unknown or not yet loaded returns
     * without doing anything.
     */
    public static void playSound(String soundName, final float volume) {
        SoundAsset soundAsset = getSoundAsset(soundName);
        if (soundAsset == null) return;
        Sound sound = soundAsset.getSound();
        if (sound == null) return;
        try {
            // Stops any instance of this sound that is already playing before the new request is
            // queued, so rapid repeats restart the sound rather than layering it.
            sound.stop();
        } catch (Exception e) {

        }
        // The volume travels inside the SoundData and is read back as data.lenth when the sound is
        // played.
        queue.offer(new SoundData(sound, volume));
    }

    /* queued sounds are played on a separate thread */
    private static Runnable soundPlayer = new Runnable() {
        @Override
        public void run() {
            try {
                while (true) {
                    // take blocks while the queue is empty; an interrupt here leaves the loop and
                    // ends the thread.
                    SoundData data = queue.take();
                    consume(data);
                }
            } catch (InterruptedException ie) {
                System.out.println(ie.getMessage());
            }
        }

        private void consume(SoundData data) {
            try {
                if (data != null && data.sound != null) {
                    data.sound.play(data.lenth);
                }
                // The 100 ms pause caps playback at about ten sounds a second, so a full queue of
                // 10 takes roughly a second to drain.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // Keeps the interrupt from destroy, so the next take() ends the thread.
                Thread.currentThread().interrupt();
            } catch (Exception e) {
            }
        }
    };

    /**
     * Starts only the first asset whose path matches, switching looping on before play; an unknown
     * name does nothing.
     */
    public static void playMusic(String musicName, float volume) {
        for (int i = 0; i < musicAssets.size(); i++) {
            MusicAsset music = musicAssets.get(i);
            if (music.name.equals(musicName)) {
                music.playMusicLoop();
                music.setVolume(volume);
                break;
            }
        }
    }

    public static SoundAsset getSoundAsset(String soundName) {
        for (int i = 0; i < soundAssets.size(); i++) {
            SoundAsset sound = soundAssets.get(i);
            if (sound.name.equals(soundName)) {
                return sound;
            }
        }
        return null;
    }

    public static MusicAsset getMusicAsset(String musicName) {
        for (int i = 0; i < musicAssets.size(); i++) {
            MusicAsset music = musicAssets.get(i);
            if (music.name.equals(musicName)) {
                return music;
            }
        }
        return null;
    }

    public static void clear() {
        if (queue != null) {
            queue.clear();
        }
        if (soundAssets != null) {
            soundAssets.clear();
        }

        if (musicAssets != null) {
            musicAssets.clear();
        }
    }

    public static void pauseMusic(String musicName) {
        for (int i = 0; i < musicAssets.size(); i++) {
            MusicAsset music = musicAssets.get(i);
            if (music.name.equals(musicName)) {
                music.pauseMusic();
                break;
            }
        }
    }

    public static void stopMusic(String musicName) {
        for (MusicAsset music : musicAssets) {
            if (music.name.equals(musicName)) {
                music.stopMusic();
                break;
            }
        }
    }

    public static void pauseAllMusic() {
        if (musicAssets == null) return;
        for (MusicAsset music : musicAssets) {
            music.pauseMusic();
        }
    }

    public static void stopAllMusic() {
        if (musicAssets == null) return;
        for (MusicAsset music : musicAssets) {
            music.stopMusic();
        }
    }

    /**
     * Joins the folder and each entry's name, so audio/music/ and bgm.mp3 give
     * audio/music/bgm.mp3, the same string the assets use as their path.
     */
    public static ArrayList<String> getAllAudioName(String name) {
        ArrayList<String> names = new ArrayList<String>();
        FileHandle fileHandle = Gdx.files.internal(name);
        for (int i = 0; i < fileHandle.list().length; i++) {
            names.add(name + fileHandle.list()[i].name());
        }
        return names;
    }

    /**
     * Calls dispose on each Music and Sound directly, so every asset must have been loaded first;
     * clearing the thread field lets a later perpare start a fresh player.
     */
    public static void destroy() {
        for (int i = 0; i < musicAssets.size(); i++) {
            MusicAsset musicAsset = musicAssets.get(i);
            musicAsset.music.dispose();
        }
        for (int i = 0; i < soundAssets.size(); i++) {
            SoundAsset soundAsset = soundAssets.get(i);
            soundAsset.sound.dispose();
        }
        if (soundThread != null) {
            soundThread.interrupt();
            soundThread = null;
        }

    }
}
