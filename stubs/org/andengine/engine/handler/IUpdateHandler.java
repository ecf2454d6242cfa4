/*
 * Stand-in for the AndEngine 2D engine's IUpdateHandler: something called with the elapsed
 * seconds on every update of whatever it is registered on.
 */
package org.andengine.engine.handler;

public interface IUpdateHandler {

	void onUpdate(float pSecondsElapsed);
}
