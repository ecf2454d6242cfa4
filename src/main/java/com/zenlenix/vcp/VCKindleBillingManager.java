/*
 * Listens for Amazon in-app purchasing callbacks as a single shared observer and turns consumable
 * purchases into stored virtual currency. registerBillingObserver stores the CurrencyInfo and
 * registers the observer. The SDK then calls onSdkAvailable, which asks for the user ID.
 * GetUserIdAsyncTask stores that ID and requests purchase updates from the offset saved for that
 * user. Each SDK callback only logs and then hands its response to an AsyncTask. On a successful
 * consumable purchase, the SKU's currency amount is added to the balance stored under
 * VCHandler.mVirtualCurrencyPrefKey. setCurrentActivityContext must run before a purchase
 * completes, because that activity is used for preference access and the UI update.
 */
package com.zenlenix.vcp;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.amazon.inapp.purchasing.BasePurchasingObserver;
import com.amazon.inapp.purchasing.GetUserIdResponse;
import com.amazon.inapp.purchasing.Item;
import com.amazon.inapp.purchasing.ItemDataResponse;
import com.amazon.inapp.purchasing.Offset;
import com.amazon.inapp.purchasing.PurchaseResponse;
import com.amazon.inapp.purchasing.PurchaseUpdatesResponse;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.amazon.inapp.purchasing.Receipt;
import com.zenlenix.vc.bo.CurrencyInfo;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class VCKindleBillingManager extends BasePurchasingObserver {

	private static final String OFFSET = "offset";
	private static final String TAG = "Amazon-IAP";
	/**
	 * Shared by every caller of getVCBillingManagerInstance; it is created once and then reused.
	 */
	private static VCKindleBillingManager mVcKindleBillingManager;
	private String mUserID;
	/**
	 * Activity captured when the singleton is first built; its SharedPreferences hold the per-user
	 * purchase-update offset.
	 */
	private final Activity baseActivity;
	/**
	 * Activity of the most recent purchase; it stays null until setCurrentActivityContext is
	 * called and is replaced by each new call.
	 */
	private Activity mCurrentActivityContext;
	/**
	 * Stays null until registerBillingObserver runs; getVirtualCurrency dereferences it, so
	 * registration must come before any purchase response.
	 */
	private CurrencyInfo mCurrencyInfo = null;

	private VCKindleBillingManager(Activity baseActivity) {
		super(baseActivity);
		this.baseActivity = baseActivity;
	}

	public static VCKindleBillingManager getVCBillingManagerInstance(
			Activity pContext) {
		// Only the first caller's activity is kept; activities passed on later calls are ignored.
		if (mVcKindleBillingManager == null) {
			mVcKindleBillingManager = new VCKindleBillingManager(pContext);
		}
		return mVcKindleBillingManager;
	}

	public void registerBillingObserver(CurrencyInfo pCurrencyInfo) {
		mCurrencyInfo = pCurrencyInfo;
		// Registers the shared instance, which is the object this method runs on when it was
		// obtained through getVCBillingManagerInstance.
		PurchasingManager.registerObserver(mVcKindleBillingManager);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.amazon.inapp.purchasing.BasePurchasingObserver#onSdkAvailable
	 * (boolean)
	 */
	@Override
	public void onSdkAvailable(final boolean isSandboxMode) {
		VCLog.v("onSdkAvailable recieved: Response -" + isSandboxMode,
				VCKindleBillingManager.class.getName());
		// Starts the startup chain: the SDK answers through onGetUserIdResponse, which leads to
		// the purchase-updates request.
		PurchasingManager.initiateGetUserIdRequest();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.amazon.inapp.purchasing.BasePurchasingObserver#onGetUserIdResponse
	 * (com.amazon.inapp.purchasing.GetUserIdResponse)
	 */
	@Override
	public void onGetUserIdResponse(final GetUserIdResponse getUserIdResponse) {
		VCLog.v("onGetUserIdResponse recieved: Response -"
				+ getUserIdResponse, VCKindleBillingManager.class.getName());

		VCLog.v("RequestId:" + getUserIdResponse.getRequestId(),
				VCKindleBillingManager.class.getName());

		VCLog
				.v("IdRequestStatus:"
						+ getUserIdResponse.getUserIdRequestStatus(),
						VCKindleBillingManager.class.getName());
		// Response handling runs in an AsyncTask; its onPostExecute step runs back on the main
		// thread.
		new GetUserIdAsyncTask().execute(getUserIdResponse);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.amazon.inapp.purchasing.BasePurchasingObserver#onItemDataResponse
	 * (com.amazon.inapp.purchasing.ItemDataResponse)
	 */
	@Override
	public void onItemDataResponse(final ItemDataResponse itemDataResponse) {
		VCLog.v("onItemDataResponse recieved",
				VCKindleBillingManager.class.getName());
		VCLog.v("ItemDataRequestStatus"
				+ itemDataResponse.getItemDataRequestStatus(),
				VCKindleBillingManager.class.getName());
		VCLog.v(
				"ItemDataRequestId" + itemDataResponse.getRequestId(),
				VCKindleBillingManager.class.getName());
		new ItemDataAsyncTask().execute(itemDataResponse);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.amazon.inapp.purchasing.BasePurchasingObserver#onPurchaseResponse
	 * (com.amazon.inapp.purchasing.PurchaseResponse)
	 */
	@Override
	public void onPurchaseResponse(final PurchaseResponse purchaseResponse) {
		VCLog.v("onPurchaseResponse recieved",
				VCKindleBillingManager.class.getName());
		VCLog.v(
				"PurchaseRequestStatus:"
						+ purchaseResponse.getPurchaseRequestStatus(),
				VCKindleBillingManager.class.getName());
		// Crediting currency happens inside PurchaseAsyncTask, not in this callback.
		new PurchaseAsyncTask().execute(purchaseResponse);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.amazon.inapp.purchasing.BasePurchasingObserver#onPurchaseUpdatesResponse
	 * (com.amazon.inapp.purchasing.PurchaseUpdatesResponse)
	 */
	@Override
	public void onPurchaseUpdatesResponse(
			final PurchaseUpdatesResponse purchaseUpdatesResponse) {
		VCLog.v("onPurchaseUpdatesRecived recieved: Response -"
				+ purchaseUpdatesResponse, VCKindleBillingManager.class
				.getName());

		VCLog.v("PurchaseUpdatesRequestStatus:"
				+ purchaseUpdatesResponse.getPurchaseUpdatesRequestStatus(),
				VCKindleBillingManager.class.getName());

		VCLog.v("RequestID:" + purchaseUpdatesResponse.getRequestId(),
				VCKindleBillingManager.class.getName());

		new PurchaseUpdatesAsyncTask().execute(purchaseUpdatesResponse);
	}

	private void printReceipt(final Receipt receipt) {

		VCLog.v(String.format(
				"Receipt: ItemType: %s Sku: %s SubscriptionPeriod: %s",
				receipt.getItemType(), receipt.getSku(), receipt
						.getSubscriptionPeriod()),
				VCKindleBillingManager.class.getName());

	}

	/**
	 * Linear search over CurrencyInfo's parallel arrays, where itemIds[i] pairs with
	 * virtualCurrency[i]. For itemIds {"coins10","coins50"} and virtualCurrency {10,50}, the SKU
	 * "coins50" yields 50. An unknown SKU yields 0, and the first match wins if an ID appears
	 * twice.
	 */
	private int getVirtualCurrency(String itemId) {
		int virtualCurrency = 0;
		for (int index = 0; index < mCurrencyInfo.getItemIds().length; index++) {
			if (itemId.equals(mCurrencyInfo.getItemIds()[index])) {
				virtualCurrency = mCurrencyInfo.getVirtualCurrency()[index];
				break;
			}
		}
		return virtualCurrency;
	}

	/**
	 * Increase the virtual currency on a successful purchase
	 * 
	 * @param pVirtualCurrency
	 * @param pDollar
	 */
	private void onPurchaseSuccess(int pVirtualCurrency, String pDollar) {
		// Reads the balance through the current purchase activity, using the same key that
		// VCHandler reads and writes.
		int currentVirtualCurrency = VCPreferenceManager.getInstance()
				.getStorePreferences(mCurrentActivityContext,
						VCHandler.mVirtualCurrencyPrefKey);

		// For example, a stored 30 plus a purchased 50 saves 80.
		int totalVirtualCurrency = currentVirtualCurrency + pVirtualCurrency;

		VCPreferenceManager.getInstance().setStorePreferences(
				mCurrentActivityContext, VCHandler.mVirtualCurrencyPrefKey,
				totalVirtualCurrency);

		// The balance is saved before this point, so a failed UI update does not lose the credit.
		try {
			// The cast fails if the activity does not implement IVirtualCurrencyHandler, and the
			// call fails if the activity is null; either exception is caught and logged.
			IVirtualCurrencyHandler virtualCurrencyHandler = (IVirtualCurrencyHandler) mCurrentActivityContext;
			virtualCurrencyHandler.updateVirtualCurrencyUI(totalVirtualCurrency);
		} catch (Exception e) {
			VCLog.e("UI Activity had been closed",
					VCKindleBillingManager.class.getName());
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * Getters & Setters
	 */
	public void setCurrentActivityContext(Activity pContext) {
		mCurrentActivityContext = pContext;
	}

	public void setCurrentUser(final String currentUser) {
		this.mUserID = currentUser;
	}

	public String getCurrentUser() {
		return mUserID;
	}

	private class GetUserIdAsyncTask extends
			AsyncTask<GetUserIdResponse, Void, Boolean> {

		@Override
		protected Boolean doInBackground(GetUserIdResponse... params) {
			final GetUserIdResponse getUserIdResponse = params[0];

			final Boolean result;

			// Only a successful status replaces mUserID; on failure, the previous user (possibly
			// null) stays in place.
			if (getUserIdResponse.getUserIdRequestStatus() == GetUserIdResponse.GetUserIdRequestStatus.SUCCESSFUL) {
				final String userId = getUserIdResponse.getUserId();
				setCurrentUser(userId);
				result = true;
			} else {
				VCLog.v("onGetUserIdResponse: Unable to get user ID.",
						VCKindleBillingManager.class.getName());
				result = false;
			}

			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);

			if (result) {
				// Reads the offset from SharedPreferences named after the user ID, key "offset".
				// It falls back to Offset.BEGINNING, so a user with no saved offset gets updates
				// from the start.
				PurchasingManager.initiatePurchaseUpdatesRequest(Offset
						.fromString(baseActivity.getApplicationContext()
								.getSharedPreferences(getCurrentUser(),
										Context.MODE_PRIVATE).getString(OFFSET,
										Offset.BEGINNING.toString())));
			}
		}

	}

	private class ItemDataAsyncTask extends
			AsyncTask<ItemDataResponse, Void, Void> {

		@Override
		protected Void doInBackground(ItemDataResponse... params) {
			final ItemDataResponse itemDataResponse = params[0];
			final Map<String, Item> items;

			switch (itemDataResponse.getItemDataRequestStatus()) {

			// There is no break here, so this case falls through into SUCCESSFUL and also logs the
			// available items.
			case SUCCESSFUL_WITH_UNAVAILABLE_SKUS:
				// get unavailable SKUs
				final Set<String> unavailableSkus = itemDataResponse
						.getUnavailableSkus();
				for (String unavailableSku : unavailableSkus) {
					VCLog.v("Unavailable SKU:" + unavailableSku,
							VCKindleBillingManager.class.getName());
				}

			case SUCCESSFUL:
				// Loop through and log the data
				items = itemDataResponse.getItemData();
				final Iterator<String> it = items.keySet().iterator();
				while (it.hasNext()) {
					final Item item = items.get(it.next());

					VCLog
							.v(String.format(
									"Item: %s\n Type: %s\n SKU: %s\n Price: %s\n Description: %s\n",
									item.getTitle(), item.getItemType(), item
											.getSku(), item.getPrice(), item
											.getDescription()),
									VCKindleBillingManager.class.getName());
				}
				break;

			default:
				break;
			}

			return null;
		}

	}

	private class PurchaseAsyncTask extends
			AsyncTask<PurchaseResponse, Void, Boolean> {

		@Override
		protected Boolean doInBackground(PurchaseResponse... params) {
			final PurchaseResponse purchaseResponse = params[0];

			Boolean result;

			final String userId = getCurrentUser();
			// A null cached user also fails this test. The response's user then becomes current,
			// and purchase updates are requested from that user's saved offset before the purchase
			// itself is handled.
			if (!purchaseResponse.getUserId().equals(userId)) {
				setCurrentUser(purchaseResponse.getUserId());
				PurchasingManager.initiatePurchaseUpdatesRequest(Offset
						.fromString(baseActivity.getSharedPreferences(
								getCurrentUser(), Context.MODE_PRIVATE)
								.getString(OFFSET,
										Offset.BEGINNING.toString())));
			}

			switch (purchaseResponse.getPurchaseRequestStatus()) {

			case SUCCESSFUL:
				final Receipt receipt = purchaseResponse.getReceipt();
				// Only CONSUMABLE receipts add virtual currency; entitled and subscription items
				// are logged only through printReceipt.
				switch (receipt.getItemType()) {
				case CONSUMABLE:
					onPurchaseSuccess(
							getVirtualCurrency(purchaseResponse.getReceipt()
									.getSku()), null);
					break;
				case ENTITLED:
					break;
				case SUBSCRIPTION:
					break;
				}

				printReceipt(purchaseResponse.getReceipt());
				result = true;
				break;

			// Counts as a success but credits no currency.
			case ALREADY_ENTITLED:
				result = true;
				break;

			case INVALID_SKU:
				// The SKU was rejected by the Amazon Appstore.
				result = false;
				break;
			case FAILED:
				result = false;
				break;

			default:
				result = false;
				break;
			}

			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
		}

	}

	private class PurchaseUpdatesAsyncTask extends
			AsyncTask<PurchaseUpdatesResponse, Void, Boolean> {

		@Override
		protected Boolean doInBackground(PurchaseUpdatesResponse... params) {
			Boolean result;

			final PurchaseUpdatesResponse purchaseUpdatesResponse = params[0];

			final String userId = getCurrentUser();

			// Updates for a user other than the cached one are rejected with false, and their
			// revoked SKUs are not logged.
			if (purchaseUpdatesResponse.getUserId().equals(userId)) {
				// Log revoked SKUs
				final Set<String> revokedSkus = purchaseUpdatesResponse
						.getRevokedSkus();
				// Revoked SKUs are only logged; no stored balance or entitlement is changed.
				for (String sku : revokedSkus) {
					Log.v(TAG, "Revoked Sku:" + sku);
				}

				switch (purchaseUpdatesResponse
						.getPurchaseUpdatesRequestStatus()) {

				case SUCCESSFUL:
					result = true;
					break;

				case FAILED:
					result = false;
					break;

				default:
					result = false;
					break;
				}

			} else {
				// Response belongs to a different user
				result = false;
			}

			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
		}
	}
}
