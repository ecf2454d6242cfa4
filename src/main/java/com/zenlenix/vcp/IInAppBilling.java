package com.zenlenix.vcp;

import android.app.Activity;

/**
 * The in-app billing calls an application makes on the virtual currency
 * framework.
 */
interface IInAppBilling {

	void registerVCHandler(int[] pVirtualCurrency, String[] pDollars,
			String[] pItemIds, String[] pManagedItemIds, String pAppName,
			String pVCPrefKey, String pLocalPrefKey,
			int pInitialVirtualCurrency, int pInitialLocalCurrency,
			int pConversionRate, int pActiveMarket);

	void buyInAppItem(String pItemID, Activity pContext);

	void unRegisterVCHandler();
}
