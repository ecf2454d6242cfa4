/*
 * Static globals: the player, read by coin and power-up collision checks, and an obstacle.
 */
package com.zenlenix.mj2.gameobjects;

import com.zenlenix.mj2.Obstacle;

public class ConfigParams {

	/**
	 * Global player
	 */
	public static MJPlayer player;
	public static Obstacle playerOnObstacle = null;

}
