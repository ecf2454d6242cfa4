package com.zenlenix.mj2.constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenlenix.mj2.Launch;
import com.zenlenix.mj2.gameobjects.GameConfig;

import java.util.Arrays;
import java.util.function.IntUnaryOperator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the powers and the coin rows rest on: level tables, coin mix, total score. */
@RunWith(RobolectricTestRunner.class)
public class ConstantsTest {

	@Before
	public void setUp() throws Exception {
		Launch.fresh();
	}

	@After
	public void normalMix() {
		Constants.ProbDSCalculations(Integer.MAX_VALUE, 0);
	}

	@Test
	public void levelTablesGiveNothingAtZeroAndGrowToLevelSix() {
		IntUnaryOperator[] tables = { Constants::getInvisibilityTime, Constants::getInvisibilityAndSpeedTime,
				Constants::getMagnetTime, Constants::getSuperCoinValue, Constants::getIncreaseCoinValue };
		for (IntUnaryOperator table : tables) {
			assertEquals(0, table.applyAsInt(0));
			for (int level = 1; level <= 6; level++)
				assertTrue("level " + level, table.applyAsInt(level) > table.applyAsInt(level - 1));
		}
	}

	@Test
	public void coinMixIsDoubleOrTripleOverTheBoughtMetresThenNormal() {
		Constants.ProbDSCalculations(0, 0);
		float[] normal = mix();
		rowFills();
		for (int state = 1; state <= 6; state++) {
			int metres = Constants.getIncreaseCoinValue(state);
			for (int distance : new int[] { 0, metres - 1 }) {
				Constants.ProbDSCalculations(distance, state);
				int[] counts = rowFills();
				// every three-coin row holds a red (double) or a blue (triple) coin, not the other
				assertTrue(counts[state <= 2 ? 1 : 2] > 0);
				assertEquals(0, counts[state <= 2 ? 2 : 1]);
			}
			Constants.ProbDSCalculations(metres, state);
			assertEquals(Arrays.toString(normal), Arrays.toString(mix()));
			rowFills();
		}
	}

	private static float[] mix() {
		return new float[] { Constants.YELLOW_COIN_PROBABILITY, Constants.RED_COIN_PROBABILITY,
				Constants.BLUE_COIN_PROBABILITY };
	}

	/**
	 * Counts per colour of a three-coin row, taken as the game takes them (ceil(n * p), yellow
	 * first, then red, then blue, up to n); checks that rows of 3 to 11 coins are always filled.
	 */
	private static int[] rowFills() {
		int[] three = null;
		for (int n = 3; n <= 11; n++) {
			int[] counts = new int[3];
			float[] p = mix();
			int items = 0;
			for (int colour = 0; colour < 3; colour++)
				for (int i = 0; i < (int) Math.ceil(n * p[colour]) && items < n; i++, items++)
					counts[colour]++;
			assertEquals("row of " + n, n, items);
			if (n == 3)
				three = counts;
		}
		return three;
	}

	@Test
	public void totalScoreGrowsWithDistanceAndWithCoins() {
		int start = score(0, 0);
		int distance = score(120, 0);
		int coins = score(120, 7);
		assertTrue(start < distance && distance < coins && coins < score(240, 7));
	}

	private static int score(int metres, int coins) {
		GameConfig.getGameConfigInstance().totalScore = metres;
		Constants.totalCoins = coins;
		return Constants.calculateTotalScore();
	}
}
