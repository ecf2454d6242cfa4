/*
 * Stand-in for the AndEngine 2D engine's ITouchArea: something a scene hit-tests in scene
 * coordinates and hands touches to, with coordinates local to its top-left corner.
 */
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface ITouchArea {

	boolean contains(float pX, float pY);

	/** Returns {x, y} relative to this area's top-left corner. */
	float[] convertSceneToLocalCoordinates(float pX, float pY);

	boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
}
