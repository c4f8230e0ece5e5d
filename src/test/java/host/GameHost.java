package host;

import static org.lwjgl.glfw.GLFW.*;

import android.app.Activity;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;

import org.lwjgl.opengl.GL;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/**
 * The phone's part for the game under Robolectric: builds the launcher activity, gives the libGDX
 * backend a real GL (Mesa, through a GLFW window), turns mouse input into touches and Escape into
 * the back key, and draws frames.
 */
public class GameHost {
	public final Activity activity;
	final AndroidGraphics graphics;
	final long window;
	final int width, height;
	final float scale;
	final GL10 gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class[] {GL10.class}, (p, m, a) -> null);
	long downTime;
	boolean pressed;
	public boolean screenshotWanted;

	public GameHost(Class<? extends AndroidApplication> launcher, int width, int height, float scale, boolean visible)
			throws Exception {
		this.width = width;
		this.height = height;
		this.scale = scale;
		if (!glfwInit())
			throw new IllegalStateException("no display for GLFW (run under xvfb-run -a)");
		glfwDefaultWindowHints();
		glfwWindowHint(GLFW_VISIBLE, visible ? GLFW_TRUE : GLFW_FALSE);
		glfwWindowHint(GLFW_RESIZABLE, GLFW_FALSE);
		window = glfwCreateWindow(Math.round(width * scale), Math.round(height * scale), "Word Search", 0, 0);
		glfwMakeContextCurrent(window);
		GL.createCapabilities();
		glfwSetMouseButtonCallback(window, (w, button, action, mods) -> {
			if (button != GLFW_MOUSE_BUTTON_LEFT)
				return;
			pressed = action == GLFW_PRESS;
			if (pressed)
				downTime = SystemClock.uptimeMillis();
			touch(pressed ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP);
		});
		glfwSetCursorPosCallback(window, (w, x, y) -> {
			if (pressed)
				touch(MotionEvent.ACTION_MOVE);
		});
		glfwSetKeyCallback(window, (w, key, code, action, mods) -> {
			if (key == GLFW_KEY_ESCAPE && action != GLFW_REPEAT)
				key(action == GLFW_PRESS ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
			if (key == GLFW_KEY_S && action == GLFW_PRESS)
				screenshotWanted = true;
		});

		// At the end of a looping track Robolectric's media player queues the next round's event twice
		// (on restart and after the event), so the queued events double each round: no track ends in a run.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0));
		// A phone creates the manifest's providers when the process starts (Firebase's start-up).
		Robolectric.setupContentProvider(com.welnenia.wordsearch.FirebaseInitProvider2.class);
		activity = Robolectric.buildActivity(launcher).setup().get();
		graphics = (AndroidGraphics) ((AndroidApplication) activity).getGraphics();
		Constructor<?> c = Class.forName("com.badlogic.gdx.backends.lwjgl3.Lwjgl3GL20").getDeclaredConstructor();
		c.setAccessible(true);
		graphics.setGL20((GL20) c.newInstance());
		graphics.onSurfaceChanged(gl10, width, height);
	}

	View view() {
		return graphics.getView();
	}

	/** A touch at the mouse position, in the surface's pixels. */
	void touch(int action) {
		double[] x = new double[1], y = new double[1];
		glfwGetCursorPos(window, x, y);
		touch(action, (float) (x[0] / scale), (float) (y[0] / scale));
	}

	public void touch(int action, float x, float y) {
		MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
		view().dispatchTouchEvent(e);
		e.recycle();
	}

	public void key(int action, int keyCode) {
		view().dispatchKeyEvent(new KeyEvent(action, keyCode));
	}

	/** Moves the (Robolectric) clock on by a frame's 16 ms, runs what Android posted, then draws a frame. */
	public void frame() {
		glfwPollEvents();
		ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
		graphics.onDrawFrame(gl10);
		if (screenshotWanted) {
			screenshot("target/screenshot.png");
			screenshotWanted = false;
		}
		glfwSwapBuffers(window);
	}

	public boolean closed() {
		return glfwWindowShouldClose(window);
	}

	/** Saves what the last frame drew as a PNG. */
	public void screenshot(String path) {
		Pixmap p = Pixmap.createFromFrameBuffer(0, 0, width, height);
		// GL's rows run bottom-up: the PNG is written flipped.
		PixmapIO.writePNG(Gdx.files.absolute(new java.io.File(path).getAbsolutePath()), p, -1, true);
		p.dispose();
	}

	public void close() {
		glfwDestroyWindow(window);
	}
}
