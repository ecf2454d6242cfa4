/*
 * Drives the store dialog opened from the main menu. Buying spends coins and raises a power's
 * level, price and bar. Back or focus loss writes the result to shared preferences. Too few coins
 * raises an offer that leads to the in-app purchase screen. A full level turns a tap into an
 * on/off switch. The blue character is bought, then selected, and wings are bought. open() stores
 * the coin balance before the menu starts, and the helpers read a label's text or the resource a
 * bar's background was built from.
 */
package com.zenlenix.mj2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.TextView;

import com.zenlenix.mj2.constants.Constants;
import com.zenlenix.mj2.inapp.InAppPurchase;
import com.zenlenix.mj2.managers.MJSharedPreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The store dialog opened from the menu's Store button. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

	/**
	 * Preference keys for each power's stored level, passed straight to setPowerState and
	 * getPowerState.
	 */
	private static final String INV = "INVISIBILITY_POWER_STATE", SPEED = "SPEED_INVISIBILITY_POWER_STATE",
			MAGNET = "MAGNET_POWER_STATE", SUPER = "SUPERCOIN_POWER_STATE", COIN = "INCREASE_COIN_POWER_STATE";

	private final Application app = RuntimeEnvironment.getApplication();
	private final MJSharedPreferenceManager prefs = MJSharedPreferenceManager.getInstance(app);
	private MainMenu menu;

	@Before
	public void setUp() throws Exception {
		Launch.fresh();
	}

	private Store open(long coins) {
		// The balance has to be stored before Launch.start(), because each test checks the total
		// the store shows against it.
		prefs.setCoins(app, coins);
		menu = Launch.start();
		menu.findViewById(R.id.btnStore).performClick();
		return (Store) ShadowDialog.getLatestDialog();
	}

	private static String text(Store store, int id) {
		return ((TextView) store.findViewById(id)).getText().toString();
	}

	private static int bar(Store store, int id) {
		// Bars are compared by the drawable resource Robolectric records as their source, so they
		// can be matched against R.drawable ids.
		return shadowOf(store.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void buyingAnUpgradeSpendsItsPriceAndBackSavesIt() {
		// Seeds levels 1 to 4 for four powers but buys only invisibility; the other three check
		// that Back saves each stored level's time or value. At level 1 the store shows a price of
		// 1000, bar bg1 and the level-2 time. One tap takes 3000 down to 2000 and shows price 2500
		// and bar bg2.
		prefs.setPowerState(app, 1, INV);
		prefs.setPowerState(app, 2, SPEED);
		prefs.setPowerState(app, 3, MAGNET);
		prefs.setPowerState(app, 4, SUPER);
		Store store = open(3000);
		assertEquals("3000", text(store, R.id.txt_Total_Game_Coins));
		assertEquals("1000", text(store, R.id.txt_sd_power_coins));
		assertEquals("Upgrade", text(store, R.id.txt_sd_upgrade));
		assertEquals(R.drawable.img_power_bg1, bar(store, R.id.ll_sd_power_bg));
		assertEquals("Invisibility for " + Constants.getInvisibilityTime(2) + " sec", text(store, R.id.txt_sd_discription));

		store.findViewById(R.id.ll_invisibility_power_upgrade).performClick();
		assertEquals("2000", text(store, R.id.txt_Total_Game_Coins));
		assertEquals("2500", text(store, R.id.txt_sd_power_coins));
		assertEquals(R.drawable.img_power_bg2, bar(store, R.id.ll_sd_power_bg));

		// Back closes the dialog and saves the coins, the level, the power flag and every power's
		// time or value.
		store.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(store.isShowing());
		assertEquals(2000, prefs.getCoins(app));
		assertEquals(2, prefs.getPowerState(app, INV));
		assertTrue(prefs.getIsPowerEnabled(app));
		assertEquals(Constants.getInvisibilityTime(2), prefs.getInvisibilityTime(app));
		assertEquals(Constants.getInvisibilityAndSpeedTime(2), prefs.getSpeedAndInvisibilityTime(app));
		assertEquals(Constants.getMagnetTime(3), prefs.getMagnetTime(app));
		assertEquals(Constants.getSuperCoinValue(4), prefs.getSuperCoin(app));
	}

	@Test
	public void focusLossSavesSoTheReloadKeepsThePurchase() {
		// 300 coins: the first coin upgrade takes the balance to 50.
		Store store = open(300);
		store.findViewById(R.id.ll_increaseCoin_power_upgrade).performClick();
		// Losing focus saves; regaining it redraws, so the 50 and the next price of 1000 are read
		// back from preferences.
		store.onWindowFocusChanged(false);
		assertEquals(50, prefs.getCoins(app));
		assertEquals(1, prefs.getPowerState(app, COIN));
		store.onWindowFocusChanged(true);
		assertEquals("50", text(store, R.id.txt_Total_Game_Coins));
		assertEquals("1000", text(store, R.id.txt_dugdugi_coins));
	}

	@Test
	public void tooFewCoinsOffersTheCoinPacks() {
		// 249 coins is too few for the magnet's first level, so the tap raises the offer and the
		// balance is unchanged.
		Store store = open(249);
		store.findViewById(R.id.ll_magnet_power_upgrade).performClick();
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(offer.isShowing());
		assertEquals("Not enough coins", shadowOf(offer).getTitle().toString());
		assertEquals("249", text(store, R.id.txt_Total_Game_Coins));
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the main looper so the activity started by the offer's button is recorded before it
		// is read.
		Launch.idle(0);
		assertEquals(InAppPurchase.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	/** Levels 0 to 6 cost 40750 in all, each level shows its own bar; at 6 a tap toggles the power. */
	@Test
	public void levelsUpToSixThenTheTapToggles() {
		// 40750 is the cost of all six magnet levels, so the balance reaches exactly 0 after the
		// loop.
		Store store = open(40750);
		// Seven bars for levels 0 to 6; level 6 reuses bg5.
		int[] bars = { R.drawable.img_power_bg0, R.drawable.img_power_bg1, R.drawable.img_power_bg2,
				R.drawable.img_power_bg3, R.drawable.img_power_bg4, R.drawable.img_power_bg5,
				R.drawable.img_power_bg5 };
		for (int level = 0; level < 6; level++) {
			assertEquals(bars[level], bar(store, R.id.ll_blind_power_bg));
			store.findViewById(R.id.ll_magnet_power_upgrade).performClick();
		}
		assertEquals(bars[6], bar(store, R.id.ll_blind_power_bg));
		assertEquals("0", text(store, R.id.txt_Total_Game_Coins));
		assertEquals("", text(store, R.id.txt_blind_coins));
		assertEquals("Full power", text(store, R.id.txt_blind_upgrade));
		assertTrue(prefs.getIsMagnetEnabled(app));

		// At full level a tap only flips the magnet's enabled flag: the other powers stay enabled
		// and no alert appears.
		store.findViewById(R.id.ll_magnet_power_upgrade).performClick();
		assertFalse(prefs.getIsMagnetEnabled(app));
		assertEquals("Switch on or off: magnet(off)", text(store, R.id.txt_blind_discription));
		assertTrue(prefs.getIsInvisibilityEnabled(app) && prefs.getIsSuperCoinEnabled(app)
				&& prefs.getIsSpeedAndInvisibilityEnabled(app));
		store.findViewById(R.id.ll_magnet_power_upgrade).performClick();
		assertTrue(prefs.getIsMagnetEnabled(app));
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void blueCharacterIsBoughtThenSelectedAndWingsAreBought() {
		// 600 coins: the blue character costs 100 (600 to 500), and one wing costs the remaining
		// 500.
		Store store = open(600);
		store.findViewById(R.id.ll_player_two_upgrade).performClick();
		assertEquals("500", text(store, R.id.txt_Total_Game_Coins));
		assertEquals("Owned", text(store, R.id.txt_player_two_coins));
		assertEquals("Select", text(store, R.id.txt_player_two_upgrade));
		// A tap on an owned character selects it, and player one goes back to Select.
		store.findViewById(R.id.ll_player_two_upgrade).performClick();
		assertEquals("Selected", text(store, R.id.txt_player_two_upgrade));
		assertEquals("Select", text(store, R.id.txt_player_one_upgrade));

		store.findViewById(R.id.ll_player_res_upgrade).performClick();
		assertEquals("0", text(store, R.id.txt_Total_Game_Coins));
		assertEquals(1, prefs.getWingCount(app));
		assertEquals("1", text(store, R.id.txt_player_res_upgrade));

		// Back saves character 1, the blue character's unlocked flag under "MJBlue", and the empty
		// balance.
		store.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, prefs.getCharacter(app));
		assertTrue(prefs.getCharacterUnlockedStatus(app, "MJBlue"));
		assertEquals(0, prefs.getCoins(app));
		assertSame(null, ShadowAlertDialog.getLatestAlertDialog());
	}
}
