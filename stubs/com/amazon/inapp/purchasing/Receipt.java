/*
 * Stand-in for the Amazon in-app purchasing receipt (billing service
 * stand-in; it answers unpaid).
 */
package com.amazon.inapp.purchasing;

public final class Receipt {

	private final String sku;
	private final Item.ItemType itemType;

	Receipt(String sku, Item.ItemType itemType) {
		this.sku = sku;
		this.itemType = itemType;
	}

	public String getSku() {
		return sku;
	}

	public Item.ItemType getItemType() {
		return itemType;
	}

	/** The stand-in sells no subscriptions, so there is no period. */
	public String getSubscriptionPeriod() {
		return null;
	}
}
