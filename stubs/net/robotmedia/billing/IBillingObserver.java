/*
 * Stand-in for the Google in-app billing library's observer (billing service
 * stand-in; it answers unpaid). BillingController calls it on the main looper.
 */
package net.robotmedia.billing;

public interface IBillingObserver {

	/** Answer to BillingController.checkBillingSupported. */
	void onBillingChecked(boolean supported);

	/** A requested item was paid for (PURCHASED) or not (CANCELLED). */
	void onPurchaseStateChanged(String itemId, PurchaseState state);
}
