package host;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.welnenia.wordsearch.AndroidLauncher;

import java.util.function.BooleanSupplier;

import app.screen.MainMenuScreen;
import game.main.MainGame;

/** Drives the running game for tests: frames, taps and drags on actors, the back key. */
public class Play {
	public final GameHost host;

	public Play() throws Exception {
		// A new process: what the game keeps in static fields starts over (the saved stores are read
		// again from the test's own shared preferences; no tutorial overlay is showing).
		for (String store : new String[] {"app.storage.GameData", "app.storage.MasterProgress", "app.storage.DailyPrefs",
				"app.storage.WordProgressPrefs", "app.storage.ResourcePrefs", "app.game.ActorPositioner"}) {
			java.lang.reflect.Field f = Class.forName(store).getDeclaredField(store.endsWith("Positioner") ? "active" : "prefs");
			f.setAccessible(true);
			f.set(null, null);
		}
		app.screen.GameScreen.inputEnabled = true;
		MainMenuScreen.inputEnabled = true;
		host = new GameHost(AndroidLauncher.class, 360, 640, 1, false);
		until(() -> MainGame.getInstance().getScreen() instanceof MainMenuScreen, 1200);
	}

	public MainGame game() {
		return MainGame.getInstance();
	}

	public void frames(int n) {
		for (int i = 0; i < n; i++)
			host.frame();
	}

	/** Draws frames until the condition holds; fails after max frames. */
	public void until(BooleanSupplier condition, int max) {
		for (int i = 0; !condition.getAsBoolean(); i++) {
			if (i == max)
				throw new AssertionError("condition not reached in " + max + " frames");
			host.frame();
		}
	}

	/** The actor's centre in the surface's pixels. */
	public Vector2 screenPoint(Actor a) {
		Vector2 p = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
		return a.getStage().stageToScreenCoordinates(p);
	}

	public void tap(Actor a) {
		Vector2 p = screenPoint(a);
		host.downTime = android.os.SystemClock.uptimeMillis();
		host.touch(MotionEvent.ACTION_DOWN, p.x, p.y);
		frames(2);
		host.touch(MotionEvent.ACTION_UP, p.x, p.y);
		frames(2);
	}

	/** Presses on the first actor, moves across the others and lets go on the last. */
	public void drag(Actor... path) {
		host.downTime = android.os.SystemClock.uptimeMillis();
		Vector2 p = screenPoint(path[0]);
		host.touch(MotionEvent.ACTION_DOWN, p.x, p.y);
		frames(2);
		for (Actor a : path) {
			p = screenPoint(a);
			host.touch(MotionEvent.ACTION_MOVE, p.x, p.y);
			frames(2);
		}
		host.touch(MotionEvent.ACTION_UP, p.x, p.y);
		frames(2);
	}

	public void back() {
		host.key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		frames(2);
		host.key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		frames(2);
	}

	public void close() {
		host.close();
	}
}
