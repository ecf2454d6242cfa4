/*
 * Stand-in for the AndEngine 2D engine's IOnSceneTouchListener: gets the scene's touches (in
 * scene coordinates) that no child scene or touch area took.
 */
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface IOnSceneTouchListener {

	boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
}
