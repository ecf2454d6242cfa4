// Stand-in for the AndEngine 2D engine's BitmapTextureAtlasTextureRegionFactory: no rendering; places an
// image on an atlas as a region sized from the image's PNG header, and refuses an image that does not fit.
package org.andengine.opengl.texture.atlas.bitmap;

import java.io.IOException;

import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.adt.io.in.IInputStreamOpener;

import android.content.Context;

public class BitmapTextureAtlasTextureRegionFactory {
	public static TextureRegion createFromAsset(final BitmapTextureAtlas pAtlas, final Context pContext, final String pAssetPath, final int pX, final int pY) throws IOException {
		final BitmapTexture image = place(pAtlas, () -> pContext.getAssets().open(pAssetPath), pX, pY);
		return new TextureRegion(pAtlas, pX, pY, image.getWidth(), image.getHeight());
	}

	public static TextureRegion createFromResource(final BitmapTextureAtlas pAtlas, final Context pContext, final int pResId, final int pX, final int pY) throws IOException {
		final BitmapTexture image = place(pAtlas, () -> pContext.getResources().openRawResource(pResId), pX, pY);
		return new TextureRegion(pAtlas, pX, pY, image.getWidth(), image.getHeight());
	}

	public static TiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas pAtlas, final Context pContext, final String pAssetPath, final int pX, final int pY, final int pTileColumns, final int pTileRows) throws IOException {
		final BitmapTexture image = place(pAtlas, () -> pContext.getAssets().open(pAssetPath), pX, pY);
		return new TiledTextureRegion(pAtlas, pX, pY, image.getWidth(), image.getHeight(), pTileColumns, pTileRows);
	}

	/** Reads the image size and checks that the image lies inside the atlas at pX, pY. */
	private static BitmapTexture place(final BitmapTextureAtlas pAtlas, final IInputStreamOpener pOpener, final int pX, final int pY) throws IOException {
		final BitmapTexture image = new BitmapTexture(null, pOpener, TextureOptions.DEFAULT);
		if (pX < 0 || pY < 0 || pX + image.getWidth() > pAtlas.getWidth() || pY + image.getHeight() > pAtlas.getHeight()) {
			throw new IllegalArgumentException("Image of " + image.getWidth() + "x" + image.getHeight() + " at " + pX + "," + pY + " does not fit the " + pAtlas.getWidth() + "x" + pAtlas.getHeight() + " atlas");
		}
		return image;
	}
}
