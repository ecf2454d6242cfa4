/*
 * Checks that the launcher activity finishes after opening the main menu, and that the menu's Play
 * and Store buttons open the game activity and the store dialog. Each test starts from
 * Launch.fresh() with the shared-preferences field in Constants cleared, so the launch path has to
 * set it again. tearDown unregisters the VCHandler instance so the next test does not inherit it.
 */
package com.zenlenix.mj2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zenlenix.mj2.constants.Constants;
import com.zenlenix.mj2.gameobjects.GameConfig;
import com.zenlenix.mj2.managers.MJSharedPreferenceManager;
import com.zenlenix.vcp.VCHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The launcher opens the menu; the menu's Play and Store open the game and the store. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() throws Exception {
		Launch.fresh();
		// Cleared so the later non-null check proves that StartGame sets it, not a value left
		// behind by an earlier test.
		Constants.mSharedPreferences = null;
	}

	@After
	public void tearDown() {
		VCHandler.getVCHandlerInstance(null).unRegisterVCHandler();
	}

	@Test
	public void launcherOpensMenuAndFinishes() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity startGame = Launch.open(launcher);
		assertTrue(startGame instanceof StartGame);
		// StartGame only hands over to the menu: it finishes and queues the menu's intent, which
		// is then opened by hand.
		assertTrue(startGame.isFinishing());
		assertNotNull(Constants.mSharedPreferences);
		MainMenu menu = (MainMenu) Launch.open(shadowOf(startGame).getNextStartedActivity());
		// The menu is recorded in the GameConfig singleton that fresh() released beforehand.
		assertSame(menu, GameConfig.getGameConfigInstance().mainMenu);
	}

	@Test
	public void playOpensTheGame() {
		BrideRace game = Launch.play(Launch.start());
		assertNotNull(game.findViewById(R.id.game_rendersurfaceview));
		assertFalse(game.isFinishing());
	}

	@Test
	public void storeOpensTheStoreDialog() {
		// The coins are stored before the menu opens, so the store's total label should read 1234.
		MJSharedPreferenceManager.getInstance(RuntimeEnvironment.getApplication())
				.setCoins(RuntimeEnvironment.getApplication(), 1234);
		MainMenu menu = Launch.start();
		menu.findViewById(R.id.btnStore).performClick();
		Store store = (Store) ShadowDialog.getLatestDialog();
		assertTrue(store.isShowing());
		assertEquals("1234", ((TextView) store.findViewById(R.id.txt_Total_Game_Coins)).getText().toString());
	}
}
