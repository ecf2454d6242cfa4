// Stand-in for the AndEngine 2D engine's VertexBufferObjectManager: no rendering; only passed to entities.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
