// Stand-in for the AndEngine 2D engine's FontManager: no rendering; loading a font only calls its load().
package org.andengine.opengl.font;

public class FontManager {
	public void loadFont(final Font pFont) {
		pFont.load();
	}

	public void loadFonts(final Font... pFonts) {
		for (final Font font : pFonts) {
			this.loadFont(font);
		}
	}
}
