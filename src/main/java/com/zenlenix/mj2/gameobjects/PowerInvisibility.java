/*
 * A pickup that, when visible and touched by the player, hides itself, sets the shared
 * Constants.powerInvisibilityOn flag and makes the player 70% opaque. While the flag is set, it
 * adds each frame's elapsed seconds to its timer and ends the effect when the whole seconds equal
 * the duration stored in shared preferences.
 */
package com.zenlenix.mj2.gameobjects;

import android.widget.Toast;

import com.zenlenix.mj2.BrideRace;
import com.zenlenix.mj2.constants.Constants;
import com.zenlenix.mj2.managers.MJSharedPreferenceManager;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class PowerInvisibility extends BasePower {

	private float timer;

	MJSharedPreferenceManager mjSharedPreferenceManager = MJSharedPreferenceManager.getInstance(getBrContext());

	public float getTimer() {
		return timer;
	}

	public void setTimer(float timer) {
		this.timer = timer;
	}

	public PowerInvisibility(float pX, float pY,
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
			Constants.powerInvisibilityOn = true;
			ConfigParams.player.setAlpha(0.7f);

			showToast("Invisibility Power taken", Toast.LENGTH_LONG);
		}
		if (Constants.powerInvisibilityOn) {

			timer += pSecondsElapsed;
			// Only whole seconds are compared, so with a stored duration of 5 the effect ends on
			// the first frame where the timer reaches 5.0, for example 5.01.
			if (Math.floor(timer) == mjSharedPreferenceManager.getInvisibilityTime(getBrContext())) {
				Constants.powerInvisibilityOn = false;
				// Zeroing the timer readies it for the next pickup, and full opacity marks the
				// effect as over.
				timer = 0;
				ConfigParams.player.setAlpha(1f);
			}
		}
	}
}
