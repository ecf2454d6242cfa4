package com.zenlenix.mj2.gameobjects;

import com.zenlenix.mj2.BrideRace;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Blue coin with no extra behaviour. BaseCoin.blueCoinInstance returns it to
 * BrideRace.blueCoinQueue on reset.
 */
public class BlueCoins extends BaseCoin{

	/**
	 * Passes every argument straight to BaseCoin, so coinType and coinValue come from the caller,
	 * not from this class.
	 */
	public BlueCoins(float pX, float pY,
			ITiledTextureRegion pTiledTextureRegion, CoinType coinType,
			int coinValue, BrideRace pContext,
			VertexBufferObjectManager bufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, coinType, coinValue, pContext, bufferObjectManager);
		
	}
	/**
	 * Only delegates, so per-frame behaviour is exactly BaseCoin's.
	 */
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
	}

}
