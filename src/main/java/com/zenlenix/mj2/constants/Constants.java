package com.zenlenix.mj2.constants;

import android.content.SharedPreferences;

import com.zenlenix.mj2.gameobjects.GameConfig;

/**
 * Game-wide tuning values, run totals, power flags, per-level power tables and the coin-pack
 * table. All members are static. The tuning is in the 800 x 480 camera's pixels and fits the
 * 64 x 64 player tiles and 64 px floors: the player stands at y 368 with its hit box at 384-416,
 * and a rock or spike rock on the ground row starts at y 386-396.
 */
public class Constants {

	/**
	 * Score preferences (SCORE, TOTAL_HIGHEST_SCORE, TOTAL_HIGHEST_COINS). Set by StartGame before
	 * any game starts.
	 */
	public static SharedPreferences mSharedPreferences;

	/******* Run totals ******/
	public static int totalCoins = 0; // coins of the current run
	public static int totalCoinsForScore = 0; // copy of totalCoins taken at game over
	public static int totalGamePlayScore = 0; // calculateTotalScore() of the last run

	/******* Movement (px, px/s, s) ******/
	public static float OBSTACLE_SPEED = -300f; // floors, gaps, obstacles and coins move left
	public static float FIRST_SANTA_BALL_SPEED = -400f; // santa balls roll faster than the ground
	public static float SECOND_SANTA_BALL_SPEED = -450f;
	/**
	 * The rise takes upTime and the fall downTime. 140 px over 0.4 s + 0.4 s keeps the hit box
	 * above a ground-row spike rock (top 30 px above the box bottom) for about 0.63 s, while one
	 * rock passes the box in 132 / 300 = 0.44 s.
	 */
	public static float jumpHeight = 140f;
	public static float upTime = 0.4f;
	public static float downTime = 0.4f;
	public static boolean DOUBLE_JUMP = true; // holding jump at the top plays the double jump

	/******* Timers (s) ******/
	public static float SCORE_TIME = 0.05f; // one metre each tick; 0.04 while speed is on
	public static float HURDLE_SPAWN_TIME = 2f; // a life can be lost at most once per interval

	/******* Parallax ******/
	public static float AUTO_PARALLEX_CHANGE_PER_SECOND = 10f; // the speed power uses 20
	public static float CLOUD_BACK = 2f; // clouds move 20 px/s
	public static float MOUNTAIN_FRONT = 5f; // mountains move 50 px/s

	/******* Probability data set: draw 0..100 after each obstacle set ******/
	public static int PROB_DATA_SET_RANGE = 100;
	public static int COINS_DS_LB = 0;
	public static int COINS_DS_UP = 60;
	public static int POWERS_DS_LB = 60; // 20 draws in 101 may spawn a power
	public static int POWERS_DS_UP = 80;

	/**
	 * Share of each coin colour in a row of n coins; each count is ceil(n * p), taken yellow
	 * first. Every mix below sums to 1, so the counts always fill the row. The normal mix makes
	 * three-coin rows all yellow.
	 */
	public static float YELLOW_COIN_PROBABILITY = 0.7f;
	public static float RED_COIN_PROBABILITY = 0.2f;
	public static float BLUE_COIN_PROBABILITY = 0.1f;

	/******* Powers ******/
	public static boolean powerInvisibilityOn = false;
	public static boolean powerSpeedAndInvisibilityOn = false;
	public static boolean powerMagnetOn = false;
	public static boolean powerSuperCoinOn = false;

	public static int AD_INGAME_LEFT_PADDING = 0;

	/******* Coin packs (same order as BuyCoinIds) ******/
	public static int[] MJInAppCoins = { 1000, 5000, 12000, 30000 };
	public static String[] MJInAppCoinsPrice = { "$0.99", "$3.99", "$7.99", "$14.99" };

	/**
	 * Billing item ids of the four coin packs.
	 */
	public static class BuyCoinIds {
		public static String mj001 = "mj001";
		public static String mj002 = "mj002";
		public static String mj003 = "mj003";
		public static String mj004 = "mj004";
	}

	/******* Per-level tables, levels 0..6 (0 = not bought) ******/
	private static final int[] INVISIBILITY_TIME = { 0, 5, 7, 9, 11, 13, 15 };
	private static final int[] INVISIBILITY_AND_SPEED_TIME = { 0, 4, 6, 8, 10, 12, 14 };
	private static final int[] MAGNET_TIME = { 0, 6, 8, 10, 12, 14, 16 };
	private static final int[] SUPER_COIN_VALUE = { 0, 50, 100, 150, 200, 250, 300 };
	private static final int[] INCREASE_COIN_METRES = { 0, 100, 200, 250, 350, 500, 750 };

	/** Seconds of invisibility at this level. */
	public static int getInvisibilityTime(int level) {
		return INVISIBILITY_TIME[level];
	}

	/** Seconds of speed and invisibility at this level. */
	public static int getInvisibilityAndSpeedTime(int level) {
		return INVISIBILITY_AND_SPEED_TIME[level];
	}

	/** Seconds of magnet at this level. */
	public static int getMagnetTime(int level) {
		return MAGNET_TIME[level];
	}

	/** Coins one super coin adds at this level. */
	public static int getSuperCoinValue(int level) {
		return SUPER_COIN_VALUE[level];
	}

	/**
	 * Metres at the start of a run with double (levels 1-2) or triple (levels 3-6) coins.
	 */
	public static int getIncreaseCoinValue(int level) {
		return INCREASE_COIN_METRES[level];
	}

	/**
	 * Sets the coin mix for the current distance. Within the first getIncreaseCoinValue(state)
	 * metres every three-coin row holds one red coin (value 2) at states 1-2 or one blue coin
	 * (value 3) at states 3-6; after that, and at state 0, the normal yellow mix. One per row keeps
	 * within the five-coin red and blue pools: a row takes its coins from the pools, and an empty
	 * pool throws.
	 */
	public static void ProbDSCalculations(int distance, int increaseCoinState) {
		if (increaseCoinState > 0 && distance < getIncreaseCoinValue(increaseCoinState)) {
			YELLOW_COIN_PROBABILITY = 0.6f; // ceil(1.8) = 2 yellow, the third coin is special
			RED_COIN_PROBABILITY = increaseCoinState <= 2 ? 0.4f : 0f;
			BLUE_COIN_PROBABILITY = increaseCoinState <= 2 ? 0f : 0.4f;
		} else {
			YELLOW_COIN_PROBABILITY = 0.7f;
			RED_COIN_PROBABILITY = 0.2f;
			BLUE_COIN_PROBABILITY = 0.1f;
		}
	}

	/**
	 * Total score of the run: its metres (GameConfig.totalScore) plus 10 per coin.
	 */
	public static int calculateTotalScore() {
		return GameConfig.getGameConfigInstance().totalScore + totalCoins * 10;
	}
}
