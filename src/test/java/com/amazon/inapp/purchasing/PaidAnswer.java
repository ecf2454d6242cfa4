package com.amazon.inapp.purchasing;

/**
 * Tests only: plays the Amazon service's answer to a paid purchase, which the stand-in never
 * gives: SUCCESSFUL with a consumable receipt for the sku, sent to the registered observer.
 */
public final class PaidAnswer {

	private PaidAnswer() {
	}

	public static void purchased(String sku) {
		PurchasingManager.answerPurchase(new PurchaseResponse("paid", PurchasingManager.USER_ID,
				PurchaseResponse.PurchaseRequestStatus.SUCCESSFUL, new Receipt(sku, Item.ItemType.CONSUMABLE)));
	}
}
