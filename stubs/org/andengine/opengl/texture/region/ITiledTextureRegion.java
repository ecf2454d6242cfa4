// Stand-in for the AndEngine 2D engine's ITiledTextureRegion: no rendering; a region cut into a grid of
// equal tiles. getWidth()/getHeight() are those of one tile.
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
	int getTileCount();

	ITiledTextureRegion deepCopy();
}
