/*
 * Outside tutorial mode, this sprite watches for overlap with the floor controller's active piece
 * and asks BrideRace to create one obstacle set for it. Two flags limit placement to once per
 * piece: placing on a Floor clears the gap flag and the reverse, so alternating floor and gap
 * pieces each get one set. MJLevelManager picks the set index from the miles run and the piece's
 * width. createObstaclesOnGap and createObstaclesOnFloor pick from fixed random index ranges
 * instead.
 */
package com.zenlenix.mj2.gameobjects;

import com.zenlenix.mj2.BrideRace;
import com.zenlenix.mj2.managers.MJLevelManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

public class ObstacleTrigger extends Sprite {

	private boolean areObstaclesPlacedOnGap = false;
	private boolean areObstaclesPlacedOnFloor = false;
	/**
	 * When false, the next call to createObstaclesOnFloor with size 1800 only sets this flag and
	 * places nothing.
	 */
	private boolean firstObstacleOnFloor = false;
	private BrideRace brContext;

	public ObstacleTrigger(float pX, float pY, TextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager,
			BrideRace context) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		brContext = context;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// get the current active floor and check collison
		if (!brContext.getMjSharedPreferenceManager().isTutorial(brContext)) {
			if (brContext.getFloorControlller().getActiveFloor() != null) {
				if (this.collidesWith(brContext.getFloorControlller()
						.getActiveFloor())) {
					/**********
					 * Floor Obstacles Trigger Area
					 *************************/
					if (brContext.getFloorControlller().getActiveFloor() instanceof Floor) {
						if (!areObstaclesPlacedOnFloor) {
							areObstaclesPlacedOnFloor = true;
							areObstaclesPlacedOnGap = false;
							// A floor passes its width in pixels, while a gap below passes its
							// length in units of 113.
							int set = MJLevelManager.spawnObstaclesOnFloor(
									brContext.getMiles(),
									(int) brContext.getFloorControlller()
											.getActiveFloor().getWidth());
							createObstacles(set);
						}
					} else if (brContext.getFloorControlller().getActiveFloor() instanceof Gap) {
						/*********
						 * Gap Obstacles Trigger Area
						 *********************/
						/* Gap obstacles: Only if it is a gap */
						if (!areObstaclesPlacedOnGap) {
							int set = MJLevelManager.spwanObstacle(
									brContext.getMiles(),
									(int) (brContext.getFloorControlller()
											.getActiveFloor().getWidth() / 113));
							createObstacles(set);
							areObstaclesPlacedOnGap = true;
							areObstaclesPlacedOnFloor = false;
						}
					}
				}
			}
		}
	}

	public void createObstacles(int index) {
		brContext.createObstacleSet(index);
	}

	/**
	 * Clearing both flags lets the current active piece receive a set again on its next overlap.
	 */
	public void resetProperties() {
		areObstaclesPlacedOnGap = false;
		areObstaclesPlacedOnFloor = false;
	}

	public void createObstaclesOnGap(int size) {
		int index = 0;

		// Sizes 1 to 7 map to consecutive ranges that do not overlap; any other size places
		// nothing.
		switch (size) {
		case 1:
			index = MathUtils.random(0, 4);
			createObstacles(index);
			break;
		case 2:
			index = MathUtils.random(5, 14);
			createObstacles(index);
			break;
		case 3:
			index = MathUtils.random(15, 35);
			createObstacles(index);
			break;
		case 4:
			index = MathUtils.random(36, 51);
			createObstacles(index);
			break;
		case 5:
			index = MathUtils.random(52, 68);
			createObstacles(index);
			break;
		case 6:
			index = MathUtils.random(69, 87);
			createObstacles(index);
			break;
		case 7:
			index = MathUtils.random(88, 107);
			createObstacles(index);
			break;
		}
	}

	public void createObstaclesOnFloor(int size) {
		int index = 0;

		switch (size) {
		case 1000:
			index = MathUtils.random(108, 111);
			createObstacles(index);
			break;
		case 1800:
			// After a reset, the first floor of size 1800 gets no obstacles, and later ones get a
			// random set between 113 and 119.
			if (!firstObstacleOnFloor) {
				firstObstacleOnFloor = true;
			} else {
				index = MathUtils.random(113, 119);
				createObstacles(index);
			}
			break;
		}
	}

	public void resetFirstObstacleOnFloor() {
		firstObstacleOnFloor = false;
	}

}
