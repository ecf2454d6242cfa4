/*
 * A coin type that adds no behaviour of its own: the constructor passes every argument to
 * BaseCoin, and each frame update defers wholly to the base update.
 */
package com.zenlenix.mj2.gameobjects;

import com.zenlenix.mj2.BrideRace;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class RedCoins extends BaseCoin{

	public RedCoins(float pX, float pY,
			ITiledTextureRegion pTiledTextureRegion, CoinType coinType,
			int coinValue, BrideRace pContext,
			VertexBufferObjectManager bufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, coinType, coinValue, pContext, bufferObjectManager);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
	}
}
