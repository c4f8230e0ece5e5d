/*
 * Pairs a libGDX Sound with a volume value kept next to it.
 */
package app.storage;

import com.badlogic.gdx.audio.Sound;

public class SoundClip {
    public Sound sound;
    public float volume;

    public SoundClip(Sound sound, float volume) {
        this.sound = sound;
        this.volume = volume;
    }
}
