/*
 * Measures the display and passes its long side, short side and density to the game when configure
 * runs.
 */
package com.welnenia.wordsearch.common;

import android.util.DisplayMetrics;

import app.popup.BaseGame;

public class CActivity extends DoodleActivity {
	//-----------------------------------------------------------------------------
	// member
	//-----------------------------------------------------------------------------
	public int screenLongSide = 480;
	public int screenShortSide = 800;

	//-----------------------------------------------------------------------------
	// configure
	//-----------------------------------------------------------------------------
	@Override
	public void configure(BaseGame game) {
		// The base configure does nothing, so this override is the only setup step.
		super.configure(game);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenLongSide = metrics.widthPixels;
		screenShortSide = metrics.heightPixels;
		// Orders the sides regardless of orientation: a portrait 1080 by 2340 screen gives long
		// 2340 and short 1080.
		if (screenLongSide < screenShortSide) {
			screenLongSide = metrics.heightPixels;
			screenShortSide = metrics.widthPixels;
		}
		game.setScreenSize(screenLongSide, screenShortSide, metrics.density);
	}
}
