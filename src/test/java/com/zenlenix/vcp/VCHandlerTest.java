package com.zenlenix.vcp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zenlenix.mj2.Launch;
import com.zenlenix.mj2.MainMenu;
import com.zenlenix.mj2.R;
import com.zenlenix.mj2.gameobjects.GameConfig;
import com.zenlenix.mj2.inapp.InAppPurchase;

import net.robotmedia.billing.BillingController;
import net.robotmedia.billing.PaidAnswer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The virtual-currency library as StartGame registers it ("MJ2", keys MJPoints/MJCoins, rate 1). */
@RunWith(RobolectricTestRunner.class)
public class VCHandlerTest {

	private MainMenu menu;

	@Before
	public void setUp() throws Exception {
		// Runs before every test; each test then starts the program itself.
		Launch.fresh();
	}

	@After
	public void tearDown() {
		// Unregisters the shared handler so the next test's start registers it again from scratch.
		VCHandler.getVCHandlerInstance(null).unRegisterVCHandler();
		BillingController.setBillingSupported(true);
		GameConfig.getGameConfigInstance().forAmazon = false;
		ShadowPausedAsyncTask.reset();
	}

	private static VCHandler vc() {
		return VCHandler.getVCHandlerInstance(null);
	}

	private static SharedPreferences vcPrefs(Context context) {
		return context.getSharedPreferences("VC_MJ2", Context.MODE_PRIVATE);
	}

	/** Starts the program and opens the coin-pack screen, the activity purchases report to. */
	private InAppPurchase startShop() {
		menu = Launch.start();
		return (InAppPurchase) Launch.open(new Intent(menu, InAppPurchase.class));
	}

	private static void buy(InAppPurchase shop, int button) {
		shop.findViewById(button).performClick();
		// Runs the billing answers that were posted to the main looper after the click.
		Launch.idle(0);
	}

	@Test
	public void registrationSetsPreferenceFileKeysAndInitialCurrenciesOnce() {
		menu = Launch.start();
		SharedPreferences prefs = vcPrefs(menu);
		assertTrue(prefs.getBoolean("VC_MJ2_VC_Initialized_Pref_Key", false));
		assertEquals(0, prefs.getInt("VC_MJPoints", -1));
		assertEquals(0, prefs.getInt("VC_MJCoins", -1));

		// The second registration passes initial values of 50 and 60, but the 7 and 3 already
		// stored stay. The initialised flag means the initial values are written only once.
		vc().addVirtualCurrency(7);
		vc().addLocalCurrency(3);
		vc().registerVCHandler(new int[] { 1 }, new String[] { "$1" }, new String[] { "mj001" },
				new String[] {}, "MJ2", "MJPoints", "MJCoins", 50, 60, 1, 1);
		assertEquals(7, prefs.getInt("VC_MJPoints", -1));
		assertEquals(3, prefs.getInt("VC_MJCoins", -1));
	}

	@Test
	public void googleBuyWithoutBillingSaysNotAvailable() {
		BillingController.setBillingSupported(false);
		InAppPurchase shop = startShop();
		buy(shop, R.id.inapp1);
		// The expected message ends with a space, exactly as the code shows it.
		assertEquals("Purchase is Not available ", ShadowToast.getTextOfLatestToast());
		assertEquals(0, vc().getVirtualCurrency());
	}

	/** Also isManagedItemPurchased: the billing transactions, then the stored flag. */
	@Test
	public void googleBuyCreditsOnlyWhenPaidAndRecordsTheItem() {
		InAppPurchase shop = startShop();
		// The first buy is answered CANCELLED, so nothing is credited and the item is not recorded
		// as purchased.
		buy(shop, R.id.inapp2);
		assertEquals(0, vc().getVirtualCurrency());
		assertFalse(VCHandler.isManagedItemPurchased(shop, "mj002"));

		buy(shop, R.id.inapp2);
		// PaidAnswer records a transaction and posts PURCHASED. The flag "VC_mj002" is then
		// stored, and isManagedItemPurchased reads it.
		PaidAnswer.purchased(shop, "mj002");
		Launch.idle(0);
		assertEquals(5000, vc().getVirtualCurrency());
		assertEquals("VC : 5000", ShadowToast.getTextOfLatestToast());
		assertTrue(VCHandler.isManagedItemPurchased(shop, "mj002"));
		assertTrue(vcPrefs(shop).getBoolean("VC_mj002", false));

		// The stored flag alone makes isManagedItemPurchased true, even though mj003 has no
		// transaction.
		vcPrefs(shop).edit().putBoolean("VC_mj003", true).commit();
		assertTrue(VCHandler.isManagedItemPurchased(shop, "mj003"));

		// Once unregistered, a paid answer no longer credits, so the balance stays at 5000.
		vc().unRegisterVCHandler();
		buy(shop, R.id.inapp1);
		PaidAnswer.purchased(shop, "mj001");
		Launch.idle(0);
		assertEquals(5000, vc().getVirtualCurrency());
	}

	@Test
	public void kindleBuyCreditsOnlyWhenPaid() {
		// Runs AsyncTasks inline, so the Amazon path finishes within Launch.idle.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		GameConfig.getGameConfigInstance().forAmazon = true;
		InAppPurchase shop = startShop();
		buy(shop, R.id.inapp3);
		assertEquals(0, vc().getVirtualCurrency());

		buy(shop, R.id.inapp3);
		com.amazon.inapp.purchasing.PaidAnswer.purchased("mj003");
		Launch.idle(0);
		assertEquals(12000, vc().getVirtualCurrency());
		assertEquals("VC : 12000", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void consumeAddSetAndConvertFollowTheirRules() {
		menu = Launch.start();
		// Consuming from 0 gives 0, and converting with no points gives null.
		assertEquals(0, vc().consumeVirtualCurrency(5));
		assertNull(vc().convertVirtualCurrency(1));

		assertEquals(10, vc().addVirtualCurrency(10));
		assertEquals(4, vc().consumeVirtualCurrency(6));
		// Converting 5 when only 4 points are held gives {4, -1}: the points are unchanged and -1
		// marks the refusal.
		assertArrayEquals(new int[] { 4, -1 }, vc().convertVirtualCurrency(5));
		assertEquals(4, vc().getVirtualCurrency());

		assertEquals(7, vc().setNewLocalCurrency(7));
		// At rate 10, converting 3 points leaves 4 - 3 = 1 point and gives 7 + 3 * 10 = 37 local
		// currency.
		VCHandler.setConversionRate(10);
		assertArrayEquals(new int[] { 1, 37 }, vc().convertVirtualCurrency(3));
		assertEquals(1, vc().getVirtualCurrency());
		assertEquals(37, vc().getLocalCurrency());

		// 37 + 3 = 40. Consuming all 40 leaves 0, and consuming from 0 stays at 0.
		assertEquals(40, vc().addLocalCurrency(3));
		assertEquals(0, vc().consumeLocalCurrency(40));
		assertEquals(0, vc().consumeLocalCurrency(1));
	}
}
