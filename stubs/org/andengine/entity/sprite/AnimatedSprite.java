/*
 * Stand-in for the AndEngine 2D engine's AnimatedSprite: no rendering; a sprite one tile in size
 * that tracks its current tile. An animation steps through a tile range with per-frame durations
 * (milliseconds) on the sprite's updates, after its handlers, modifiers and children;
 * setCurrentTileIndex during an animation shows that tile until the next frame change. A new
 * animate() or stopAnimation() ends the running animation without telling its listener.
 */
package org.andengine.entity.sprite;

import java.util.Arrays;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends Sprite {

	private static final int LOOP_CONTINUOUS = -1;

	private final int mTileCount;
	private int mCurrentTileIndex;
	private boolean mAnimationRunning;
	private long[] mFrameDurations;
	private int mFirstTileIndex;
	private int mLastTileIndex;
	private int mCurrentFrame;
	private int mLoopCount;
	private int mRemainingLoopCount;
	private IAnimationListener mAnimationListener;
	private long mFrameElapsedMs;
	private float mFrameElapsedRemainder;

	public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		this.mTileCount = pTiledTextureRegion.getTileCount();
	}

	public void setCurrentTileIndex(final int pCurrentTileIndex) {
		this.mCurrentTileIndex = pCurrentTileIndex;
	}

	/** Loops over every tile, each shown for pFrameDurationEach milliseconds. */
	public void animate(final long pFrameDurationEach) {
		final long[] durations = new long[this.mTileCount];
		Arrays.fill(durations, pFrameDurationEach);
		this.animate(durations, 0, this.mTileCount - 1, true);
	}

	/** Plays tiles pFirstTileIndex..pLastTileIndex, looping or once. */
	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex,
			final boolean pLoop) {
		this.animate(pFrameDurations, pFirstTileIndex, pLastTileIndex, pLoop ? LOOP_CONTINUOUS : 1, null);
	}

	/**
	 * Plays the tile range pLoopCount times, then calls onAnimationFinished. Durations are taken
	 * from the start of pFrameDurations; extra entries are ignored.
	 */
	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex,
			final int pLoopCount, final IAnimationListener pAnimationListener) {
		this.mFrameDurations = pFrameDurations;
		this.mFirstTileIndex = pFirstTileIndex;
		this.mLastTileIndex = pLastTileIndex;
		this.mLoopCount = pLoopCount;
		this.mRemainingLoopCount = pLoopCount;
		this.mAnimationListener = pAnimationListener;
		this.mFrameElapsedMs = 0;
		this.mFrameElapsedRemainder = 0;
		this.mCurrentFrame = 0;
		this.mCurrentTileIndex = pFirstTileIndex;
		this.mAnimationRunning = true;
		if (pAnimationListener != null) {
			pAnimationListener.onAnimationStarted(this, pLoopCount);
		}
	}

	/** Freezes on the current tile. */
	public void stopAnimation() {
		this.mAnimationRunning = false;
		this.mAnimationListener = null;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (this.mAnimationRunning) {
			this.onAnimationUpdate(pSecondsElapsed);
		}
	}

	private void onAnimationUpdate(final float pSecondsElapsed) {
		// Whole milliseconds are counted; the fraction is kept for the next update.
		final float elapsedMs = pSecondsElapsed * 1000 + this.mFrameElapsedRemainder;
		final long wholeMs = (long) elapsedMs;
		this.mFrameElapsedRemainder = elapsedMs - wholeMs;
		this.mFrameElapsedMs += wholeMs;

		final IAnimationListener listener = this.mAnimationListener;
		final long[] durations = this.mFrameDurations;
		while (this.mAnimationRunning && durations == this.mFrameDurations) {
			final long duration = Math.max(1, durations[this.mCurrentFrame]);
			if (this.mFrameElapsedMs < duration) {
				return;
			}
			this.mFrameElapsedMs -= duration;
			final int oldTileIndex = this.mCurrentTileIndex;
			if (this.mFirstTileIndex + this.mCurrentFrame < this.mLastTileIndex) {
				this.mCurrentFrame++;
				this.mCurrentTileIndex = this.mFirstTileIndex + this.mCurrentFrame;
				if (listener != null) {
					listener.onAnimationFrameChanged(this, oldTileIndex, this.mCurrentTileIndex);
				}
			} else {
				if (this.mLoopCount != LOOP_CONTINUOUS) {
					this.mRemainingLoopCount--;
				}
				if (listener != null) {
					listener.onAnimationLoopFinished(this, this.mRemainingLoopCount, this.mLoopCount);
				}
				if (this.mLoopCount == LOOP_CONTINUOUS || this.mRemainingLoopCount > 0) {
					this.mCurrentFrame = 0;
					this.mCurrentTileIndex = this.mFirstTileIndex;
					if (listener != null) {
						listener.onAnimationFrameChanged(this, oldTileIndex, this.mCurrentTileIndex);
					}
				} else {
					this.mAnimationRunning = false;
					if (listener != null) {
						listener.onAnimationFinished(this);
					}
				}
			}
		}
	}

	public interface IAnimationListener {

		void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);

		void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount,
				int pInitialLoopCount);

		void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);

		void onAnimationFinished(AnimatedSprite pAnimatedSprite);
	}
}
