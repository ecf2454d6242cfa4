// Stand-in for the AndEngine 2D engine's ITextureRegion: no rendering; a region is a rectangle of a texture.
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
	float getWidth();

	float getHeight();
}
