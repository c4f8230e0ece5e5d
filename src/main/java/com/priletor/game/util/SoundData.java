/*
 * Pairs a libGDX Sound with a float length stored alongside it.
 */
package com.priletor.game.util;

import com.badlogic.gdx.audio.Sound;

public class SoundData {
	public Sound sound;
	public float lenth;
	public SoundData(Sound sound,float lenth){
		this.sound=sound;
		this.lenth=lenth;
	}
}
