// Stand-in for the AndEngine 2D engine's TiledTextureRegion: no rendering; a rectangle of a texture cut
// into pTileColumns x pTileRows equal tiles.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TiledTextureRegion implements ITiledTextureRegion {
	private final ITexture mTexture;
	private final float mX;
	private final float mY;
	private final float mWidth;
	private final float mHeight;
	private final int mTileColumns;
	private final int mTileRows;

	/** pWidth and pHeight are those of the whole grid. */
	public TiledTextureRegion(final ITexture pTexture, final float pX, final float pY, final float pWidth, final float pHeight, final int pTileColumns, final int pTileRows) {
		this.mTexture = pTexture;
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mTileColumns = pTileColumns;
		this.mTileRows = pTileRows;
	}

	/** The width of one tile. */
	@Override
	public float getWidth() {
		return this.mWidth / this.mTileColumns;
	}

	/** The height of one tile. */
	@Override
	public float getHeight() {
		return this.mHeight / this.mTileRows;
	}

	@Override
	public int getTileCount() {
		return this.mTileColumns * this.mTileRows;
	}

	@Override
	public TiledTextureRegion deepCopy() {
		return new TiledTextureRegion(this.mTexture, this.mX, this.mY, this.mWidth, this.mHeight, this.mTileColumns, this.mTileRows);
	}
}
