package app.game;

import app.popup.BaseGame;
import app.storage.GameData;

import java.util.HashMap;

public abstract class AnalyticsFacade extends BaseGame {
    /**
     * Static, and every constructor call replaces it. The latest instance's backend serves all
     * static methods, so one must be constructed before they are used.
     */
    public static FlyingLetter backend;
    protected boolean initialized = false;

    public AnalyticsFacade(FlyingLetter analyticsBackend) {
        backend = analyticsBackend;
    }

    public static void openStoreListing() {
        backend.openStoreListing();
    }

    /** 记录一个事件 */
    public static void logEvent(String category, String action, String label) {
        backend.logEvent(category, action, label);
    }

    /** 记录带参数的事件 */
    public static void logEventWithParams(String name, HashMap params) {
        backend.logEventWithParams(name, params);
    }

    public static float getTopInsetRatio() {
        return backend.getTopInsetRatio();
    }

    public static boolean isAdReady() {
        return backend.isAdReady();
    }

    /** 确保会话已开启，返回之前是否已开启 */
    public static boolean ensureSessionStarted() {
        // Returns the earlier state, so true means this call started nothing.
        boolean wasOpen = backend.isVideoLoaded();
        if (!wasOpen) {
            backend.showVideo();
        }
        return wasOpen;
    }

    /** 教程步骤1完成前只允许关闭 */
    public static void setBannerVisible(boolean visible) {
        // Before then, a request to show is dropped, not deferred.
        if (GameData.isTutorTestDone(1)) {
            backend.setBannerVisible(visible);
        } else if (!visible) {
            backend.setBannerVisible(false);
        }
    }

    /** 插屏已加载则展示，返回是否已展示 */
    public static boolean showInterstitialIfLoaded() {
        if (backend.isInterstitialLoaded()) {
            backend.showInterstitial();
            return true;
        }
        return false;
    }

    /** 请求播放视频 (受每日限制) */
    public static boolean showVideoIfAllowed() {
        // Refuses when no video is loaded or the daily video count is 50 or more. Returns true
        // only when a video was requested.
        if (!backend.isVideoLoaded()) {
            return false;
        }
        if (GameData.getDailyVideoPlayCount() >= 50) {
            return false;
        }
        backend.showVideo();
        return true;
    }

    public static void vibrateShort() {
        // Both vibrate only while the vibration setting is on.
        if (GameData.isVibrationOn) {
            backend.vibrateShort();
        }
    }

    public static void vibrateLong() {
        if (GameData.isVibrationOn) {
            backend.vibrateLong();
        }
    }
}
