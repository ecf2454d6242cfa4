/*
 * A power-up that adds the stored super-coin amount to the running coin total the first frame it
 * touches the player while visible, then hides itself and shows a toast. BasePower's update still
 * runs every frame, after this check.
 */
package com.zenlenix.mj2.gameobjects;

import android.widget.Toast;

import com.zenlenix.mj2.BrideRace;
import com.zenlenix.mj2.constants.Constants;
import com.zenlenix.mj2.managers.MJSharedPreferenceManager;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SuperCoins extends BasePower{

	private boolean isCollided = false;
	private MJSharedPreferenceManager mjPreferenceManager;
	
	public SuperCoins(float pX, float pY, TiledTextureRegion pTextureRegion,
			BrideRace brContext, String powerType, int powerTime,VertexBufferObjectManager vertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, brContext, powerType, powerTime, vertexBufferObjectManager);
		// The manager is fetched once here; each pickup then reads the current super-coin amount
		// through it.
		mjPreferenceManager = MJSharedPreferenceManager.getInstance(getBrContext());
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		if (isVisible()) {

			if (!isCollided) {
				if (this.collidesWith(ConfigParams.player)) {
					isCollided = true;
					Constants.powerSuperCoinOn = true;
					// Hiding the sprite is what stops a second award, because the check above only
					// runs while the coin is visible.
					this.setVisible(false);
					Constants.totalCoins += mjPreferenceManager.getSuperCoin(getBrContext());
					Constants.powerSuperCoinOn = false;
					isCollided = false;
					showToast("Super Coin Power taken", Toast.LENGTH_LONG);
				}
			}
		}
		
		super.onManagedUpdate(pSecondsElapsed);
	}
}
