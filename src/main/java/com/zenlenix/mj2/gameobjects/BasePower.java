/*
 * Common base for power-up pickups that holds the power's type string and duration and moves
 * through a PhysicsHandler registered at construction. Each update applies the same stop and
 * resume flags as coins and, while sound is on, plays the subclass's sound when touching the
 * player. showToast lets subclasses show a message from the update thread.
 */
package com.zenlenix.mj2.gameobjects;

import android.content.res.Resources;
import android.widget.Toast;

import com.zenlenix.mj2.BrideRace;
import com.zenlenix.mj2.constants.Constants;
import com.zenlenix.mj2.managers.MJSoundManager;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BasePower extends AnimatedSprite {
	private GameConfig gameConfig = GameConfig.getGameConfigInstance();
	private BrideRace brContext;
	private String powerType;
	private int powerTime;
	private PhysicsHandler handler;

	/**
	 * Helper super class for all the power-ups
	 * 
	 * @param pX
	 * @param pY
	 * @param pTiledTextureRegion
	 * @param brContext
	 * @param powerType
	 * @param powerTime
	 * @param bufferObjectManager
	 */
	public BasePower(float pX, float pY,
			TiledTextureRegion pTiledTextureRegion, BrideRace brContext,
			String powerType, int powerTime,
			VertexBufferObjectManager bufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, bufferObjectManager);

		this.brContext = brContext;
		this.powerType = powerType;
		this.powerTime = powerTime;
		handler = new PhysicsHandler(this);
		this.registerUpdateHandler(handler);
	}

	public BrideRace getBrContext() {
		return brContext;
	}

	public void setBrContext(BrideRace brContext) {
		this.brContext = brContext;
	}

	public String getPowerType() {
		return powerType;
	}

	public int getPowerTime() {
		return powerTime;
	}

	public PhysicsHandler getHandler() {
		return handler;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {

		// Unlike BaseCoin, this reads jailBreaker.stopCoins rather than the BrideRace flag;
		// moveCoinsAgain is checked second and wins when both are set.
		if (gameConfig.jailBreaker.stopCoins) {
			handler.setVelocityX(0);
		}

		if (handler != null && gameConfig.jailBreaker.moveCoinsAgain) {
			handler.setVelocityX(Constants.OBSTACLE_SPEED);
		}

		// No collided flag is kept here, so the sound call runs on each update while the sprite
		// overlaps the player.
		if (this.collidesWith(ConfigParams.player)
				&& gameConfig.isSoundEnabled) {
			playPowerSound();

		}

		super.onManagedUpdate(pSecondsElapsed);
	}

	/** Play sound */
	private void playPowerSound() {
		// The first matching subclass picks the sound; any other subclass plays nothing.
		if (this instanceof PowerInvisibility) {
			brContext.getMjSoundManager().playSound(MJSoundManager.SOUNDKEYS.SOUND_POWER_INVISIBILITY);

		} else if (this instanceof PowerSpeedAndInvisibility) {
			brContext.getMjSoundManager().playSound(MJSoundManager.SOUNDKEYS.SOUND_POWER_SPEED_INVISIBILITY);

		} else if (this instanceof PowerMagnet) {
			brContext.getMjSoundManager().playSound(MJSoundManager.SOUNDKEYS.SOUND_POWER_MAGNET);

		} else if (this instanceof SuperCoins) {
			brContext.getMjSoundManager().playSound(MJSoundManager.SOUNDKEYS.SOUND_POWER_SUPER_COIN);
		}

	}

	/**
	 * MJ: display TOAST you have earn power
	 */
	protected void showToast(final String pText, final int pLength) {
		try {

			// Toasts must be shown on the UI thread, so the call is posted; exceptions thrown
			// while posting are swallowed and no toast appears.
			brContext.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(brContext, pText, pLength).show();
				}

			});
		} catch (Resources.NotFoundException nfe) {

		} catch (Throwable th) {

		}
	}

}
