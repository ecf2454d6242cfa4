/*
 * Uses the same pickup-and-timer pattern for the magnet: touching it while visible hides it and
 * sets Constants.powerMagnetOn, and the flag is cleared once the timer's whole seconds reach the
 * stored magnet time. Nothing here changes the player; only the shared flag marks the effect.
 */
package com.zenlenix.mj2.gameobjects;

import android.widget.Toast;

import com.zenlenix.mj2.BrideRace;
import com.zenlenix.mj2.constants.Constants;
import com.zenlenix.mj2.managers.MJSharedPreferenceManager;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class PowerMagnet extends BasePower {

	private float timer;

	MJSharedPreferenceManager mjSharedPreferenceManager = MJSharedPreferenceManager.getInstance(getBrContext());

	public float getTimer() {
		return timer;
	}

	public void setTimer(float timer) {
		this.timer = timer;
	}

	public PowerMagnet(float pX, float pY,
			TiledTextureRegion pTiledTextureRegion, BrideRace brContext,
			String powerType, int powerTime,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, brContext, powerType, powerTime,
				vertexBufferObjectManager);

	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

		if (this.isVisible() && this.collidesWith(ConfigParams.player)) {
			this.setVisible(false);
			Constants.powerMagnetOn = true;

			showToast("Magnet Power taken", Toast.LENGTH_LONG);
		}
		if (Constants.powerMagnetOn) {

			timer += pSecondsElapsed;
			// Because the flag is static, this timer counts whenever powerMagnetOn is set, not
			// only after this pickup is taken.
			if (Math.floor(timer) == mjSharedPreferenceManager.getMagnetTime(getBrContext())) {
				Constants.powerMagnetOn = false;

				timer = 0;
			}
		}

	}

}
