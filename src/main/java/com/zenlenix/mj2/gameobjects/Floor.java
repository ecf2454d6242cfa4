package com.zenlenix.mj2.gameobjects;

import com.zenlenix.mj2.BrideRace;
import com.zenlenix.mj2.constants.Constants;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.sprite.Sprite;

// Class representing a floor tile
public class Floor extends BaseFloor {

	// Member variables
	private Sprite leftEdge, rightEdge; // Left & Right edge sprites
	private Sprite mainFloor[]; // Array of main floor dummy sprites;

	private PhysicsHandler floorHandler;

	private int mSize;

	private boolean isFloorMoving = false;
	private BrideRace mMain;

	// constructor
	public Floor(float pX, float pY, int floorSize, BrideRace pMain) {
		super(pX, pY, pMain.getMJTextureManager().mTransparentTextureRegion,
				pMain.getVertexBufferObjectManager());
		mMain = pMain;

		// The gap trims one pixel from each edge tile's step and two from each middle tile's step,
		// so neighbouring tiles overlap. If both edges are 50 wide, the middle is 100 and
		// floorSize is 2, the width is 49 + 49 + 2 * 98 = 294.
		float gap = 1;
		float rightSideFloor = mMain.getMJTextureManager().rightFloorTiledTextureRegion
				.getWidth() - gap;
		float leftSideFloor = mMain.getMJTextureManager().leftFloorTiledTextureRegion
				.getWidth() - gap;
		float middleFloor = mMain.getMJTextureManager().floorTextureRegion
				.getWidth() - gap * 2;
		float width = rightSideFloor + leftSideFloor + (floorSize * middleFloor);

		setWidth(width);
		setHeight(mMain.getMJTextureManager().floorTextureRegion.getHeight());

		this.mSize = floorSize;

		leftEdge = new Sprite(0, 0,
				mMain.getMJTextureManager().leftFloorTiledTextureRegion,
				mMain.getVertexBufferObjectManager());
		// The right edge starts right after the last middle tile. With floorSize 0 it sits
		// directly after the left edge.
		rightEdge = new Sprite((floorSize * middleFloor) + leftSideFloor, 0,
				mMain.getMJTextureManager().rightFloorTiledTextureRegion,
				mMain.getVertexBufferObjectManager());
		mainFloor = new Sprite[floorSize];

		this.attachChild(leftEdge);
		this.attachChild(rightEdge);

		for (int i = 0; i < floorSize; i++) {
			mainFloor[i] = new Sprite((i * middleFloor) + leftSideFloor, 0,
					mMain.getMJTextureManager().floorTextureRegion,
					mMain.getVertexBufferObjectManager());
			this.attachChild(mainFloor[i]);
		}

		// Physics handler
		floorHandler = new PhysicsHandler(this);
		// The handler is registered on the scene and never unregistered here, so it keeps moving
		// the floor even while it is hidden.
		mMain.getScene().registerUpdateHandler(floorHandler);

		this.setVisible(false);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// Once the floor is fully off the left side, stop and hide it. Being invisible is what
		// marks it free in the controller's pool.
		if (getX() + getWidth() < 0) {
			floorHandler.setVelocityX(0);
			this.setVisible(false);
		}

		// When the right end has crossed x = 800 (the spawn x from resetFloor), ask once for the
		// next piece. Clearing the flag stops repeat requests.
		if ((getX() + getWidth()) <= 800 && isFloorMoving) {
			mMain.getFloorControlller().setTriggerFloor(true);
			isFloorMoving = false;
		}
		super.onManagedUpdate(pSecondsElapsed);
	}

	// Method to reset the floor so that it can be swtiched back into use.
	// It places the floor off the right edge of the visible screen so that it
	// slides in.

	public void resetFloor() {

		this.setPosition(800, this.getY());
		this.setVisible(true);
		isFloorMoving = true;
		floorHandler.setVelocityX(Constants.OBSTACLE_SPEED);

		// Clear the trigger so no further piece is spawned until this floor's tail has entered.
		mMain.getFloorControlller().setTriggerFloor(false);
	}

	public void setVelocityZero() {
		floorHandler.setVelocityX(0f);
	}

	// Getter of the private mSize of the floor (number of middle tiles).
	public int getFloorSize() {
		return mSize;
	}

	public boolean isFloorMoving() {
		return isFloorMoving;
	}

	public void setFloorMoving(boolean isFloorMoving) {
		this.isFloorMoving = isFloorMoving;
	}

}
