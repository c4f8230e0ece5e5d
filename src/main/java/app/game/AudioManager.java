/*
 * Maps each SoundEffect to an .ogg file under audio/sound/ and plays it through
 * asset.AudioManager. The volume is the one stored for that file name in board.GameData. Sound
 * playback is gated by GameData.isSoundOn, music by GameData.isMusicOn, and a file with no
 * NamedEntry is not played. Two effects keep state. win records its time, so a levelOpen within
 * the following 2500 ms is silent. Scribble picks one of thirteen numbered clips through one of
 * two orderings chosen by useOrderA.
 */
package app.game;

import app.storage.GameData;

import asset.SoundAsset;

import com.badlogic.gdx.audio.Sound;

import y3.NamedEntry;

// 音频管理器
public abstract class AudioManager {

    /** 音效类型枚举 */
    public static enum SoundEffect {
        open_window,       // 打开窗口
        close_window,      // 关闭窗口
        levelOpen,         // 关卡打开
        hint,              // 提示
        link_right,        // 连接正确
        link_wrong,        // 连接错误
        encourage,         // 鼓励
        win,               // 胜利
        lockLevel,         // 锁定关卡
        gianCoin,          // 金币
        btDown,            // 按钮按下
        btUp,              // 按钮松开
        collectIntoDict,   // 收集到字典
        findWordDelLine,   // 找词删除行
        masterTypeGameOver, // 游戏结束
        unlockTheme,       // 解锁主题
        medalRoomShow,     // 奖牌房展示
        medalYin,          // 银牌
        medalTong,         // 铜牌
        medalJin,          // 金牌
        hgFly,
        clear,             // 清除
        Scribble           // 涂鸦
    }

    /**
     * Public and mutable; it is read again on each Scribble play.
     */
    public static boolean useOrderA = true;
    /**
     * levelOpen stays silent until more than this many milliseconds have passed since the last win
     * effect.
     */
    private static long levelOpenIntervalMs = 2500;
    /**
     * Starts at 0, so levelOpen plays normally until a win is recorded.
     */
    private static long lastWinTime;

    /**
     * Both map a Scribble index from 1 to 13 onto a clip number. B plays the odd-numbered clips
     * first, then the even ones.
     */
    private static int[] orderSequenceA = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13};
    private static int[] orderSequenceB = {1, 3, 5, 7, 9, 11, 13, 2, 4, 6, 8, 10, 12};

    /** 播放一次性音效 */
    public static void playEffect(SoundEffect effect) {
        // The index only matters for Scribble; every other effect ignores it.
        playEffect(effect, 1);
    }

    /** 播放带索引的音效 */
    public static void playEffect(SoundEffect effect, int index) {
        switch (effect) {
            case btDown:
                playSoundLoaded("btDown.ogg");
                break;
            case btUp:
                playSoundLoaded("btUp.ogg");
                break;
            case close_window:
                playSoundLoaded("button_close.ogg");
                break;
            case collectIntoDict:
                playSoundLoaded("collectIntoDict.ogg");
                break;
            // encourage reuses the link_right clip.
            case encourage:
                playSoundLoaded("link_right.ogg");
                break;
            case findWordDelLine:
                playSoundLoaded("findWordDelLine.ogg");
                break;
            case gianCoin:
                playSoundLoaded("gianCoin.ogg");
                break;
            case hgFly:
                playSoundLoaded("hgFly.ogg");
                break;
            case hint:
                playSoundLoaded("hint.ogg");
                break;
            case clear:
                playSoundLoaded("clear.ogg");
                break;
            case link_right:
                playSoundLoaded("link_right.ogg");
                break;
            case link_wrong:
                playSoundLoaded("link_wrong.ogg");
                break;
            case lockLevel:
                playSoundLoaded("lock.ogg");
                break;
            case masterTypeGameOver:
                playSoundLoaded("masterTypeGameOver.ogg");
                break;
            case medalJin:
                playSoundLoaded("medalJin.ogg");
                break;
            case medalRoomShow:
                playSoundLoaded("medalRoomShow.ogg");
                break;
            case medalTong:
                playSoundLoaded("medalTong.ogg");
                break;
            case medalYin:
                playSoundLoaded("medalYin.ogg");
                break;
            case levelOpen: {
                long now = System.currentTimeMillis();
                // Example: after a win at time t, a levelOpen at t+2000 is silent and one at
                // t+3000 plays.
                if (now - lastWinTime > levelOpenIntervalMs) {
                    playSoundLoaded("level.ogg");
                }
                break;
            }
            case open_window:
                playSoundLoaded("button_open.ogg");
                break;
            case Scribble: {
                // Indexes below 1 play nothing and those above 13 use the last slot. Example:
                // index 8 with order B plays 2.ogg.
                if (index < 1) return;
                if (index > 13) index = 13;

                int soundNum;
                if (useOrderA) {
                    soundNum = orderSequenceA[index - 1];
                } else {
                    soundNum = orderSequenceB[index - 1];
                }
                // Played directly on the Sound instead of through playSound; any exception from
                // play is swallowed.
                playSoundOnce(soundNum + ".ogg");
                break;
            }
            case unlockTheme:
                playSoundLoaded("unlockTheme.ogg");
                break;
            case win:
                // Recorded before the sound setting is checked, so the levelOpen silence applies
                // even with sound off.
                lastWinTime = System.currentTimeMillis();
                playSoundLoaded("win.ogg");
                break;
        }
    }

    /** 播放音乐，带配置的音量 */
    public static void playMusic(String filename) {
        if (!GameData.isMusicOn) return;
        NamedEntry entry = board.GameData.getByName(filename);
        if (entry != null) {
            // The stored volume is divided by 100, so an entry of 80 plays at 0.8.
            asset.AudioManager.playMusic("audio/music/" + filename, (float) entry.volume / 100.0f);
        }
    }

    /** 循环播放数字添加音效 */
    public static void loopNumAddSound() {
        if (!GameData.isSoundOn) return;
        String path = "numAdd.ogg";
        if (board.GameData.getByName(path) != null) {
            SoundAsset soundAsset = asset.AudioManager.findSoundAsset("audio/sound/" + path);
            if (soundAsset == null) return;
            Sound sound = soundAsset.getSound();
            if (sound == null) return;
            try {
                // Loops without passing the entry's volume, unlike playSoundLoaded and
                // playSoundOnce; exceptions are swallowed.
                sound.loop();
            } catch (Exception e) {
            }
        }
    }

    /** 播放已加载的音效 (使用配置的音量) */
    private static void playSoundLoaded(String filename) {
        if (!GameData.isSoundOn) return;
        NamedEntry entry = board.GameData.getByName(filename);
        if (entry != null) {
            asset.AudioManager.playSound("audio/sound/" + filename, (float) entry.volume / 100.0f);
        }
    }

    /** 播放一次性音效 (使用配置的音量) */
    private static void playSoundOnce(String filename) {
        if (!GameData.isSoundOn) return;
        NamedEntry entry = board.GameData.getByName(filename);
        if (entry != null) {
            SoundAsset soundAsset = asset.AudioManager.findSoundAsset("audio/sound/" + filename);
            if (soundAsset == null) return;
            Sound sound = soundAsset.getSound();
            if (sound == null) return;
            try {
                sound.play((float) entry.volume / 100.0f);
            } catch (Exception e) {
            }
        }
    }

    /** 播放音乐，指定音量 */
    public static void playMusicWithVolume(String filename, float volume) {
        if (!GameData.isMusicOn) return;
        if (board.GameData.getByName(filename) != null) {
            // The volume argument uses the same 0 to 100 scale as stored entries.
            asset.AudioManager.setMusicVolume("audio/music/" + filename, volume / 100.0f);
        }
    }

    /** 停止音乐 */
    public static void stopMusic() {
        asset.AudioManager.stopMusic();
    }

    /** 停止循环的数字添加音效 */
    public static void stopNumAddSound() {
        // Unlike loopNumAddSound, this does not check the sound setting, so a running loop can
        // still be stopped after sound is turned off.
        String path = "numAdd.ogg";
        if (board.GameData.getByName(path) != null) {
            SoundAsset soundAsset = asset.AudioManager.findSoundAsset("audio/sound/" + path);
            if (soundAsset == null) return;
            Sound sound = soundAsset.getSound();
            if (sound == null) return;
            try {
                sound.stop();
            } catch (Exception e) {
            }
        }
    }
}
