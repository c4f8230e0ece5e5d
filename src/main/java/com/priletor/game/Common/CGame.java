/*
 * Holds device metrics for the game and sorts the screen into a small, mid or large class. The
 * static texture helpers read that class, so texture loaders on small screens get 16-bit pixel
 * formats. Until initScreenSize runs, screen_size stays at mid.
 */
package com.priletor.game.Common;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Pixmap;
import com.priletor.game.util.FileOperate;

public class CGame extends Game {
	
	
	public static final int screen_small = 0;
	public static final int screen_mid = 1;
	public static final int screen_lager = 2;
	
	public static final int fullScreenWidth = 720;
	public static final int fullScreenHeight = 1280;
	
	public int real_DeviceWidth = 480;
	public int real_DeviceHeight = 800;
	
	public static int screen_size = 1;
	
	public static float camScaleFactor = 1;
	
	public static float density = 1;
	
	@Override
	public void create() {

	}
	
	/**
	 * Stores the device size and density and picks the screen size class.
	 *
	 * @param DeviceWidth
	 * @param DeviceHeight
	 */
	public void initScreenSize(int DeviceWidth, int DeviceHeight,
			float density) {
		
		this.real_DeviceWidth = DeviceWidth;
		this.real_DeviceHeight = DeviceHeight;
		
		CGame.density = density;
		
		// Both dimensions must be below the limits. A 480x800 screen is not small because 480 is
		// not below 480, but it is mid because 480<540 and 800<960. A 720x1280 screen is large.
		if (DeviceWidth < 480 && DeviceHeight < 860) {
			
			screen_size = screen_small;
			
		} else if (DeviceWidth < 540 && DeviceHeight < 960) {
			
			screen_size = screen_mid;
			
		} else {
			
			screen_size = screen_lager;
			
		}

		camScaleFactor = density;
	}

	/**
	 * Small screens always use RGBA4444.
	 * @param fileName
	 * @param format
	 * @return
	 */
	public static Pixmap.Format getTextureFormat(String fileName, Pixmap.Format format) {
		// The file name is not consulted here; screens other than small keep the requested format.
		if (screen_size == screen_small) {
			return Pixmap.Format.RGBA4444;
		} else {
			return format;
		}

	}
	
	/**
	 * Texture loading parameters chosen by screen size and file suffix.
	 */
	public static TextureLoader.TextureParameter getTextureParameter(String fileName) {
		TextureLoader.TextureParameter m_parameter = new TextureLoader.TextureParameter();
		// Only a suffix exactly equal to ".jpg" drops alpha, to RGB565 or RGB888. A null name gets
		// the alpha format: RGBA4444 on small screens and RGBA8888 otherwise.
		if (fileName != null && screen_size == screen_small) {
			if (FileOperate.getSuffix(fileName).equals(".jpg"))
				m_parameter.format = Pixmap.Format.RGB565;
			else
				m_parameter.format = Pixmap.Format.RGBA4444;
		} else {
			if (fileName != null && FileOperate.getSuffix(fileName).equals(".jpg"))
				m_parameter.format = Pixmap.Format.RGB888;
			else
				m_parameter.format = Pixmap.Format.RGBA8888;
		}

		return m_parameter;
	}

}
