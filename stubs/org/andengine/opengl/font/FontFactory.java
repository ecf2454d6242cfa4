// Stand-in for the AndEngine 2D engine's FontFactory: no rendering; it creates no fonts, so the base path
// is only kept.
package org.andengine.opengl.font;

public class FontFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}
}
