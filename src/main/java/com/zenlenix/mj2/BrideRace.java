/*
 * Runs one race of an AndEngine side-scrolling runner inside a layout-based activity. It loads
 * textures and object pools, builds a four-layer scene, and two seconds later attaches the player,
 * obstacles and HUD and starts the timers. Obstacle sets are laid out from ObstacleSet matrices
 * into a pool kept in the GameConfig singleton, coins come from three static queues, and powers
 * are placed ahead of the last obstacle. Touches drive jump, slide and pause. tripPlayer stores
 * the scores and, 1.5 s later, shows a game-over MenuScene whose buttons restart the run or leave.
 */
package com.zenlenix.mj2;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.shapes.Shape;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.google.ads.AdView;
import com.zenlenix.mj2.constants.Constants;
import com.zenlenix.mj2.constants.MJUtils;
import com.zenlenix.mj2.constants.Messages;
import com.zenlenix.mj2.gameobjects.BaseCoin;
import com.zenlenix.mj2.gameobjects.BlueCoins;
import com.zenlenix.mj2.gameobjects.ConfigParams;
import com.zenlenix.mj2.gameobjects.FloorController;
import com.zenlenix.mj2.gameobjects.GameConfig;
import com.zenlenix.mj2.gameobjects.MJPlayer;
import com.zenlenix.mj2.gameobjects.ObstacleTrigger;
import com.zenlenix.mj2.gameobjects.PowerInvisibility;
import com.zenlenix.mj2.gameobjects.PowerMagnet;
import com.zenlenix.mj2.gameobjects.PowerSpeedAndInvisibility;
import com.zenlenix.mj2.gameobjects.RedCoins;
import com.zenlenix.mj2.gameobjects.SuperCoins;
import com.zenlenix.mj2.gameobjects.WingPower;
import com.zenlenix.mj2.gameobjects.YellowCoins;
import com.zenlenix.mj2.managers.MJFontManager;
import com.zenlenix.mj2.managers.MJLevelManager;
import com.zenlenix.mj2.managers.MJSharedPreferenceManager;
import com.zenlenix.mj2.managers.MJSoundManager;
import com.zenlenix.mj2.managers.MJTextureManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Queue;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.AutoParallaxBackground;
import org.andengine.entity.scene.background.ParallaxBackground.ParallaxEntity;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.MenuScene.IOnMenuItemClickListener;
import org.andengine.entity.scene.menu.item.AnimatedSpriteMenuItem;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.AnimatedSprite.IAnimationListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.entity.util.FPSLogger;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.SimpleLayoutGameActivity;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.math.MathUtils;
import org.andengine.util.modifier.IModifier;

/**
 * The activity is its own menu click listener. Both the game-over scene and the popup ad scene
 * call setOnMenuItemClickListener(this), so onMenuItemClicked switches on the menu item IDs
 * declared below. SimpleLayoutGameActivity puts the render surface inside an ordinary Android
 * layout, which is why Android views such as the loading text and the tutorial button sit
 * alongside the engine scene.
 */
public class BrideRace extends SimpleLayoutGameActivity implements
		IOnMenuItemClickListener
{

	private Font mFont;
	private Font mFontP;
	private BitmapTextureAtlas mTexture;
	private BitmapTextureAtlas mTextureBlue;
	private BitmapTextureAtlas mTextureRed;
	private BitmapTextureAtlas hurdleTexture;
	private BitmapTextureAtlas ringTexture;
	private TiledTextureRegion ringTextureRegion;
	private BitmapTextureAtlas gapTexture;
	private TiledTextureRegion gapTextureRegion;
	private BitmapTextureAtlas coinTexture;
	private TiledTextureRegion coinTextureRegion;
	private BitmapTextureAtlas menuTexture;
	private BitmapTextureAtlas mPauseTexture;
	/**
	 * IDs given to menu items and matched in onMenuItemClicked. MENU_QUIT is also the popup's
	 * close button. The popup background uses -1, which matches no case, so tapping it returns
	 * false.
	 */
	protected static final int MENU_RETRY = 0;
	protected static final int MENU_QUIT = 1;
	protected static final int MENU_SUBMIT_METER = 2;
	protected static final int MENU_ADS = 3;
	protected static final int MENU_ADS_BG = 4;
	protected static final int MENU_MAIN = 5;
	protected static final int MENU_SUBMIT_COINS = 6;
	protected static final int MENU_SUBMIT_TOTAL_SCORE = 7;
	protected static final int MENU_HIGH_SCORE = 8;
	/**
	 * Static so other classes can read the camera size. They are set to 800 by 480 in
	 * onCreateEngineOptions before any layout code runs, and every position in this class is
	 * worked out in that camera space rather than in device pixels.
	 */
	public static float CAMERA_WIDTH, CAMERA_HEIGHT;
	/**
	 * Static flag that tripPlayer reads to choose the fall into a gap over the trip animation.
	 * tripPlayer clears it afterwards, so it has to be set before tripPlayer is called.
	 */
	public static boolean collidedWithGap = false;
	public ArrayList<TextureRegion> adTextureRegions = new ArrayList<TextureRegion>();
	public TextureRegion adBgTextureRegion;
	public BitmapTextureAtlas bgTexture = null;
	public TextureRegion bgRegion = null;
	/**
	 * Pools of idle coins. initAndAttachCoins fills them with fresh sprites, the coin spawners
	 * take coins from the head, and tripPlayer empties them at game over. They are static so that
	 * code outside this class can reach them.
	 */
	public static  Queue<YellowCoins> yellowCoinQueue = null;
	public static  Queue<RedCoins> redCoinQueue = null;
	public static  Queue<BlueCoins> blueCoinQueue = null;
	/**
	 * Distance in metres for the current run. The score timer adds one per tick outside the
	 * tutorial, a retry sets it back to 0, and getMiles exposes it.
	 */
	private int totalScore=0;
	public TextureRegion mParallaxGround;
	private TiledTextureRegion mPlayerTextureRegion;
	private TiledTextureRegion mPlayerTextureRegionBlue;
	private TiledTextureRegion mPlayerTextureRegionRed;
	private TiledTextureRegion selectedPlayerRegion;
	private TiledTextureRegion mPauseTextureRegion;
	private TextureRegion menuRetryRegion;
	private TextureRegion menuSubmitScoreRegion;
	private TextureRegion mainMenuRegion;
	private TextureRegion endBg;
	Sprite endBackground;
	SpriteMenuItem popupBg, retryBtn, quitBtn, mainBtn,
			leaderBoardBtn;

	private TextureRegion popupBgRegion, popupCrossRegion;
	private Text gameOverText;
	private Text gameOverDistanceText;
	private Text gameOverCoinText;
	private Text gameOvertotalScoreText;
	private Text coinLabel, distanceLabel;
	private Text btn_retryText;
	private Text btn_mmText;
	private Text btn_submitMeterText;
	private Text btn_submitCoinText;
	private Text btn_submitScoreText;
	private Text pausedText;
	AnimatedSpriteMenuItem submitBtn, submitCoinBtn, submitTotalScoreBtn;

	SpriteMenuItem adBg, ad, popupCross;
	TextureRegion loadingTextureRegion;
	TextureRegion loadingBgTextureRegion;
	/**
	 * Pool sizes: 35 yellow, 5 red and 5 blue coins exist per run, so at most that many coins of
	 * each colour can be out of the queues at once.
	 */
	private final int YELLOW_COIN_COUNT = 35;
	private final int RED_COIN_COUNT = 5;
	private final int BLUE_COIN_COUNT = 5;
	private Text milesText;
	private Text coinText;
	private TextureRegion lifeIconTextureRegion;
	private BitmapTextureAtlas mFontTexture;
	private BitmapTextureAtlas mFontPTexture;
	private BitmapTextureAtlas mAutoParallaxBackgroundTexture;
	private AutoParallaxBackground autoParallaxBackground;
	public BitmapTextureAtlas adTexture;
	public String[] adPath;
	private AdView adView;
	/**
	 * Top padding for the banner AdView, taken in createMenuScene from the bottom edge of the
	 * retry button. AD_SIDE_PADDING is its left padding.
	 */
	private float AD_TOP_PADDING;
	private int AD_SIDE_PADDING = 20;
	/**
	 * Regions for the obstacle art, filled in onCreateResources in a fixed order: every block
	 * file, then every blade file, then the first mirror file and the two broken-mirror parts.
	 * textureIndex walks this array as the regions are cut.
	 */
	private TiledTextureRegion[] hurdleRegion;
	private String[] blockString;
	private String[] bladeString;
	private String[] mirrorString;
	/**
	 * Running write index into hurdleRegion. It is an instance field and is advanced across the
	 * block, blade and mirror steps of onCreateResources.
	 */
	private int textureIndex = 0;
	private TimerHandler hurdleTimeHandler;
	private TimerHandler scoreTimeHandler;
	private IUpdateHandler menuHandler;
	/**
	 * True from tripPlayer until a retry. While it is set, touches do nothing on ACTION_DOWN, the
	 * score timer skips its work, and pausing does not attach the pause scene.
	 */
	public boolean isCollide = false;
	public boolean wingsOn = false;
	private float playerPositionX;
	private float playerPositionY;
	private Sprite coinsBG;
	private Sprite milesBG;
	IOnSceneTouchListener sceneTouchListener;
	Scene scene;
	MenuScene gameOverScene;
	MenuScene popUpScene;
	private CameraScene mPauseScene;
	FloorController mFloorControlller;
	private int increaseCoinState;
	boolean jumpCollide = false;
	boolean collide = false;
	boolean blockCollision = false;
	boolean modify = false;
	boolean hold = false;
	boolean moveFlag = true;
	boolean onGround = true;
	/**
	 * isPaused follows the pause toggle. isRetry lets the delayed game-over timer in tripPlayer
	 * skip showing the menu if a retry has already begun.
	 */
	boolean isSliding, isOnRock, isJumping, longJump = false, isPaused,
			isRetry, check;
	boolean isUp;
	long touchTime;
	long downTime;
	long systemTime;
	float upDuration, downDuration;
	/**
	 * Last touch action seen: ACTION_DOWN once a jump starts and -1 after any ACTION_UP. The jump
	 * listener reads it when the rise ends to decide whether to do the second jump.
	 */
	private int currTouchEvent;
	Sprite pauseSprite;
	boolean once = false;
	boolean hasPlayerPassed = false;
	Sprite loading;
	Sprite loadingBg;
	BitmapTextureAtlas loadingTexture;
	boolean isGameRunning = true;
	public boolean moveCoinsAgain = false;
	float delayDuration = 0f;
	boolean previous = false;

	private EngineOptions engineOptions;
	/**
	 * Stores the preference manager. onCreateResources replaces it with
	 * MJSharedPreferenceManager.getInstance, so a value set before loading is not kept.
	 */
	public void setMjSharedPreferenceManager(
			MJSharedPreferenceManager mjSharedPreferenceManager)
	{
		this.mjSharedPreferenceManager = mjSharedPreferenceManager;
	}

	boolean shortJump, midJump;
	protected Camera mCamera;
	int jumpHeight = 0;
	private MJTextureManager mjTextureManager;
	private MJSoundManager mjSoundManager;
	private MJFontManager mjFontManager;
	private MJSharedPreferenceManager mjSharedPreferenceManager;
	/**
	 * Shared singleton. Many members here read and write its fields, and other classes reach this
	 * activity through its jailBreaker field.
	 */
	GameConfig gameConfig = GameConfig.getGameConfigInstance();

	/**
	 * Index of the ad image chosen in loadGameStrategy. MENU_ADS reads it so the store search
	 * opened matches the image shown.
	 */
	int adIndex;

	@Override
	protected void onCreate(Bundle pSavedInstanceState)
	{
		// super.onCreate must come first, because the layout named by getLayoutID is installed
		// there. Without it, findViewById would not find the loading text.
		super.onCreate(pSavedInstanceState);
		TextView tv = (TextView) findViewById(R.id.txtLoading);
		// The loading label is a plain TextView in the Android layout over the render surface, so
		// its font is set as a TextView typeface and not through the engine.
		tv.setTypeface(MJUtils.getIronManTypeface(this));
	}

	@Override
	public EngineOptions onCreateEngineOptions()
	{
		
		try
		{
			// Publishes this activity through the shared GameConfig so that other code can call
			// back into it, as tripPlayer does for the preference calls.
			gameConfig.jailBreaker = this;

			try
			{
				getWindowManager().getDefaultDisplay();
				// The display is queried but its size is not used. The camera is set to 800 by
				// 480, and FillResolutionPolicy stretches that area to fill the screen whatever
				// its aspect.
				CAMERA_WIDTH = 800;
				CAMERA_HEIGHT = 480;
			} catch (Exception e)
			{
				e.printStackTrace();
			}

			this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
			// Landscape only. The first argument asks for full screen, and the camera is handed to
			// the engine here.
			engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED,
					new FillResolutionPolicy(), this.mCamera);

			// Music and sound have to be requested in the options before the engine is built, or
			// the sound manager cannot create its music and sound objects.
			engineOptions.getAudioOptions().setNeedsMusic(true);
			engineOptions.getAudioOptions().setNeedsSound(true);
			// A second Engine is built from the same options and kept in GameConfig. In this class
			// it serves vibrate in decrementLivesCount, so enableVibrator has to be called on it
			// here.
			gameConfig.gameEngine = new Engine(engineOptions);
			gameConfig.gameEngine.enableVibrator(this);

		} catch (Exception e)
		{
			Messages.displayFatalErrorDialog(
					getString(R.string.messages_eLoadEngine), this);
		}

		return engineOptions;
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Starts an analytics session for this screen and a timed "Start Game" event. That event
		// is ended in onStop and again at game over in createMenuScene.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		// If the screen comes back within 60 s, the analytics session carries on instead of
		// starting a new one.
		FlurryAgent.setContinueSessionMillis(60000);
		FlurryAgent.logEvent("Start Game", true);
		Log.i("Flurry on start of bride race", "Start Session");
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// Ends the timed event and the session started in onStart, so every onStart has a matching
		// end.
		FlurryAgent.endTimedEvent("Start Game");
		FlurryAgent.onEndSession(this);
		Log.i("Flurry on stop of bride race", "End Session");
	}

	public int getMiles()
	{
		// Distance score of the run in progress, in metres. It is zeroed on retry.
		return totalScore;
	}

	@Override
	public void onCreateResources()
	{
		

		try
		{
			// Both branches load the three stored records. They are kept as strings with "0" as
			// the default and are parsed back to numbers in tripPlayer.
			if (this.gameConfig == null)
			{
				this.gameConfig = GameConfig.getGameConfigInstance();
				this.gameConfig.highScore = Constants.mSharedPreferences
						.getString("SCORE", "0");
				this.gameConfig.totalHighestScore = Constants.mSharedPreferences
						.getString("TOTAL_HIGHEST_SCORE", "0");
				this.gameConfig.totalHighestCoins = Constants.mSharedPreferences
						.getString("TOTAL_HIGHEST_COINS", "0");
			} else
			{
				this.gameConfig.highScore = Constants.mSharedPreferences
						.getString("SCORE", "0");
				this.gameConfig.totalHighestScore = Constants.mSharedPreferences
						.getString("TOTAL_HIGHEST_SCORE", "0");
				this.gameConfig.totalHighestCoins = Constants.mSharedPreferences
						.getString("TOTAL_HIGHEST_COINS", "0");
			}
			// The managers are created before any obstacle is built, because the code below reads
			// the floor, rock, iceberg, coin and power regions from mjTextureManager.
			mjSharedPreferenceManager = MJSharedPreferenceManager
					.getInstance(this);
			mjTextureManager = new MJTextureManager(this);
			mjTextureManager.initializeAndLoadTextures();
			// Each atlas must be large enough for the regions placed in it. Regions in one atlas
			// are positioned by the offsets below so they don't overlap, and AndEngine rejects a
			// region that lies outside its atlas.
			mTexture = new BitmapTextureAtlas(
					this.getTextureManager(), 1024, 512,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			mTextureBlue = new BitmapTextureAtlas(
					this.getTextureManager(), 512, 512, TextureOptions.DEFAULT);
			mTextureRed = new BitmapTextureAtlas(
					this.getTextureManager(), 1024, 512, TextureOptions.DEFAULT);
			hurdleTexture = new BitmapTextureAtlas(this.getTextureManager(),
					128, 128, TextureOptions.DEFAULT);
			ringTexture = new BitmapTextureAtlas(this.getTextureManager(), 128,
					128, TextureOptions.BILINEAR);
			gapTexture = new BitmapTextureAtlas(this.getTextureManager(), 256,
					256, TextureOptions.BILINEAR);
			coinTexture = new BitmapTextureAtlas(this.getTextureManager(), 16,
					32, TextureOptions.BILINEAR);
			this.loadingTexture = new BitmapTextureAtlas(this.getTextureManager(),
					1024, 512, TextureOptions.DEFAULT);
			mFontTexture = new BitmapTextureAtlas(getTextureManager(), 512, 512,
					TextureOptions.DEFAULT);
			mFontPTexture = new BitmapTextureAtlas(getTextureManager(), 512, 512,
					TextureOptions.DEFAULT);
			menuTexture = new BitmapTextureAtlas(this.getTextureManager(), 1024,
					1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			adTexture = new BitmapTextureAtlas(this.getTextureManager(), 256,
					1024, TextureOptions.DEFAULT);
			mAutoParallaxBackgroundTexture = new BitmapTextureAtlas(
					this.getTextureManager(), 1024, 1024,
					TextureOptions.DEFAULT);
			mPauseTexture = new BitmapTextureAtlas(getTextureManager(), 64, 64,
					TextureOptions.DEFAULT);

			// mFont is bold white at 21 px and is used for the high-score text and the submit
			// button labels. mFontP is bold black at 24 px.
			mFont = new Font(this.getFontManager(), mFontTexture,
					Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 21f, true,
					Color.WHITE);
			mFontP = new Font(this.getFontManager(), mFontPTexture,
					Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 24f, true,
					Color.BLACK);

			loadingBgTextureRegion = BitmapTextureAtlasTextureRegionFactory
					.createFromResource(this.loadingTexture, this,
							R.drawable.splashbride, 0, 0);
			

			// Each character sheet is cut into 7 columns by 4 rows, 28 frames. The code uses
			// frames 0 to 6 for running, 7 for the rise, 8 to 11 for the second jump, 12 for
			// falling, 13 for landing, 14 and 15 for sliding, and 16 to 19 for the trip.
			this.mPlayerTextureRegion = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.mTexture, this, "gfx/seq.png", 0,
							0, 7, 4);
			this.mPlayerTextureRegionBlue = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.mTextureBlue, this,
							"gfx/blueseq.png", 0, 0, 7, 4);

			this.mPlayerTextureRegionRed = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.mTextureRed, this,
							"gfx/seq.png", 0, 0, 7, 4);

			this.mPauseTextureRegion = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.mPauseTexture, this,
							"gfx/pause.png", 0, 0, 1, 1);

			// menuTexture is packed by offsets: bg-1 at the origin; retry, submit-score and
			// main-menu side by side in the row under it; popup under that row; ads_bg under
			// popup. Each offset is the sum of the sizes placed before it, so a 480 px background
			// and a 60 px retry row put popup at y = 540.
			this.endBg = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.menuTexture, this,
							"menu/bg-1.png", 0, 0);

			this.menuRetryRegion = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.menuTexture, this,
							"menu/retry.png", 0, (int) endBg.getHeight());
			this.menuSubmitScoreRegion = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.menuTexture, this,
							"menu/submit-score.png",
							(int) menuRetryRegion.getWidth(),
							(int) endBg.getHeight());

			this.mainMenuRegion = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(
							this.menuTexture,
							this,
							"menu/main-menu.png",
							(int) (menuRetryRegion.getWidth() + menuSubmitScoreRegion
									.getWidth()), (int) endBg.getHeight());
			this.popupBgRegion = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.menuTexture, this,
							"menu/popup.png", 0, (int) (endBg.getHeight()
									+ menuRetryRegion.getHeight()));
			this.mainMenuRegion = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(
							this.menuTexture,
							this,
							"menu/main-menu.png",
							(int) (menuRetryRegion.getWidth() + this.menuSubmitScoreRegion
									.getWidth()), (int) endBg.getHeight());
			// The close cross goes on the button row, right after a space as wide as the popup, so
			// it clears every region already placed in that row.
			this.popupCrossRegion = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(
							this.menuTexture,
							this,
							"menu/cross.png",
							(int) (menuRetryRegion.getWidth()
									+ menuSubmitScoreRegion.getWidth() + popupBgRegion
									.getWidth()), (int) endBg.getHeight());

			this.mParallaxGround = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.mAutoParallaxBackgroundTexture, this,
							"gfx/floor.png", 0, 0);
			this.adBgTextureRegion = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(
							this.menuTexture,
							this,
							"gfx/ads_bg.png",
							0,
							(int) (endBg.getHeight()
									+ menuRetryRegion.getHeight() + popupBgRegion
									.getHeight()));
			// The life icon shares the player atlas at (0, 275), so the player sheet must end
			// above that row.
			this.lifeIconTextureRegion = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.mTexture, this,"gfx/lifeIcon.png",
							0, 275);

			try
			{
				// Every file in gfx/advertisement becomes a region. File i goes at y = i × 100 in
				// the 256 by 1024 atlas, so the fourth file starts at y = 300 and each image must
				// fit a 100 px band. If listing or loading fails, popupAd is turned off.
				adPath = getAssets().list("gfx/advertisement");
				for (int i = 0; i < adPath.length; i++)
				{
					adTextureRegions
							.add(BitmapTextureAtlasTextureRegionFactory
									.createFromAsset(this.adTexture, this,
											"gfx/advertisement/" + adPath[i], 0, i*100));
				}
			} catch (IOException e)
			{
				gameConfig.popupAd = false;
			} catch (Exception e)
			{
				gameConfig.popupAd = false;
			}
			// The sizes of these three asset folders set the length of the obstacle region array:
			// all the listed files plus 3.
			this.blockString = getAssets().list("gfx/block");
			this.bladeString = getAssets().list("gfx/blades");
			this.mirrorString = getAssets().list("gfx/mirror");
			int hurdleFileCount = blockString.length + bladeString.length
					+ mirrorString.length;
			// Slots filled: one per block file, one per blade file, then one each for the first
			// mirror file and the two broken-mirror parts.
			this.hurdleRegion = new TiledTextureRegion[hurdleFileCount + 2 + 1];
			// obstaclePool is indexed [row][column]. A column is one obstacle kind, and its 15
			// rows are the instances of that kind that can be in play at once. Columns 0 to 8 and
			// 12 are filled below with shared objects, so every row of such a column points at one
			// entity. Only columns 9 to 11 get 15 separate instances.
			gameConfig.obstaclePool = new Obstacle[15][13];

			while (textureIndex < blockString.length)
			{
				// Block regions are 2 frames wide and are read from the top-left of the hurdle
				// atlas.
				this.hurdleRegion[textureIndex] = BitmapTextureAtlasTextureRegionFactory
						.createTiledFromAsset(this.hurdleTexture, this,
								"gfx/block/" + blockString[textureIndex], 0, 0, 2, 1);
				float blockX = CAMERA_WIDTH;
				float blockY = CAMERA_HEIGHT - mParallaxGround.getHeight()
						- this.hurdleRegion[textureIndex].getHeight();
				// Each block file creates a new Obstacle in gameConfig.block, so only the last one
				// is kept and pooled. It stands on the ground at the right camera edge; with a 60
				// px ground and a 40 px block, y = 480 − 60 − 40 = 380.
				gameConfig.block = new Obstacle(blockX, blockY,
						this.hurdleRegion[textureIndex],
						this.getVertexBufferObjectManager());
				gameConfig.block.setType(1);
				textureIndex++;
			}

			// j indexes bladeString while textureIndex carries on past the block slots. Blade
			// regions are 4 frames wide and read from y = 30 of the hurdle atlas, and as with
			// blocks only the last blade file's obstacle stays in gameConfig.buzz.
			int j = 0;
			while (textureIndex < bladeString.length + blockString.length)
			{
				hurdleRegion[textureIndex] = BitmapTextureAtlasTextureRegionFactory
						.createTiledFromAsset(this.hurdleTexture, this,
								"gfx/blades/" + bladeString[j++], 0, 30, 4, 1);

				float buzzX = CAMERA_WIDTH;
				float buzzY = CAMERA_HEIGHT - mParallaxGround.getHeight()
						- this.hurdleRegion[textureIndex].getHeight();
				gameConfig.buzz = new Obstacle(buzzX, buzzY,
						this.hurdleRegion[textureIndex],
						this.getVertexBufferObjectManager());
				gameConfig.buzz.setType(2);
				textureIndex++;
			}
			float mirrorX = CAMERA_WIDTH;
			// The mirror uses only the first file in gfx/mirror, cut into 3 frames from y = 60.
			hurdleRegion[textureIndex] = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(hurdleTexture, this,
							"gfx/mirror/" + mirrorString[0], 0, 60, 3, 1);
			float mirrorUpperY = CAMERA_HEIGHT - mParallaxGround.getHeight()
					- this.hurdleRegion[textureIndex].getHeight();
			gameConfig.mirror = new Obstacle(mirrorX, mirrorUpperY,
					hurdleRegion[textureIndex],
					this.getVertexBufferObjectManager());
			gameConfig.mirror.setType(3);
			textureIndex++;

			this.hurdleRegion[textureIndex] = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.hurdleTexture, this,
							"gfx/part1.png", 0, 90, 3, 1);
			// Both broken-mirror pieces start at the mirror's own spot. tripPlayer hides and stops
			// them, and a retry hides them again.
			gameConfig.breakedMirrorUpper = new AnimatedSprite(mirrorX,
					mirrorUpperY, this.hurdleRegion[textureIndex],
					this.getVertexBufferObjectManager());
			textureIndex++;

			this.hurdleRegion[textureIndex] = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.hurdleTexture, this,
							"gfx/part2.png", 0, 115, 3, 1);
			gameConfig.breakedMirrorLower = new AnimatedSprite(mirrorX,
					mirrorUpperY, this.hurdleRegion[textureIndex],
					this.getVertexBufferObjectManager());

			this.ringTextureRegion = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.ringTexture, this,
							"gfx/ring.png", 0, 0, 1, 1);
			this.gapTextureRegion = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.gapTexture, this,
							"gfx/gapp.png", 0, 0, 1, 1);

			float ringX = CAMERA_WIDTH;
			float ringY = CAMERA_HEIGHT
					- this.mParallaxGround.getHeight()
					- this.ringTextureRegion.getHeight();
			// The fire ring stands on the ground like the block, and its position also serves as
			// the grid origin for ring cells in createObstacleSet.
			gameConfig.fire = new Obstacle(ringX, ringY,
					this.ringTextureRegion,
					this.getVertexBufferObjectManager());

			float gapX = CAMERA_WIDTH;
			// The gap's top edge is placed at the floor's top edge, 480 minus the floor height, so
			// it lies in the floor band instead of standing on top of it.
			float gapY = CAMERA_HEIGHT
					- this.mjTextureManager.floorTextureRegion.getHeight();
			gameConfig.gap = new Obstacle(gapX, gapY, this.gapTextureRegion,
					this.getVertexBufferObjectManager());

			
			// The left and right floor pieces stand on the ground at the right edge, each lifted
			// by its own region height.
			this.gameConfig.leftFloor = new Obstacle(CAMERA_WIDTH,
					CAMERA_HEIGHT
							- this.mParallaxGround.getHeight()
							- this.mjTextureManager.leftFloorTiledTextureRegion
									.getHeight(),
					this.mjTextureManager.leftFloorTiledTextureRegion,
					this.getVertexBufferObjectManager());
			this.gameConfig.rightFloor = new Obstacle(CAMERA_WIDTH,
					CAMERA_HEIGHT
							- this.mParallaxGround.getHeight()
							- this.mjTextureManager.rightFloorTiledTextureRegion
									.getHeight(),
					this.mjTextureManager.rightFloorTiledTextureRegion,
					this.getVertexBufferObjectManager());
			// ...........................Powers...........................//
			// 1. Invisibility
			gameConfig.powerInvisibility = new PowerInvisibility(-50,0,
					mjTextureManager.invisibleTextureRegion, this,
					"invisible", 5, getVertexBufferObjectManager());
			// The powers are built at x = -50, off the left edge, and hidden. showPowers later
			// places one ahead of the obstacles and gives it a speed, and resetPowerSettings hides
			// them all again.
			gameConfig.powerInvisibility.setVisible(false);
			// 2. Speed and invisibility
			gameConfig.powerSpeedAndInvisibility = new PowerSpeedAndInvisibility(
					-50,0,
					mjTextureManager.speedAndinvisibleTextureRegion, this,
					"invisible", 5, getVertexBufferObjectManager());
			gameConfig.powerSpeedAndInvisibility.setVisible(false);
			// 3. Magnet
			gameConfig.powerMagnet = new PowerMagnet(-50, 0,
					mjTextureManager.magnetTextureRegion, this, "magnet", 5,
					getVertexBufferObjectManager());
			gameConfig.powerMagnet.setVisible(false);
			// 4. Super coin
			gameConfig.superCoin = new SuperCoins(-50,0,
					mjTextureManager.superCoinTextureRegion, this,
					"supercoin", 5, getVertexBufferObjectManager());
			gameConfig.superCoin.setVisible(false);

			// The floating templates stand on the floor's top edge. createObstacleSet uses
			// floatingRock's position and size as the grid origin for santa balls, rocks and coin
			// cells, so this object defines where those cells go.
			gameConfig.floatingRock = new Obstacle(
					CAMERA_WIDTH,
					CAMERA_HEIGHT
							- this.mjTextureManager.floorTextureRegion
									.getHeight()
							- this.mjTextureManager.floatingRockTextureRegion
									.getHeight(),
					this.mjTextureManager.floatingRockTextureRegion,
					this.getVertexBufferObjectManager());

			gameConfig.floatingSpikeRock = new Obstacle(
					CAMERA_WIDTH,
					CAMERA_HEIGHT
							- this.mjTextureManager.floorTextureRegion
									.getHeight()
							- this.mjTextureManager.floatingSpikeRockTextureRegion
									.getHeight(),
					this.mjTextureManager.floatingSpikeRockTextureRegion,
					this.getVertexBufferObjectManager());

			gameConfig.iceberg = new Obstacle(CAMERA_WIDTH,
					CAMERA_HEIGHT
							- this.mjTextureManager.floorTextureRegion
									.getHeight()
							- this.mjTextureManager.icebergTextureRegion
									.getHeight(),
					this.mjTextureManager.icebergTextureRegion,
					this.getVertexBufferObjectManager());

			gameConfig.santaball1 = new Obstacle(CAMERA_WIDTH,
					CAMERA_HEIGHT
							- this.mjTextureManager.floorTextureRegion
									.getHeight()
							- this.mjTextureManager.santaballTextureRegion
									.getHeight(),
					this.mjTextureManager.santaballTextureRegion,
					this.getVertexBufferObjectManager());

			// santaball2 gets a deep copy of the region, so it doesn't share the same region
			// object with santaball1.
			gameConfig.santaball2 = new Obstacle(CAMERA_WIDTH,
					CAMERA_HEIGHT
							- this.mjTextureManager.floorTextureRegion
									.getHeight()
							- this.mjTextureManager.santaballTextureRegion
									.getHeight(),
					this.mjTextureManager.santaballTextureRegion.deepCopy(),
					this.getVertexBufferObjectManager());

			// The trigger is built on the empty region at the floor's top edge and is given this
			// activity, so it can call back into the game.
			gameConfig.obstacleTrigger = new ObstacleTrigger(
					CAMERA_WIDTH,
					CAMERA_HEIGHT
							- this.mjTextureManager.floorTextureRegion
									.getHeight(),
					this.mjTextureManager.emptyTextureRegion,
					this.getVertexBufferObjectManager(), this);
			

			// numofrows,numofcolumns
			Obstacle[] hurdles = { gameConfig.block, gameConfig.buzz, gameConfig.mirror, gameConfig.leftFloor };
			for (int r = 0; r < 15; r++)
			{
				// Columns 0 to 2 hold the one shared block, blade and mirror (types 1 to 3), and
				// column 3 the leftFloor object, typed 4.
				for (int c = 0; c < 4; c++)
				{
					gameConfig.obstaclePool[r][c] = hurdles[c];
					gameConfig.obstaclePool[r][c].setType(c + 1);
				}

			}
			// Column 4 holds the shared fire ring, typed 5.
			for (int r = 0; r < 15; r++)
			{
				for (int c = 4; c < 5; c++)
				{
					gameConfig.obstaclePool[r][c] = gameConfig.fire;
					gameConfig.obstaclePool[r][c]
							.setType(5);
				}

			}
			// Column 5 holds santaball2, typed 7, and column 6 holds santaball1, typed 6. setType
			// acts on the shared object, so its type is whatever value was set last in any column
			// that holds it.
			for (int r = 0; r < 15; r++)
			{
				for (int c = 5; c < 6; c++)
				{
					gameConfig.obstaclePool[r][c] = gameConfig.santaball2;
					gameConfig.obstaclePool[r][c]
							.setType(7);
				}

			}
			for (int r = 0; r < 15; r++)
			{
				for (int c = 6; c < 7; c++)
				{
					gameConfig.obstaclePool[r][c] = gameConfig.santaball1;
					gameConfig.obstaclePool[r][c]
							.setType(6);
				}

			}
			for (int r = 0; r < 15; r++)
			{
				for (int c = 7; c < 9; c++)
				{
					// Columns 7 and 8 repeat the fire ring. createObstacleSet draws fire only from
					// column 4.
					gameConfig.obstaclePool[r][c] = gameConfig.fire;
					gameConfig.obstaclePool[r][c]
							.setType(5);
				}

			}
			for (int r = 0; r < 15; r++)
			{
				for (int c = 9; c < 12; c++)
				{

					// These three loops overlap. Columns 9 to 11 first get floating rocks typed
					// 10, then columns 10 and 11 are replaced by spike rocks typed 11, then column
					// 11 by icebergs typed 12. The result is 15 rocks in column 9, 15 spike rocks
					// in column 10 and 15 icebergs in column 11.
					gameConfig.obstaclePool[r][c] = new Obstacle(
							CAMERA_WIDTH,
							CAMERA_HEIGHT
									- this.mjTextureManager.floorTextureRegion
											.getHeight()
									- this.mjTextureManager.floatingRockTextureRegion
											.getHeight(),
							this.mjTextureManager.floatingRockTextureRegion,
							this.getVertexBufferObjectManager());
					gameConfig.obstaclePool[r][c]
							.setType(10);
				}
			}
			for (int r = 0; r < 15; r++)
			{
				for (int c = 10; c < 12; c++)
				{

					gameConfig.obstaclePool[r][c] = new Obstacle(
							CAMERA_WIDTH,
							CAMERA_HEIGHT
									- this.mjTextureManager.floorTextureRegion
											.getHeight()
									- this.mjTextureManager.floatingSpikeRockTextureRegion
											.getHeight(),
							this.mjTextureManager.floatingSpikeRockTextureRegion,
							this.getVertexBufferObjectManager());

					gameConfig.obstaclePool[r][c]
							.setType(11);
				}
			}
			for (int r = 0; r < 15; r++)
			{
				for (int c = 11; c < 12; c++)
				{

					gameConfig.obstaclePool[r][c] = new Obstacle(
							CAMERA_WIDTH,
							CAMERA_HEIGHT
									- this.mjTextureManager.floorTextureRegion
											.getHeight()
									- this.mjTextureManager.icebergTextureRegion
											.getHeight(),
							this.mjTextureManager.icebergTextureRegion,
							this.getVertexBufferObjectManager());

					gameConfig.obstaclePool[r][c]
							.setType(12);
				}
			}
			// Column 12 holds the one shared gap.
			for (int r = 0; r < 15; r++)
			{
				gameConfig.obstaclePool[r][12] = gameConfig.gap;
				gameConfig.obstaclePool[r][12].setType(13);
			}

			
			
			try
			{
				boolean isSoundEnabled = gameConfig.isSoundEnabled;
			} catch (Exception e)
			{
				gameConfig.isSoundEnabled = false;
			}
			// The sound and font managers load after the pool is built. onCreateScene uses their
			// fonts and loadGameStrategy their music, so both must exist before the scene is
			// created.
			mjSoundManager = new MJSoundManager(this);
			mjSoundManager.initSoundAndMusic();
			mjFontManager = new MJFontManager(this);
			mjFontManager.initializeAndLoadFonts();
			
			// Each atlas is uploaded once all of its regions have been defined above.
			mPauseTexture.load();
			ringTexture.load();
			gapTexture.load();
			coinTexture.load();
			mTexture.load();
			mTextureBlue.load();
			mTextureRed.load();
			mAutoParallaxBackgroundTexture.load();
			hurdleTexture.load();
			menuTexture.load();
			mFontTexture.load();
			mFontPTexture.load();
			adTexture.load();
			loadingTexture.load();
			// The two fonts built from mFontTexture and mFontPTexture are loaded with the engine's
			// font manager after their atlases.
			mEngine.getFontManager().loadFonts(mFont, mFontP);
		} catch (IllegalArgumentException e)
		{
			// IllegalArgumentException is what an atlas throws for a region placed outside its
			// bounds. Every failure shows a fatal dialog, and any field after the failing step
			// stays unset.
			Messages.displayFatalErrorDialog(
					getString(R.string.messages_eLoadRes), this);
		} catch (IOException e)
		{
			Messages.displayFatalErrorDialog(
					getString(R.string.messages_eLoadRes), this);
		} catch (Exception e)
		{
			Messages.displayFatalErrorDialog(
					getString(R.string.messages_eLoadTexture), this);
		}
		
	}
	
	// ====================================================
	// Tutorial Section
	// ====================================================
	private int slidedCountTutorial = 0;
	/**
	 * Counts floor triggers in tutorial steps 2 and 3. The first trigger in a step spawns that
	 * step's lesson obstacles, and a later one completes the step. A retry sets both counts back
	 * to 0.
	 */
	private int jumpCountTutorial = 0;

	/**
	 * Called every frame while the tutorial flag is set. The work is posted to the UI thread
	 * because buttonTutorial is an Android view. When the floor controller asks for a floor, it
	 * lays a tutorial floor and acts on the stored step. Step 1 spawns set 121. In step 2 the
	 * first trigger spawns 122 and the next moves the step to 3. In step 3 the first spawns 123,
	 * and the next clears the tutorial and hides the button.
	 */
	private void tutorialSteps()
	{
		this.runOnUiThread(new Runnable()
		{
			public void run()
			{
				if (mFloorControlller != null && mFloorControlller.isNeedToTriggerFloor())
				{					
					mFloorControlller.triggerNextFloorTutorial();
					// The button is shown again on every tutorial floor, so it stays visible until
					// the step-3 finish hides it.
					buttonTutorial.setVisibility(View.VISIBLE);
					
					switch (getMjSharedPreferenceManager().getTutorialStepNo(BrideRace.this))
					{
						case 1: // running
							if (buttonTutorial != null)
								buttonTutorial.setText(getString(R.string.tjumpcoins));
							createObstacleSet(121);
							break;
						case 2: // slide
							slidedCountTutorial++;
							if (slidedCountTutorial == 1)
							{
								if (buttonTutorial != null)
									buttonTutorial.setText(getString(R.string.tslidecross));
								createObstacleSet(122);
							}
							else if (slidedCountTutorial > 1)
							{								
								if (getMjSharedPreferenceManager().getTutorialStepNo(BrideRace.this) == 2)
								{
									// Moves the stored step from 2 to 3 and shows the jump hint,
									// so the next trigger falls into case 3.
									getMjSharedPreferenceManager().setTutorialStepNo(BrideRace.this,getMjSharedPreferenceManager().getTutorialStepNo(BrideRace.this) + 1);
									buttonTutorial.setText(getString(R.string.tjumpcross));
								}
							}
							break;
						case 3: // jump
							jumpCountTutorial++;
							if (jumpCountTutorial == 1)
							{
								if (buttonTutorial != null)
									buttonTutorial.setText(getString(R.string.tjumpcross));
								createObstacleSet(123);
							}
							else if (jumpCountTutorial > 1)
							{								
								if (getMjSharedPreferenceManager().getTutorialStepNo(BrideRace.this) == 3)
								{
									buttonTutorial.setText(getString(R.string.tsuccessfullycomlete)); 
									// Clears the stored tutorial flag, so onManagedUpdate switches
									// to normal floors on the next frame and the score starts
									// counting.
									mjSharedPreferenceManager.setTutorial(BrideRace.this, false);									
									// The delay is a scene modifier, so it counts engine time and
									// stops while the scene is paused. The success text stays for
									// one second before the button is hidden on the UI thread.
									scene.registerEntityModifier(new DelayModifier(1, new IEntityModifierListener()
									{												
										@Override
										public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem){}										
										@Override
										public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
										{											
											runOnUiThread(new Runnable()
											{												
												@Override
												public void run()
												{													
													buttonTutorial.setVisibility(View.GONE);
												}
											});		
										}
									}));
								}
							}
							break;
						default:
							break;
					}					
				}
			}
		});
	}
	// ===========================================
	public Button buttonTutorial;
	//===========================================
	private boolean isLoadingBgGone;
	/**
	 * The loading layout stays for 5 seconds of scene time, counted in onManagedUpdate, then fades
	 * out once. isLoadingBgGone stops any further counting.
	 */
	private float mLoadingDuration = 5f;
	private float mCurrentDuration = 0f;
	@Override
	public Scene onCreateScene()
	{
		
		try
		{
			// Each frame the scene first triggers tutorial or normal floors, then runs the loading
			// countdown, then updates its children through super. In a normal run triggerNextFloor
			// receives the distance so far, so floor choice can depend on progress.
			scene = new Scene()
			{

				@Override
				protected void onManagedUpdate(float pSecondsElapsed)
				{
					if (mjSharedPreferenceManager.isTutorial(BrideRace.this))
					{
						tutorialSteps();
					}
					else
					{
						if (mFloorControlller != null&& mFloorControlller.isNeedToTriggerFloor() )
						{
							mFloorControlller.triggerNextFloor(totalScore);
						}						
					}	
					// fade out the loading layout once the loading duration has passed
					if (!isLoadingBgGone)
					{
						// At 60 frames per second each frame adds about 0.0167 s, so the 5-second
						// mark is passed after about 300 frames. A failure while hiding is ignored
						// and the flag is still set, so the fade is not tried again.
						mCurrentDuration += pSecondsElapsed;
						if (mCurrentDuration > mLoadingDuration)
						{
							mCurrentDuration = 0;
							try
							{
								setLoadingBgGone();
							}
							catch (Exception e)
							{
							}
							isLoadingBgGone = true;
						}
					}
					
					super.onManagedUpdate(pSecondsElapsed);
				}
			};
			// Four empty layers, drawn in attach order so each covers the ones before: 0 holds
			// coins, 1 obstacles, 2 the HUD, buttons and powers, 3 the player. The rest of the
			// class reaches them with getChildByIndex, so this order must not change.
			for (int c = 0; c < 4; c++)
			{
				scene.attachChild(new Entity());
			}
			mPauseScene = new CameraScene(mCamera);
			// The pause message is shown by the pause child scene. pausedText uses the same font
			// and string, so its measured size is used to centre it: x = 400 minus half the text
			// width.
			gameConfig.pauseText = new Text(CAMERA_WIDTH / 2 - 150f,
					CAMERA_HEIGHT / 2, mjFontManager.mFontIronBlueWhite30,
					getString(R.string.messages_infoMessage),
					new TextOptions(HorizontalAlign.CENTER),
					this.getVertexBufferObjectManager());

			pausedText = new Text(CAMERA_WIDTH / 2 - 150,
					CAMERA_HEIGHT / 2, mjFontManager.mFontIronBlueWhite30,
					getString(R.string.messages_infoMessage),
					new TextOptions(HorizontalAlign.CENTER),
					this.getVertexBufferObjectManager());
			gameConfig.pauseText.setPosition(CAMERA_WIDTH / 2
					- pausedText.getWidth() / 2, CAMERA_HEIGHT / 2
					- pausedText.getHeight() / 2);

			// The argument before the buffer manager is the character capacity, 24. Later setText
			// calls on these texts must stay within it.
			this.gameOverText = new Text(CAMERA_WIDTH / 2, 5, mFont,
					getString(R.string.messages_highScore)
							+ gameConfig.totalHighestScore,
					"XXXXXXXXXXXXXXXXXXXXXXXX".length(),
					this.getVertexBufferObjectManager());
			// These start with the run's starting values and are rewritten in tripPlayer. Each
			// must stay within the 24-character capacity.
			this.gameOverDistanceText = new Text(CAMERA_WIDTH / 2, 50,
					mjFontManager.mFontRed23,
					getString(R.string.messages_yourScore) + totalScore + "",
					"XXXXXXXXXXXXXXXXXXXXXXXX".length(),
					this.getVertexBufferObjectManager());

			this.gameOverCoinText = new Text(CAMERA_WIDTH / 2, 10,
					mjFontManager.mFontRed23,
					getString(R.string.messages_coins)
							+ Constants.totalCoins + "",
					"XXXXXXXXXXXXXXXXXXXXXXXX".length(),
					this.getVertexBufferObjectManager());

			this.gameOvertotalScoreText = new Text(CAMERA_WIDTH / 2, 10,
					mjFontManager.mFontRed50B,
					getString(R.string.messages_totalScore)
							+ Constants.calculateTotalScore(),
					"XXXXXXXXXXXXXXXXXXXXXXXX".length(),
					this.getVertexBufferObjectManager());

			// The labels have no capacity argument, so their text is meant to stay fixed.
			// loadMenuPositions places each value text right after its label.
			this.coinLabel = new Text(0, 0, mjFontManager.mFontbrown23,
					getString(R.string.messages_coins) + " ",
					this.getVertexBufferObjectManager());
			this.distanceLabel = new Text(0, 0, mjFontManager.mFontbrown23,
					getString(R.string.gameOver_Distance) + " ",
					this.getVertexBufferObjectManager());
			//---------------------------------------------------------------------------
			//Tutorial
			//---------------------------------------------------------------------------
			if(mjSharedPreferenceManager.isTutorial(BrideRace.this))
			{				
				// The tutorial button is an Android view, so it is looked up and labelled on the
				// UI thread. Outside the tutorial it stays null, which is why tutorialSteps checks
				// it before setting text.
				runOnUiThread(new Runnable()
				{					
					@Override
					public void run()
					{						
			        	buttonTutorial = (Button) BrideRace.this.findViewById(R.id.btn_tutorial);	        	
			        	buttonTutorial.setText("Tutorial");	
					}
				});				
				

			}
			
			// -----------------------------miles count box-------------------------------------------//
			this.milesBG = new Sprite(0, 15, mjTextureManager.mMilesBg,
					this.getVertexBufferObjectManager());
			// Capacity is the length of "Score: XXXXXXX", 14 characters, enough for the metre
			// count plus its "m".
			this.milesText = new Text(0, 0, mjFontManager.mFontBlack20H,
					"0m", "Score: XXXXXXX".length(),
					this.getVertexBufferObjectManager());
			// Every digit is passed through setText once before the real starting text is set, so
			// each digit glyph has been through the font before the counter changes during play.
			this.milesText.setText("0123456789");
			this.milesText.setText("0m");
			milesText.setColor(0, 0, 0);
			this.milesBG.attachChild(milesText);

			// -----------------------------coin count box-------------------------------------------//
			this.coinsBG = new Sprite(CAMERA_WIDTH
					- mjTextureManager.mCoinsBg.getWidth(), 17,
					mjTextureManager.mCoinsBg,
					this.getVertexBufferObjectManager());
			// Capacity is the length of "Coin: XXXXXXX", 13 characters. The same digit-then-start
			// pattern follows, ending on "0".
			this.coinText = new Text(0, 0, mjFontManager.mFontBlack20H, "0m",
					"Coin: XXXXXXX".length(),
					this.getVertexBufferObjectManager());
			this.coinText.setText("0123456789");
			this.coinText.setText("0");
			this.coinsBG.attachChild(coinText);
			coinText.setColor(0, 0, 0);
			// --------------------------------------------------------//
			initAndAttachCoins();
			// The game objects are attached two seconds after the scene starts, behind the loading
			// layout. A TimerHandler made without auto-reset fires once, so onLoadGameScene runs
			// once per scene.
			scene.registerUpdateHandler(new TimerHandler(2,
					new ITimerCallback()
					{
						public void onTimePassed(TimerHandler pTimerHandler)
						{
							onLoadGameScene();
						}
					}
					)); 
		} catch (Exception e)
		{
			Messages.displayFatalErrorDialog(
					getString(R.string.messages_eLoadScene), this);
			e.printStackTrace();
		}
		return scene;
	}

	/**
	 * Drops every element from the queue. The coins stay attached to layer 0 in whatever state
	 * they had. It is used at game over, so the pools hold no coins until initAndAttachCoins
	 * refills them on retry.
	 */
	private void emptyQueue(Queue queue)
	{
		while (!queue.isEmpty())
		{
			queue.remove();
		}

	}

	// ===========================================================
	private void initAndAttachCoins()
	{
		// Builds new coin pools. Each coin gets its own copy of its colour's region, is attached
		// to layer 0 at (-100, -100), hidden, and given a PhysicsHandler at zero speed, so
		// spawners only need to set a velocity. Values are 1 for yellow, 2 for red and 3 for blue.
		// A retry detaches layer 0's children before calling this, so old coins are dropped, not
		// reused.
		try
		{
			int i, coinValue;
			
			//Yellow ::  value==1
			yellowCoinQueue = null;
			// The queue is replaced, not cleared, so any reference to the old queue held elsewhere
			// still sees the old coins.
			yellowCoinQueue = new LinkedList<YellowCoins>();
			for (i = 0; i < YELLOW_COIN_COUNT; i++)
			{
				coinValue = 1;
				YellowCoins yellowCoins = new YellowCoins(-100f, -100f,
						this.mjTextureManager.yellowCoinRegion.deepCopy(), BaseCoin.CoinType.YELLOW_COIN,
						coinValue, this, this.getVertexBufferObjectManager());
				
				scene.getChildByIndex(0).attachChild(yellowCoins);
				yellowCoins.setVisible(false);
				PhysicsHandler physicsHandler = new PhysicsHandler(yellowCoins);
				physicsHandler.setVelocityX(0f);
				yellowCoins.registerUpdateHandler(physicsHandler);
				yellowCoinQueue.add(yellowCoins);				
			}
			//RED -- value == 2
			redCoinQueue = null;
			redCoinQueue = new LinkedList<RedCoins>();
			for (i = 0; i < RED_COIN_COUNT; i++)
			{				
				coinValue = 2;
				RedCoins redCoins = new RedCoins(-100f, -100f,
						this.mjTextureManager.redCoinRegion.deepCopy(), BaseCoin.CoinType.RED_COIN,
						coinValue, this, this.getVertexBufferObjectManager());
				scene.getChildByIndex(0).attachChild(redCoins);
				redCoins.setVisible(false);
				PhysicsHandler physicsHandler = new PhysicsHandler(redCoins);
				physicsHandler.setVelocityX(0f);
				redCoins.registerUpdateHandler(physicsHandler);
				redCoinQueue.add(redCoins);				
			}
			//BLue -- value == 3
			blueCoinQueue = null;
			blueCoinQueue = new LinkedList<BlueCoins>();
			for (i = 0; i < BLUE_COIN_COUNT; i++)
			{				
				coinValue = 3;
				BlueCoins blueCoins = new BlueCoins(-100f, -100f,
						this.mjTextureManager.blueCoinRegion.deepCopy(), BaseCoin.CoinType.BLUE_COIN,
						coinValue, this, this.getVertexBufferObjectManager());
				scene.getChildByIndex(0).attachChild(blueCoins);
				blueCoins.setVisible(false);
				PhysicsHandler physicsHandler = new PhysicsHandler(blueCoins);
				physicsHandler.setVelocityX(0f);
				blueCoins.registerUpdateHandler(physicsHandler);
				blueCoinQueue.add(blueCoins);
			}	
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	// ===========================================================
	private void unloadLoadingScene()
	{
	}

	private ProgressDialog waitDialog;
	private final Handler waitDialogHandler = new Handler();
	int duplicateIndex = 0;
	ArrayList<Shape> list = new ArrayList<Shape>();
	ArrayList<AnimatedSprite> blade = new ArrayList<AnimatedSprite>();
	ArrayList<AnimatedSprite> birdList = new ArrayList<AnimatedSprite>();
	ArrayList<Obstacle> hurdleList = new ArrayList<Obstacle>();
	ProgressDialog myProgressDialog = null;

	/**
	 * Shows an indeterminate wait spinner. As an Android dialog it has to be created and shown on
	 * the UI thread.
	 */
	private void showDialog()
	{
		waitDialog = new ProgressDialog(BrideRace.this);
		waitDialog.setMessage(getString(R.string.messages_wait));
		waitDialog.setIndeterminate(true);
		waitDialog.show();

	}

	public Engine getEngine()
	{
		// This is AndEngine's engine for the activity, not the separate one kept in GameConfig for
		// vibration.
		return mEngine;
	}

	public MJTextureManager getMJTextureManager()
	{
		return mjTextureManager;
	}

	public Scene getScene()
	{
		return scene;
	}

	public MJSharedPreferenceManager getMjSharedPreferenceManager()
	{
		return mjSharedPreferenceManager;
	}

	public MJSoundManager getMjSoundManager()
	{
		return mjSoundManager;
	}

	/**
	 * Returns null until onLoadGameScene has created the floor controller two seconds into the
	 * scene.
	 */
	public FloorController getFloorControlller()
	{
		return mFloorControlller;
	}

	/**
	 * Builds its own 256 by 256 font and puts an FPS readout on the HUD layer, updated every 0.05
	 * s by resetting its timer. FPSLogger is registered on the engine so that it counts frames.
	 * The 15-character capacity fits "FPS:" plus up to ten digits.
	 */
	private void setFPSLogger()
	{
		BitmapTextureAtlas mFontTexture = new BitmapTextureAtlas(
				this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);

		Font mFont = new Font(this.getFontManager(), mFontTexture,
				Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 24f, true,
				Color.BLACK);
		mFontTexture.load();
		mEngine.getFontManager().loadFont(mFont);
		final FPSLogger fpsLogger = new FPSLogger();
		mEngine.registerUpdateHandler(fpsLogger);
		final Text fpsText = new Text(CAMERA_WIDTH / 2, CAMERA_HEIGHT - 30,
				mFont, "FPS:", "FPS: XXXXXXXXXX".length(),
				this.getVertexBufferObjectManager());
		scene.getChildByIndex(2).detachChild(fpsText);
		scene.getChildByIndex(2).attachChild(fpsText);

		scene.registerUpdateHandler(new TimerHandler(0.05f,
				new ITimerCallback()
				{
					public void onTimePassed(
							final TimerHandler pTimerHandler)
					{
						fpsText.setText("FPS:" + fpsLogger.getFPS());
						pTimerHandler.reset();
					}
				}));
	}

	/**
	 * Runs once from the two-second timer. It builds the parallax background, the floor
	 * controller, the player, the wing power and the on-screen buttons; attaches every pooled
	 * obstacle and HUD item to its layer; and sets up jumping and touch handling. It ends with
	 * loadGameStrategy, which starts the run. Any failure, such as an index past the life icon
	 * array, shows a fatal dialog.
	 */
	private void onLoadGameScene()
	{
	
		try
		{

			Sprite parallaxSky = new Sprite(0, 0,
					this.mjTextureManager.mParallaxSky,
					this.getVertexBufferObjectManager());
			Sprite parallaxMountainFrontSprite = new Sprite(0, 0,
					this.mjTextureManager.mParallaxMountainFront,
					this.getVertexBufferObjectManager());
			Sprite parallaxCloudsBackSprite = new Sprite(0, 0,
					this.mjTextureManager.mParallaxCloudsBack,
					this.getVertexBufferObjectManager());
			try
			{
				for (int i = 0; i < gameConfig.lifeCount; i++)
				{
					// Icons are laid right to left from the top-right corner, 38 px apart: icon 0
					// at x = 762, icon 1 at x = 724 on the 800 px camera. The loop uses lifeCount
					// as it stands here, before loadGameStrategy sets it to 0.
					gameConfig.LivesIcons[i] = new Sprite(CAMERA_WIDTH
							- (i + 1) * 38, 0, lifeIconTextureRegion,
							this.getVertexBufferObjectManager());
					scene.getChildByIndex(2).attachChild(
							gameConfig.LivesIcons[i]);
				}
			} catch (Exception e)
			{
				Messages.displayErrorDialog(
						getString(R.string.messages_eLoadLives), this);
			}

			// The sky layer has factor 0, so it stays still. Clouds and mountains scroll at their
			// Constants factors times the change per second, which setParallaxSpeedFast,
			// setParallaxSpeedNormal and tripPlayer change later.
			autoParallaxBackground = new AutoParallaxBackground(0, 0, 0,
					Constants.AUTO_PARALLEX_CHANGE_PER_SECOND);
			autoParallaxBackground
					.attachParallaxEntity(new ParallaxEntity(0.0f,parallaxSky));
			autoParallaxBackground.attachParallaxEntity(new ParallaxEntity(Constants.CLOUD_BACK,parallaxCloudsBackSprite));
			autoParallaxBackground.attachParallaxEntity(new ParallaxEntity(Constants.MOUNTAIN_FRONT,parallaxMountainFrontSprite));
			scene.setBackground(autoParallaxBackground);
			mFloorControlller = new FloorController(this);
			// The floor starts before the player exists, so the ground is already moving when the
			// player is placed on it.
			mFloorControlller.floorFirstStart();
			// The character region must be chosen before the player's position is worked out,
			// since both offsets use its size.
			characterTTRSelect();
			// x = 40 + width / 7 and y = floor top − 0.75 × height. With a 700 by 400 region and a
			// 60 px floor, x = 140 and y = 480 − 60 − 300 = 120, leaving a quarter of the height
			// below the floor's top edge.
			playerPositionX = 40 + selectedPlayerRegion.getWidth() / 7;
			playerPositionY = CAMERA_HEIGHT
					- this.mjTextureManager.floorTextureRegion.getHeight()
					- selectedPlayerRegion.getHeight() * 0.75f;
			// ConfigParams.player is static, so collision and obstacle code elsewhere reaches the
			// player through it. Its base x and y, set here, are where jumps and retries return
			// it.
			ConfigParams.player = new MJPlayer(playerPositionX,
					playerPositionY, this.selectedPlayerRegion,
					this.getVertexBufferObjectManager(), this);
			gameConfig.wingPower = new WingPower(0, 0,
					mjTextureManager.wingTextureRegion,
					this.getVertexBufferObjectManager(), this);
			gameConfig.wingPower.setPosition(CAMERA_WIDTH / 2, CAMERA_HEIGHT
					- mParallaxGround.getHeight());
			scene.getChildByIndex(2).attachChild(gameConfig.wingPower);
			// The wing button gets touches as its own touch area, apart from the scene touch
			// listener set up below.
			scene.registerTouchArea(gameConfig.wingPower);
			gameConfig.playerWingSprite = new Sprite(0, 0,
					mjTextureManager.playerWingRegion,
					this.getVertexBufferObjectManager());
			ConfigParams.player.attachChild(gameConfig.playerWingSprite);
			// The wing sprite is a child of the player, placed with its right edge at the player's
			// horizontal centre and centred vertically. It is hidden here and again on trip, lost
			// life and retry.
			gameConfig.playerWingSprite.setPosition(ConfigParams.player
					.getWidth() / 2 - gameConfig.playerWingSprite.getWidth(),
					ConfigParams.player.getHeight() / 2
							- gameConfig.playerWingSprite.getHeight() / 2);
			gameConfig.playerWingSprite.setVisible(false);
			// The wing button is shown only while the stored wing count is above zero. Retry
			// checks the count again.
			if (mjSharedPreferenceManager.getWingCount(this) > 0)
			{
				gameConfig.wingPower.setVisible(true);
			}
			else
				gameConfig.wingPower.setVisible(false);

			// The slide button sits at the bottom-left, 5 px from the edge, and the jump button at
			// the bottom-right, 5 px in. The pause button is 5 px from the right edge at y = 65,
			// under the coin box.
			int slideY = (int) (CAMERA_HEIGHT - mjTextureManager.slide
					.getHeight());
			final AnimatedSprite slideSprite = new AnimatedSprite(5, slideY,
					mjTextureManager.slide,
					this.getVertexBufferObjectManager());
			int jumpX = (int) (CAMERA_WIDTH
					- mjTextureManager.jump.getWidth() - 5);
			int jumpY = (int) (CAMERA_HEIGHT - mjTextureManager.jump
					.getHeight());
			final AnimatedSprite jumpSprite = new AnimatedSprite(jumpX, jumpY,
					mjTextureManager.jump, this.getVertexBufferObjectManager());

			int pauseX = (int) (CAMERA_WIDTH
					- mPauseTextureRegion.getWidth() - 5);
			int pauseY = 65;
			pauseSprite = new Sprite(pauseX, pauseY, mPauseTextureRegion,
					this.getVertexBufferObjectManager());
			// The player goes on layer 3, so it is drawn over obstacles, coins and HUD.
			scene.getChildByIndex(3).attachChild(ConfigParams.player);
		
			// Every pool cell is attached to layer 1 and recorded. Shared objects appear in many
			// cells; AndEngine rejects attaching an entity that already has a parent, so detaching
			// from layer 1 first lets the same object be attached again, and it ends up attached
			// once. hurdleList gets all 15 × 13 = 195 cells, duplicates included.
			for (int r = 0; r < 15; r++)
			{
				for (int c = 0; c < 13; c++)
				{
					scene.getChildByIndex(1).detachChild(
							gameConfig.obstaclePool[r][c]);
					scene.getChildByIndex(1).attachChild(
							gameConfig.obstaclePool[r][c]);
					hurdleList.add(gameConfig.obstaclePool[r][c]);

				}
			}
			// Templates and pieces outside the pool are attached the same way. Fire and gap are
			// already in the pool, and detaching first makes attaching them again harmless.
			scene.getChildByIndex(1).detachChild(gameConfig.breakedMirrorUpper);
			scene.getChildByIndex(1).detachChild(gameConfig.breakedMirrorLower);
			scene.getChildByIndex(1).detachChild(gameConfig.fire);
			scene.getChildByIndex(1).attachChild(gameConfig.breakedMirrorUpper);
			scene.getChildByIndex(1).attachChild(gameConfig.breakedMirrorLower);
			scene.getChildByIndex(1).attachChild(gameConfig.fire);
			
			scene.getChildByIndex(1).detachChild(gameConfig.gap);
			scene.getChildByIndex(1).attachChild(gameConfig.gap); 
			scene.getChildByIndex(1).detachChild(gameConfig.leftFloor);
			scene.getChildByIndex(1).attachChild(gameConfig.leftFloor);
			scene.getChildByIndex(1).detachChild(gameConfig.rightFloor);
			scene.getChildByIndex(1).attachChild(gameConfig.rightFloor);
			scene.getChildByIndex(1).detachChild(gameConfig.obstacleTrigger);
			scene.getChildByIndex(1).attachChild(gameConfig.obstacleTrigger);
			scene.getChildByIndex(1).detachChild(gameConfig.floatingRock);
			scene.getChildByIndex(1).attachChild(gameConfig.floatingRock);
			scene.getChildByIndex(1).detachChild(
					gameConfig.floatingSpikeRock);
			scene.getChildByIndex(1).attachChild(
					gameConfig.floatingSpikeRock);
			scene.getChildByIndex(1).detachChild(gameConfig.iceberg);
			scene.getChildByIndex(1).attachChild(gameConfig.iceberg);
			scene.getChildByIndex(1).detachChild(gameConfig.santaball1);
			scene.getChildByIndex(1).attachChild(gameConfig.santaball1);
			scene.getChildByIndex(1).detachChild(gameConfig.santaball2);
			scene.getChildByIndex(1).attachChild(gameConfig.santaball2);

			// The HUD items go on layer 2, with the same detach-then-attach step so a repeat call
			// cannot fail on an entity that is already attached.
			scene.getChildByIndex(2).detachChild(slideSprite);
			scene.getChildByIndex(2).detachChild(jumpSprite);
			scene.getChildByIndex(2).detachChild(pauseSprite);
			scene.getChildByIndex(2).detachChild(this.milesBG);
			scene.getChildByIndex(2).detachChild(this.coinsBG);
			scene.getChildByIndex(2).detachChild(gameConfig.powerInvisibility);
			scene.getChildByIndex(2).detachChild(gameConfig.powerSpeedAndInvisibility);			
			scene.getChildByIndex(2).detachChild(gameConfig.powerMagnet);
			scene.getChildByIndex(2).detachChild(gameConfig.superCoin);

			scene.getChildByIndex(2).attachChild(slideSprite);
			scene.getChildByIndex(2).attachChild(jumpSprite);
			scene.getChildByIndex(2).attachChild(pauseSprite);
			scene.getChildByIndex(2).attachChild(this.milesBG);
			scene.getChildByIndex(2).attachChild(this.coinsBG);
			scene.getChildByIndex(2).attachChild(gameConfig.powerInvisibility);
			scene.getChildByIndex(2).attachChild(gameConfig.powerSpeedAndInvisibility);
			scene.getChildByIndex(2).attachChild(gameConfig.powerMagnet);
			scene.getChildByIndex(2).attachChild(gameConfig.superCoin);
			pausedText.setVisible(false);			
			// The pause scene holds only the message and has its background turned off, so the
			// frozen game shows through when it is set as the child scene.
			mPauseScene.detachChild(gameConfig.pauseText);
			mPauseScene.attachChild(gameConfig.pauseText);
			mPauseScene.setBackgroundEnabled(false);
			
			// Runs when the rise ends. If the finger has been lifted, which sets currTouchEvent to
			// -1, or DOUBLE_JUMP is off, the player falls back to its base y over downTime on
			// frame 12. Otherwise frames 8 to 11 play once at 70 ms each, 280 ms in all, before
			// the same fall. Landing shows frame 13, sets onGround, clears isJumping and restarts
			// the 7-frame run at 45 ms a frame.
			final IEntityModifierListener jumpListener = new IEntityModifierListener()
			{

				@Override
				public void onModifierStarted(
						IModifier<IEntity> pModifier, IEntity pItem)
				{

				}

				@Override
				public void onModifierFinished(
						IModifier<IEntity> pModifier, IEntity pItem)
				{
					isJumping = true;

					if (!(currTouchEvent == MotionEvent.ACTION_DOWN)
							|| !Constants.DOUBLE_JUMP)
					{
						ConfigParams.player.stopAnimation();
						ConfigParams.player.setCurrentTileIndex(12);
						// The fall starts from wherever the player is when the rise ends and keeps
						// x at baseX, so any sideways drift is removed.
						ConfigParams.player.registerEntityModifier(new MoveModifier(Constants.downTime, ConfigParams.player.getBaseX(),ConfigParams.player.getBaseX(), 
										ConfigParams.player.getY(),ConfigParams.player.getBaseY(),new IEntityModifierListener()
										{

											@Override
											public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem){}
											@Override
											public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem)
											{
												
												ConfigParams.player.setCurrentTileIndex(13);
												onGround = true;
												long[] Duration = new long[7];
												Arrays.fill(Duration, 45);
												isJumping = false;
												
												ConfigParams.player.animate(Duration,0, 6, true);

											}
										}));
					}
					else
					{
						// second jump while the jump button is still held
						ConfigParams.player.stopAnimation();
						ConfigParams.player.setCurrentTileIndex(8);
						ConfigParams.player.animate(new long[] { 70, 70, 70,70 }, 8, 11, 1,new IAnimationListener()
										{
											@Override
											public void onAnimationStarted(
													AnimatedSprite pAnimatedSprite,
													int pInitialLoopCount) {}
											@Override
											public void onAnimationLoopFinished(
													AnimatedSprite pAnimatedSprite,
													int pRemainingLoopCount,int pInitialLoopCount) {}
											@Override
											public void onAnimationFrameChanged(
													AnimatedSprite pAnimatedSprite,
													int pOldFrameIndex,int pNewFrameIndex) {}
											@Override
											public void onAnimationFinished(AnimatedSprite pAnimatedSprite)
											{
												
												ConfigParams.player.setCurrentTileIndex(12);
												ConfigParams.player.registerEntityModifier(new MoveModifier(Constants.downTime,
																ConfigParams.player.getBaseX(),ConfigParams.player.getBaseX(),
																ConfigParams.player.getY(),ConfigParams.player.getBaseY(),new IEntityModifierListener()
																{

																	@Override
																	public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem){}
																	@Override
																	public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem)
																	{

																		ConfigParams.player.setCurrentTileIndex(13);
																		onGround = true;
																		long[] Duration = new long[7];
																		Arrays.fill(Duration, 45);
																		isJumping = false;
																		ConfigParams.player.animate(Duration,0, 6, true);
																	}
																}));
											}
										});
					}

				}
			};

			// Handles the whole screen. Each button answers touches up to 60 px beyond its edges,
			// so a 100 px wide button at x = 5 answers from x = -55 to x = 165. After a collision
			// nothing reacts to ACTION_DOWN. It returns true for every event, so the scene treats
			// every touch as handled.
			sceneTouchListener = new IOnSceneTouchListener()
			{

				@Override
				public synchronized boolean onSceneTouchEvent(Scene pScene,
						TouchEvent pSceneTouchEvent)
				{
					float screenTouchX = pSceneTouchEvent.getX(); // Screen touch
																	// X
					float screenTouchY = pSceneTouchEvent.getY(); // Screen touch
																	// Y
					switch (pSceneTouchEvent.getAction())
					{
					case MotionEvent.ACTION_DOWN:
						{
							if (!isCollide)
							{
								if (screenTouchX >= (slideSprite.getX() - 60)
										&& screenTouchX <= ((slideSprite
												.getX()
												+ slideSprite.getWidth() + 60))
										&& screenTouchY >= (slideSprite.getY() - 60)
										&& screenTouchY <= (slideSprite.getY()
												+ slideSprite.getHeight() + 60))
								{
									// A slide can't start during a jump. It loops frames 14 and 15
									// at 45 ms and shows the pressed tile on the slide button
									// until ACTION_UP.
									if (!isJumping)
									{
										if (gameConfig.isSoundEnabled)
											mjSoundManager.playSound(MJSoundManager.SOUNDKEYS.SOUND_PLAYER_SLIDE);
										isSliding = true;
										long[] Duration = new long[2];
										Arrays.fill(Duration, 45);
										ConfigParams.player.animate(Duration,14, 15, true);
										slideSprite.setCurrentTileIndex(1);
									}
								}

								if (screenTouchX >= (jumpSprite.getX() - 60)&& screenTouchX <= ((jumpSprite.getX()+ jumpSprite.getWidth() + 60))
										&& screenTouchY >= (jumpSprite.getY() - 60)
										&& screenTouchY <= (jumpSprite
												.getY()
												+ jumpSprite.getHeight() + 60))
								{
									// A jump starts only when isJumping is false. It ends any
									// slide, shows frame 7 and moves the player up by
									// Constants.jumpHeight over upTime with x held at baseX. The
									// stored action lets jumpListener tell whether the button is
									// still held when the rise ends.
									if (!isJumping)
									{
										if (gameConfig.isSoundEnabled)
											mjSoundManager.playSound(MJSoundManager.SOUNDKEYS.SOUND_PLAYER_JUMP);
										isJumping = true;
										isSliding = false;
										jumpCollide = true;

										ConfigParams.player.stopAnimation();
										ConfigParams.player.setCurrentTileIndex(7);
										float baseX = ConfigParams.player.getBaseX();
										float playerY = ConfigParams.player.getY();
										ConfigParams.player.registerEntityModifier(new MoveModifier(Constants.upTime,
										        	baseX, baseX,playerY,playerY - Constants.jumpHeight,jumpListener));
										currTouchEvent = pSceneTouchEvent.getAction();
										jumpSprite.setCurrentTileIndex(1);
									}
								}
								// The pause zone toggles. Resuming clears the child scene and
								// resumes the music. Pausing shows the message, hides the button
								// and pauses the music; during a run it sets mPauseScene as child
								// scene with modal update and touch but not modal draw, so the
								// game stops but stays visible. A sound error turns sound off.
								if (screenTouchX >= (pauseSprite.getX() - 60)
										&& screenTouchX <= (pauseSprite
												.getX()
												+ pauseSprite.getWidth() + 60)
										&& screenTouchY >= (pauseSprite
												.getY() - 60)
										&& screenTouchY <= (pauseSprite
												.getY()
												+ pauseSprite.getHeight() + 60))
								{
									if (isPaused)
									{
										isPaused = false;
										gameConfig.pauseText
												.setVisible(false);
										pauseSprite.setVisible(true);
										scene.clearChildScene();									
										if (gameConfig.isSoundEnabled)
										{
											try
											{
												soundResume();
											} catch (Exception e)
											{
												gameConfig.isSoundEnabled = false;
											}

										}
									} else
									{
										isPaused = true;
										gameConfig.pauseText.setVisible(true);
										pauseSprite.setVisible(false);
										try {
											soundPause();
										} catch (Exception e) {
											gameConfig.isSoundEnabled = false;
										}
										if (!isCollide)
										{
											if (mPauseScene == null)
											{
												mPauseScene = new CameraScene(
														mCamera);
												mPauseScene.attachChild(gameConfig.pauseText);
												mPauseScene.setBackgroundEnabled(false);
												scene.setChildScene(mPauseScene,false, true, true);
											} else
											{												
												scene.setChildScene(mPauseScene,false, true, true);
											}
										}
									}
								}
							}
						}
						break;
					case MotionEvent.ACTION_UP:
						{
							// Releasing anywhere resets both button tiles and currTouchEvent. A
							// slide goes back to the run frames unless the run has ended.
							slideSprite.setCurrentTileIndex(0);
							jumpSprite.setCurrentTileIndex(0);
							currTouchEvent = -1;
							if (isSliding)
							{
								if (!isCollide)
								{
									long[] Duration = new long[7];
									Arrays.fill(Duration, 45);
									ConfigParams.player.animate(Duration,0, 6, true);
									isSliding = false;
								}

							}
						}
						break;
					}
					return true;
				}
			};
			scene.setOnSceneTouchListener(sceneTouchListener);
		
			// Called last because it needs the player, pause text and timers that the steps above
			// set up.
			loadGameStrategy();		
		} catch (ArrayIndexOutOfBoundsException e)
		{
			Messages.displayFatalErrorDialog(
					getString(R.string.messages_eLoadGameObjects), this);
			e.printStackTrace();
		} catch (Exception e)
		{
			Messages.displayFatalErrorDialog(
					getString(R.string.messages_eLoadGameObjects), this);
			e.printStackTrace();
		}
	}

	
	/**
	 * Starts or restarts a run. It zeroes the run's coin count, starts the looping background
	 * music, makes the player run, prepares the ad item, puts every pooled obstacle back idle at
	 * its base position, and registers the two repeating timers. It is called at the end of
	 * onLoadGameScene and on retry.
	 */
	private void loadGameStrategy()
	{
		
		Constants.totalCoins = 0;
		if (gameConfig == null)
			this.gameConfig = GameConfig.getGameConfigInstance();
		if (gameConfig.isSoundEnabled)
		{
			try
			{
				mjSoundManager.playMusic(MJSoundManager.MUSICKEYS.MUSIC_BG);
				mjSoundManager.getMusic(MJSoundManager.MUSICKEYS.MUSIC_BG).setLooping(true);
			} catch (Exception e)
			{
				gameConfig.isSoundEnabled = false;
			}
		}
		gameConfig.pauseText.setVisible(false);
		ConfigParams.player.setVisible(true);
		long[] frameDuration = new long[7];
		Arrays.fill(frameDuration, 45);
		ConfigParams.player.animate(frameDuration, 0, 6, true);
	
		if (gameConfig.popupAd)
		{
			// The integer MathUtils.random includes both ends, so an index from 0 to 8 is drawn,
			// and at least nine ad regions must exist for get to succeed.
			adIndex = MathUtils.random(0, 8);
			ad = new SpriteMenuItem(MENU_ADS, adTextureRegions.get(adIndex),
					this.getVertexBufferObjectManager());
			// Centred across the bottom: a 300 px wide ad gives x = (800 − 300 − 10) / 2 = 245,
			// and y leaves room for the ad background's height. creatPopupScene moves it again
			// when the popup is shown.
			ad.setPosition((CAMERA_WIDTH - ad.getWidth() - 10) / 2,
					(int) (CAMERA_HEIGHT - adBgTextureRegion.getHeight()));
			ad.setVisible(true);

		}
		
		// hurdleList holds shared objects several times, so the same object can be reset more than
		// once. Each reset writes the same values, so repeats do no harm.
		for (Obstacle hurdle : hurdleList)
		{
			hurdle.setCollided(false);
			hurdle.setIsMoving(false);
			hurdle.setPosition(hurdle.getBaseX(),hurdle.getBaseY());
						
		}

		gameConfig.mirror.setPosition(gameConfig.mirror.getBaseX(),
				gameConfig.mirror.getBaseY());
		gameConfig.fire.setPosition(gameConfig.fire.getBaseX(),
				gameConfig.fire.getBaseY());
		// With lifeCount at 0, decrementLivesCount neither vibrates nor hides an icon until other
		// code raises the count.
		gameConfig.lifeCount = 0;
		gameConfig.trip = false;
		
		// Every HURDLE_SPAWN_TIME seconds this sets GameConfig.hurdleSetCreation for other code to
		// act on, and reset() makes the timer repeat.
		scene.registerUpdateHandler(hurdleTimeHandler = new TimerHandler(
				Constants.HURDLE_SPAWN_TIME, new ITimerCallback()
				{

					public void onTimePassed(final TimerHandler pTimerHandler)
					{
						pTimerHandler.reset();
						gameConfig.hurdleSetCreation = true;
						
						MathUtils.random(0, 2);
					}
				}));
		
		// The stored coin power state is read once per run and passed to the spawn calculation on
		// every score tick.
		increaseCoinState = mjSharedPreferenceManager.getPowerState(this,
				"INCREASE_COIN_POWER_STATE");
		try
		{
			scene.registerUpdateHandler(scoreTimeHandler = new TimerHandler(
					Constants.SCORE_TIME, new ITimerCallback()
					{
						public void onTimePassed(final TimerHandler pTimerHandler)
						{
							// Setting the interval again before reset lets a changed
							// Constants.SCORE_TIME take effect from the next tick.
							pTimerHandler.setTimerSeconds(Constants.SCORE_TIME);
							pTimerHandler.reset();
							if (!isCollide)
							{
								if (!getMjSharedPreferenceManager().isTutorial(BrideRace.this))
								{
									// The tutorial doesn't count distance, but the HUD is still
									// refreshed below.
									totalScore++;
								}
								
								milesText.setText(totalScore + "" + "m");
								// milesText is centred in its box and shifted 17 px left. With a
								// 150 px box and a 40 px text, x = 75 − 17 − 20 = 38. coinText is
								// shifted 12 px right instead.
								milesText.setPosition(
										milesBG.getWidth()
												/ 2
												- 17
												- milesText.getWidth()
												/ 2,
										milesBG.getHeight() / 2
												- milesText.getHeight() / 2);
								coinText.setText("" + Constants.totalCoins);
								coinText.setPosition(
										coinsBG.getWidth()
												/ 2
												+ 12
												- coinText.getWidth()
												/ 2,
										coinsBG.getHeight() / 2
												- coinText.getHeight() / 2);
								// Runs only while the run is live, after the HUD update, with the
								// new distance and the coin power state.
								Constants.ProbDSCalculations(totalScore,increaseCoinState);
							}
						}
					}));
		} 
		catch (Exception e)
		{
			
			// If the score timer can't be set up, an error message is attached straight to the
			// scene, over the game.
			Text text = new Text(CAMERA_WIDTH / 2 - 100, CAMERA_HEIGHT / 2 + 60,
					mFont, getString(R.string.messages_eLoadScore),this.getVertexBufferObjectManager());
			scene.detachChild(text);
			scene.attachChild(text);
		}
	}

	/**
	 * Hides the wing sprite and, if a life is left, vibrates for 150 ms and hides that life's
	 * icon. With lifeCount 2, it drops to 1 and LivesIcons[1], the second from the right, is
	 * hidden. At 0 only the wing is hidden.
	 */
	public void decrementLivesCount()
	{
		gameConfig.playerWingSprite.setVisible(false);
		if (gameConfig.lifeCount > 0)
		{
			gameConfig.gameEngine.vibrate(150);
			gameConfig.LivesIcons[--gameConfig.lifeCount].setVisible(false);
		}
	}
	
	/**
	 * Ends the run. It banks coins and distance, plays the death motion, empties the coin pools,
	 * updates and saves the three records, fills the game-over texts, stops the floor, parallax
	 * and timers, and shows the game-over menu 1.5 s later unless a retry has begun.
	 */
	public void tripPlayer()
	{
		gameConfig.playerWingSprite.setVisible(false);
		
		try
		{
			// Stored coins grow by this run's coins, so 120 saved plus 15 collected gives 135, and
			// the run's own count is stored as temp coins. Failures here are ignored so the rest
			// of the game over still runs.
			gameConfig.jailBreaker.getMjSharedPreferenceManager().setCoins(gameConfig.jailBreaker, gameConfig.jailBreaker.getMjSharedPreferenceManager().getCoins(gameConfig.jailBreaker)+Constants.totalCoins);
			MJSharedPreferenceManager.getInstance(gameConfig.jailBreaker).setTempCoins(gameConfig.jailBreaker, Constants.totalCoins);
		}catch(Exception e){}
	
		// Lifetime distance and coin totals are read from the preferences and written back with
		// this run added.
		mjSharedPreferenceManager.setTotalDistance(this,mjSharedPreferenceManager.getTotalDistance(this)+totalScore);
		mjSharedPreferenceManager.setTotalCoins(this, mjSharedPreferenceManager.getTotalCoins(this)+Constants.totalCoins);
		if (gameConfig == null)
			gameConfig = GameConfig.getGameConfigInstance();
		if (gameConfig.isSoundEnabled)
		{
			mjSoundManager.pauseMusic(MJSoundManager.MUSICKEYS.MUSIC_BG);
			mjSoundManager.playSound(MJSoundManager.SOUNDKEYS.SOUND_PLAYER_DIE);
		}
		
		// Falling into a gap moves the player 50 px right and down to one body height below the
		// camera's bottom edge over 1 s, on frame 12. Any other hit clears movement and plays
		// frames 16 to 19 once at 200 ms each.
		if (collidedWithGap)
		{
			ConfigParams.player.stopAnimation();
			ConfigParams.player.setCurrentTileIndex(12);	
			ConfigParams.player.registerEntityModifier(
					new MoveModifier(1,ConfigParams.player.getBaseX(),ConfigParams.player.getBaseX() + 50,ConfigParams.player.getY(),
					CAMERA_HEIGHT + ConfigParams.player.getHeight(), new IEntityModifierListener()
					{
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) {}
						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {}
					}));
			
		}
		else
		{
			ConfigParams.player.stopAnimation();
			ConfigParams.player.clearEntityModifiers();
			long[] dur = new long[4];
			Arrays.fill(dur, 200);
			ConfigParams.player.animate(dur, 16, 19, false);
		}
		
		// emptying
		emptyQueue(yellowCoinQueue);
		emptyQueue(redCoinQueue);
		emptyQueue(blueCoinQueue);
		
		try
		{

			// Records are parsed from strings, so a non-numeric stored value throws, skips every
			// game-over text update and shows an error dialog. For comparison, a run of 850 m
			// against a stored "700" replaces the record with "850".
			int highScore = Integer.parseInt(gameConfig.highScore);
			int highestTotalScore = Integer.parseInt(gameConfig.totalHighestScore);
			int highestCoins = Integer.parseInt(gameConfig.totalHighestCoins);
			// gameConfig.totalScore is set before calculateTotalScore runs, and
			// Constants.totalCoins is zeroed only after the texts are filled.
			gameConfig.totalScore = totalScore;
			Constants.totalGamePlayScore = Constants.calculateTotalScore();
			gameConfig.lifeCount = 0;
			if (totalScore > highScore)
				gameConfig.highScore = totalScore + "";
			if (Constants.totalGamePlayScore > highestTotalScore)
				gameConfig.totalHighestScore = Constants.totalGamePlayScore+ "";
			if (Constants.totalCoins > highestCoins)
				gameConfig.totalHighestCoins = Constants.totalCoins + "";
			
			gameOverText.setText(getString(R.string.messages_highScore) + gameConfig.totalHighestScore);
			gameOverDistanceText.setText(MJUtils.formatNumber(totalScore)+ "m");
			gameOverCoinText.setText(Constants.totalCoins + "");
			// The run's coins are copied to totalCoinsForScore before totalCoins is zeroed for the
			// next run.
			Constants.totalCoinsForScore=Constants.totalCoins;
			gameOvertotalScoreText.setText(MJUtils.formatNumber(Constants.totalGamePlayScore));
			Constants.totalCoins = 0;
		} catch (Exception e)
		{
			Messages.displayErrorDialog(getString(R.string.messages_eLoadScore), this);
		}
		try
		{
			// The three records are saved together with commit, which writes them before
			// returning.
			Editor editor = Constants.mSharedPreferences.edit();
			editor.putString("SCORE", gameConfig.highScore);
			editor.putString("TOTAL_HIGHEST_SCORE",gameConfig.totalHighestScore);
			editor.putString("TOTAL_HIGHEST_COINS",gameConfig.totalHighestCoins);
			editor.commit();
		} catch (Exception e)
		{
			Messages.displayErrorDialog(getString(R.string.messages_eLoadScore), this);
		}
		// From here on isCollide blocks touch, scoring and pausing. The timers are unregistered so
		// no new obstacle sets or score ticks happen after the hit.
		this.isCollide = true;
		this.isRetry = false;
		autoParallaxBackground.setParallaxChangePerSecond(0f);
		mFloorControlller.stopFloor();
		scene.unregisterUpdateHandler(hurdleTimeHandler);
		scene.unregisterUpdateHandler(scoreTimeHandler);
		gameConfig.breakedMirrorUpper.setVisible(false);
		gameConfig.breakedMirrorUpper.stopAnimation();
		gameConfig.breakedMirrorUpper.clearEntityModifiers();
		gameConfig.breakedMirrorLower.setVisible(false);
		gameConfig.breakedMirrorLower.stopAnimation();
		gameConfig.breakedMirrorLower.clearEntityModifiers();		
		collide = true;
		blockCollision = true;
		onGround = true;
		isJumping = false;
		
		hasPlayerPassed = false;
		collidedWithGap = false;
		ConfigParams.playerOnObstacle = null;
		
		try
		{
			// The menu appears 1.5 s after the hit, giving the death motion time to play. The
			// callback unregisters its own handler, and if isRetry is true by then the menu is
			// skipped.
			this.scene.registerUpdateHandler(menuHandler = new TimerHandler(1.5f,new ITimerCallback()
			{
						@Override
						public void onTimePassed(final TimerHandler pTimerHandler)
						{
							scene.unregisterUpdateHandler(menuHandler);
							if (!isRetry)
							{
								// The three submit flags are turned back on for the new menu.
								gameConfig.scoreSubmit = true;
								gameConfig.meterSubmit = true;
								gameConfig.coinSubmit = true;	
								createMenuScene();
								scene.setChildScene(gameOverScene,false, true, true);															
							}																				
						}
					}));
		} catch (Exception e)
		{
			Messages.displayErrorDialog(getString(R.string.messages_eLoadMenu), this);
		}
	}

	/**
	 * Builds a new game-over MenuScene each time. It ends the analytics event, may show the rate
	 * dialog, lays out the background, three text buttons and the score texts, and puts the
	 * one-time popup ad over them. It must run after tripPlayer has filled the texts.
	 */
	private void createMenuScene()
	{

		try
		{
			this.gameOverScene = new MenuScene(this.mCamera);
			FlurryAgent.endTimedEvent("Start Game");
			FlurryAgent.logEvent("Game over");
			try
			{
				// The rate prompt shows unless the apprater preferences hold dontshowagain.
				// isRateUs keeps onResume and the back key from clearing scenes while the prompt
				// or the store is in front.
				final SharedPreferences prefs = getSharedPreferences("apprater",
						0);
				boolean dontshowagain = prefs.getBoolean("dontshowagain", false);
				if (!dontshowagain)
				{
					this.runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							isRateUs = true;
							AppRater.showRateDialog(BrideRace.this,prefs.edit());
						}
					});

				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			
			this.endBackground = new Sprite(0, 0, endBg,
					this.getVertexBufferObjectManager());
			

			// The background is stretched to the whole 800 by 480 camera, and loadMenuPositions
			// measures from its size.
			endBackground.setWidth(CAMERA_WIDTH);
			endBackground.setHeight(CAMERA_HEIGHT);
			// MENU_HIGH_SCORE is the leaderboard button's ID, and in onMenuItemClicked it opens
			// the app's store page.
			this.retryBtn = MJUtils.createTextMenuItem(MENU_RETRY,
					mjFontManager.mFontWhite20, getString(R.string.gameOver_retry),
					this);

			this.mainBtn = MJUtils.createTextMenuItem(MENU_MAIN,
					mjFontManager.mFontWhite20, getString(R.string.gameOver_mainMenu),
					this);
			this.leaderBoardBtn = MJUtils.createTextMenuItem(MENU_HIGH_SCORE,
					mjFontManager.mFontWhite20, getString(R.string.gameOver_leaderboard),
					this);
			// Create Animated Sprite Menu Item
			this.submitBtn = new AnimatedSpriteMenuItem(MENU_SUBMIT_METER,
					mjTextureManager.submitMeterTiledTextureRegion,
					this.getVertexBufferObjectManager());

			this.btn_submitMeterText = new Text(0, 0, mFont, getString(R.string.gameOver_sMeter),
					this.getVertexBufferObjectManager());
			this.submitBtn.attachChild(btn_submitMeterText);
			// Each submit button carries a centred text child: x = button width / 2 − text width /
			// 2, and the same for y.
			this.btn_submitMeterText.setPosition(this.submitBtn.getWidth()
					/ 2 - btn_submitMeterText.getWidth() / 2,
					this.submitBtn.getHeight() / 2
							- btn_submitMeterText.getHeight() / 2);
			this.submitCoinBtn = new AnimatedSpriteMenuItem(MENU_SUBMIT_COINS,
					mjTextureManager.submitCoinsTiledTextureRegion,
					this.getVertexBufferObjectManager());
			this.btn_submitCoinText = new Text(0, 0, mFont,
					getString(R.string.gameOver_sCoins), this.getVertexBufferObjectManager());
			this.submitCoinBtn.attachChild(btn_submitCoinText);
			this.btn_submitCoinText.setPosition(this.submitCoinBtn.getWidth()
					/ 2 - btn_submitCoinText.getWidth() / 2,
					this.submitCoinBtn.getHeight() / 2
							- btn_submitCoinText.getHeight() / 2);

			this.submitTotalScoreBtn = new AnimatedSpriteMenuItem(
					MENU_SUBMIT_TOTAL_SCORE,
					mjTextureManager.submitScoreTiledTextureRegion,
					this.getVertexBufferObjectManager());

			this.btn_submitScoreText = new Text(0, 0, mFont,
					getString(R.string.gameOver_sScore), this.getVertexBufferObjectManager());
			this.submitTotalScoreBtn.attachChild(btn_submitScoreText);
			this.btn_submitScoreText.setPosition(
					this.submitTotalScoreBtn.getWidth() / 2
							- btn_submitScoreText.getWidth() / 2,
					this.submitTotalScoreBtn.getHeight() / 2
							- btn_submitScoreText.getHeight() / 2);
			this.gameOverScene.attachChild(this.endBackground);
			this.gameOverScene.addMenuItem(this.retryBtn);
			this.gameOverScene.addMenuItem(this.mainBtn);
			this.gameOverScene.addMenuItem(this.leaderBoardBtn);
			// Called after every item it moves exists, including the submit buttons and the labels
			// built in onCreateScene.
			loadMenuPositions();

			// gameOverText is nudged 10 px right after loadMenuPositions has centred it.
			this.gameOverText.setPosition(this.gameOverText.getX() + 10,
					this.gameOverText.getY());
			// The same Text objects are reused for every game-over scene. The retry case detaches
			// them so the next scene can attach them again.
			this.gameOverScene.attachChild(this.gameOverText);
			this.gameOverScene.attachChild(this.distanceLabel);
			this.gameOverScene.attachChild(this.coinLabel);
			this.gameOverScene.attachChild(this.gameOverDistanceText);
			this.gameOverScene.attachChild(this.gameOverCoinText);
			this.gameOverScene.attachChild(this.gameOvertotalScoreText);
			this.gameOverScene.setBackgroundEnabled(false);
			this.gameOverScene.setOnMenuItemClickListener(this);
			// The popup ad is shown over the menu at most once while the shared GameConfig lives,
			// because popupAd is cleared here.
			if (gameConfig.popupAd)
			{
				gameConfig.popupAd = false;
				creatPopupScene();
				this.gameOverScene.setChildScene(popUpScene,false, true, true);
			}
		
			// The banner's top padding is set to the bottom edge of the retry button, on the UI
			// thread because AdView is an Android view.
			AD_TOP_PADDING = Math.abs(retryBtn.getY() + retryBtn.getHeight());
			try
			{
				runOnUiThread(new Runnable()
				{
					public void run()
					{
						if (adView != null)
							adView.setPadding(AD_SIDE_PADDING, (int) AD_TOP_PADDING,0, 0);
					}
				});
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		} catch (IllegalArgumentException e)
		{
			Messages.displayErrorDialog(getString(R.string.messages_eLoadMenu), this);
		} catch (Exception e)
		{
			Messages.displayErrorDialog(getString(R.string.messages_eLoadMenu), this);
		}
		
	}

	/**
	 * Builds the popup: a background item with ID -1, the ad item, and a close button at the
	 * background's top-right corner. On the 800 by 480 background, a 400 px popup sits at x =
	 * 266.7 − 50 = 216.7 and y = 120. A failure attaches an error text to the game-over scene.
	 */
	private void creatPopupScene()
	{
		try
		{
			this.popUpScene = new MenuScene(this.mCamera);
			this.popupBg = new SpriteMenuItem(-1,
					this.popupBgRegion, this.getVertexBufferObjectManager());
			// Tapping this close button runs the MENU_QUIT case, which clears the popup child scene.
			this.popupCross = new SpriteMenuItem(MENU_QUIT,
					this.popupCrossRegion, this.getVertexBufferObjectManager());
			popupBg.setPosition(endBackground.getWidth() / 3 - popupBg.getWidth() / 8,
					endBackground.getHeight() / 4);
			popupCross.setPosition(popupBg.getX() + popupBg.getWidth()- popupCross.getWidth(), popupBg.getY());
			// The ad uses the popup's x formula and is moved down by a sixth of its own height, so
			// it sits inside the popup frame.
			ad.setPosition(endBackground.getWidth() / 3 - ad.getWidth() / 8,
					endBackground.getHeight() / 4 + ad.getHeight() / 6);
			this.popUpScene.addMenuItem(popupBg);
			this.popUpScene.addMenuItem(ad);
			this.popUpScene.addMenuItem(popupCross);
			this.popUpScene.setBackgroundEnabled(false);
			this.popUpScene.setOnMenuItemClickListener(this);
		} catch (Exception e)
		{

			Text text = new Text(CAMERA_WIDTH / 2 - 100, CAMERA_HEIGHT / 2 + 60,
					mFont, getString(R.string.messages_eLoadAdvert),this.getVertexBufferObjectManager());
			gameOverScene.attachChild(text);

		}
	}

	/**
	 * Lays out the game-over items in camera space: high score centred at a quarter of the height,
	 * labels at y = 240, values right after their labels. The three buttons are centred at a
	 * quarter, half and three quarters of the background width on the row at three quarters of the
	 * height, each 10 px up and left. A 120 by 50 retry button lands at (130, 325).
	 */
	public void loadMenuPositions()
	{
		this.gameOverText
				.setPosition(CAMERA_WIDTH / 2 - this.gameOverText.getWidth()
						/ 2, CAMERA_HEIGHT / 4
						- this.gameOverText.getHeight() / 2);
		this.distanceLabel.setPosition(CAMERA_WIDTH / 4 - this.distanceLabel.getWidth() / 2 + 20,
				240);
		this.gameOverDistanceText.setPosition(this.distanceLabel.getX()
				+ this.distanceLabel.getWidth(), this.distanceLabel.getY());
		this.retryBtn.setPosition(endBackground.getWidth() / 4- retryBtn.getWidth() / 2 - 10, endBackground.getHeight() / 4 * 3 - retryBtn.getHeight() / 2 - 10);
		this.mainBtn.setPosition(endBackground.getWidth() / 2- mainBtn.getWidth() / 2 - 10, endBackground.getHeight() / 4 * 3- mainBtn.getHeight() / 2 - 10);
		this.leaderBoardBtn.setPosition(endBackground.getWidth() / 4 * 3- leaderBoardBtn.getWidth() / 2 - 10,endBackground.getHeight() / 4 * 3 - leaderBoardBtn.getHeight() / 2 - 10);
		this.submitBtn.setPosition(endBackground.getWidth() / 2 - submitBtn.getWidth() / 2, endBackground.getHeight() / 4 + submitBtn.getHeight());
		// The coin and total-score submit buttons sit either side of the metre button: x = 400 −
		// 1.65 × width and x = 400 + width / 1.8, on the same row.
		this.submitCoinBtn.setPosition(endBackground.getWidth() / 2 - (1.65f * submitBtn.getWidth()),endBackground.getHeight() / 4 + submitBtn.getHeight());
		this.submitTotalScoreBtn.setPosition(endBackground.getWidth() / 2 + (submitBtn.getWidth() / 1.8f), endBackground.getHeight() / 4+ submitBtn.getHeight());

		this.coinLabel.setPosition(CAMERA_WIDTH / 4 * 3- this.coinLabel.getWidth() - 15, 240);
		this.gameOverCoinText.setPosition(this.coinLabel.getX()+ this.coinLabel.getWidth(), this.coinLabel.getY());
		this.gameOvertotalScoreText.setPosition(CAMERA_WIDTH / 2- this.gameOvertotalScoreText.getWidth() / 2, 182);
		this.retryBtn.setVisible(true);
		this.mainBtn.setVisible(true);
		this.submitBtn.setVisible(true);
	}

	
	/**
	 * Maps the stored character pick to its sheet: 0 default, 1 blue, 2 red. Any other value
	 * leaves the previous region, which is null before the first pick.
	 */
	public void characterTTRSelect()
	{
		int userPick = mjSharedPreferenceManager.getCharacter(this);
		switch (userPick)
		{
		case 0:
			this.selectedPlayerRegion = mPlayerTextureRegion;
			break;
		case 1:
			this.selectedPlayerRegion = mPlayerTextureRegionBlue;
			break;
		case 2:
			this.selectedPlayerRegion = mPlayerTextureRegionRed;
			break;
		}
	}

	/**
	 * True when the player is off the ground, overlaps the obstacle horizontally and has its feet
	 * no lower than 60% down the obstacle. With the obstacle at y = 300 and 50 px tall, the limit
	 * is 330, so feet at 325 count as on top and feet at 335 don't.
	 */
	boolean playerOnTop(AnimatedSprite currObstacle)
	{
		float x1 = currObstacle.getX();
		float y1 = currObstacle.getY();

		float obstacleHeight = currObstacle.getHeight();
		float yd = y1 + 0.60f * obstacleHeight;

		float x2 = x1 + currObstacle.getWidth();

		float x3 = ConfigParams.player.getX();
		float y3 = ConfigParams.player.getY() + ConfigParams.player.getHeight();
		float x4 = x3 + ConfigParams.player.getWidth();

		return ((!playerOnGround())
				&& (((x3 >= x1 && x3 <= x2) || (x4 >= x1 && x4 <= x2))
						|| ((x1 >= x3 && x1 <= x4) || (x2 >= x3 && x2 <= x4)))
				&& y3 <= yd);
	}

	/**
	 * Exact float equality: the player counts as grounded only when its y is exactly its base y,
	 * which the jump fall and retry both restore.
	 */
	boolean playerOnGround()
	{
		if (ConfigParams.player.getBaseY() == ConfigParams.player.getY())
			return true;
		else
			return false;
	}

	/**
	 * Returns the first of the 15 rows in a pool column whose obstacle isn't marked as moving, or
	 * -1. In a shared column every row is the same object, so once setIsMoving(true) has marked
	 * it, any row returns -1, and a set can place only one of that kind until it is freed.
	 */
	private int getAvailableIndex(int poolIndex)
	{
		int idx = -1;
		for (int index = 0; index < 15; index++)
		{
			if (!gameConfig.obstaclePool[index][poolIndex].getIsMoving())
			{
				idx = index;
				break;
			}
		}
		return idx;
	}

	public boolean powerSpawnOnce = false;
	public boolean stopCoins = false;
	boolean isThirdRowEmpty = true;
	private int santaballNum = 1;
	private boolean openconfirmationdialog = false;
	
	/**
	 * Places the obstacles of set matrixIndex at the right edge. Each non-zero cell code takes a
	 * free pool object and moves it to its grid spot; codes 50 and 60 place coins instead.
	 * Afterwards a random draw may place a power ahead of the set. A failure attaches an error
	 * text to the scene.
	 */
	public void createObstacleSet(int matrixIndex)
	{
		try
		{			
			boolean isFirstRowEmpty = true;			
			
			// A set is a matrix of cell codes with rows listed top to bottom. isFirstRowEmpty
			// checks the last row, which is the one on the ground.
			int noOfRows = ObstacleSet.obstacleSets[matrixIndex].length;
			int noOfCols = ObstacleSet.obstacleSets[matrixIndex][0].length;
			for (int c = 0; c < noOfCols; c++)
			{
				if (ObstacleSet.obstacleSets[matrixIndex][noOfRows - 1][c] != 0)
				{
					isFirstRowEmpty = false;
					break;
				}

			}			
			// coinX ends as the x of the last cell placed and coinStartX as the first cell's x.
			// Since a placed x is positive, the first cell sets coinStartX.
			float coinX = 0;
			float coinStartX = 0;
			int rowIdx;
			int colIdx;

			for (int r = 0; r < ObstacleSet.obstacleSets[matrixIndex].length; r++)
			{
				for (int c = 0; c < ObstacleSet.obstacleSets[matrixIndex][r].length; c++)
				{
					float blockX, blockY, mirrorX, mirrorUpperY, buzzX, buzzY;
					switch (ObstacleSet.obstacleSets[matrixIndex][r][c])
					{
					case 1: // Block
						// Cells are offset from the template by whole sizes, and the bottom row
						// has offset 0. In a 3-row set, a block in row 0, column 2 lands 2 widths
						// right and 2 heights up from the block template.
						blockX = gameConfig.block.getX()+ c* gameConfig.block.getWidth();
						blockY = gameConfig.block.getY()+ (r - (noOfRows - 1))
								* gameConfig.block.getHeight();
						coinX = blockX;
						if (coinStartX <= 0f)
							coinStartX = coinX;
						colIdx = 0;
						rowIdx = getAvailableIndex(colIdx);
						
						if (rowIdx >= 0 && rowIdx < 15)
						{
							gameConfig.obstaclePool[rowIdx][colIdx].setPosition(blockX, blockY);
							// Blocks loop their 2 frames at 200 ms each.
							gameConfig.obstaclePool[rowIdx][colIdx].animate(new long[] { 200, 200 }, 0, 1,true);
							gameConfig.obstaclePool[rowIdx][colIdx].setVisible(true);
							gameConfig.obstaclePool[rowIdx][colIdx].setIsMoving(true);
						}
						break;					

					case 2: // Line Blade
						buzzX = gameConfig.buzz.getX()+ c * gameConfig.buzz.getWidth();
						buzzY = gameConfig.buzz.getY()
								+ (r - (noOfRows - 1))
								* gameConfig.buzz.getHeight();
						colIdx = 1;
						rowIdx = getAvailableIndex(colIdx);

						coinX = buzzX;
						if (coinStartX <= 0f)
							coinStartX = coinX;
						if (rowIdx >= 0 && rowIdx < 15)
						{
							gameConfig.obstaclePool[rowIdx][colIdx].setPosition(
									buzzX, buzzY);
							gameConfig.obstaclePool[rowIdx][colIdx].animate(
									new long[] { 75, 75, 75, 75 }, 0, 3, true);
							// Case 4 reuses the blade column turned 180 degrees, so case 2 sets
							// the rotation back to 0 in case the same object was turned before.
							gameConfig.obstaclePool[rowIdx][colIdx].setRotation(0);
							gameConfig.obstaclePool[rowIdx][colIdx].setVisible(true);
							gameConfig.obstaclePool[rowIdx][colIdx].setIsMoving(true);
						}
						break;
					
					case 3: // Mirror
						// Mirror cells use the block template's position and size as their grid,
						// not the mirror's.
						mirrorX = gameConfig.block.getX()+ c
								* gameConfig.block.getWidth();
						mirrorUpperY = gameConfig.block.getY()
								+ (r - (noOfRows - 1))
								* gameConfig.block.getHeight();
						colIdx = 2;
						rowIdx = getAvailableIndex(colIdx);
						
						coinX = mirrorX;
						if (coinStartX <= 0f)
							coinStartX = coinX;

						if (rowIdx >= 0 && rowIdx < 15)
						{
							gameConfig.obstaclePool[rowIdx][colIdx].setPosition(
									mirrorX, mirrorUpperY);
							
							// The mirror's collision flag is cleared so a reused mirror can be hit
							// again.
							gameConfig.obstaclePool[rowIdx][colIdx].mirrorCollided = false;
							gameConfig.obstaclePool[rowIdx][colIdx].setVisible(true);
							gameConfig.obstaclePool[rowIdx][colIdx].setIsMoving(true);
						}
						break;
					case 4: // Blade, upside down

						buzzX = gameConfig.buzz.getX()+ c
								* gameConfig.buzz.getWidth();
						buzzY = gameConfig.buzz.getY()
								+ (r - (noOfRows - 1))
								* gameConfig.buzz.getHeight();
						colIdx = 1;
						rowIdx = getAvailableIndex(colIdx);
						coinX = buzzX;
						if (coinStartX <= 0f)
							coinStartX = coinX;

						if (rowIdx >= 0 && rowIdx < 15)
						{
							gameConfig.obstaclePool[rowIdx][colIdx].setPosition(
									buzzX, buzzY);
							gameConfig.obstaclePool[rowIdx][colIdx].setRotation(180);
							gameConfig.obstaclePool[rowIdx][colIdx].setVisible(true);
							gameConfig.obstaclePool[rowIdx][colIdx].setIsMoving(true);
						}
						break;

					case 5: // Fire ring
						float ringX = gameConfig.fire.getX()
								+ c
								* gameConfig.fire.getWidth();
						float ringY = gameConfig.fire.getY()
								+ (r - (noOfRows - 1))
								* gameConfig.fire.getHeight();
						colIdx = 4;
						rowIdx = getAvailableIndex(colIdx);
						coinX = ringX;
						if (coinStartX <= 0f)
							coinStartX = coinX;
						if (rowIdx >= 0 && rowIdx < 15)
						{
							gameConfig.obstaclePool[rowIdx][colIdx].setPosition(ringX, ringY);
							// The ring's collision flag is cleared for the same reason.
							gameConfig.obstaclePool[rowIdx][colIdx].collidedWithFireRing = false;
							gameConfig.obstaclePool[rowIdx][colIdx].setVisible(true);
							gameConfig.obstaclePool[rowIdx][colIdx].setIsMoving(true);
						}
						break;

					case 6: // Santa ball 1
						float santaball1X = gameConfig.floatingRock.getX() + c	* gameConfig.floatingRock.getWidth();
						// Santa balls use the floating-rock grid moved down half a rock height,
						// and each gets its own horizontal speed from Constants. Case 6 uses
						// column 5 and case 7 uses column 6.
						float santaball1Y = gameConfig.floatingRock.getY()	+ gameConfig.floatingRock.getHeight() / 2+ (r - (noOfRows - 1))* gameConfig.floatingRock.getHeight();
						colIdx = 5;
						rowIdx = getAvailableIndex(colIdx);

						coinX = santaball1X;
						if (coinStartX <= 0f)
							coinStartX = coinX;
						if (rowIdx >= 0 && rowIdx < 15)
						{
							gameConfig.obstaclePool[rowIdx][colIdx].setPosition(santaball1X, santaball1Y);
							gameConfig.obstaclePool[rowIdx][colIdx].setVisible(true);
							gameConfig.obstaclePool[rowIdx][colIdx].setIsMoving(true);
							gameConfig.obstaclePool[rowIdx][colIdx].animate(150);
							gameConfig.obstaclePool[rowIdx][colIdx].getHandler().setVelocityX(Constants.FIRST_SANTA_BALL_SPEED);
						}
						break;

					case 7: // Santa ball 2
						float santaball2X = gameConfig.floatingRock.getX()
								+ c
								* gameConfig.floatingRock.getWidth();
						float santaball2Y = gameConfig.floatingRock.getY()
								+ gameConfig.floatingRock.getHeight()
								/ 2
								+ (r - (noOfRows - 1))
								* gameConfig.floatingRock.getHeight();
						colIdx = 6;
						rowIdx = getAvailableIndex(colIdx);

						coinX = santaball2X;
						if (coinStartX <= 0f)
							coinStartX = coinX;
						if (rowIdx >= 0 && rowIdx < 15)
						{
							gameConfig.obstaclePool[rowIdx][colIdx].setPosition(santaball2X, santaball2Y);
							gameConfig.obstaclePool[rowIdx][colIdx].setVisible(true);
							gameConfig.obstaclePool[rowIdx][colIdx].setIsMoving(true);
							gameConfig.obstaclePool[rowIdx][colIdx].animate(150);
							gameConfig.obstaclePool[rowIdx][colIdx].getHandler().setVelocityX(Constants.SECOND_SANTA_BALL_SPEED);
						}
						break;

					case 10: // floating rock, collidable scenery
						// Rock, spike rock and iceberg cells also sit half a template height lower
						// than the plain grid and draw from columns 9, 10 and 11, which hold 15
						// separate objects each.
						float floatingRockX = gameConfig.floatingRock.getX()
								+ c
								* gameConfig.floatingRock.getWidth();
						float floatingRockY = gameConfig.floatingRock.getY()
								+ gameConfig.floatingRock.getHeight()
								/ 2
								+ (r - (noOfRows - 1))
								* gameConfig.floatingRock.getHeight();
						colIdx = 9;
						rowIdx = getAvailableIndex(colIdx);
						
						coinX = floatingRockX;
						if (coinStartX <= 0f)
							coinStartX = coinX;
						if (rowIdx >= 0 && rowIdx < 15)
						{
							gameConfig.obstaclePool[rowIdx][colIdx].setPosition(floatingRockX, floatingRockY);
							gameConfig.obstaclePool[rowIdx][colIdx].setVisible(true);
							gameConfig.obstaclePool[rowIdx][colIdx].setIsMoving(true);
						}
						break;

					case 11: // floating spike rock, collidable scenery
						float floatingSpikeRockX = gameConfig.floatingSpikeRock.getX()
								+ c
								* gameConfig.floatingSpikeRock.getWidth();
						float floatingSpikeRockY = gameConfig.floatingSpikeRock.getY()
								+ gameConfig.floatingSpikeRock.getHeight()
								/ 2
								+ (r - (noOfRows - 1))
								* gameConfig.floatingSpikeRock.getHeight();
						colIdx = 10;
						rowIdx = getAvailableIndex(colIdx);
						
						coinX = floatingSpikeRockX;
						if (coinStartX <= 0f)
							coinStartX = coinX;
						if (rowIdx >= 0 && rowIdx < 15)
						{
							gameConfig.obstaclePool[rowIdx][colIdx].setPosition(floatingSpikeRockX, floatingSpikeRockY);
							gameConfig.obstaclePool[rowIdx][colIdx].setVisible(true);
							gameConfig.obstaclePool[rowIdx][colIdx].setIsMoving(true);
						}
						break;
						
					case 12: // iceberg, collidable scenery
						float icebergX = gameConfig.iceberg.getX()
								+ c
								* gameConfig.iceberg.getWidth();
						float icebergY = gameConfig.iceberg.getY()
								+ gameConfig.iceberg.getHeight()
								/ 2
								+ (r - (noOfRows - 1))
								* gameConfig.iceberg.getHeight();
						colIdx = 11;
						rowIdx = getAvailableIndex(colIdx);
						
						coinX = icebergX;
						if (coinStartX <= 0f)
							coinStartX = coinX;
						if (rowIdx >= 0 && rowIdx < 15)
						{
							gameConfig.obstaclePool[rowIdx][colIdx].setPosition(
									icebergX, icebergY);
							gameConfig.obstaclePool[rowIdx][colIdx].setVisible(true);
							gameConfig.obstaclePool[rowIdx][colIdx].setIsMoving(true);
						}
						break;

					case 13: // Gap

						// The gap keeps its floor-level y in the bottom row and takes its single
						// shared object from column 12.
						float gapX = gameConfig.gap.getX()
								+ c
								* gameConfig.gap.getWidth();
						float gapY = gameConfig.gap.getY()
								+ (r - (noOfRows - 1))
								* gameConfig.gap.getHeight();
						colIdx = 12;
						rowIdx = getAvailableIndex(colIdx);

						coinX = gapX;
						if (coinStartX <= 0f)
							coinStartX = coinX;
						if (rowIdx >= 0 && rowIdx < 15)
						{
							gameConfig.obstaclePool[rowIdx][colIdx].setPosition(gapX, gapY);
							gameConfig.obstaclePool[rowIdx][colIdx].setVisible(true);
							gameConfig.obstaclePool[rowIdx][colIdx].setIsMoving(true);
						}
						break;

					case 50: // Draw Coins, centered curve
						// Coin cells use the floating-rock grid: 50 places three coins in a curve,
						// 60 three in a line.
						float ccX = gameConfig.floatingRock.getX() + c * gameConfig.floatingRock.getWidth();
						float ccY = gameConfig.floatingRock.getY() + gameConfig.floatingRock.getHeight() / 2
								+ (r - (noOfRows - 1))	* gameConfig.floatingRock.getHeight();
						coinsOnObstacles(ccX, ccY, false);
						break;

					case 60: // Draw Coins, centered straight
						float csX = gameConfig.floatingRock.getX() + c* gameConfig.floatingRock.getWidth();
						float csY = gameConfig.floatingRock.getY()+ gameConfig.floatingRock.getHeight() / 2+ (r - (noOfRows - 1))* gameConfig.floatingRock.getHeight();
						coinsOnObstacles(csX, csY, true);
						break;
					}
				}
			}
			
			stopCoins = false;
			// randm falls in 0 to PROB_DATA_SET_RANGE inclusive and is compared with the coin and
			// power ranges from Constants. Outside both ranges powerSpawnOnce is cleared, so
			// another power can come later.
			int randm = MathUtils.random(0, Constants.PROB_DATA_SET_RANGE);

			if (randm >= Constants.COINS_DS_LB 
					&& randm < Constants.COINS_DS_UP)
			{
				float rand = MathUtils.random(0f, 1f);
				if(rand >= 0 && rand <= 1){}
				else if (rand > 0.5f && rand <= 1&& coinStartX > CAMERA_WIDTH * 0.75f && isFirstRowEmpty)
					;
			}
			else if (randm >= Constants.POWERS_DS_LB && randm < Constants.POWERS_DS_UP && !powerSpawnOnce)
			{
				// showPowers places a power beyond the last placed obstacle once that obstacle is
				// past three quarters of the screen width, 600 px on the 800 px camera.
				// powerSpawnOnce then blocks another until a draw outside both ranges clears it.
				if (coinX > CAMERA_WIDTH * 0.75f)
				{
					powerSpawnOnce = true;
					showPowers(coinX);
				}
			}
			else
				powerSpawnOnce = false;

		} catch (Exception e)
		{
			Text text = new Text(CAMERA_WIDTH / 2 - 100, CAMERA_HEIGHT / 2 + 60,
					mFont, getString(R.string.messages_eLoadHurdles),this.getVertexBufferObjectManager());
			scene.attachChild(text);
			e.printStackTrace();
		}
	}

	/**
	 * Takes three coins from the pools and sets them moving at OBSTACLE_SPEED, 2 coin widths
	 * apart, starting at (coinX, coinY). In the curve the middle coin is raised half a coin
	 * height. The colour counts must add up to at least 3, since every slot is used afterwards.
	 */
	private void coinsOnObstacles(float coinX, float coinY,boolean areCoinsStraight)
	{
		// total coins count
		int coinArraySize = 3;

		BaseCoin[] mCoinArray = new BaseCoin[coinArraySize];
		int items = 0, redObjCount, yellowObjCount, blueObjCount;
		for (int i = 0; i < coinArraySize; i++)
			mCoinArray[i] = null;
		// Each colour's count is its probability times 3, rounded up, and the array cap stops the
		// fill at 3. With 0.6, 0.3 and 0.1 this gives 2 yellow and 1 red; blue's count of 1 is
		// skipped because the array is already full.
		yellowObjCount = (int) Math.ceil(coinArraySize * Constants.YELLOW_COIN_PROBABILITY);
		redObjCount = (int) Math.ceil(coinArraySize * Constants.RED_COIN_PROBABILITY);
		blueObjCount = (int) Math.ceil(coinArraySize * Constants.BLUE_COIN_PROBABILITY);

		/**
		 * Coin Types:
		 * Yellow = 1; Red = 2; Blue = 3;
		 */
		//----------------------------------------------
		//1.Yellow coin
		//---------------------------------------------
		for (int i = 0; i < yellowObjCount; i++)
		{
			if (items < coinArraySize)
			{
				synchronized (yellowCoinQueue)
				{					
					// Queue.remove on an empty LinkedList throws, so each pool needs a coin left
					// every time one is taken.
					mCoinArray[items] = yellowCoinQueue.remove();
					items++;
				}
			}
		}

		//------------------------------------------
		//2. Red coin
		//------------------------------------------
		for (int i = 0; i < redObjCount; i++)
		{
			if (items < coinArraySize)
			{
				synchronized (redCoinQueue)
				{					
					mCoinArray[items] = redCoinQueue.remove();
					items++;
				}
			}
		}
		
		//-----------------------------------------------
		//3. Blue Coin
		//----------------------------------------------
		for (int i = 0; i < blueObjCount; i++)
		{
			if (items < coinArraySize)
			{
				synchronized (blueCoinQueue)
				{					
					mCoinArray[items] = blueCoinQueue.remove();
					items++;
				}
			}
		}

		if (!areCoinsStraight)
		{
			for (int i = 0; i < coinArraySize; i++)
			{
				if (i == 1)
					mCoinArray[i].setPosition(coinX+ (mjTextureManager.yellowCoinRegion.getWidth() * 2 * i),coinY - mjTextureManager.yellowCoinRegion.getHeight() / 2);
				else
					mCoinArray[i].setPosition(coinX+ (mjTextureManager.yellowCoinRegion.getWidth() * 2 * i),coinY);
				mCoinArray[i].setVisible(true);
				mCoinArray[i].getHandler().setVelocityX(Constants.OBSTACLE_SPEED);
			}
		}
		else
		{
			for (int i = 0; i < coinArraySize; i++)
			{
				mCoinArray[i].setPosition(coinX + (mjTextureManager.yellowCoinRegion.getWidth() * 2 * i),coinY);
				mCoinArray[i].setVisible(true);
				mCoinArray[i].getHandler().setVelocityX(Constants.OBSTACLE_SPEED);

			}
		}
	}

	/**
	 * Places a row of 3 to 5 coins on the floor starting 144 px after coinX, 2 coin widths apart,
	 * moving at OBSTACLE_SPEED. Colour counts work as in coinsOnObstacles: yellow first, then red,
	 * then blue, until the array is full.
	 */
	private void coinsBetweenObstacles(float coinX)
	{
		// total coins count
		int coinArraySize = MathUtils.random(3, 5);

		BaseCoin[] mCoinArray = new BaseCoin[coinArraySize];
		int items = 0, redObjCount, yellowObjCount, blueObjCount;
		for (int i = 0; i < coinArraySize; i++)
			mCoinArray[i] = null;
		yellowObjCount = (int) Math.ceil(coinArraySize * Constants.YELLOW_COIN_PROBABILITY);
		redObjCount = (int) Math.ceil(coinArraySize * Constants.RED_COIN_PROBABILITY);
		blueObjCount = (int) Math.ceil(coinArraySize * Constants.BLUE_COIN_PROBABILITY);

		/**
		 * Coin Types:
		 * Yellow = 1; Red = 2; Blue = 3;
		 */
		//1.Yellow Coin
		for (int i = 0; i < yellowObjCount; i++)
		{
			if (items < coinArraySize)
			{
				synchronized (yellowCoinQueue)
				{
					mCoinArray[items] = yellowCoinQueue.remove();
					items++;
				}
			}
		}
		//2. Red coin
		for (int i = 0; i < redObjCount; i++)
		{
			if (items < coinArraySize)
			{
				synchronized (redCoinQueue)
				{
					mCoinArray[items] = redCoinQueue.remove();
					items++;
				}
			}
		}
		//3. Blue coin
		for (int i = 0; i < blueObjCount; i++)
		{
			if (items < coinArraySize)
			{
				synchronized (blueCoinQueue)
				{
					mCoinArray[items] = blueCoinQueue.remove();
					items++;
				}
			}
		}

		for (int i = 0; i < coinArraySize; i++)
		{
			float coinY = CAMERA_HEIGHT
					- mjTextureManager.floorTextureRegion.getHeight()
					- mjTextureManager.yellowCoinRegion.getHeight();
			mCoinArray[i].setPosition(coinX + 144	+ (mjTextureManager.yellowCoinRegion.getWidth() * 2 * i),coinY);
			mCoinArray[i].setVisible(true);
			mCoinArray[i].getHandler().setVelocityX(Constants.OBSTACLE_SPEED);

		}
	}

	/**
	 * Places cols + 4 coins on the floor, 48 px apart, starting 72 px before coinX, either in a
	 * line or in an arch from setPositionWRTColumn. With cols = 2 there are 6 coins, from coinX −
	 * 72 to coinX + 168. The colours are filled yellow, then red, then blue.
	 */
	private void drawCoins(float coinX, boolean isStright, int cols)
	{
		
		// total coins count
		int coinArraySize = cols+4;
		BaseCoin[] mObstacleCoinArray = new BaseCoin[coinArraySize];
		int items = 0, redObjCount, yellowObjCount, blueObjCount;
		for (int i = 0; i < coinArraySize; i++)
			mObstacleCoinArray[i] = null;
		for (int i = 0; i < coinArraySize; i++)
		{
			mObstacleCoinArray[i] = null;
		}
		yellowObjCount = (int) Math.ceil(coinArraySize * Constants.YELLOW_COIN_PROBABILITY);
		redObjCount = (int) Math.ceil(coinArraySize * Constants.RED_COIN_PROBABILITY);
		blueObjCount = (int) Math.ceil(coinArraySize * Constants.BLUE_COIN_PROBABILITY);

		/**
		 * Coin Types:
		 * Yellow = 1; Red = 2; Blue = 3;
		 */

		/**
		 * Coins are arranged yellow first, then red and at last blue,
		 * each category placed from left to right
		 */
		//1. Yellow coins
		for (int i = 0; i < yellowObjCount; i++)
		{
			if (items < coinArraySize)
			{
				synchronized (yellowCoinQueue)
				{
					mObstacleCoinArray[items] = yellowCoinQueue.remove();
					items++;
				}
			}
		}
		//2. Red coin
		for (int i = 0; i < redObjCount; i++)
		{
			if (items < coinArraySize)
			{
				synchronized (redCoinQueue)
				{
					mObstacleCoinArray[items] = redCoinQueue.remove();
					items++;
				}
			}
		}

		//3. Blue coin
		for (int i = 0; i < blueObjCount; i++)
		{
			if (items < coinArraySize)
			{
				synchronized (blueCoinQueue)
				{
					mObstacleCoinArray[items] = blueCoinQueue.remove();
					items++;
				}
			}
		}
		// -----------------------------------------------------------------------------------------------------------------------------------------------------------------
		// set the coins' positions and make them visible and moving, so they start at the right of the visible area and move left
		// -----------------------------------------------------------------------------------------------------------------------------------------------------------------
		float coinY = CAMERA_HEIGHT- mjTextureManager.floorTextureRegion.getHeight()	- mjTextureManager.yellowCoinRegion.getHeight();
		for (int i = 0; i < coinArraySize; i++)
		{

			if (isStright)
				mObstacleCoinArray[i].setPosition(coinX-72	+ i * 48, coinY);
			else
				setPositionWRTColumn(mObstacleCoinArray[i], i, (coinX - 72)	+ i * 48, coinY,coinArraySize);

			mObstacleCoinArray[i].setVisible(true);
			mObstacleCoinArray[i].getHandler().setVelocityX(Constants.OBSTACLE_SPEED);
		}
	}

	/**
	 * Shapes an arch. The two end coins stay at y, the second and second-to-last rise 2 coin
	 * heights, and all inner coins rise 3. For 6 coins, indexes 0 and 5 are on the floor, 1 and 4
	 * are up 2 heights, and 2 and 3 are up 3.
	 */
	private void setPositionWRTColumn(BaseCoin coinArrayElement,
			int index, float x, float y, int size)
	{
		if (index == 0 || index == size - 1)
			coinArrayElement.setPosition(x, y);
		else if (index == 1 || index == size - 2)
			coinArrayElement.setPosition(x, y- mjTextureManager.yellowCoinRegion.getHeight() * 2);
		else
			coinArrayElement.setPosition(x,y- mjTextureManager.yellowCoinRegion.getHeight() * 3);
	}

	/**
	 * Arch by fixed size. For 3 coins index 1 rises 2 heights. For 4, indexes 1 and 2 rise 2. For
	 * 5, indexes 1 and 3 rise 2 and index 2 rises 4. Any other size leaves the coin where it was.
	 */
	private void setPositionByArraySize(BaseCoin coinArrayElement,
			int index, float x, float y, int size)
	{

		switch (size)
		{

		case 3:
			if (index == 1)
				coinArrayElement.setPosition(x,y- mjTextureManager.yellowCoinRegion.getHeight() * 2
								* index);
			else
				coinArrayElement.setPosition(x, y);
			break;
		case 4:
			if (index == 1 || index == 2)
				coinArrayElement.setPosition(x,y- mjTextureManager.yellowCoinRegion.getHeight() * 2
								* 1);
			else
				coinArrayElement.setPosition(x, y);
			break;
		case 5:
			if (index == 1 || index == 3)
				coinArrayElement.setPosition(x,
						y
								- mjTextureManager.yellowCoinRegion
										.getHeight() * 2
								* 1);
			else if (index == 2)
				coinArrayElement.setPosition(x,
						y
								- mjTextureManager.yellowCoinRegion
										.getHeight() * 2
								* index);
			else
				coinArrayElement.setPosition(x, y);

			break;
		}

	}

	public void setParallaxSpeedFast()
	{
		// Sets the background scroll rate to 20; setParallaxSpeedNormal restores the Constants
		// rate.
		autoParallaxBackground.setParallaxChangePerSecond(20f);
	}

	public void setParallaxSpeedNormal()
	{
		autoParallaxBackground.setParallaxChangePerSecond(Constants.AUTO_PARALLEX_CHANGE_PER_SECOND);
	}

	/**
	 * How many power widths beyond the last obstacle a power appears.
	 */
	private static final float POWER_SHOW_CONSTANT = 6.5f;

	/**
	 * Runs only if powers are enabled and none is active. It lists each power that is enabled and
	 * has time or stock left, picks one at random, and places it at x + 6.5 × its width, two
	 * ground heights above the camera bottom, moving left at 350 px/s. From x = 650 a 40 px power
	 * starts at 910, off the 800 px screen.
	 */
	public void showPowers(float x)
	{
		if (mjSharedPreferenceManager.getIsPowerEnabled(this)) {
			if (!(Constants.powerInvisibilityOn
					|| Constants.powerSpeedAndInvisibilityOn
					|| Constants.powerMagnetOn
					|| Constants.powerSuperCoinOn)) {
				ArrayList<Integer> powerList = new ArrayList<Integer>();
				
				if (mjSharedPreferenceManager.getIsInvisibilityEnabled(this) && mjSharedPreferenceManager.getInvisibilityTime(this) > 0)
					powerList.add(Integer.valueOf(0));
				if (mjSharedPreferenceManager
						.getIsSpeedAndInvisibilityEnabled(this)
						&& mjSharedPreferenceManager
								.getSpeedAndInvisibilityTime(this) > 0)
					powerList.add(Integer.valueOf(1));
				if (mjSharedPreferenceManager.getIsMagnetEnabled(this)
						&& mjSharedPreferenceManager.getMagnetTime(this) > 0)
					powerList.add(Integer.valueOf(2));
				if (mjSharedPreferenceManager.getIsSuperCoinEnabled(this)
						&& mjSharedPreferenceManager.getSuperCoin(this) > 0)
					powerList.add(Integer.valueOf(3));
				
				// With nothing available no power is placed, but powerSpawnOnce has already been
				// set by the caller.
				if (powerList == null || powerList.isEmpty())
					return;	

				int rand = MathUtils.random(0, powerList.size() - 1);
				switch (powerList.get(rand))
				{
				case 0:
					gameConfig.powerInvisibility
							.setPosition(
									x
											+ (POWER_SHOW_CONSTANT * gameConfig.powerInvisibility
													.getWidth()),
									CAMERA_HEIGHT
											- (mParallaxGround.getHeight() * 2));
					gameConfig.powerInvisibility.setVisible(true);
					gameConfig.powerInvisibility.getHandler().setVelocityX(
							-350f);
					break;
				case 1:
					gameConfig.powerSpeedAndInvisibility
							.setPosition(
									x
											+ (POWER_SHOW_CONSTANT * gameConfig.powerSpeedAndInvisibility
													.getWidth()),
									CAMERA_HEIGHT
											- (mParallaxGround.getHeight() * 2));
					gameConfig.powerSpeedAndInvisibility.setVisible(true);
					gameConfig.powerSpeedAndInvisibility.getHandler()
							.setVelocityX(-350f);
					break;
				
				case 2:
					gameConfig.powerMagnet
							.setPosition(
									x
											+ (POWER_SHOW_CONSTANT * gameConfig.powerMagnet
													.getWidth()),
									CAMERA_HEIGHT
											- (mParallaxGround.getHeight() * 2));
					gameConfig.powerMagnet.setVisible(true);
					gameConfig.powerMagnet.getHandler().setVelocityX(
							-350f);
					break;
				case 3:
					gameConfig.superCoin
							.setPosition(
									x
											+ (POWER_SHOW_CONSTANT * gameConfig.superCoin
													.getWidth()),
									CAMERA_HEIGHT
											- (mParallaxGround.getHeight() * 2));
					gameConfig.superCoin.setVisible(true);
					gameConfig.superCoin.getHandler().setVelocityX(-350f);
					break;
				}
			}
		}

	}

	/**
	 * Handles every game-over and popup item. Retry resets the run in place; the leaderboard item
	 * opens the store page; the popup close button and the ad item clear the popup; main menu
	 * finishes the activity. Any failure shows an error dialog and returns false.
	 */
	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem,
			float pMenuItemLocalX, float pMenuItemLocalY)
	{

		try
		{
			switch (pMenuItem.getID())
			{
			case MENU_RETRY:
				FlurryAgent.logEvent("Start Game", true);
				FlurryAgent.logEvent("Game over , Retry");
				slidedCountTutorial = 0;
				jumpCountTutorial = 0;
				mjSharedPreferenceManager.setTotalTimesPlayed(this, mjSharedPreferenceManager.getTotalTimesPlayed(this)+1);
				clickSound();
				try
				{
					// The game-over texts are detached so that the next createMenuScene can attach
					// them again. Errors while clearing are ignored so the reset below still runs.
					gameOverText.detachSelf();
					gameOverDistanceText.detachSelf();
					gameOverCoinText.detachSelf();
					gameOvertotalScoreText.detachSelf();
					distanceLabel.detachSelf();
					coinLabel.detachSelf();
					scene.clearChildScene();
					scene.reset();
				} catch (Exception e)
				{
				}
				// isRetry is set first, so a pending game-over timer skips the menu. Then every
				// flag, counter and controller that tripPlayer or the obstacles changed is put
				// back.
				this.isRetry = true;
				this.isCollide = false;
				this.isJumping = false;
				onGround = true;
				powerSpawnOnce = false;
				totalScore = 0;
				ConfigParams.player.resetGapCollision();
				mFloorControlller.resetController();
				gameConfig.obstacleTrigger.resetFirstObstacleOnFloor();
				autoParallaxBackground.setParallaxChangePerSecond(Constants.AUTO_PARALLEX_CHANGE_PER_SECOND);
				MJLevelManager.firstObstacleOnFloor = false;
				gameConfig.isCollided = false;
				GameConfig.blockCounter = 0;
				GameConfig.buzzCounter = 0;
				GameConfig.mirrorCounter = 0;
				// Old coins are detached from layer 0, and initAndAttachCoins, called after
				// loadGameStrategy, builds new pools.
				try{scene.getChildByIndex(0).detachChildren();}catch(Exception e){}
				resetPowerSettings();
				gameConfig.breakedMirrorUpper.setVisible(false);
				gameConfig.breakedMirrorLower.setVisible(false);
				ConfigParams.player.setCurrentTileIndex(0);
				ConfigParams.player.setVisible(false);
				ConfigParams.player.setPosition(
						ConfigParams.player.getBaseX(),
						ConfigParams.player.getBaseY());
				loadGameStrategy();

				initAndAttachCoins();					
				
				setParallaxSpeedNormal();
				if (mjSharedPreferenceManager.getWingCount(this) > 0)
					gameConfig.wingPower.setVisible(true);
				else
					gameConfig.wingPower.setVisible(false);
				gameConfig.playerWingSprite.setVisible(false);
				if (adView != null)
				{
					// The in-game ad padding is the gap between the pause button's left edge, less
					// its width, and the ad's width. With the pause button at x = 760, 35 px wide,
					// and a 320 px ad, the result is |725 − 320| = 405.
					Constants.AD_INGAME_LEFT_PADDING = 
							(int) Math.abs((pauseSprite.getX() - pauseSprite.getWidth()) - adView.getWidth());
					adView.setPadding(0, 0, 0, 0);
				}
				return true;
			case MENU_HIGH_SCORE:
			{
				clickSound();
				FlurryAgent.logEvent("Game over , Rate Us");
				try
				{
					// Opens the app's own store page. isRateUs is set only after startActivity
					// returns without throwing.
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=com.zenlenix.mj2")));
					isRateUs = true;
				} catch (Exception e)
				{
				}
				return true;
			}
			case MENU_QUIT:
				clickSound();
				resetPowerSettings();
				// Clears the popup from the game-over scene and turns all powers off.
				this.gameOverScene.clearChildScene();
				return true;
			case MENU_MAIN:
			{
				FlurryAgent.logEvent("Game over , Main Menu");
				clickSound();
				int num = MathUtils.random(0, 100);
				if (num < 0)
				{
					Intent i = new Intent(BrideRace.this, LBAds.class);
					startActivity(i);
				}
				// Finishing closes this screen and returns to whatever activity started it.
				finish();
				return true;
			}
			case MENU_ADS:
				clickSound();
				try
				{
					String URL = "";
					this.gameOverScene.clearChildScene();
					// adIndex is the index chosen for the ad image in loadGameStrategy, so the link
					// matches the image.
					switch (adIndex)
					{
					case 1:
						FlurryAgent.onEvent("Vampire Hits");
						URL = "market://search?q=\"vampire\"pub:\"Example Studio\"";
						break;
					case 2:
						FlurryAgent.onEvent("Gang Wars Hits");
						URL = "market://search?q=\"gang wars\"pub:\"Example Studio\"";
						break;
					case 3:
						FlurryAgent.onEvent("Chopper Control Hits");
						URL = "market://search?q=\"chopper control\"pub:\"Example Studio\"";
						break;
					case 4:
						FlurryAgent.onEvent("Street Racing Hits");
						URL = "market://search?q=\"street\"pub:\"Example Studio\"";
						break;
					case 5:
						FlurryAgent.onEvent("Miss Droid Hits");
						URL = "market://search?q=\"miss\"pub:\"Example Studio\"";
						break;
					case 6:
						FlurryAgent.onEvent("Psyco Cyclist Hits");
						URL = "market://search?q=\"Psycho Cyclist\"pub:\"Example Studio\"";
						break;
					case 7:
						FlurryAgent.onEvent("Soccer Hits");
						URL = "market://search?q=\"soccer\"pub:\"Example Studio\"";
						break;
					case 8:
						FlurryAgent.onEvent("FishLand Hits");
						URL = "market://search?q=\"fish land\"pub:\"Example Studio\"";
						break;
					}
					Intent browser = new Intent(Intent.ACTION_VIEW,Uri.parse(URL));
					startActivity(browser);
				} catch (Exception e)
				{
					Messages.displayErrorDialog(getString(R.string.messages_eLoadNetWork), this);
				}
				return true;
			}
		} catch (Exception e)
		{
			Messages.displayErrorDialog(getString(R.string.messages_eLoadBtnNotGetting), this);
		}
		return false;

	}

	/**
	 * Hides and resets every coin still in the pools. Each loop takes size() steps and puts each
	 * coin it polls back at the tail, so every coin is visited once and the queue ends in its
	 * starting order.
	 */
	public void resetCoins()
	{
		YellowCoins yellowCoins;
		RedCoins redCoins;
		BlueCoins blueCoins;
		for(int i=0; i < yellowCoinQueue.size();i++)
		{
			yellowCoins=yellowCoinQueue.poll();
			yellowCoins.reset();
			yellowCoins.setVisible(false);
			yellowCoinQueue.add(yellowCoins);
		}
		for(int i=0; i < redCoinQueue.size();i++)
		{
			redCoins=redCoinQueue.poll();
			redCoins.reset();
			redCoins.setVisible(false);
			redCoinQueue.add(redCoins);
		}
		for(int i=0; i < blueCoinQueue.size();i++)
		{
			blueCoins=blueCoinQueue.poll();
			blueCoins.reset();
			blueCoins.setVisible(false);
			blueCoinQueue.add(blueCoins);
		}
		
		
	}

	/**
	 * Turns every power off: the three timed powers have their timers zeroed and are hidden, the
	 * super coin is hidden, and all four active flags in Constants are cleared.
	 */
	public void resetPowerSettings()
	{
		gameConfig.powerMagnet.setTimer(0f);
		gameConfig.powerMagnet.setVisible(false);

		gameConfig.powerInvisibility.setTimer(0f);
		gameConfig.powerInvisibility.setVisible(false);

		gameConfig.powerSpeedAndInvisibility.setTimer(0f);
		gameConfig.powerSpeedAndInvisibility.setVisible(false);

		gameConfig.superCoin.setVisible(false);

		Constants.powerMagnetOn = false;
		Constants.powerInvisibilityOn = false;
		Constants.powerSpeedAndInvisibilityOn = false;
		Constants.powerSuperCoinOn = false;
	}

	/**
	 * The menu key toggles pause during a run, like the pause button. Back resumes a paused game,
	 * or, when nothing is paused or shown, pauses the music and asks to exit. isRateUs blocks both
	 * back actions while the rate prompt or store is up. Other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event)
	{

		try
		{
			if (gameConfig == null)
				gameConfig = GameConfig.getGameConfigInstance();
			if (!isCollide && keyCode == KeyEvent.KEYCODE_MENU
					&& event.getAction() == KeyEvent.ACTION_DOWN)
			{
				if (isPaused)
				{
					isPaused = false;
					gameConfig.pauseText.setVisible(false);
					pauseSprite.setVisible(true);
					scene.clearChildScene();
				
					if (gameConfig.isSoundEnabled)
					{
						try
						{
							soundResume();
						} catch (Exception e)
						{
							gameConfig.isSoundEnabled = false;
						}

					}
				} else
				{
					isPaused = true;
					gameConfig.pauseText.setVisible(true);
					try {
						soundPause();
					} catch (Exception e) {
						gameConfig.isSoundEnabled = false;
					}
					if (!isCollide)
					{
						if (mPauseScene == null)
						{
							mPauseScene = new CameraScene(mCamera);
							mPauseScene.attachChild(gameConfig.pauseText);
							mPauseScene.setBackgroundEnabled(false);
							scene.setChildScene(mPauseScene, false, true, true);

						} else
						{
							scene.setChildScene(mPauseScene, false, true, true);
						}
					}
				}
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_BACK)
			{
				if (isPaused && !isRateUs)
				{
					isPaused = false;
					gameConfig.pauseText.setVisible(false);
					pauseSprite.setVisible(true);
					scene.clearChildScene();
					
					if (gameConfig.isSoundEnabled)
					{
						try
						{
							soundResume();
						} catch (Exception e)
						{
							gameConfig.isSoundEnabled = false;
						}

					}
					return true;
				} else if (!isPaused && !mEngine.getScene().hasChildScene()	&& !isRateUs)
				{					
					try
					{
						soundPause();
					} catch (Exception e)
					{
					}
					// The dialog is shown on the UI thread, and the engine is stopped so the game
					// is frozen behind it until the player chooses.
					BrideRace.this.runOnUiThread(new Runnable() // if called from
																// background
																// thread or non-ui
																// thread
							{
								@Override
								public void run()
								{											

									openConfirmationDialog(keyCode, event);
									mEngine.stop();
								}
							});
					return true;
				}

			}

		} catch (Exception e)
		{
			Messages.displayErrorDialog(getString(R.string.messages_eLoadBtnNotGetting), this);
		}

		return super.onKeyDown(keyCode, event);

	}

	/**
	 * Exit prompt. The positive button, labelled with the cancel text, dismisses the dialog,
	 * restarts the engine and resumes the music. The negative button, labelled yes, closes the
	 * activity. Errors in either are ignored.
	 */
	public void openConfirmationDialog(final int keyCode, final KeyEvent event)
	{
		AlertDialog.Builder dialog = new AlertDialog.Builder(BrideRace.this)
				.setTitle(getString(R.string.app_name))
				.setMessage(getString(R.string.eexitText))
				.setPositiveButton(getString(R.string.ecancelText),
						new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog,
									int which)
							{
								try
								{
									dialog.dismiss();
									mEngine.start();
									
									soundResume();

								} catch (Exception e)
								{

								}
							}
						})
				.setNegativeButton(getString(R.string.eyesText),
						new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog,
									int which)
							{
								try
								{
									closeActivity();

									if (keyCode == KeyEvent.KEYCODE_BACK)
									{
										event.getRepeatCount();

									}
								} catch (Exception e)
								{

								}
							}
						}).setOnKeyListener(new OnKeyListener()
				{
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event)
					{

						// Returning true consumes every key, so back cannot dismiss the dialog and
						// the player has to pick a button.
						return true;
					}
				});
		AlertDialog alert = dialog.create();
		alert.show();
	}
	/**
	 * Resets the powers, stops the music if sound is on, and finishes the activity. lifeCount and
	 * trip are reset after finish(), which doesn't stop this method, so they are still written.
	 */
	private void closeActivity() 
	{
		resetPowerSettings();
		if (gameConfig.isSoundEnabled)
		{
			try
			{
				soundStop();
							
			} catch (Exception e)
			{
				gameConfig.isSoundEnabled = false;
				int num = MathUtils.random(0, 100);
				if (num < 0)
				{
					Intent i = new Intent(BrideRace.this, LBAds.class);
					startActivity(i);
				}
				finish();
			}
		}
		int num = MathUtils.random(0, 100);
		if (num < 0)
		{
			Intent i = new Intent(BrideRace.this, LBAds.class);
			startActivity(i);
		}
		finish();
		gameConfig.lifeCount = 0;
		gameConfig.trip = false;
	}
	private void soundResume() throws Exception
	{
		// Resumes the background music paused by soundPause. Callers catch any error and turn
		// sound off.
		mjSoundManager.resumeMusic(MJSoundManager.MUSICKEYS.MUSIC_BG);
	}

	/**
	 * Pauses the music, then, during a run, sets the pause scene as child so the game is frozen on
	 * return. Errors fetch the GameConfig singleton again. super.onPause runs last.
	 */
	@Override
	protected void onPause()
	{
		try
		{
			if (gameConfig == null)
				gameConfig = GameConfig.getGameConfigInstance();

			try
			{
				soundPause();
			} catch (Exception e)
			{
				gameConfig.isSoundEnabled = false;
			}

			
			
			if (!isCollide)
			{
				if (mPauseScene == null)
				{
					mPauseScene = new CameraScene(mCamera);
					mPauseScene.attachChild(gameConfig.pauseText);
					mPauseScene.setBackgroundEnabled(false);
					this.mEngine.getScene().setChildScene(mPauseScene, false,
							true, true);
				} else
				{
					this.mEngine.getScene().setChildScene(mPauseScene, false,
							true, true);
					isPaused = true;
				}
			}
		} catch (Exception e)
		{
			gameConfig = GameConfig.getGameConfigInstance();
		}
		super.onPause();
	}

	private void soundStop() throws Exception
	{
		mjSoundManager.stopMusic(MJSoundManager.MUSICKEYS.MUSIC_BG);
	}

	/**
	 * Stops the background music if GameConfig exists and sound is on, then lets the activity tear
	 * down.
	 */
	@Override
	protected void onDestroy()
	{
		try
		{
			if (gameConfig == null)
				gameConfig = GameConfig.getGameConfigInstance();
			else if (gameConfig.isSoundEnabled)
			{
				try
				{
					soundStop();
				} catch (Exception e)
				{
					gameConfig.isSoundEnabled = false;
				}
			}
		} catch (Exception e)
		{
			gameConfig = GameConfig.getGameConfigInstance();
		}

		super.onDestroy();
	}
	
	public boolean isRateUs = false;
	/**
	 * On return, clears the pause scene, unless coming back from the rating prompt or store. A run
	 * that is over keeps its game-over menu. isRateUs is then reset.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		if (this.mEngine != null)
		{
			if (this.mEngine.getScene() != null)
			{
				if (this.mEngine.getScene().hasChildScene()&& !isRateUs && !isCollide)
					this.mEngine.getScene().clearChildScene();
			}
		}
		isRateUs = false;
	}
	
	private void soundPause() throws Exception
	{
		mjSoundManager.pauseMusic(MJSoundManager.MUSICKEYS.MUSIC_BG);
	}
	public void clickSound()
	{
		// Plays the click sound only while sound is enabled, and every menu action calls it first.
		if (gameConfig.isSoundEnabled)
			mjSoundManager.playSound(MJSoundManager.SOUNDKEYS.SOUND_CLICK);
	}

	@Override
	protected int getRenderSurfaceViewID()
	{
		// The layout returned by getLayoutID must contain a render surface with this ID, where the
		// engine draws.
		return (R.id.game_rendersurfaceview);
	}

	@Override
	protected int getLayoutID()
	{
		// The Android layout for this screen. It also holds the loading background, the loading
		// text and the tutorial button.
		return R.layout.ad;
	}
	
	RelativeLayout loadingLayout;

	/**
	 * Fades the loading layout out with the bg_anim_out animation on the UI thread and sets it to
	 * GONE when the animation ends, so it no longer covers the game.
	 */
	void setLoadingBgGone()
	{
		loadingLayout = (RelativeLayout) findViewById(R.id.bg);
		this.runOnUiThread(new Runnable()
		{
			public void run()
			{
				Animation anim = AnimationUtils.loadAnimation(BrideRace.this, R.anim.bg_anim_out);
				loadingLayout.startAnimation(anim);
				anim.setAnimationListener(new AnimationListener()
				{
					@Override
					public void onAnimationStart(Animation animation){}

					@Override
					public void onAnimationRepeat(Animation animation){}

					@Override
					public void onAnimationEnd(Animation animation)
					{
						loadingLayout.setVisibility(View.GONE);
					}
				});
			}
		});			
	}
}
