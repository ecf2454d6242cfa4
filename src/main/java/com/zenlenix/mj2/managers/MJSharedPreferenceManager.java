package com.zenlenix.mj2.managers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Singleton over one SharedPreferences file holding tutorial progress, coins, distance, character
 * and power-up state. Every setter commits on its own, so each
 * call is a separate synchronous disk write on the calling thread.
 */
public class MJSharedPreferenceManager 
{
	/********************************
 	 * Class Constants
 	 ********************************/
	private static final String TUTORIAL = "Tutorial";
	/**
	 * The key strings are what is stored on disk. Renaming one leaves earlier saved values under
	 * the old key, and the new key reads back as its default.
	 */
	private static final String TUTORIAL_STEP_NO = "TutorialStepNo";
	private static final String CHARACTER="Character";
	private static final String TOTAL_COINS="Total_Coins";
	private static final String TEMP_COINS="Temp_Coins";
	/**
	 * Coins, Temp_Coins, Total_Coins and Total_Distance are stored as long; the other keys are int
	 * or boolean. SharedPreferences throws ClassCastException when a key is read with a different
	 * type than it was written with, so each key must keep its type.
	 */
	private static final String TOTAL_DISTANCE="Total_Distance";
	private static final String TOTAL_TIMES_PLAYED="Total_Times_Played";
	private static final String GAME_LAUNCHES="GameLaunches";
	
	private static final String FIRST_OF = "FIRST_OF";
	private static final String FIRST_CONVERSION = "FIRST_CONVERSION";
	private static final String COINS = "Coins";
	
	private static final String POWER_FLAG = "PowerFlag";
	
	/**
	 * Invisibility
	 */
	private static final String INVISIBILITY = "Invisibility";
	/**
	 * Each power keeps its time and its enabled flag under separate keys. For example,
	 * Invisibility holds an int and Invisibility_status holds a boolean.
	 */
	private static final String INVISIBILITY_STATUS = "Invisibility_status";
	
	/**
	 * Magnet
	 */
	private static final String MAGNET = "Magnet";
	private static final String MAGNET_STATUS = "Magnet_status";
	
	/**
	 * SpeedAndInvisibility
	 */
	private static final String SPEED_AND_INVISIBILITY = "SpeedAndInvisibility";
	/**
	 * The on-disk key is Speed_Invisibility_status, which does not follow the constant's name, so
	 * always go through the constant.
	 */
	private static final String SPEED_AND_INVISIBILITY_STATUS = "Speed_Invisibility_status";
	
	/**
	 * SuperCoin
	 */
	private static final String SUPER_COIN = "SuperCoin";
	private static final String SUPERCOIN_STATUS = "SuperCoin_status";
	/**
	 * IncreaseCoin
	 */
	private static final String INCREASE_COIN_VALUE = "IncreaseCoin";
	
	/**
	 * Holds an int count, which reads as 0 when absent.
	 */
	private static final String WINGS = "Power_Wings";
	/********************************
 	 * Class members
 	 ********************************/
	// Name of the shared preferences storage
	private static String PREFS_NAME = "MissJump";
	private static MJSharedPreferenceManager sharedPreferencesInstance = null;
	
	/**
 	 * Class Constructor.
 	 * 
 	 * @constructor MJSharedPreferenceManager
 	 */
	private MJSharedPreferenceManager() {}
	/**
 	 * Gets the instance for that class.
 	 * 
 	 * @function getInstance
 	 * @return the shared instance
 	 */
	public static MJSharedPreferenceManager getInstance(Context context)
	{
		if (sharedPreferencesInstance == null)
		{
			// This runs before the only instance is created, so every method reads the
			// package-named file and never "MissJump". Only the first context passed is used here;
			// later contexts do not change the file name.
			PREFS_NAME = context.getPackageName();
			sharedPreferencesInstance = new MJSharedPreferenceManager();
		}
		return sharedPreferencesInstance;
	}
	/**********************************************************************************
	 * Class Methods
	 *********************************************************************************/
	public boolean isTutorial(Context ctx)
	{
		// Get application's preferences
		SharedPreferences settings  = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Get boolean ( return value ) , key , defaultValue
		return settings.getBoolean(TUTORIAL, true);
	}
	
	/**********************************************************************************
	 * @param ctx
	 * @param flag
	 * @function setTutorial
	 *********************************************************************************/
	public void setTutorial(Context ctx, boolean flag)
	{
		// Get shared preferences
		SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// shared preferences editor
		SharedPreferences.Editor editor = settings.edit();
		// put boolean key status
		editor.putBoolean(TUTORIAL, flag);
		// commit changes
		editor.commit();
	}

	public int getTutorialStepNo(Context ctx)
	{
		// Get application's preferences
		SharedPreferences settings  = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Get int ( return value ) , key , defaultValue
		return settings.getInt(TUTORIAL_STEP_NO, 1);
	}
	
	public void setTutorialStepNo(Context ctx, int stepNo)
	{
		// Get shared preferences
		SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// shared preferences editor
		SharedPreferences.Editor editor = settings.edit();
		// put int value
		editor.putInt(TUTORIAL_STEP_NO, stepNo);
		// commit changes
		editor.commit();
	}
	
	public int getGameLaunches(Context ctx)
	{
		// Get application's preferences
		SharedPreferences settings  = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Get int ( return value ) , key , defaultValue
		return settings.getInt(GAME_LAUNCHES, 0);
	}
	
	/**
	 * The launch count is stored under GameLaunches and reads back as 0 when
	 * absent.
	 */
	public void setGameLaunches(Context ctx, int launches)
	{
		// Get shared preferences
		SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// shared preferences editor
		SharedPreferences.Editor editor = settings.edit();
		// put int value
		editor.putInt(GAME_LAUNCHES, launches);
		// commit changes
		editor.commit();
	}
	
	public int getCharacter(Context ctx)
	{
		// Get application's preferences
		SharedPreferences settings  = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Get int ( return value ) , key , defaultValue
		return settings.getInt(CHARACTER, 0);
	}
	
	public void setCharacter(Context ctx, int characterID)
	{
		// Get shared preferences
		SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// shared preferences editor
		SharedPreferences.Editor editor = settings.edit();
		// put int value
		editor.putInt(CHARACTER, characterID);
		// commit changes
		editor.commit();
	}
	
	/**
	 * The key is a caller-supplied character id living in the same file as the fixed keys. An id
	 * equal to one of those keys, such as "Coins", would share that entry and throw
	 * ClassCastException on read. Ids never written read as false.
	 */
	public boolean getCharacterUnlockedStatus(Context ctx, String key)
	{
		// Get application's preferences
		SharedPreferences settings  = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Get boolean ( return value ) , key , defaultValue
		return settings.getBoolean(key, false);
	}
	/**
	 * Writes under the raw characterID, so getCharacterUnlockedStatus must be given the identical
	 * string to find it.
	 */
	public void setCharacterUnlockedStatus(Context ctx, String characterID, boolean isUnlocked)
	{
		// Get shared preferences
		SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// shared preferences editor
		SharedPreferences.Editor editor = settings.edit();
		// put boolean key status
		editor.putBoolean(characterID, isUnlocked);
		// commit changes
		editor.commit();
	}
	
	public boolean getFirstShowOF(Context ctx)
	{
		// Get application's preferences
		SharedPreferences settings  = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Get boolean ( return value ) , key , defaultValue
		return settings.getBoolean(FIRST_OF, false);
	}
	
	public void setFirstShowOF(Context ctx, boolean flag)
	{
		// Get shared preferences
		SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// shared preferences editor
		SharedPreferences.Editor editor = settings.edit();
		// put boolean key status
		editor.putBoolean(FIRST_OF, flag);
		// commit changes
		editor.commit();
	}
	
	/**
	 * Coins, Temp_Coins and Total_Coins are three independent keys. Nothing in this class moves
	 * value between them.
	 */
	public long getCoins(Context ctx)
	{
		// Get application's preferences
		SharedPreferences settings  = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Get long ( return value ) , key , defaultValue
		return settings.getLong(COINS, 0);
	}
	
	public void setCoins(Context ctx, long coins)
	{
		// Get shared preferences
		SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// shared preferences editor
		SharedPreferences.Editor editor = settings.edit();
		// put long value
		editor.putLong(COINS, coins);
		// commit changes
		editor.commit();
	}
	
	public long getTempCoins(Context ctx)
	{
		// Get application's preferences
		SharedPreferences settings  = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Get long ( return value ) , key , defaultValue
		return settings.getLong(TEMP_COINS, 0);
	}
	
	public void setTempCoins(Context ctx, long coins)
	{
		// Get shared preferences
		SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// shared preferences editor
		SharedPreferences.Editor editor = settings.edit();
		// put long value
		editor.putLong(TEMP_COINS, coins);
		// commit changes
		editor.commit();
	}
	
	public long getTotalCoins(Context ctx)
	{
		// Get application's preferences
		SharedPreferences settings  = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Get long ( return value ) , key , defaultValue
		return settings.getLong(TOTAL_COINS, 0);
	}
	
	public void setTotalCoins(Context ctx, long t_coins)
	{
		// Get shared preferences
		SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// shared preferences editor
		SharedPreferences.Editor editor = settings.edit();
		// put long value
		editor.putLong(TOTAL_COINS, t_coins);
		// commit changes
		editor.commit();
	}
	
	public long getTotalDistance(Context ctx)
	{
		// Get application's preferences
		SharedPreferences settings  = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Get long ( return value ) , key , defaultValue
		return settings.getLong(TOTAL_DISTANCE, 0);
	}
	
	public void setTotalDistance(Context ctx, long t_distance)
	{
		// Get shared preferences
		SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// shared preferences editor
		SharedPreferences.Editor editor = settings.edit();
		// put long value
		editor.putLong(TOTAL_DISTANCE, t_distance);
		// commit changes
		editor.commit();
	}
	
	public int getTotalTimesPlayed(Context ctx)
	{
		// Get application's preferences
		SharedPreferences settings  = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Get int ( return value ) , key , defaultValue
		return settings.getInt(TOTAL_TIMES_PLAYED, 0);
	}
	
	public void setTotalTimesPlayed(Context ctx, int timesPlayed)
	{
		// Get shared preferences
		SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// shared preferences editor
		SharedPreferences.Editor editor = settings.edit();
		// put int value
		editor.putInt(TOTAL_TIMES_PLAYED, timesPlayed);
		// commit changes
		editor.commit();
	}
	/**
	 * Defaults to false, like FIRST_OF, so both read as not yet done until set.
	 */
	public boolean getFirstConversion(Context ctx)
	{
		// Get application's preferences
		SharedPreferences settings  = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Get boolean ( return value ) , key , defaultValue
		return settings.getBoolean(FIRST_CONVERSION, false);
	}
	
	public void setFirstConversion(Context ctx, boolean flag)
	{
		// Get shared preferences
		SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// shared preferences editor
		SharedPreferences.Editor editor = settings.edit();
		// put boolean key status
		editor.putBoolean(FIRST_CONVERSION, flag);
		// commit changes
		editor.commit();
	}
	
	/**
	 * Free-form int key in the shared file. A key that also holds a long or a boolean, such as
	 * "Coins" or "PowerFlag", makes getInt throw ClassCastException. Keys never written read as 0.
	 */
	public int getPowerState(Context ctx, String key)
	{
		// Get application's preferences
		SharedPreferences settings  = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Get int ( return value ) , key , defaultValue
		return settings.getInt(key, 0);
	}
	
	/**
	 * The argument order is state then key, the reverse of setCharacterUnlockedStatus.
	 */
	public void setPowerState(Context ctx, int state, String key)
	{
		// Get shared preferences
		SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// shared preferences editor
		SharedPreferences.Editor editor = settings.edit();
		// put int value
		editor.putInt(key, state);
		// commit changes
		editor.commit();
	}
	
	public boolean getIsPowerEnabled(Context ctx)
	{
		// Get application's preferences
		SharedPreferences settings  = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Get boolean ( return value ) , key , defaultValue
		return settings.getBoolean(POWER_FLAG, false);
	}
	
	public void setIsPowerEnabled(Context ctx, boolean flag)
	{
		// Get shared preferences
		SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// shared preferences editor
		SharedPreferences.Editor editor = settings.edit();
		// put boolean key status
		editor.putBoolean(POWER_FLAG, flag);
		// commit changes
		editor.commit();
	}
	
	public int getInvisibilityTime(Context ctx)
	{
		// Get application's preferences
		SharedPreferences settings  = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Get int ( return value ) , key , defaultValue
		return settings.getInt(INVISIBILITY, 0);
	}
	
	public void setInvisibilityTime(Context ctx, int time)
	{
		// Get shared preferences
		SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// shared preferences editor
		SharedPreferences.Editor editor = settings.edit();
		// put int value
		editor.putInt(INVISIBILITY, time);
		// commit changes
		editor.commit();
	}
	
	/**
	 * The four power-up status flags default to true, so a fresh install reads invisibility,
	 * magnet, speed-and-invisibility and super coin as enabled. PowerFlag, by contrast, defaults
	 * to false.
	 */
	public boolean getIsInvisibilityEnabled(Context ctx)
	{
		// Get application's preferences
		SharedPreferences settings  = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Get boolean ( return value ) , key , defaultValue
		return settings.getBoolean(INVISIBILITY_STATUS, true);
	}
	
	public void setIsInvisibilityEnabled(Context ctx, boolean status)
	{
		// Get shared preferences
		SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// shared preferences editor
		SharedPreferences.Editor editor = settings.edit();
		// put boolean key status
		editor.putBoolean(INVISIBILITY_STATUS, status);
		// commit changes
		editor.commit();
	}
	
	public int getMagnetTime(Context ctx)
	{
		// Get application's preferences
		SharedPreferences settings  = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Get int ( return value ) , key , defaultValue
		return settings.getInt(MAGNET, 0);
	}
	
	public void setMagnetTime(Context ctx, int time)
	{
		// Get shared preferences
		SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// shared preferences editor
		SharedPreferences.Editor editor = settings.edit();
		// put int value
		editor.putInt(MAGNET, time);
		// commit changes
		editor.commit();
	}
	
	public boolean getIsMagnetEnabled(Context ctx)
	{
		// Get application's preferences
		SharedPreferences settings  = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Get boolean ( return value ) , key , defaultValue
		return settings.getBoolean(MAGNET_STATUS, true);
	}
	
	public void setIsMagnetEnabled(Context ctx, boolean status)
	{
		// Get shared preferences
		SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// shared preferences editor
		SharedPreferences.Editor editor = settings.edit();
		// put boolean key status
		editor.putBoolean(MAGNET_STATUS, status);
		// commit changes
		editor.commit();
	}
	
	public int getSpeedAndInvisibilityTime(Context ctx)
	{
		// Get application's preferences
		SharedPreferences settings  = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Get int ( return value ) , key , defaultValue
		return settings.getInt(SPEED_AND_INVISIBILITY, 0);
	}
	
	public void setSpeedAndInvisibilityTime(Context ctx, int time)
	{
		// Get shared preferences
		SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// shared preferences editor
		SharedPreferences.Editor editor = settings.edit();
		// put int value
		editor.putInt(SPEED_AND_INVISIBILITY, time);
		// commit changes
		editor.commit();
	}
	
	public boolean getIsSpeedAndInvisibilityEnabled(Context ctx)
	{
		// Get application's preferences
		SharedPreferences settings  = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Get boolean ( return value ) , key , defaultValue
		return settings.getBoolean(SPEED_AND_INVISIBILITY_STATUS, true);
	}
	
	public void setIsSpeedAndInvisibilityEnabled(Context ctx, boolean status)
	{
		// Get shared preferences
		SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// shared preferences editor
		SharedPreferences.Editor editor = settings.edit();
		// put boolean key status
		editor.putBoolean(SPEED_AND_INVISIBILITY_STATUS, status);
		// commit changes
		editor.commit();
	}
	
	public int getSuperCoin(Context ctx)
	{
		// Get application's preferences
		SharedPreferences settings  = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Get int ( return value ) , key , defaultValue
		return settings.getInt(SUPER_COIN, 0);
	}
	
	public void setSuperCoin(Context ctx, int coinValue)
	{
		// Get shared preferences
		SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// shared preferences editor
		SharedPreferences.Editor editor = settings.edit();
		// put int value
		editor.putInt(SUPER_COIN, coinValue);
		// commit changes
		editor.commit();
	}
	
	public boolean getIsSuperCoinEnabled(Context ctx)
	{
		// Get application's preferences
		SharedPreferences settings  = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Get boolean ( return value ) , key , defaultValue
		return settings.getBoolean(SUPERCOIN_STATUS, true);
	}
	
	public void setIsSuperCoinEnabled(Context ctx, boolean status)
	{
		// Get shared preferences
		SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// shared preferences editor
		SharedPreferences.Editor editor = settings.edit();
		// put boolean key status
		editor.putBoolean(SUPERCOIN_STATUS, status);
		// commit changes
		editor.commit();
	}
	
	public int getIncreaserCoinValue(Context ctx)
	{
		// Get application's preferences
		SharedPreferences settings  = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Get int ( return value ) , key , defaultValue
		return settings.getInt(INCREASE_COIN_VALUE, 0);
	}
	
	public void setIncreaserCoinValue(Context ctx, int coinValue)
	{
		// Get shared preferences
		SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// shared preferences editor
		SharedPreferences.Editor editor = settings.edit();
		// put int value
		editor.putInt(INCREASE_COIN_VALUE, coinValue);
		// commit changes
		editor.commit();
	}
	
	public int getWingCount(Context ctx)
	{
		// Get application's preferences
		SharedPreferences settings  = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Get int ( return value ) , key , defaultValue
		return settings.getInt(WINGS, 0);
	}
	
	/**
	 * The count is stored under Power_Wings.
	 */
	public void setWingCount(Context ctx, int count)
	{
		// Get shared preferences
		SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// shared preferences editor
		SharedPreferences.Editor editor = settings.edit();
		// put int value
		editor.putInt(WINGS, count);
		// commit changes
		editor.commit();
	}

}
