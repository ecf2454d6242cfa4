/*
 * Stand-in for the AndEngine 2D engine's FPSLogger: logs nothing; it counts the updates it gets
 * and reports them per second of update time.
 */
package org.andengine.entity.util;

import org.andengine.engine.handler.IUpdateHandler;

public class FPSLogger implements IUpdateHandler {

	private int mFrames;
	private float mSecondsElapsed;

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.mFrames++;
		this.mSecondsElapsed += pSecondsElapsed;
	}

	public float getFPS() {
		return this.mSecondsElapsed > 0 ? this.mFrames / this.mSecondsElapsed : 0;
	}
}
