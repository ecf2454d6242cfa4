package com.zenlenix.mj2.gameobjects;

import com.zenlenix.mj2.BrideRace;
import com.zenlenix.mj2.MainMenu;
import com.zenlenix.mj2.Obstacle;

import org.andengine.audio.music.Music;
import org.andengine.audio.sound.Sound;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

/**
 * A lazily created single instance that holds shared scene, audio and game state as public fields.
 */
public class GameConfig {

	/*****
	 * Java Scene Objects
	 ************/
	public Scene gameScene;
	public Engine gameEngine;
	public Camera gameCamera;
	public Music mRunningSound;
	public Sound glass;
	public BrideRace jailBreaker;
	public MainMenu mainMenu;

	/******* Counter Variables ******/
	public static int blockCounter = 0; // the counter of used blocks
	public static int buzzCounter = 0; // the counter of used buzz
	public static int mirrorCounter = 0; // the counter of used mirror

	/*****
	 * Boolean Variables
	 ***********/

	public boolean isCollided = false; // is player collided or not
	public boolean wingPowerActive = false; // is the wing power (extra life) running
	public boolean turnOnTemporaryInvisibility = false;
	public boolean isSoundEnabled = true; // is Sound ON or OFF in scene

	/*************
	 * Text Entities
	 *****************/
	public Text pauseText = null;

	/*****
	 * HighScore Values
	 ***********/

	public int lifeCount = 0; // Game lives counts
	/**
	 * The array length is fixed when the field is set, from lifeCount 0. It stays empty even if
	 * lifeCount changes later.
	 */
	public Sprite LivesIcons[] = new Sprite[lifeCount]; // Game lives

	public String highScore = ""; // String contains highest Score of player
	public String totalHighestScore = ""; // player highest score
	public String totalHighestCoins = ""; // player highest coins
	public int totalScore = 0;
	public int tempHighestScore = 0;
	public int availableBlock = 15;
	public int availableBuzz = 15;
	public int availableMirror = 15;

	public boolean popupAd = false;
	public boolean toturial = true;
	public boolean btnActive = true;
	public boolean scoreSubmit = true;
	public boolean meterSubmit = true;
	public boolean coinSubmit = true;

	/******** Variables For Hurdle Set ********/

	public int hurdleSetNumber;
	public boolean hurdleSetCreation = false;
	public boolean hurdleSetLaunch = false;

	/*****
	 * Single Hurdles
	 **************/
	public Obstacle[][] obstaclePool;

	/* Block Hurdle */
	public Obstacle block = null;
	/* Buzz Hurdle */
	public Obstacle buzz = null;
	/* Mirror Broke Hurdle */
	public Obstacle mirror;
	public AnimatedSprite breakedMirrorUpper, breakedMirrorLower;

	public Obstacle fire, iceberg, leftFloor, rightFloor, straightFloor, gap;
	public Obstacle santaball1, santaball2, floatingRock, floatingSpikeRock;

	public AnimatedSprite Coins;

	public SuperCoins superCoin;
	public boolean trip = false;

	/*****
	 * Player Special Game Power Values
	 ***********/

	public PowerInvisibility powerInvisibility;
	public PowerSpeedAndInvisibility powerSpeedAndInvisibility;
	public WingPower wingPower;
	public PowerMagnet powerMagnet;
	public Sprite playerWingSprite;

	public ObstacleTrigger obstacleTrigger;

	public boolean forAmazon = false;

	public Sprite emptySprite;

	private GameConfig() {
	}

	/**
	 * Drops only the static reference. The next getGameConfigInstance builds a fresh instance with
	 * default values, while holders of the old reference keep it.
	 */
	public void ReleaseMemory() {
		gameConfig = null;
	}

	private static GameConfig gameConfig;

	/**
	 * Created on the first call and returned unchanged after that.
	 */
	public static GameConfig getGameConfigInstance() {
		if (gameConfig == null) {
			gameConfig = new GameConfig();
			return gameConfig;
		} else
			return gameConfig;
	}

}
