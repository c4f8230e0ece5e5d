package config;

import com.badlogic.gdx.graphics.Color;

/**
 * Shared layout sizes, animation timings and flags of the game. The design screen is 720 x 1280.
 */
public class GameConfig {
    public static final float TALL_SCALE = 720.0f;
    public static final float BASE_SCALE = 1280.0f;
    public static float designWidth = 720.0f;
    public static float designHeight = 1280.0f;
    public static float screenWidth = 720.0f;

    // Board: one tile is 60 units before the per-level cell scale.
    public static float tileSize = 60.0f;
    public static float tileSizeY = 60.0f;
    public static float tileWidth = 60.0f;
    public static float tileHeight = 60.0f;
    public static float cellWidth = 60.0f;
    public static float cellHeight = 60.0f;
    public static float cellSpacing = 96.0f;
    public static float labelWidth = 80.0f;
    // Eight directions, counter-clockwise from "right".
    public static final float rotationStep = 45.0f;

    // Timings in seconds.
    public static float flashDelay = 0.3f;
    public static float flashDuration = 0.3f;
    public static float coinCountDuration = 0.8f;
    public static float flightDuration = 0.8f;
    public static float flyDuration = 0.5f;
    public static float flyDurationLong = 0.8f;

    public static Color backgroundColor = new Color(1.0f, 1.0f, 1.0f, 1.0f);

    public static boolean inTransition = false;
    public static boolean chapterCompleteShowing = false;
    public static boolean exitLocked = false;
    public static boolean useFixedScale = false;

    /** Word colours, one per found word in turn, and the text colours of the UI. */
    public static class ColorPalette {
        public static final Color[] colors = {
                new Color(0xF25C5CFF), new Color(0xF2A33AFF), new Color(0x3FB86BFF),
                new Color(0x3A9BF2FF), new Color(0x9B5CF2FF), new Color(0xE85CB8FF)};
        public static final Color neutral = new Color(0xFFFFFFFF);
        public static final Color bonusTint = new Color(0xFFD23FFF);
        public static final Color dialogTitle = new Color(0x333333FF);
        public static final Color progressText = new Color(0x555555FF);
        public static final Color normalColor = new Color(0x333333FF);
        public static final Color todayColor = new Color(0x3A9BF2FF);
        public static final Color disabledColor = new Color(0xAAAAAAFF);
    }
}
