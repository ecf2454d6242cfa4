package com.zenlenix.vcp;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.amazon.inapp.purchasing.PurchasingManager;
import com.zenlenix.vc.bo.CurrencyInfo;

import net.robotmedia.billing.BillingController;

/**
 * 
 *         Virtual Currency Handler implements IInAppBilling, which allows
 *         applications to register themselves and to consume/add the
 *         currency. In app purchase billing is handled through the Google or
 *         Kindle billing manager selected on registration. Various user cases
 *         of Virtual Currency can be done in this class.
 * 
 */
public final class VCHandler implements IInAppBilling {

	public static final String APP_LITERAL = "VC_";
	public static String mCurrentApplicationName = "";
	public static String mVirtualCurrencyPrefKey = "";
	public static String mLocalCurrencyPrefKey = "";
	public static int mActiveMarket = 1;
	private final int VIRTUAL_CURRENCY = 0;
	private static CurrencyInfo mCurrencyInfo = null;
	private static VCHandler mVCHandler = null;
	private static boolean isMarketBillingAvailable = false;
	private static Activity mContext = null;
	private static int mConversionRate = 0;
	private final int LOCAL_CURRENCY = 1;

	private VCHandler() {

	}

	private VCHandler(Activity pContext) {
		mContext = pContext;
	}

	/**
	 * Singleton instance of Virtual Currency framework
	 * 
	 * @param pContext
	 * @return
	 */
	public static VCHandler getVCHandlerInstance(Activity pContext) {
		if (mVCHandler == null) {
			mVCHandler = new VCHandler(pContext);
		}
		return mVCHandler;
	}

	/**
	 * Use to initiate the purchase of an item from the context passed as a
	 * parameter.
	 * 
	 * @param pItemID
	 * @param pContext
	 */
	@Override
	public void buyInAppItem(String pItemID, Activity pContext) {

		// 2 = Kindle market, 1 = Android market
		if (mActiveMarket == 2) {

			try {

				VCKindleBillingManager.getVCBillingManagerInstance(mContext)
						.setCurrentActivityContext(pContext);

				PurchasingManager.initiatePurchaseRequest(pItemID);

			} catch (Exception exception) {
			} catch (Throwable pThrowable) {
			}

		} else if (mActiveMarket == 1) {

			if (isMarketBillingAvailable) {

				try {
					BillingController.requestPurchase(pContext, pItemID, true);

					VCGoogleBillingManager.getInstence(mContext)
							.setCurrentActivityContext(pContext);

				} catch (Exception exception) {
				} catch (Throwable pThrowable) {
				}
			} else if (!isMarketBillingAvailable) {

				Toast.makeText(pContext, "Purchase is Not available ",
						Toast.LENGTH_SHORT).show();

			}

		}

	}

	/**
	 * 
	 * Consumes virtual currency for in-app purchase
	 * 
	 * @param pConsumedCurrency
	 *            consumes wither 1 or more virtual currency
	 * @return new currency left back after consumption
	 * 
	 */
	public int consumeVirtualCurrency(int pConsumedCurrency) {
		int existingCurrency = getVirtualCurrency();
		int currentCurrency = 0;
		if (existingCurrency > 0) {
			currentCurrency = existingCurrency - pConsumedCurrency;
		}
		setVirtualCurrency(currentCurrency);
		return currentCurrency;
	}

	/**
	 * Get the total available virtual currency
	 * 
	 * @return
	 */
	public int getVirtualCurrency() {
		int virtualCurrency = VCPreferenceManager.getInstance()
				.getStorePreferences(mContext, mVirtualCurrencyPrefKey);
		return virtualCurrency;
	}

	/**
	 * Set total virtual currency
	 * 
	 * @param currentVirtualCurrency
	 */
	private void setVirtualCurrency(int currentVirtualCurrency) {

		VCPreferenceManager.getInstance().setStorePreferences(mContext,
				mVirtualCurrencyPrefKey, currentVirtualCurrency);
	}

	/**
	 * Get the total available local currency
	 * 
	 * @return
	 */
	public int getLocalCurrency() {
		int localCurrency = VCPreferenceManager.getInstance()
				.getStorePreferences(mContext, mLocalCurrencyPrefKey);
		return localCurrency;
	}

	/**
	 * Set the local currency
	 * 
	 * @param currentLocalCurrency
	 */
	private void setLocalCurrency(int currentLocalCurrency) {
		VCPreferenceManager.getInstance().setStorePreferences(mContext,
				mLocalCurrencyPrefKey, currentLocalCurrency);
	}

	/**
	 * Consumes local currency
	 * 
	 * @param pConsumedCurrency
	 *            consumes wither 1 or more location currency
	 * @return new local currency left back after consumption
	 */
	public int consumeLocalCurrency(int pConsumedCurrency) {
		int existingCurrency = getLocalCurrency();
		int currentCurrency = 0;
		if (existingCurrency > 0) {
			currentCurrency = existingCurrency - pConsumedCurrency;
		}
		setLocalCurrency(currentCurrency);
		return currentCurrency;
	}

	@Override
	public void unRegisterVCHandler() {
		VCGoogleBillingManager.getInstence(mContext)
				.unRegisterBillingObserver();

	}

	/**
	 * Activities should use this to register itself to avail VC functionality
	 * 
	 * @param pVirtualCurrency
	 *            {@link int[]} array containing currencies
	 * @param pDollars
	 *            {@link String[]} dollars corresponding to each item in pItemID
	 * @param pItemIds
	 *            {@link String[]} ItemIds of items
	 * @param pAppName
	 *            {@link String} application name
	 * @param pVCPrefKey
	 *            {@link String} user defined preference key if any
	 */
	@Override
	public void registerVCHandler(int[] pVirtualCurrency, String[] pDollars,
			String[] pItemIds, String[] pManagedItemIds, String pAppName,
			String pVCPrefKey, String pLocalPrefKey,
			int pInitialVirtualCurrency, int pInitialLocalCurrency,
			int pConversionRate, int pActiveMarket) {

		setCurrencyInfo(new CurrencyInfo(pVirtualCurrency, pDollars, pItemIds,
				pManagedItemIds));

		setCurrentApplicationName(pAppName);
		setVirtualCurrencyPrefKey(pVCPrefKey);
		setLocalCurrencyPrefKey(pLocalPrefKey);

		initializedLocalAndVirtualCurrency(pInitialVirtualCurrency,
				pInitialLocalCurrency);

		setConversionRate(pConversionRate);

		try {

			mActiveMarket = pActiveMarket;

			if (pActiveMarket == 2) {

				VCKindleBillingManager.getVCBillingManagerInstance(mContext)
						.registerBillingObserver(mCurrencyInfo);

			} else if (pActiveMarket == 1) {

				VCGoogleBillingManager.getInstence(mContext)
						.registerBillingObserver(mCurrencyInfo);
			}

		} catch (Exception ex) {
			VCLog
					.e("Billing Observer Registeration Failed!",
							VCHandler.class.getName());
		}
	}

	private void initializedLocalAndVirtualCurrency(int pInitialVirtualCurrency,
			int pInitialLocalCurrency) {
		String vcInitializedPrefKey = mCurrentApplicationName
				+ "_VC_Initialized_Pref_Key";
		
		boolean isInitialized = VCPreferenceManager.getInstance()
				.getStorePreferences(mContext, vcInitializedPrefKey,true);
		
		if (!isInitialized) {
			VCPreferenceManager.getInstance().setStorePreferences(mContext,
					vcInitializedPrefKey,true);
			setVirtualCurrency(pInitialVirtualCurrency);
			setLocalCurrency(pInitialLocalCurrency);
		}

	}

	/**
	 * 
	 * Consume the given virtual currency and get the equivalent local currency
	 * 
	 * 
	 * @return 2 element array of integer <br>
	 *         1st element is new virtual currency <br>
	 *         2nd element is new local currency
	 * 
	 */
	public int[] convertVirtualCurrency(int pVirtualCurrency) {
		int[] currency = new int[2];
		currency[VIRTUAL_CURRENCY] = getVirtualCurrency();
		if (currency[VIRTUAL_CURRENCY] > 0) {
			if (currency[VIRTUAL_CURRENCY] >= pVirtualCurrency) {
				currency[VIRTUAL_CURRENCY] = consumeVirtualCurrency(pVirtualCurrency);
				currency[LOCAL_CURRENCY] = (mConversionRate * pVirtualCurrency)
						+ getLocalCurrency();
				setLocalCurrency(currency[LOCAL_CURRENCY]);
			} else {
				currency[LOCAL_CURRENCY] = -1;
			}
		} else {
			currency = null;
		}
		return currency;
	}

	/**
	 * Add the new virtual currency to exisitng one
	 * 
	 * @return new virtual currency post addition
	 */
	public int addVirtualCurrency(int pAddCurrency) {
		int existingCurrency = getVirtualCurrency();
		int currentCurrency = existingCurrency + pAddCurrency;
		setVirtualCurrency(currentCurrency);
		return currentCurrency;
	}

	/**
	 * Add local currency to existing one
	 * 
	 * @return new local currency post addition
	 */
	public int addLocalCurrency(int pAddCurrency) {
		int existingCurrency = getLocalCurrency();
		int currentCurrency = existingCurrency + pAddCurrency;
		setLocalCurrency(currentCurrency);
		return currentCurrency;
	}

	/**
	 * Set new local currency
	 * 
	 * @return the new local currency
	 */
	public int setNewLocalCurrency(int pNewLocalCurrency) {
		setLocalCurrency(pNewLocalCurrency);
		return pNewLocalCurrency;
	}

	public static boolean isMarketBillingAvailable() {
		return isMarketBillingAvailable;
	}

	public static void setMarketBillingAvailable(boolean isMarketBillingAvailable) {
		VCHandler.isMarketBillingAvailable = isMarketBillingAvailable;
	}

	public static void setCurrencyInfo(CurrencyInfo pCurrencyInfo) {
		mCurrencyInfo = pCurrencyInfo;
	}

	public static void setCurrentApplicationName(String pCurrentApplicationName) {
		mCurrentApplicationName = APP_LITERAL + pCurrentApplicationName;
	}

	public static void setVirtualCurrencyPrefKey(String pVirtualCurrencyPrefKey) {
		mVirtualCurrencyPrefKey = APP_LITERAL + pVirtualCurrencyPrefKey;
	}

	public static void setLocalCurrencyPrefKey(String pLocalCurrencyPrefKey) {
		mLocalCurrencyPrefKey = APP_LITERAL + pLocalCurrencyPrefKey;
	}

	public static void setConversionRate(int pConversionRate) {
		mConversionRate = pConversionRate;
	}

	/**
	 * Check whether the item is purchased or not
	 * 
	 * @param pContext
	 * @param pItemId
	 * @return boolean returns true if purchased else false
	 */
	public static boolean isManagedItemPurchased(Context pContext,
			String pItemId) {
		
		boolean isPurchased = VCPreferenceManager
		.getInstance().getStorePreferences(
		(Activity) pContext, APP_LITERAL + pItemId, true);
		 
		if (!isPurchased) {

			if (BillingController.getTransactions(pContext, pItemId).size() > 0) {
				VCPreferenceManager.getInstance().setStorePreferences(
						(Activity) pContext, APP_LITERAL + pItemId, true);

				isPurchased = true;
			}
		}

		return isPurchased;
	}
}
