package com.zenlenix.mj2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.zenlenix.mj2.constants.Constants;
import com.zenlenix.mj2.gameobjects.BaseCoin;
import com.zenlenix.mj2.gameobjects.BasePower;
import com.zenlenix.mj2.gameobjects.ConfigParams;
import com.zenlenix.mj2.gameobjects.GameConfig;
import com.zenlenix.mj2.managers.MJSharedPreferenceManager;

import java.lang.reflect.Field;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Powers and wings bought in the store act in the next run; the blue character bought and
 * selected there is the next run's player. Each run is played by a returning player; the scene
 * is built after 2 s and the first obstacles reach the player after about 5.5 s, so a power is
 * placed with the game's own spawn call (showPowers) right after the scene is built.
 */
@RunWith(RobolectricTestRunner.class)
public class PowersTest {

	private GameConfig config;
	private int coinsUpper, powersLower, powersUpper;

	@Before
	public void setUp() throws Exception {
		Launch.fresh();
		Launch.tutorialDone();
		config = GameConfig.getGameConfigInstance();
		coinsUpper = Constants.COINS_DS_UP;
		powersLower = Constants.POWERS_DS_LB;
		powersUpper = Constants.POWERS_DS_UP;
	}

	@After
	public void restoreDraws() {
		Constants.COINS_DS_UP = coinsUpper;
		Constants.POWERS_DS_LB = powersLower;
		Constants.POWERS_DS_UP = powersUpper;
	}

	private static MJSharedPreferenceManager prefs() {
		return MJSharedPreferenceManager.getInstance(RuntimeEnvironment.getApplication());
	}

	/** Opens the store from the menu with many coins, taps each upgrade, leaves it with back. */
	private static MainMenu buy(int... upgrades) {
		MainMenu menu = Launch.start();
		prefs().setCoins(RuntimeEnvironment.getApplication(), 100000);
		menu.findViewById(R.id.btnStore).performClick();
		Dialog store = ShadowDialog.getLatestDialog();
		for (int id : upgrades)
			store.findViewById(id).performClick();
		store.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		return menu;
	}

	/** Starts the run, lets the scene be built, and spawns the power through showPowers. */
	private BrideRace playAndSpawn(MainMenu menu, Supplier<BasePower> which) {
		BrideRace game = Launch.play(menu);
		Launch.idle(2.1);
		BasePower power = which.get();
		game.showPowers(0);
		assertTrue(power.isVisible());
		float x = power.getX();
		Launch.idle(0.1);
		assertTrue("moves left", power.getX() < x);
		Launch.idle(0.4);
		assertFalse("taken on touching the player", power.isVisible());
		return game;
	}

	/** Moves a ground spike rock of the obstacle pool onto the player. */
	private void rockOnPlayer(int row) {
		config.obstaclePool[row][10].setPosition(ConfigParams.player.getX(),
				config.obstaclePool[row][10].getY());
	}

	@Test
	public void boughtPowerSpawnsFromAnObstacleSet() {
		MainMenu menu = buy(R.id.ll_invisibility_power_upgrade);
		// every draw after an obstacle set falls in the power band
		Constants.COINS_DS_UP = 0;
		Constants.POWERS_DS_LB = 0;
		Constants.POWERS_DS_UP = Constants.PROB_DATA_SET_RANGE + 1;
		BrideRace game = Launch.play(menu);
		Launch.idle(2.1);
		game.createObstacleSet(2); // coins over a floating rock, one of the sets over a gap
		assertTrue(config.powerInvisibility.isVisible());
		float x = config.powerInvisibility.getX();
		Launch.idle(0.1);
		assertTrue(config.powerInvisibility.getX() < x);
	}

	@Test
	public void invisibilityLetsObstaclesPassUntilItsTimeIsUp() {
		BrideRace game = playAndSpawn(buy(R.id.ll_invisibility_power_upgrade), () -> config.powerInvisibility);
		assertTrue(Constants.powerInvisibilityOn);
		rockOnPlayer(14);
		Launch.idle(4); // stored time 5 s
		assertTrue(Constants.powerInvisibilityOn);
		assertFalse("the rock does not kill", game.isCollide);
		Launch.idle(1.5);
		assertFalse(Constants.powerInvisibilityOn);
		assertTrue("the rock kills again", game.isCollide);
	}

	@Test
	public void speedAndInvisibilityScoresFasterUntilItsTimeIsUp() {
		BrideRace game = playAndSpawn(buy(R.id.ll_speed_invisibility_power_upgrade),
				() -> config.powerSpeedAndInvisibility);
		assertTrue(Constants.powerSpeedAndInvisibilityOn);
		assertEquals(0.04f, Constants.SCORE_TIME, 0f);
		int miles = game.getMiles();
		Launch.idle(1);
		assertTrue("25 m/s instead of 16.7", game.getMiles() - miles > 20);
		Launch.idle(2); // stored time 4 s
		assertTrue(Constants.powerSpeedAndInvisibilityOn);
		Launch.idle(1.5);
		assertFalse(Constants.powerSpeedAndInvisibilityOn);
		assertEquals(0.05f, Constants.SCORE_TIME, 0f);
	}

	@Test
	public void magnetPullsCoinsUntilItsTimeIsUp() {
		// With level 3 invisibility (9 s) the run lasts until the first gap; the scene then runs
		// 1.5 s more, past the end of the 6 s magnet.
		Launch.play(buy(R.id.ll_magnet_power_upgrade, R.id.ll_invisibility_power_upgrade,
				R.id.ll_invisibility_power_upgrade, R.id.ll_invisibility_power_upgrade));
		Launch.idle(2.1);
		for (BasePower power : new BasePower[] { config.powerMagnet, config.powerInvisibility }) {
			power.setPosition(ConfigParams.player.getX(), ConfigParams.player.getY());
			power.setVisible(true);
		}
		Launch.idle(0.1);
		assertTrue(Constants.powerMagnetOn && Constants.powerInvisibilityOn);
		BaseCoin coin = BrideRace.yellowCoinQueue.peek();
		coin.setPosition(300, 200);
		Launch.idle(0.2);
		assertTrue("pulled toward the player", coin.getY() > 200 && coin.getX() < 300);
		Launch.idle(5);
		assertTrue(Constants.powerMagnetOn);
		Launch.idle(1.5);
		assertFalse(Constants.powerMagnetOn);
	}

	@Test
	public void superCoinAddsItsStoredValue() {
		MainMenu menu = buy(R.id.ll_superCoin_power_upgrade);
		int before = Constants.totalCoins;
		playAndSpawn(menu, () -> config.superCoin);
		assertEquals(before + Constants.getSuperCoinValue(1), Constants.totalCoins);
	}

	@Test
	public void wingButtonSpendsAWingForOneExtraLife() {
		BrideRace game = Launch.play(buy(R.id.ll_player_res_upgrade));
		Launch.idle(2.1);
		assertTrue(config.wingPower.isVisible());
		Launch.tap(game, config.wingPower.getX() + config.wingPower.getWidth() / 2,
				config.wingPower.getY() + config.wingPower.getHeight() / 2);
		assertEquals(0, prefs().getWingCount(game));
		assertEquals(1, config.lifeCount);
		assertFalse(config.wingPower.isVisible());
		// a life can be lost once the hurdle timer has armed (every 2 s)
		for (int step = 0; step < 30 && !config.hurdleSetCreation; step++)
			Launch.idle(0.1);
		rockOnPlayer(14);
		Launch.idle(0.2);
		assertFalse("the first hit takes the extra life", game.isCollide);
		assertEquals(0, config.lifeCount);
		rockOnPlayer(13);
		Launch.idle(0.2);
		assertTrue("the next hit ends the run", game.isCollide);
	}

	@Test
	public void onlyAPressSpendsAWingAndEachActivationExpires() {
		BrideRace game = Launch.play(buy(R.id.ll_player_res_upgrade, R.id.ll_player_res_upgrade,
				R.id.ll_player_res_upgrade));
		Launch.idle(2.1);
		float x = config.wingPower.getX() + config.wingPower.getWidth() / 2;
		float y = config.wingPower.getY() + config.wingPower.getHeight() / 2;
		Launch.touch(game, MotionEvent.ACTION_UP, x, y); // released over it, pressed elsewhere
		assertEquals(3, prefs().getWingCount(game));
		assertTrue(config.wingPower.isVisible());
		for (int wings = 2; wings >= 1; wings--) {
			Launch.tap(game, x, y);
			assertEquals(wings, prefs().getWingCount(game));
			assertEquals(1, config.lifeCount);
			wingSeconds(20.5f);
			assertEquals("the wings expire", 0, config.lifeCount);
			assertFalse(config.playerWingSprite.isVisible());
			wingSeconds(20.5f);
			assertTrue("back while wings remain", config.wingPower.isVisible());
		}
	}

	/** Steps the wing button alone, as the engine does each frame, so the run itself stands still. */
	private void wingSeconds(float seconds) {
		for (float t = 0; t < seconds; t += 0.5f)
			config.wingPower.onUpdate(0.5f);
	}

	@Test
	public void blueCharacterSelectedInTheStoreRunsNext() throws Exception {
		BrideRace game = Launch.play(buy(R.id.ll_player_two_upgrade, R.id.ll_player_two_upgrade));
		Launch.idle(2.1);
		Object blue = field(game, "mPlayerTextureRegionBlue");
		assertNotSame(field(game, "mPlayerTextureRegion"), blue);
		assertSame(blue, field(game, "selectedPlayerRegion"));
	}

	private static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}
