// Stand-in for the AndEngine 2D engine's BitmapTexture: no rendering; the texture takes its size from
// the PNG header of the stream the opener gives.
package org.andengine.opengl.texture.bitmap;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.util.adt.io.in.IInputStreamOpener;

public class BitmapTexture implements ITexture {
	private final int mWidth;
	private final int mHeight;

	/** Reads the image size now: width and height are the big-endian ints at bytes 16-23 of a PNG. */
	public BitmapTexture(final TextureManager pTextureManager, final IInputStreamOpener pInputStreamOpener, final TextureOptions pTextureOptions) throws IOException {
		final byte[] header = new byte[24];
		try (InputStream in = pInputStreamOpener.open()) {
			new DataInputStream(in).readFully(header);
		}
		if ((header[0] & 0xFF) != 0x89 || header[1] != 'P' || header[2] != 'N' || header[3] != 'G') {
			throw new IOException("Not a PNG image");
		}
		this.mWidth = readInt(header, 16);
		this.mHeight = readInt(header, 20);
	}

	private static int readInt(final byte[] pBytes, final int pOffset) {
		return ((pBytes[pOffset] & 0xFF) << 24) | ((pBytes[pOffset + 1] & 0xFF) << 16) | ((pBytes[pOffset + 2] & 0xFF) << 8) | (pBytes[pOffset + 3] & 0xFF);
	}

	/** Nothing to upload without rendering. */
	public void load() throws IOException {
	}

	@Override
	public int getWidth() {
		return this.mWidth;
	}

	@Override
	public int getHeight() {
		return this.mHeight;
	}
}
