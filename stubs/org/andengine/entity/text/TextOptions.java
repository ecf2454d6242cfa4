/*
 * Stand-in for the AndEngine 2D engine's TextOptions: holds the horizontal alignment (no
 * rendering, so it does not change a text's size).
 */
package org.andengine.entity.text;

import org.andengine.util.HorizontalAlign;

public class TextOptions {

	private final HorizontalAlign mHorizontalAlign;

	public TextOptions(final HorizontalAlign pHorizontalAlign) {
		this.mHorizontalAlign = pHorizontalAlign;
	}
}
