/*
 * Stand-in for the AndEngine 2D engine's ScreenOrientation option: no rendering; only the value
 * the game passes. The orientation itself comes from the manifest.
 */
package org.andengine.engine.options;

public enum ScreenOrientation {
	LANDSCAPE_FIXED
}
