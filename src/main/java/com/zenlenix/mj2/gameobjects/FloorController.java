/*
 * Keeps a fixed pool of eight Floor pieces and five Gap pieces and feeds them onto the screen one
 * at a time, alternating floor and gap. Each piece restarts at x 800 through resetFloor or
 * resetGap, which clears needToTrigger. The piece sets needToTrigger again once its right edge
 * reaches x 800, which signals that triggerNextFloor may start the next piece. activeFloor names
 * the piece started last, and resetController parks every piece and then starts over with
 * floorFirstStart.
 */
package com.zenlenix.mj2.gameobjects;

import com.zenlenix.mj2.BrideRace;
import com.zenlenix.mj2.managers.MJLevelManager;

// Controller Class for making sure there are enough floors on screen
// as the game progresses!
public class FloorController {

	/**
	 * Middle-tile counts for the floor pool, one Floor per entry: two of size 2, two of size 1 and
	 * four of size 0, so a size can only be started while one of its floors is hidden.
	 */
	private int floorSize[] = { 2, 2, 1, 1, 0, 0, 0, 0 };
	private int gapPoolSize = 5;

	private Gap[] gapPool = null;
	private Floor[] floorPool = null;
	private boolean needToTrigger = false;
	private BrideRace mMain;

	private BaseFloor activeFloor;

	/**
	 * True means the next triggerNextFloor call starts a floor, false means a gap; each call flips
	 * it.
	 */
	private boolean triggerType = true;

	// Constructor
	public FloorController(BrideRace pMain) {
		mMain = pMain;

		floorPool = new Floor[floorSize.length];
		for (int i = 0; i < (floorSize.length); i++) {
			floorPool[i] = new Floor((-2000),
					BrideRace.CAMERA_HEIGHT
							- mMain.getMJTextureManager().floorTextureRegion
									.getHeight(), floorSize[i], mMain);
			// Floors and gaps are attached to the scene child at index 1, so that child must exist
			// before this constructor runs.
			mMain.getScene().getChildByIndex(1).attachChild(floorPool[i]);
		}

		gapPool = new Gap[gapPoolSize];
		for (int i = 0; i < gapPoolSize; i++) {
			gapPool[i] = new Gap(-200, BrideRace.CAMERA_HEIGHT
					- mMain.getMJTextureManager().floorTextureRegion
							.getHeight() + 15, mMain);
			mMain.getScene().getChildByIndex(1).attachChild(gapPool[i]);
		}
	}

	// Method to trigger the next floor, alternating between floors and gaps.
	public void triggerNextFloor(int miles) {
		if (triggerType) {
			triggerType = false;
			// Picks the first hidden floor with the requested size; if none matches, nothing
			// starts and activeFloor keeps its old value, although triggerType has already
			// flipped.
			int size = MJLevelManager.spwanFloor(miles);
			for (int i = 0; i < floorPool.length; i++) {
				if (floorPool[i].getFloorSize() == size) {
					if (!floorPool[i].isVisible()) {
						floorPool[i].resetFloor();
						activeFloor = floorPool[i];
						break;
					}
				}
			}
		} else {
			triggerType = true;
			for (int i = 0; i < gapPoolSize; i++) {
				// resetGap multiplies the length by 113, so a length of 3 gives a gap 339 wide.
				int gap = MJLevelManager.spwanGap(miles);

				if (!gapPool[i].isVisible()) {
					gapPool[i].resetGap(gap);
					activeFloor = gapPool[i];
					break;
				}
			}
		}
	}

	public void triggerNextFloorTutorial() {
		int size = 2;
		for (int i = 0; i < floorPool.length; i++) {
			if (floorPool[i].getFloorSize() == size) {
				if (!floorPool[i].isVisible()) {
					floorPool[i].resetFloor();
					activeFloor = floorPool[i];
					break;
				}
			}
		}
	}

	public void floorFirstStart() {
		// Leaves triggerType false so the first trigger after this opening floor starts a gap.
		triggerType = false;
		floorPool[0].resetFloor();
		// resetFloor parks the floor at x 800; moving it to x 0 shows it at once while it keeps
		// its velocity and moving flag.
		floorPool[0].setPosition(0, floorPool[0].getY());
		activeFloor = floorPool[0];
	}

	public void stopFloor() {
		for (int i = 0; i < floorPool.length; i++) {
			floorPool[i].setVelocityZero();
		}
		for (int i = 0; i < gapPoolSize; i++) {
			gapPool[i].setVelocityZero();
		}
		// Pieces stop where they are and stay visible, and any pending request for a new piece is
		// cleared.
		activeFloor = null;
		// This resets our settings back to default.
		needToTrigger = false;
	}

	// Method to reset the controller's properties to default values.
	// However, it DOES NOT UNREGISTER any existing handlers!
	public void resetController() {
		for (int i = 0; i < floorPool.length; i++) {
			floorPool[i].setPosition(-2000, BrideRace.CAMERA_HEIGHT
					- mMain.getMJTextureManager().floorTextureRegion
							.getHeight());
			// With the moving flag cleared, a parked floor cannot raise needToTrigger on its next
			// update.
			floorPool[i].setFloorMoving(false);
		}
		for (int i = 0; i < gapPoolSize; i++) {
			gapPool[i].setPosition(-200, BrideRace.CAMERA_HEIGHT
					- mMain.getMJTextureManager().floorTextureRegion
							.getHeight() + 15);
			// A width of 113 from x -200 puts the right edge at -87, below 0, so each gap's next
			// update hides it and zeroes its velocity.
			gapPool[i].setWidth(113);
			gapPool[i].setGapMoving(false);
		}
		activeFloor = null;
		needToTrigger = false;

		floorFirstStart();
	}

	// Getters and setters
	public boolean isNeedToTriggerFloor() {
		return needToTrigger;
	}

	public void setTriggerFloor(boolean triggerFloor) {
		this.needToTrigger = triggerFloor;
	}

	public BaseFloor getActiveFloor() {
		return activeFloor;
	}

	public void setActiveFloor(BaseFloor activeFloor) {
		this.activeFloor = activeFloor;
	}

	public Gap[] getGapPool() {
		return gapPool;
	}
}
