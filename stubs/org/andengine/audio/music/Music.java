// Stand-in for the AndEngine 2D engine's Music: no audio; it tracks playing, looping and whether it was
// stopped or released, after which it no longer plays.
package org.andengine.audio.music;

public class Music {
	private boolean mPlaying;
	private boolean mStopped;
	private boolean mLooping;

	Music() {
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}

	public void play() {
		this.mPlaying = !this.mStopped;
	}

	public void pause() {
		this.mPlaying = false;
	}

	public void resume() {
		this.mPlaying = !this.mStopped;
	}

	public void stop() {
		this.mPlaying = false;
		this.mStopped = true;
	}

	public void release() {
		this.stop();
	}

	public void setLooping(final boolean pLooping) {
		this.mLooping = pLooping;
	}
}
