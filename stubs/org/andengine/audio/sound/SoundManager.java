// Stand-in for the AndEngine 2D engine's SoundManager: no audio; only passed to SoundFactory.
package org.andengine.audio.sound;

public class SoundManager {
}
