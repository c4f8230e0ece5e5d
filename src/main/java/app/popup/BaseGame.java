/*
 * Game base that stores the screen size and derives a static layoutMode of 0, 1 or 2 and a static
 * scale from it in setScreenSize.
 */
package app.popup;

import com.badlogic.gdx.Game;

/**
 * 游戏入口
 *
 */
public abstract class BaseGame extends Game {

    /********************************** 屏幕适配 *********************************/

    public static float scaleRatio = 1;
    public static int layoutMode = 1;
    public static float scale = 1.f;
    public int screenWidth = 480;
    public int screenHeight = 800;

    public void setScreenSize(int screenWidth, int screenHeight, float scale) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.scale = scale;
        // Both dimensions must be under a threshold pair. For example, 470x900 fails the first
        // test because 900 ≥ 860 and gets mode 1; 480x800 gets mode 1; 720x1280 gets mode 2.
        if (this.screenWidth < 480 && this.screenHeight < 860) {
            layoutMode = 0;
        } else if (this.screenWidth < 540 && this.screenHeight < 960) {
            layoutMode = 1;
        } else {
            layoutMode = 2;
        }
        scaleRatio = scale;
    }
}
