package com.zenlenix.mj2.gameobjects;

import com.zenlenix.mj2.BrideRace;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

// Player class. Our hero.
public class MJPlayer extends AnimatedSprite {

	private BrideRace mMain; // handle to our Main class
	private boolean hasCollided = false;// checks if the player is colliding
										// with a gap or not.

	// Base values: the initial position the player object has when created.
	private float baseX, baseY;

	public MJPlayer(float pX, float pY,
			TiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager bufferObjectManager, BrideRace pMain) {
		super(pX, pY, pTiledTextureRegion, bufferObjectManager);

		baseX = pX;
		baseY = pY;
		mMain = pMain;

		// Set up the colision rectangle.
		Rectangle colisionRect = new Rectangle(
				pTiledTextureRegion.getWidth() / 4,
				pTiledTextureRegion.getHeight() / 4,
				pTiledTextureRegion.getWidth() / 2,
				pTiledTextureRegion.getHeight() / 2, bufferObjectManager);

		// Kept hidden and fully transparent.
		colisionRect.setVisible(false);
		colisionRect.setAlpha(0f);
		this.attachChild(colisionRect);

	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

		// Fell into a gap!

		if (mMain.getFloorControlller() == null) {
			return; // nothing to do!
		}

		if (!hasCollided) {
			for (int i = 0; i < mMain.getFloorControlller().getGapPool().length; i++) {
				if (mMain.getFloorControlller().getGapPool()[i]
						.collidesWith(this)) {
					// The player only falls when its whole width lies strictly inside the gap.
					// Example: gap x 800, width 226, player x 850, width 100 trips the player,
					// because 950 < 1026.
					if (this.getX() > mMain.getFloorControlller().getGapPool()[i]
							.getX()
							&& this.getX()
									+ this.getWidth() < (mMain
									.getFloorControlller().getGapPool()[i]
									.getX() + mMain.getFloorControlller()
									.getGapPool()[i].getWidth())) {
						BrideRace.collidedWithGap = true;

						// Trip the player into the gap.
						mMain.tripPlayer();
						// Blocks repeated trips until resetGapCollision is called.
						hasCollided = true;
						break;
					}
				}
			}
		}
	}

	public float getBaseX() {
		return baseX;
	}

	public float getBaseY() {
		return baseY;
	}

	// resets the collision state so that the collision code can be used again!
	public void resetGapCollision() {
		hasCollided = false;
	}
}
