/*
 * Stand-in for the Google in-app billing library's controller (billing service
 * stand-in; it answers unpaid): billing is reported supported, every purchase
 * request ends CANCELLED and there are no transactions. Answers go to the
 * registered observers on the main looper, after the calling code has run.
 * Only a test may make a purchase paid, through setNextPurchasePaid; a paid
 * purchase is kept as a transaction in the context's preferences.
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

	private static final String TRANSACTIONS = "billing_standin_transactions";
	private static final List<IBillingObserver> sObservers = new ArrayList<IBillingObserver>();
	private static boolean sBillingSupported = true;
	private static boolean sNextPurchasePaid = false;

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

	/**
	 * Answers through IBillingObserver.onPurchaseStateChanged: CANCELLED,
	 * or PURCHASED (and recorded as a transaction) when a test paid for it.
	 */
	public static void requestPurchase(Context context, final String itemId, boolean confirm) {
		final PurchaseState state = sNextPurchasePaid ? PurchaseState.PURCHASED : PurchaseState.CANCELLED;
		sNextPurchasePaid = false;
		if (state == PurchaseState.PURCHASED) {
			SharedPreferences transactions = context.getSharedPreferences(TRANSACTIONS, Context.MODE_PRIVATE);
			transactions.edit().putInt(itemId, transactions.getInt(itemId, 0) + 1).commit();
		}
		post(new Runnable() {
			public void run() {
				for (IBillingObserver observer : new ArrayList<IBillingObserver>(sObservers)) {
					observer.onPurchaseStateChanged(itemId, state);
				}
			}
		});
	}

	/** One entry (the item id) per paid purchase of the item; empty unless a test paid. */
	public static List<String> getTransactions(Context context, String itemId) {
		int count = context.getSharedPreferences(TRANSACTIONS, Context.MODE_PRIVATE).getInt(itemId, 0);
		return new ArrayList<String>(Collections.nCopies(count, itemId));
	}

	/** Tests only: whether checkBillingSupported answers supported (default true). */
	public static void setBillingSupported(boolean supported) {
		sBillingSupported = supported;
	}

	/** Tests only: the next requestPurchase ends PURCHASED instead of CANCELLED. */
	public static void setNextPurchasePaid(boolean paid) {
		sNextPurchasePaid = paid;
	}

	private static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
