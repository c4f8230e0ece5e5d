/*
 * Maps game audio events to ogg files under audio/sound/ and plays them through AudioProcess while
 * the sound switch is on, using the volume from that file's Sounds row. Two timestamps throttle
 * playback: a slide sound plays at most once every 100 ms, and level-open sounds stay silent for
 * 2500 ms after a win.
 */
package com.priletor.game.manager;

import com.priletor.game.Resource.AudioProcess;
import com.priletor.game.data.Classes.Sounds;
import com.priletor.game.data.GameDataCsv;
import com.priletor.game.util.FilesUtils;

public class AudioManager {

    public enum AudioType {
        open_window, close_window, levelOpen, hint,
        slide, link_right, link_wrong, encourage,
        time, win, lockLevel, unlock
    };

    /**
     * Both timestamps start at 0, so the first slide and levelOpen calls after launch pass their
     * checks.
     */
    private static long slideStartTime;
    private static long winTime;
    private static long slideDelatTime = 100;
    private static long winDeltaTime = 2500;

    /**
     * Uses param 1, which only matters for encourage and selects encourage1.ogg.
     */
    public static void PlaySound(AudioType type) {
        PlaySound(type, 1);
    }

    public static void PlaySound(AudioType type, int param) {
        switch (type) {
            case open_window:
                playSound("button_open.ogg");
                break;
            case close_window:
                playSound("button_close.ogg");
                break;
            case levelOpen:
                // For example, a win at time t followed by levelOpen at t+1000 gives a gap of
                // 1000, which is not above 2500, so nothing plays.
                if (System.currentTimeMillis() - winTime > winDeltaTime) {
                    playSound("level.ogg");
                }
                break;
            case slide:
                // The timestamp moves only when a sound plays, so a second call 50 ms after a play
                // is skipped.
                if (System.currentTimeMillis() - slideStartTime > slideDelatTime) {
                    slideStartTime = System.currentTimeMillis();
                    playSound("slide.ogg");
                }
                break;
            case link_right:
                playSound("link_right.ogg");
                break;
            case link_wrong:
                playSound("link_wrong.ogg");
                break;
            case hint:
                playSound("hint.ogg");
                break;
            case time:
                playSound("time.ogg");
                break;
            case encourage:
                // param selects the file; for example, 3 gives encourage3.ogg, which needs its own
                // Sounds row.
                playSound("encourage" + param + ".ogg");
                break;
            case win:
                winTime = System.currentTimeMillis();
                playSound("win.ogg");
                break;
            case lockLevel:
                playSound("lock.ogg");
                break;
            case unlock:
                playSound("unlock.ogg");
                break;
            default:
                break;
        }
    }

    /**
     * Looks up the Sounds row by bare file name and plays nothing when no row exists.
     */
    private static void playSound(String soundName) {
        if (!FilesUtils.isSoundOn) {
            return;
        }
        Sounds sound = GameDataCsv.getSounds(soundName);
        if (sound != null) {
            AudioProcess.playSound("audio/sound/" + soundName, sound.Volume / 100f);
        }
    }

    /**
     * Works like playSound, but is gated by the music switch and uses the audio/music/ folder.
     */
    private static void playMusic(String musicName) {
        if (!FilesUtils.isMusicOn) {
            return;
        }
        Sounds sound = GameDataCsv.getSounds(musicName);
        if (sound != null) {
            AudioProcess.playMusic("audio/music/" + musicName, sound.Volume / 100f);
        }
    }

    public static void pauseMusic(String name) {
        AudioProcess.pauseMusic(name);
    }

    public static void stopMusic(String name) {
        AudioProcess.stopMusic(name);
    }

    public static void stopAllMusic() {
        AudioProcess.stopAllMusic();
    }

}
