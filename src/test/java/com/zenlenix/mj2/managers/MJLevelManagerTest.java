package com.zenlenix.mj2.managers;

import static com.zenlenix.mj2.managers.MJLevelManager.spawnObstaclesOnFloor;
import static com.zenlenix.mj2.managers.MJLevelManager.spwanFloor;
import static com.zenlenix.mj2.managers.MJLevelManager.spwanGap;
import static com.zenlenix.mj2.managers.MJLevelManager.spwanObstacle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenlenix.mj2.ObstacleSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The spawn rules the streaming ground rests on. Draws are random, so each rule is checked over
 * many draws and every distance band (level thresholds 500, 1100, 1800, 2600, 3500 m).
 */
@RunWith(RobolectricTestRunner.class)
public class MJLevelManagerTest {

	private static final int[] METRES = { 0, 499, 500, 1099, 1100, 1799, 1800, 2599, 2600, 3499, 3500, 9000 };

	@Test
	public void onlyFloorsOf1000And1800PxGetASet() {
		MJLevelManager.firstObstacleOnFloor = false;
		assertEquals(113, spawnObstaclesOnFloor(0, 1800)); // a run's first long floor: fixed set
		assertEquals(108, spawnObstaclesOnFloor(500, 1000));
		assertEquals(111, spawnObstaclesOnFloor(3500, 1000));
		for (int draw = 0; draw < 50; draw++) {
			for (int metres : METRES) {
				assertEquals(0, spawnObstaclesOnFloor(metres, 200));
				assertEquals(0, spawnObstaclesOnFloor(metres, 1001));
				assertBetween(108, 112, spawnObstaclesOnFloor(metres, 1000));
				assertBetween(metres < 500 ? 114 : 113, metres < 500 ? 115 : 119,
						spawnObstaclesOnFloor(metres, 1800));
			}
		}
	}

	@Test
	public void gapsAndFloorsFollowTheDistance() {
		for (int draw = 0; draw < 50; draw++) {
			for (int metres : METRES) {
				// A gap's set comes from its width in 113 px units: 1 to 7, each its own block.
				assertBetween(0, 4, spwanObstacle(metres, 1));
				assertBetween(5, metres < 500 ? 9 : 14, spwanObstacle(metres, 2));
				assertBetween(15, 35, spwanObstacle(metres, 3));
				assertBetween(36, 51, spwanObstacle(metres, 4));
				assertBetween(52, 68, spwanObstacle(metres, 5));
				assertBetween(69, 87, spwanObstacle(metres, 6));
				assertBetween(88, 107, spwanObstacle(metres, 7));
				assertEquals(0, spwanObstacle(metres, 0));
				assertEquals(0, spwanObstacle(metres, 8));
				// Gap units and floor sizes (middle tiles) the controller can serve.
				assertBetween(1, metres < 500 ? 2 : 7, spwanGap(metres));
				assertBetween(0, 2, spwanFloor(metres));
			}
		}
		assertEquals(2, spwanFloor(0));
		assertEquals(1, spwanFloor(1100));
	}

	private static void assertBetween(int low, int high, int value) {
		assertTrue(value + " not in " + low + ".." + high, value >= low && value <= high);
		assertTrue(value < ObstacleSet.obstacleSets.length);
	}
}
