package com.zenlenix.mj2.inapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenlenix.mj2.Launch;
import com.zenlenix.mj2.R;
import com.zenlenix.mj2.managers.MJSharedPreferenceManager;
import com.zenlenix.vcp.VCHandler;

import net.robotmedia.billing.PaidAnswer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The coin-pack screen, opened from the store's buy-coins button. */
@RunWith(RobolectricTestRunner.class)
public class InAppPurchaseTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final MJSharedPreferenceManager prefs = MJSharedPreferenceManager.getInstance(app);
	private InAppPurchase screen;

	@Before
	public void setUp() throws Exception {
		Launch.fresh();
	}

	/**
	 * Stores the coin count first, because the convert dialog shows it. Points are added after the
	 * screen opens, on the handler tied to that screen.
	 */
	private VCHandler open(int virtualCurrency, long coins) {
		prefs.setCoins(app, coins);
		Launch.start().findViewById(R.id.btnStore).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.buy_coins).performClick();
		screen = (InAppPurchase) Launch.open(shadowOf(app).getNextStartedActivity());
		VCHandler vc = VCHandler.getVCHandlerInstance(screen);
		vc.addVirtualCurrency(virtualCurrency);
		return vc;
	}

	/**
	 * Types the amount and taps convert, then returns the latest toast, which is the result
	 * message of that conversion.
	 */
	private String convert(Dialog dialog, String amount) {
		((EditText) dialog.findViewById(R.id.editText)).setText(amount);
		dialog.findViewById(R.id.btn_convert).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void packsGoToBillingWhichAnswersUnpaid() {
		VCHandler vc = open(0, 0);
		assertEquals(1, VCHandler.mActiveMarket);
		int[] ids = { R.id.inapp1, R.id.inapp2, R.id.inapp3, R.id.inapp4 };
		String[] labels = { "1000 coins for $0.99", "5000 coins for $3.99", "12000 coins for $7.99",
				"30000 coins for $14.99" };
		for (int i = 0; i < 4; i++) {
			Button pack = (Button) screen.findViewById(ids[i]);
			assertEquals(labels[i], pack.getText().toString());
			pack.performClick();
			// Each pack toasts its item id: i = 2 gives "mj003".
			assertEquals("mj00" + (i + 1), ShadowToast.getTextOfLatestToast());
			// The billing answer is posted to the main looper, so it only arrives when the looper
			// runs. Here it is CANCELLED, which is why the points stay at 0.
			Launch.idle(1);
		}
		assertEquals(0, vc.getVirtualCurrency());
	}

	/** A paid answer (test only) credits the tapped pack's points and shows the new total. */
	@Test
	public void aPaidPackCreditsItsPointsOnScreen() {
		VCHandler vc = open(0, 0);
		screen.findViewById(R.id.inapp3).performClick();
		PaidAnswer.purchased(screen, "mj003");
		Launch.idle(1);
		// The third pack, mj003, is labelled 12000 coins, and that is what gets credited.
		assertEquals(12000, vc.getVirtualCurrency());
		assertEquals("VC : 12000", ShadowToast.getTextOfLatestToast());
	}

	/** The first conversion replaces the stored coins; later ones add to them. */
	@Test
	public void convertDialogTurnsPointsIntoCoins() {
		VCHandler vc = open(50, 120);
		screen.findViewById(R.id.btn_convert).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Points : 50", text(dialog, R.id.tv_mjpoint));
		assertEquals("Coins : 120", text(dialog, R.id.tv_mjcoins));

		// Converting 30 of 50 points sets the coins to 30, not 120 + 30, because the first
		// conversion replaces the stored coins.
		assertEquals("Points converted to coins.", convert(dialog, "30"));
		assertEquals(30, prefs.getCoins(app));
		assertEquals("Points : 20", text(dialog, R.id.tv_mjpoint));
		assertEquals("Coins : 30", text(dialog, R.id.tv_mjcoins));
		assertEquals("", text(dialog, R.id.editText));

		convert(dialog, "20");
		// The second conversion adds: 30 + 20 = 50. All 50 points are now used up.
		assertEquals(50, prefs.getCoins(app));
		assertEquals(0, vc.getVirtualCurrency());
		assertEquals(0, vc.getLocalCurrency());
	}

	@Test
	public void conversionErrorsEachHaveTheirMessage() {
		VCHandler vc = open(0, 120);
		screen.findViewById(R.id.btn_convert).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// An empty amount, no points at all, and more points than are held each give their own
		// message.
		assertEquals("Enter an amount greater than zero.", convert(dialog, ""));
		assertEquals("You have no points to convert.", convert(dialog, "5"));
		vc.addVirtualCurrency(5);
		assertEquals("You do not have that many points.", convert(dialog, "10"));
		// After a refused conversion, neither the points nor the coins have changed.
		assertEquals(5, vc.getVirtualCurrency());
		assertEquals(120, prefs.getCoins(app));
	}
}
