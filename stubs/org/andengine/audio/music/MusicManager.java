// Stand-in for the AndEngine 2D engine's MusicManager: no audio; only passed to MusicFactory.
package org.andengine.audio.music;

public class MusicManager {
}
