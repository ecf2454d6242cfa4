// Stand-in for the AndEngine 2D engine's Font: no rendering, no glyphs; text is measured by arithmetic on
// the font size. A null Typeface is accepted.
package org.andengine.opengl.font;

import org.andengine.opengl.texture.ITexture;

import android.graphics.Typeface;

public class Font {
	private final float mSize;

	public Font(final FontManager pFontManager, final ITexture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		this.mSize = pSize;
	}

	/** Nothing to upload without rendering. */
	public void load() {
	}

	/** One line is as tall as the font size. */
	public float getLineHeight() {
		return this.mSize;
	}

	/** Every character is 0.6 of the font size wide. */
	public float getStringWidth(final CharSequence pText) {
		return pText.length() * this.mSize * 0.6f;
	}
}
