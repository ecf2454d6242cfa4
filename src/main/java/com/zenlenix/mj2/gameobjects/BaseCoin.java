/*
 * Animated coin sprite that scrolls with the world and is pulled toward the player while the
 * magnet power is on. On first contact with the player it adds its value to Constants.totalCoins,
 * plays a sound and flies off. When it drifts near the left edge, resetCoins hides it, clears its
 * state and returns it to the static BrideRace queue for its subclass for reuse. Velocity comes
 * from a PhysicsHandler registered at construction, and flags in BrideRace and
 * GameConfig.jailBreaker stop and restart it.
 */
package com.zenlenix.mj2.gameobjects;

import com.zenlenix.mj2.BrideRace;
import com.zenlenix.mj2.R;
import com.zenlenix.mj2.constants.Constants;
import com.zenlenix.mj2.managers.MJSoundManager;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public class BaseCoin extends AnimatedSprite {
	private PhysicsHandler handler;
	private int coinValue;
	private CoinType coinType;
	private float dX, dY;
	private MoveModifier modifier = null;
	private MoveModifier magnetModifier = null;
	GameConfig gameConfig = GameConfig.getGameConfigInstance();
	/**
	 * Keeps the same coin from being counted twice while its fly-away runs; only resetCoins clears
	 * it.
	 */
	private boolean isCollided = false;
	private boolean isXvelocityOn = false;
	private float speed = -5.5f; // set speed of collected object

	/**
	 * Coin types
	 * 
	 */
	public enum CoinType {
		YELLOW_COIN, BLUE_COIN, RED_COIN, SUPER_COIN
	}

	private BrideRace mContext;

	/**
	 * Constructor for all coins
	 * 
	 * @param pX
	 * @param pY
	 * @param pTiledTextureRegion
	 * @param coinType
	 * @param coinValue
	 * @param pContext
	 * @param bufferObjectManager
	 */
	public BaseCoin(float pX, float pY,
			ITiledTextureRegion pTiledTextureRegion, CoinType coinType,
			int coinValue, BrideRace pContext,
			VertexBufferObjectManager bufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, bufferObjectManager);

		this.mContext = pContext;
		this.setCoinType(coinType);
		this.coinValue = coinValue;

		handler = new PhysicsHandler(this);
		this.registerUpdateHandler(handler);
		animate(100);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {

		if (this.mContext != null && mContext.stopCoins) {
			handler.setVelocityX(0);
		}

		// Checked after the stop flag, so if both flags are set in the same frame the coin moves
		// at OBSTACLE_SPEED.
		if (handler != null && gameConfig.jailBreaker.moveCoinsAgain) {
			handler.setVelocityX(Constants.OBSTACLE_SPEED);
		}
		if (Constants.powerMagnetOn) {
			magnetPower();
		}

		// Recycles a visible coin once its x drops below twice its width; e.g. a 32-wide coin
		// resets when x < 64.
		if (this.isVisible() && (mX - (2 * mWidth)) < 0) {
			resetCoins();
		}

		if (!isCollided && this.isVisible()) {

			if (this.collidesWith(ConfigParams.player)) {
				isCollided = true;

				// isCollided makes this happen once per visible life; the total is a static shared
				// by all coins.
				Constants.totalCoins = Constants.totalCoins + coinValue;

				if (gameConfig.isSoundEnabled) {
					mContext.getMjSoundManager().playSound(MJSoundManager.SOUNDKEYS.SOUND_COIN);
				}
				// Shifts x and y each by -400 over one second, then hides the coin in
				// onModifierFinished.
				modifier = new MoveModifier(1f, mX, mX - 400, mY, mY - 400,
						new IEntityModifier.IEntityModifierListener() {

							@Override
							public void onModifierStarted(
									IModifier<IEntity> pModifier,
									IEntity pItem) {

							}

							@Override
							public void onModifierFinished(
									IModifier<IEntity> pModifier,
									IEntity pItem) {

								setVisible(false);

							}
						});
				registerEntityModifier(modifier);
				modifier.setAutoUnregisterWhenFinished(true);

				// Collecting a coin completes tutorial step 1: the stored step advances to 2, and
				// the button text change is posted to the UI thread because this runs on the
				// update thread.
				if (mContext.getMjSharedPreferenceManager().isTutorial(
						mContext)
						&& mContext.getMjSharedPreferenceManager()
								.getTutorialStepNo(mContext) == 1) {
					mContext.getMjSharedPreferenceManager().setTutorialStepNo(
							mContext,
							mContext.getMjSharedPreferenceManager()
									.getTutorialStepNo(mContext) + 1);

					mContext.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							mContext.buttonTutorial.setText(mContext
									.getString(R.string.tslidecross));
						}
					});
				}

			}
		}
		super.onManagedUpdate(pSecondsElapsed);
	}

	private void resetCoins() {

		this.setVisible(false);

		this.isCollided = false;

		// A fly-away still running stops here, before the coin goes back to its pool.
		clearEntityModifiers();

		// Parks the hidden coin at (mWidth, 0) with zero velocity until it is taken from a queue
		// again.
		this.setPosition(mWidth, 0);

		handler.setVelocityX(0);

		// All three helpers are called, but each checks the runtime class, so at most one queue
		// receives this coin.
		yellowCoinInstance(this);

		/** add red coins on queue */
		redCoinInstance(this);

		/** add blue coins on queue */
		blueCoinInstance(this);

	}

	public PhysicsHandler getHandler() {
		return handler;
	}

	public void setHandler(PhysicsHandler handler) {
		this.handler = handler;
	}

	public int getCoinValue() {
		return coinValue;
	}

	public void setCoinValue(int coinValue) {
		this.coinValue = coinValue;
	}

	public void setCoinType(CoinType coinType) {
		this.coinType = coinType;
	}

	public CoinType getCoinType() {
		return this.coinType;
	}

	/**
	 * Add yellow coins in their Queue
	 * 
	 * @param pCoin
	 */
	public void yellowCoinInstance(BaseCoin pCoin) {

		if (pCoin instanceof YellowCoins) {
			YellowCoins yC = (YellowCoins) pCoin;
			synchronized (BrideRace.yellowCoinQueue) {
				BrideRace.yellowCoinQueue.add(yC);
			}
		}

	}

	/**
	 * Add red coins in their Queue
	 * 
	 * @param pCoin
	 */
	public void redCoinInstance(BaseCoin pCoin) {

		if (pCoin instanceof RedCoins) {
			RedCoins rC = (RedCoins) pCoin;
			synchronized (BrideRace.redCoinQueue) {
				BrideRace.redCoinQueue.add(rC);
			}
		}

	}

	/**
	 * Add blue coins in their Queue
	 * 
	 * @param pCoin
	 */
	public void blueCoinInstance(BaseCoin pCoin) {

		if (pCoin instanceof BlueCoins) {
			BlueCoins blC = (BlueCoins) pCoin;
			synchronized (BrideRace.blueCoinQueue) {
				BrideRace.blueCoinQueue.add(blC);
			}
		}

	}

	public void magnetPower() {

		// Pulls only while the coin lies between x = 0 and CAMERA_WIDTH / 1.85 and the
		// jail-breaker stop flag is off; e.g. with an 800-wide camera that means x below about
		// 432.
		if (!(mX < 0) && mX < (BrideRace.CAMERA_WIDTH / 1.85)
				&& !gameConfig.jailBreaker.stopCoins) {

			if (isXvelocityOn) {
				isXvelocityOn = false;
			}

			dX = mX - ConfigParams.player.getX();
			dY = mY
					- (ConfigParams.player.getY() + ConfigParams.player
							.getHeight() / 2);

			float distance = (float) Math.sqrt(dX * dX + dY * dY);

			// The target is the player's vertical middle. Because speed is negative, each update
			// moves the coin 5.5 units toward it regardless of frame time. E.g. dX 30 and dY 40
			// give distance 50 and scale -0.11, so x changes by -3.3 and y by -4.4.
			float scale = speed / distance;
			mX += dX * scale;
			mY += dY * scale;

		}

	}
}
