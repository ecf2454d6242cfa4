/*
 * Stand-in for the Google in-app billing library's controller (billing service
 * stand-in; it answers unpaid): billing is reported supported, every purchase
 * request ends CANCELLED and it records no transactions. Answers go to the
 * registered observers on the main looper, after the calling code has run.
 * Transactions are read from the context's preferences file TRANSACTIONS.
 */
package net.robotmedia.billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingController {

	static final String TRANSACTIONS = "billing_standin_transactions";
	private static final List<IBillingObserver> sObservers = new ArrayList<IBillingObserver>();
	private static boolean sBillingSupported = true;

	public static void registerObserver(IBillingObserver observer) {
		if (!sObservers.contains(observer)) {
			sObservers.add(observer);
		}
	}

	public static void unregisterObserver(IBillingObserver observer) {
		sObservers.remove(observer);
	}

	/** Answers through IBillingObserver.onBillingChecked. */
	public static void checkBillingSupported(Context context) {
		final boolean supported = sBillingSupported;
		post(new Runnable() {
			public void run() {
				for (IBillingObserver observer : new ArrayList<IBillingObserver>(sObservers)) {
					observer.onBillingChecked(supported);
				}
			}
		});
	}

	/** Answers through IBillingObserver.onPurchaseStateChanged: CANCELLED. */
	public static void requestPurchase(Context context, String itemId, boolean confirm) {
		purchaseStateChanged(itemId, PurchaseState.CANCELLED);
	}

	/** Sends a purchase's new state to the registered observers. */
	static void purchaseStateChanged(final String itemId, final PurchaseState state) {
		post(new Runnable() {
			public void run() {
				for (IBillingObserver observer : new ArrayList<IBillingObserver>(sObservers)) {
					observer.onPurchaseStateChanged(itemId, state);
				}
			}
		});
	}

	/** One entry (the item id) per paid purchase of the item recorded in TRANSACTIONS. */
	public static List<String> getTransactions(Context context, String itemId) {
		int count = context.getSharedPreferences(TRANSACTIONS, Context.MODE_PRIVATE).getInt(itemId, 0);
		return new ArrayList<String>(Collections.nCopies(count, itemId));
	}

	/** Tests only: whether checkBillingSupported answers supported (default true). */
	public static void setBillingSupported(boolean supported) {
		sBillingSupported = supported;
	}

	private static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
