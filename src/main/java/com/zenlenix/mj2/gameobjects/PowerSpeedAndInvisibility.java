/*
 * A pickup for a combined speed and invisibility effect: on contact it hides itself, sets
 * Constants.powerSpeedAndInvisibilityOn, lowers Constants.SCORE_TIME from 0.05 to 0.04 and
 * switches the game's parallax to the fast speed. When the timer's whole seconds reach the stored
 * duration, each change is undone and the player is reset at full opacity.
 */
package com.zenlenix.mj2.gameobjects;

import android.widget.Toast;

import com.zenlenix.mj2.BrideRace;
import com.zenlenix.mj2.constants.Constants;
import com.zenlenix.mj2.managers.MJSharedPreferenceManager;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class PowerSpeedAndInvisibility extends BasePower {

	private float timer;

	MJSharedPreferenceManager mjSharedPreferenceManager = MJSharedPreferenceManager.getInstance(getBrContext());

	public float getTimer() {
		return timer;
	}

	public void setTimer(float timer) {
		this.timer = timer;
	}

	public PowerSpeedAndInvisibility(float pX, float pY,
			TiledTextureRegion pTiledTextureRegion, BrideRace brContext,
			String powerType, int powerTime,
			VertexBufferObjectManager bufferObjectManager) {

		super(pX, pY, pTiledTextureRegion, brContext, powerType, powerTime,
				bufferObjectManager);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

		if (this.isVisible() && this.collidesWith(ConfigParams.player)) {
			this.setVisible(false);
			Constants.powerSpeedAndInvisibilityOn = true;
			// The value is written straight into the shared static, so it affects every reader of
			// SCORE_TIME until expiry.
			Constants.SCORE_TIME = 0.04f;
			this.getBrContext().setParallaxSpeedFast();
			showToast("Speed & Invisibility Power taken", Toast.LENGTH_LONG);
		}
		if (Constants.powerSpeedAndInvisibilityOn) {
			timer += pSecondsElapsed;
			if (Math.floor(timer) == mjSharedPreferenceManager.getSpeedAndInvisibilityTime(getBrContext())) {
				Constants.powerSpeedAndInvisibilityOn = false;
				// Writes back the fixed 0.05 rather than a value saved at pickup, then zeroes the
				// timer for the next use.
				Constants.SCORE_TIME = 0.05f;
				timer = 0;
				this.getBrContext().setParallaxSpeedNormal();
				// Full opacity and reset() return the player to its normal state once the effect
				// ends.
				ConfigParams.player.setAlpha(1f);
				ConfigParams.player.reset();

			}
		}
	}

}
