package com.zenlenix.vc.bo;

/**
 * The coin packs an application registers: entry i of the virtual currency
 * amounts, dollar labels and item ids describes the same pack.
 */
public class CurrencyInfo {

	private final int[] mVirtualCurrency;
	private final String[] mDollars;
	private final String[] mItemIds;
	private final String[] mManagedItemIds;

	public CurrencyInfo(int[] pVirtualCurrency, String[] pDollars,
			String[] pItemIds, String[] pManagedItemIds) {
		mVirtualCurrency = pVirtualCurrency;
		mDollars = pDollars;
		mItemIds = pItemIds;
		mManagedItemIds = pManagedItemIds;
	}

	public String[] getItemIds() {
		return mItemIds;
	}

	public int[] getVirtualCurrency() {
		return mVirtualCurrency;
	}
}
