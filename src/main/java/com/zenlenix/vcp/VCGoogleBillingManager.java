package com.zenlenix.vcp;

import android.app.Activity;

import com.zenlenix.vc.bo.CurrencyInfo;

import net.robotmedia.billing.BillingController;
import net.robotmedia.billing.IBillingObserver;
import net.robotmedia.billing.PurchaseState;

/**
 * Google market counterpart of VCKindleBillingManager: observes the billing
 * controller, reports whether billing is supported to VCHandler and credits
 * the virtual currency of each purchased item.
 */
public final class VCGoogleBillingManager implements IBillingObserver {

	private static VCGoogleBillingManager mVcGoogleBillingManager;
	private final Activity baseActivity;
	private Activity mCurrentActivityContext;
	private CurrencyInfo mCurrencyInfo = null;

	private VCGoogleBillingManager(Activity baseActivity) {
		this.baseActivity = baseActivity;
	}

	public static VCGoogleBillingManager getInstence(Activity pContext) {
		if (mVcGoogleBillingManager == null) {
			mVcGoogleBillingManager = new VCGoogleBillingManager(pContext);
		}
		return mVcGoogleBillingManager;
	}

	/**
	 * Registers the observer and asks whether billing is supported; the answer
	 * arrives in onBillingChecked.
	 * 
	 * @param pCurrencyInfo
	 */
	public void registerBillingObserver(CurrencyInfo pCurrencyInfo) {
		mCurrencyInfo = pCurrencyInfo;
		BillingController.registerObserver(mVcGoogleBillingManager);
		BillingController.checkBillingSupported(baseActivity);
	}

	public void unRegisterBillingObserver() {
		BillingController.unregisterObserver(mVcGoogleBillingManager);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see net.robotmedia.billing.IBillingObserver#onBillingChecked(boolean)
	 */
	@Override
	public void onBillingChecked(boolean supported) {
		VCLog.v("onBillingChecked recieved: Response -" + supported,
				VCGoogleBillingManager.class.getName());
		VCHandler.setMarketBillingAvailable(supported);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * net.robotmedia.billing.IBillingObserver#onPurchaseStateChanged(java.lang
	 * .String, net.robotmedia.billing.PurchaseState)
	 */
	@Override
	public void onPurchaseStateChanged(String itemId, PurchaseState state) {
		VCLog.v("onPurchaseStateChanged recieved: " + itemId + " " + state,
				VCGoogleBillingManager.class.getName());
		if (state == PurchaseState.PURCHASED) {
			onPurchaseSuccess(getVirtualCurrency(itemId));
		}
	}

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
	 * Increase the virtual currency on a successful purchase and show the new
	 * total on the current activity, if it shows the virtual currency.
	 * 
	 * @param pVirtualCurrency
	 */
	private void onPurchaseSuccess(int pVirtualCurrency) {
		final int totalVirtualCurrency = VCHandler.getVCHandlerInstance(
				baseActivity).addVirtualCurrency(pVirtualCurrency);

		if (mCurrentActivityContext instanceof IVirtualCurrencyHandler) {
			final IVirtualCurrencyHandler virtualCurrencyHandler = (IVirtualCurrencyHandler) mCurrentActivityContext;
			mCurrentActivityContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					virtualCurrencyHandler
							.updateVirtualCurrencyUI(totalVirtualCurrency);
				}
			});
		}
	}

	public void setCurrentActivityContext(Activity pContext) {
		mCurrentActivityContext = pContext;
	}
}
