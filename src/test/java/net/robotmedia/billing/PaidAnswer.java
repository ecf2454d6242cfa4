package net.robotmedia.billing;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Tests only: plays the billing service's answer to a paid purchase, which the stand-in never
 * gives: the item's transaction is recorded and the registered observers hear it was PURCHASED.
 */
public final class PaidAnswer {

	private PaidAnswer() {
	}

	public static void purchased(Context context, String itemId) {
		SharedPreferences transactions = context.getSharedPreferences(BillingController.TRANSACTIONS,
				Context.MODE_PRIVATE);
		transactions.edit().putInt(itemId, transactions.getInt(itemId, 0) + 1).commit();
		BillingController.purchaseStateChanged(itemId, PurchaseState.PURCHASED);
	}
}
