package host;

import static org.junit.Assert.assertTrue;

import com.welnenia.wordsearch.AndroidLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.screen.MainMenuScreen;
import game.main.MainGame;

/**
 * The start: the game in a window (360x640, -Dscale=1.5 makes it larger). Mouse presses and drags
 * are touches, Escape is the back key, S saves target/screenshot.png, as does closing the window.
 * -Dframes=N stops after N frames (0: when the window is closed); the suite runs it for a few
 * seconds, hidden, and checks that the main menu was reached.
 */
@RunWith(RobolectricTestRunner.class)
public class GameWindow {

	@Test
	public void startsAndReachesTheMainMenu() throws Exception {
		int frames = Integer.getInteger("frames", 600);
		GameHost host = new GameHost(AndroidLauncher.class, 360, 640, Float.parseFloat(System.getProperty("scale", "1")),
				frames == 0 || Boolean.getBoolean("visible"));
		try {
			for (int i = 0; frames == 0 ? !host.closed() : i < frames; i++) {
				long start = System.nanoTime();
				host.frame();
				// The game's 16 ms frames take at least 16 ms, as the asset loading beside them expects.
				Thread.sleep(Math.max(0, 16 - (System.nanoTime() - start) / 1000000));
			}
			host.screenshot("target/screenshot.png");
		} finally {
			host.close();
		}
		assertTrue("main menu not reached", MainGame.getInstance().getScreen() instanceof MainMenuScreen);
	}
}
