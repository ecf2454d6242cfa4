// Stand-in for the AndEngine 2D engine's IInputStreamOpener: opens the stream an image is read from.
package org.andengine.util.adt.io.in;

import java.io.IOException;
import java.io.InputStream;

public interface IInputStreamOpener {
	InputStream open() throws IOException;
}
