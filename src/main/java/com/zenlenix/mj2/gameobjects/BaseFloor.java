/*
 * Sprite for the world's floor with no behaviour beyond a plain Sprite; the constructor only
 * forwards position, texture region and buffer manager.
 */
package com.zenlenix.mj2.gameobjects;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * For base floor of the world.
 */
public class BaseFloor extends Sprite {

	public BaseFloor(float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, vertexBufferObjectManager);

	}
}
