/*
 * Stand-in for the AndEngine 2D engine's ITimerCallback: called when a TimerHandler's time has
 * passed.
 */
package org.andengine.engine.handler.timer;

public interface ITimerCallback {

	void onTimePassed(TimerHandler pTimerHandler);
}
