package com.zenlenix.vcp;

/**
 * Implemented by activities that show the virtual currency; the billing
 * managers call it on the current activity after a purchase.
 */
public interface IVirtualCurrencyHandler {

	void showManagedPurchasedSuccessMessage(String pItemId);

	void updateVirtualCurrencyUI(int pVirtualCurrency);
}
