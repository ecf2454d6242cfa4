// Stand-in for the AndEngine 2D engine's Sound: no audio; it only tracks whether it is playing.
package org.andengine.audio.sound;

public class Sound {
	private boolean mPlaying;
	private boolean mReleased;

	Sound() {
	}

	public void play() {
		this.mPlaying = !this.mReleased;
	}

	public void stop() {
		this.mPlaying = false;
	}

	public void resume() {
		this.mPlaying = !this.mReleased;
	}

	public void release() {
		this.mPlaying = false;
		this.mReleased = true;
	}
}
