/*
 * Stand-in for the AndEngine 2D engine's HorizontalAlign: the one alignment the game passes to
 * TextOptions (no rendering, so it changes nothing).
 */
package org.andengine.util;

public enum HorizontalAlign {
	CENTER
}
