/*
 * Turns the distance run in metres into a level from 1 to 6 and uses that level to randomise
 * spawning: the gap, the floor index, the obstacle id for a floor number, and the obstacle id for
 * a floor 1000 or 1800 wide. Each spawn method calls getGameLevel, so moving a MILES threshold
 * changes all four tables. The only state is the static firstObstacleOnFloor flag, which every
 * caller shares. MathUtils.random includes both of its bounds.
 */
package com.zenlenix.mj2.managers;

import com.zenlenix.mj2.constants.MJUtils;

import org.andengine.util.math.MathUtils;

public class MJLevelManager 
{
	/********************************
	 * Class Constants
	 ********************************/
	public static final int LEVEL_1 = 1;
	public static final int LEVEL_2 = 2;
	public static final int LEVEL_3 = 3;
	public static final int LEVEL_4 = 4;
	public static final int LEVEL_5 = 5;
	public static final int LEVEL_6 = 6;
	/**
	 * Exclusive upper bounds in metres for levels 1 to 5; any distance of 3500 or more is level 6.
	 */
	public static final int MILES_LEVEL_1 =500;
	public static final int MILES_LEVEL_2 =1100;
	public static final int MILES_LEVEL_3 =1800;
	public static final int MILES_LEVEL_4 =2600;
	public static final int MILES_LEVEL_5 =3500;
	
	/********************************
	 * Class members
	 ********************************/
	public static boolean firstObstacleOnFloor=false;
	
	/**
	 * Thresholds are tested in ascending order, so the first bound the distance is below wins: 499
	 * gives 1, exactly 1100 gives 3, 4000 gives 6, and a negative distance gives 1.
	 */
	public static int getGameLevel(int metres)
	{
		int RBLevel;
		if(metres < MILES_LEVEL_1)
		{
			RBLevel = LEVEL_1;
		}else if(metres < MILES_LEVEL_2)
		{
			RBLevel = LEVEL_2;
		}else if(metres < MILES_LEVEL_3)
		{
			RBLevel = LEVEL_3;
		}else if(metres < MILES_LEVEL_4)
		{
			RBLevel = LEVEL_4;
		}else if(metres < MILES_LEVEL_5)
		{
			RBLevel = LEVEL_5;
		}else
		{
			RBLevel = LEVEL_6;
		}
		return RBLevel;
	}
	
	/**
	 * The gap widens with the level; for example 1200 metres is level 3 and gives 3 or 4.
	 */
	public static int spwanGap(int metres)
	{
		int gap =1;
		switch (getGameLevel(metres)) {
		case LEVEL_1:
			gap = MathUtils.random(1, 2);
			break;
		case LEVEL_2:
			gap = MathUtils.random(2, 3);
			break;
		case LEVEL_3:
			gap = MathUtils.random(3, 4);
			break;
		case LEVEL_4:
			gap = MathUtils.random(3, 5);
			break;
		case LEVEL_5:
			gap = MathUtils.random(4, 7);
			break;
		case LEVEL_6:
			// A draw below 2500 from getRandomNumber(10000) forces a gap of 1; any other draw
			// gives 5 to 7.
			int num = MJUtils.getRandomNumber(10000);
			if(num < 2500)
			{
				gap = 1;
			}else
			{
				gap = MathUtils.random(5, 7);
			}
			break;
		default:
			break;
		}
		return gap;
	}
	/**
	 * The floor index falls as the level rises: level 1 always gives 2, level 3 always gives 1,
	 * and level 6 gives any value from 0 to 2.
	 */
	public static int spwanFloor(int metres)
	{
		int floor = 2;
		switch (getGameLevel(metres)) {
		case LEVEL_1:
			floor = 2;
			break;
		case LEVEL_2:
			floor = MathUtils.random(1, 2);
			break;
		case LEVEL_3:
			floor = 1;
			break;
		case LEVEL_4:
			floor =  MathUtils.random(0, 1);
			break;
		case LEVEL_5:
			// This uses the same 2500 cutoff: a draw below it gives floor 1, and any other gives
			// 0.
			int num = MJUtils.getRandomNumber(10000);
			if(num < 2500)
			{
				floor = 1;
			}else
			{
				floor = 0;
			}
			break;
		case LEVEL_6:
			floor = MathUtils.random(0, 2);
			break;
		default:
			floor = MathUtils.random(0, 2);
			break;
		}
		return floor;
	}
	
	/**
	 * Floors 1 to 7 each own a contiguous block of ids: 0–4, 5–14, 15–35, 36–51, 52–68, 69–87 and
	 * 88–107. The level picks part of the block, and the default case picks from the whole block.
	 * Any other floor number, 0 included, returns 0.
	 */
	public static int spwanObstacle(int metres,int floor)
	{
		int obstacle = 0;
		switch (floor) {
		case 1:
			obstacle = MathUtils.random(0, 4);
			break;
		case 2:
			// Example: floor 2 at 600 metres is level 2 and gives 10 to 13.
			switch (getGameLevel(metres)) {
			case LEVEL_1:
				obstacle = MathUtils.random(5, 9);
			break;
			case LEVEL_2:
				obstacle = MathUtils.random(10, 13);
				break;
			default:
				obstacle = MathUtils.random(5, 14);
				break;
			}
			break;
		case 3:
			switch (getGameLevel(metres)) {
			case LEVEL_2:
				obstacle = MathUtils.random(15, 19);
			break;
			case LEVEL_3:
				obstacle = MathUtils.random(20, 29);
				break;
			case LEVEL_4:
				obstacle = MathUtils.random(30, 33);
				break;
			default:
				obstacle = MathUtils.random(15, 35);
				break;
			}
			break;
		case 4:
				switch (getGameLevel(metres)) {
				case LEVEL_3:
					obstacle = MathUtils.random(36, 40);
				break;
				case LEVEL_4:
					obstacle = MathUtils.random(41, 46);
					break;
				case LEVEL_5:
					obstacle = MathUtils.random(47, 51);
					break;
				default:
					obstacle = MathUtils.random(36, 51);
					break;
				}
				break;
		case 5:
				switch (getGameLevel(metres)) {
				case LEVEL_4:
					obstacle = MathUtils.random(52, 59);
				break;
				case LEVEL_5:
					obstacle = MathUtils.random(60, 64);
					break;
				case LEVEL_6:
					obstacle = MathUtils.random(65, 68);
					break;
				default:
					obstacle = MathUtils.random(52, 68);
					break;
				}
				break;
		case 6:
					switch (getGameLevel(metres)) {
					case LEVEL_5:
						obstacle = MathUtils.random(69, 79);
					break;
					case LEVEL_6:
						obstacle = MathUtils.random(80, 87);
						break;
					default:
						obstacle = MathUtils.random(69, 87);
						break;
					}
					break;
		case 7:
						switch (getGameLevel(metres)) {
						case LEVEL_5:
							obstacle = MathUtils.random(88, 98);
						break;
						case LEVEL_6:
							obstacle = MathUtils.random(99, 107);
							break;
						default:
							obstacle = MathUtils.random(88, 107);
							break;
						}
						break;
		default:
			break;
		}
		return obstacle;
	}
	
	/**
	 * Only a floorWidth of 1000 or 1800 gives a nonzero id, from 108 to 119. Anything else returns 0.
	 */
	public static int spawnObstaclesOnFloor(int metres,int floorWidth)
	{
		// This stays 0 for any width other than 1000 or 1800.
		int obstacleOnFloor=0;
		switch (floorWidth) 
		{
		case 1000:
			 switch (getGameLevel(metres)) 
			 {
				// Level 1 has no case here, so it falls to the default and gives 108 to 111.
				case LEVEL_2:
					obstacleOnFloor = 108;
				break;
				case LEVEL_3:
				case LEVEL_4:
					obstacleOnFloor = MathUtils.random(109, 110);
					break;
				case LEVEL_5:
					obstacleOnFloor = MathUtils.random(111, 112);
					break;
				case LEVEL_6:
					// Both bounds are equal, so level 6 always gives 111.
					obstacleOnFloor = MathUtils.random(111, 111);
					break;
				default:
					obstacleOnFloor = MathUtils.random(108, 111);
					break;
			 }
			break;
			case 1800:
			 switch (getGameLevel(metres)) 
			 {
				case LEVEL_1:
					// The first floor obstacle is always the same one
					if(!firstObstacleOnFloor)
					{
						// The flag is static and is set here, so only the first level-1 call on a
						// width of 1800, across all callers, gets 113.
						firstObstacleOnFloor = true;
						obstacleOnFloor = 113;
					}else
					{
						obstacleOnFloor = MathUtils.random(114, 115);
					}
					break;
				case LEVEL_2:
					obstacleOnFloor = MathUtils.random(113, 116);
				break;
				case LEVEL_6:
					obstacleOnFloor = MathUtils.random(114, 119);
					break;
				default:
					obstacleOnFloor = MathUtils.random(113, 119);
					break;
			 }
			break;
		default:
			break;
		}
	    return obstacleOnFloor;	
	}

}
