// Stand-in for the AndEngine 2D engine's ITexture: no rendering; a texture only knows its size in pixels.
package org.andengine.opengl.texture;

public interface ITexture {
	int getWidth();

	int getHeight();
}
