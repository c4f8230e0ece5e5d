/*
 * Keeps static lists of sound and music wrappers built from the files under audio/sound/ and
 * audio/music/, and plays them by exact path. init must run first: it starts one background thread
 * and rebuilds both lists, after which the load and bind methods pair with an AssetManager. Sounds
 * are not played on the caller's thread. playSound offers a SoundClip to a ten-slot queue, and the
 * worker takes each clip, plays it and sleeps 100 ms, so clips are spaced out. Music plays
 * directly on the caller's thread and loops.
 */
package asset;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;

import app.storage.SoundClip;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public abstract class AudioManager {
    public static ArrayList soundPaths;
    public static ArrayList musicPaths;
    public static ArrayList soundAssets = new ArrayList<>(); //音效
    public static ArrayList musicAssets = new ArrayList<>(); //音乐

    /**
     * Holds at most 10 clips; because playSound uses offer, a full queue drops the new clip
     * instead of blocking the caller.
     */
    private static BlockingQueue soundQueue = new ArrayBlockingQueue<SoundClip>(10);

    private static Thread soundThread;

    public static void clearAll() {
        if (soundQueue != null) {
            soundQueue.clear();
        }
        if (soundAssets != null) {
            soundAssets.clear();
        }
        if (musicAssets != null) {
            musicAssets.clear();
        }
    }

    /**
     * Each entry is the directory string with the file name appended, so assetDir must end with a
     * slash, as both arguments in init do.
     */
    public static ArrayList listAssetPaths(String assetDir) {
        ArrayList paths = new ArrayList<>();
        FileHandle dirHandle = Gdx.files.internal(assetDir);
        for (int i = 0; i < dirHandle.list().length; i++) {
            paths.add(assetDir + dirHandle.list()[i].name());
        }
        return paths;
    }

    /**
     * Linear search that returns the first entry with an equal path, or null when none matches,
     * including before init has filled the list.
     */
    public static SoundAsset findSoundAsset(String path) {
        for (int i = 0; i < soundAssets.size(); i++) {
            SoundAsset soundAsset = (SoundAsset) soundAssets.get(i);
            if (soundAsset.path.equals(path)) {
                return soundAsset;
            }
        }
        return null;
    }

    public static void loadMusic(AssetManager assetManager) {
        Iterator iterator = musicAssets.iterator();
        while (iterator.hasNext()) {
            MusicAsset musicAsset = (MusicAsset) iterator.next();
            musicAsset.load(assetManager);
        }
    }

    public static void bindMusic(AssetManager assetManager) {
        Iterator iterator = musicAssets.iterator();
        while (iterator.hasNext()) {
            MusicAsset musicAsset = (MusicAsset) iterator.next();
            musicAsset.bind(assetManager);
        }
    }

    public static void loadSounds(AssetManager assetManager) {//加载音效
        Iterator iterator = soundAssets.iterator();
        while (iterator.hasNext()) {
            SoundAsset soundAsset = (SoundAsset) iterator.next();
            soundAsset.load(assetManager);
        }
    }

    public static void bindSounds(AssetManager assetManager) {
        Iterator iterator = soundAssets.iterator();
        while (iterator.hasNext()) {
            SoundAsset soundAsset = (SoundAsset) iterator.next();
            soundAsset.bind(assetManager);
        }
    }

    public static void init() {
        // A single worker thread reads the queue; later calls reuse it while it is alive.
        if (soundThread == null || !soundThread.isAlive()) {
            soundThread = new Thread(soundWorker);
            soundThread.start();
        }

        // Clears pending clips and both lists before refilling them, so repeated init calls do not
        // duplicate entries.
        AudioManager.clearAll();

        // 所有音效资源路径
        soundPaths = listAssetPaths("audio/sound/");
        for (String path : (ArrayList<String>) soundPaths) {
            soundAssets.add(AssetEntry.createSound(path));
        }

        // 所有背景音乐资源路径
        musicPaths = listAssetPaths("audio/music/");
        for (String path2 : (ArrayList<String>) musicPaths) {
            musicAssets.add(AssetEntry.createMusic(path2));
        }
    }

    private static Runnable soundWorker = new Runnable() {
        // The 100 ms sleep follows every clip, even a null one. Any exception here, including an
        // interrupt during the sleep, is swallowed, and the loop goes on.
        private void playClip(SoundClip cmd) {
            try {
                if (cmd != null) {
                    if (cmd.sound != null) {
                        cmd.sound.play(cmd.volume);
                    }
                }
                Thread.sleep(100);
            } catch (Exception e) {
            }
        }

        @Override
        public void run() {
            try {
                while (true) {
                    // take blocks until a clip arrives; an interrupt while waiting here is the
                    // only thing that ends the loop, after its message is printed.
                    SoundClip cmd = (SoundClip) soundQueue.take();
                    playClip(cmd);
                }
            } catch (InterruptedException e) {
                System.out.println(e.getMessage());
            }
        }
    };

    public static void playMusic(String path, float vol) {
        for (int i = 0; i < musicAssets.size(); i++) {
            MusicAsset ma = (MusicAsset) musicAssets.get(i);
            try {
                // Only the first entry with a matching path plays, and playLooping turns on looping.
                // Exceptions from an entry are swallowed and the search continues.
                if (ma.path.equals(path)) {
                    ma.playLooping();
                    ma.setVolume(vol);
                    break;
                }
            } catch (Exception e) {
            }
        }
    }

    public static void playSound(String path, float vol) {
        // Unknown paths return quietly. getSound may load the file synchronously on first use,
        // blocking the caller.
        SoundAsset soundAsset = findSoundAsset(path);
        if (soundAsset == null) {
            return;
        } else {
            Sound sound = soundAsset.getSound();
            if (sound == null) {
                return;
            } else {
                try {
                    // Stops any instances of this sound already playing before the new clip is
                    // queued; failures from stop are ignored.
                    sound.stop();
                } catch (Exception e) {
                }
                soundQueue.offer(new SoundClip(sound, vol));
            }
        }
    }

    /**
     * Changes only the first entry with the path, and does nothing when none matches; getMusic may
     * load the track first.
     */
    public static void setMusicVolume(String path, float vol) {
        for (int i = 0; i < musicAssets.size(); i++) {
            MusicAsset ma = (MusicAsset) musicAssets.get(i);
            if (ma.path.equals(path)) {
                ma.setVolume(vol);
                return;
            }
        }
    }

    /**
     * getMusic inside stop first loads any track not yet loaded, blocking until it is.
     */
    public static void stopMusic() {
        if (musicAssets == null) {
            return;
        }
        Iterator iterator = musicAssets.iterator();
        while (iterator.hasNext()) {
            ((MusicAsset) iterator.next()).stop();
        }
    }
}
