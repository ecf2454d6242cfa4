// Stand-in for the AndEngine 2D engine's TextureManager: no rendering; textures are never uploaded.
package org.andengine.opengl.texture;

public class TextureManager {
}
