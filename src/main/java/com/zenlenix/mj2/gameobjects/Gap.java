/*
 * A transparent stretch with no floor, scrolled by its own PhysicsHandler; resetGap sizes it and
 * launches it from x 800, and it hides itself once it is fully past the left edge.
 */
package com.zenlenix.mj2.gameobjects;

import com.zenlenix.mj2.BrideRace;
import com.zenlenix.mj2.constants.Constants;

import org.andengine.engine.handler.physics.PhysicsHandler;

public class Gap extends BaseFloor {

	private PhysicsHandler gapHandler;

	private boolean isGapMoving = false;

	private BrideRace mMain;

	// constructor
	public Gap(float pX, float pY, BrideRace pMain) {
		super(pX, pY, pMain.getMJTextureManager().mTransparentTextureRegion,
				pMain.getVertexBufferObjectManager());
		mMain = pMain;

		// Physics handler
		gapHandler = new PhysicsHandler(this);
		mMain.getScene().registerUpdateHandler(gapHandler);

		this.setVisible(false);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {

		if (getX() + getWidth() < 0) {
			gapHandler.setVelocityX(0);
			this.setVisible(false);
		}

		// Raises the controller's trigger once, when the right edge reaches x 800; clearing
		// isGapMoving stops it from firing again on later frames.
		if ((getX() + getWidth()) <= 800 && isGapMoving) {
			mMain.getFloorControlller().setTriggerFloor(true);
			isGapMoving = false;
		}

		super.onManagedUpdate(pSecondsElapsed);
	}

	public void resetGap(int length) {

		// Each unit of length is 113 wide, the same unit ObstacleTrigger divides by to recover the
		// length.
		this.setWidth(length * 113);

		this.setPosition(800, this.getY());
		this.setVisible(true);
		isGapMoving = true;
		gapHandler.setVelocityX(Constants.OBSTACLE_SPEED);
		mMain.getFloorControlller().setTriggerFloor(false);
	}

	public void setVelocityZero() {
		gapHandler.setVelocityX(0f);
	}

	public boolean isGapMoving() {
		return isGapMoving;
	}

	public void setGapMoving(boolean isGapMoving) {
		this.isGapMoving = isGapMoving;
	}

}
