package com.priletor.game.assets.res;

import com.badlogic.gdx.graphics.Color;

/**
 * Shared sizes, flags and colours of the older game screens.
 */
public class Res {

    /** World size the screens are laid out for (720x1280 art). */
    public static final float FIX_WORLD_WIDTH = 720;
    public static final float FIX_WORLD_HEIGHT = 1280;

    /** Size of one letter card on the board; 11 cards plus a 30 border fill the world width. */
    public static final float cardWidth = 60;
    public static final float cardHeight = 60;

    /** Size of the selection bar over one card; MiddleGroup changes it per board. */
    public static float barWidth = 76;
    public static float barHeight = 49;

    /** Angle between two of the eight drag directions. */
    public static final float ROTATION = 45;

    /** Delay before the board's show actions start. */
    public static final float startActionDelay = 0.3f;

    /** True while a level start or restart action plays. */
    public static boolean isAct = false;

    /** Game time of the last accepted "next" press. */
    public static float actTime = 0;

    public static final Color BG_RGBA = new Color(0.93f, 0.95f, 0.98f, 1f);
    public static final Color BG_RGBA2 = new Color(0.85f, 0.89f, 0.96f, 1f);

    public static class Colors {
        public static final Color wordBlue = new Color(0.16f, 0.27f, 0.51f, 1f);
        public static final Color wordGray = new Color(0.6f, 0.6f, 0.6f, 1f);
        public static final Color wordLightGray = new Color(0.75f, 0.75f, 0.75f, 1f);

        public static final Color buttonGreen = new Color(0.35f, 0.75f, 0.35f, 1f);
        public static final Color buttonRed = new Color(0.9f, 0.35f, 0.33f, 1f);
        public static final Color buttonPurple = new Color(0.6f, 0.4f, 0.85f, 1f);
        public static final Color buttonYellow = new Color(0.98f, 0.75f, 0.2f, 1f);
        public static final Color buttonLight = new Color(1f, 1f, 1f, 1f);
        public static final Color buttonDark = new Color(0.3f, 0.35f, 0.45f, 1f);
        public static final Color buttonLightBlue = new Color(0.45f, 0.7f, 0.95f, 1f);
        public static final Color buttonLightYellow = new Color(1f, 0.85f, 0.4f, 1f);
        public static final Color advPurple = new Color(0.55f, 0.35f, 0.8f, 1f);

        public static final Color mainYellow = new Color(0.98f, 0.78f, 0.25f, 1f);
        public static final Color mainGreen = new Color(0.4f, 0.78f, 0.4f, 1f);
        public static final Color mainPurple = new Color(0.62f, 0.45f, 0.85f, 1f);

        public static final Color menuTopBg = new Color(0.3f, 0.5f, 0.8f, 1f);
        public static final Color menuSelectColor = new Color(0.4f, 0.6f, 0.9f, 1f);
        public static final Color menuUnSelectColor1 = new Color(0.95f, 0.8f, 0.4f, 1f);
        public static final Color menuUnSelectColor2 = new Color(0.5f, 0.75f, 0.95f, 1f);
        public static final Color menuUnSelectColor3 = new Color(0.55f, 0.82f, 0.55f, 1f);

        public static final Color dilogUpBgColor = new Color(0.4f, 0.6f, 0.9f, 1f);
        public static final Color bgColor = new Color(0.9f, 0.92f, 0.96f, 1f);
        public static final Color pointColor = new Color(0.2f, 0.2f, 0.2f, 1f);
        public static final Color colorhint = new Color(1f, 0.85f, 0.3f, 0.8f);

        /** Colours of found-word bars, used in turn. */
        public static final Color[] barColor = {
                new Color(0.45f, 0.7f, 0.95f, 0.8f),
                new Color(0.95f, 0.55f, 0.55f, 0.8f),
                new Color(0.55f, 0.85f, 0.5f, 0.8f),
                new Color(0.95f, 0.75f, 0.35f, 0.8f),
                new Color(0.7f, 0.55f, 0.9f, 0.8f),
                new Color(0.4f, 0.85f, 0.85f, 0.8f)
        };
        public static final Color[] topColor = {
                new Color(0.3f, 0.5f, 0.8f, 1f),
                new Color(0.35f, 0.65f, 0.45f, 1f),
                new Color(0.7f, 0.45f, 0.75f, 1f)
        };
        /** Two alternating backgrounds. */
        public static final Color[] gameBgColor = {
                new Color(0.93f, 0.95f, 0.98f, 1f),
                new Color(0.98f, 0.95f, 0.9f, 1f)
        };
        public static final Color[] middleBgColor = {
                new Color(1f, 1f, 1f, 1f),
                new Color(0.96f, 0.96f, 0.96f, 1f)
        };
        /** Indexed by a daily task's level, 1 to 3. */
        public static final Color[] dailyTask = {
                new Color(0.7f, 0.7f, 0.7f, 1f),
                new Color(0.55f, 0.8f, 0.5f, 1f),
                new Color(0.45f, 0.65f, 0.95f, 1f),
                new Color(0.95f, 0.7f, 0.3f, 1f)
        };
    }
}
