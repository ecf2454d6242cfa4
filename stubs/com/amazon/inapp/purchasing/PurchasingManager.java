/*
 * Stand-in for the Amazon in-app purchasing manager (billing service stand-in;
 * it answers unpaid): one local user, every purchase request answers FAILED
 * and the purchase updates hold no revoked items. Each answer goes to the
 * registered observer on the main looper, after the calling code has run;
 * registering answers onSdkAvailable(true). Only a test may make a purchase
 * paid, through setNextPurchasePaid.
 */
package com.amazon.inapp.purchasing;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

public final class PurchasingManager {

	private static final String USER_ID = "standin-user";
	private static BasePurchasingObserver sObserver;
	private static int sRequestId = 0;
	private static boolean sNextPurchasePaid = false;

	private PurchasingManager() {
	}

	/** Answers through onSdkAvailable. */
	public static void registerObserver(BasePurchasingObserver observer) {
		sObserver = observer;
		post(new Answer() {
			void to(BasePurchasingObserver observer) {
				observer.onSdkAvailable(true);
			}
		});
	}

	/** Answers through onGetUserIdResponse; returns the request id. */
	public static String initiateGetUserIdRequest() {
		final GetUserIdResponse response = new GetUserIdResponse(nextRequestId(),
				GetUserIdResponse.GetUserIdRequestStatus.SUCCESSFUL, USER_ID);
		post(new Answer() {
			void to(BasePurchasingObserver observer) {
				observer.onGetUserIdResponse(response);
			}
		});
		return response.getRequestId();
	}

	/**
	 * Answers through onPurchaseResponse: FAILED, or SUCCESSFUL with a
	 * CONSUMABLE receipt for the sku when a test paid for it. Returns the
	 * request id.
	 */
	public static String initiatePurchaseRequest(String sku) {
		final PurchaseResponse response;
		if (sNextPurchasePaid) {
			response = new PurchaseResponse(nextRequestId(), USER_ID,
					PurchaseResponse.PurchaseRequestStatus.SUCCESSFUL,
					new Receipt(sku, Item.ItemType.CONSUMABLE));
		} else {
			response = new PurchaseResponse(nextRequestId(), USER_ID,
					PurchaseResponse.PurchaseRequestStatus.FAILED, null);
		}
		sNextPurchasePaid = false;
		post(new Answer() {
			void to(BasePurchasingObserver observer) {
				observer.onPurchaseResponse(response);
			}
		});
		return response.getRequestId();
	}

	/** Answers through onPurchaseUpdatesResponse; returns the request id. */
	public static String initiatePurchaseUpdatesRequest(Offset offset) {
		final PurchaseUpdatesResponse response = new PurchaseUpdatesResponse(
				nextRequestId(), USER_ID,
				PurchaseUpdatesResponse.PurchaseUpdatesRequestStatus.SUCCESSFUL,
				Collections.<String>emptySet());
		post(new Answer() {
			void to(BasePurchasingObserver observer) {
				observer.onPurchaseUpdatesResponse(response);
			}
		});
		return response.getRequestId();
	}

	/** Tests only: the next purchase request answers SUCCESSFUL instead of FAILED. */
	public static void setNextPurchasePaid(boolean paid) {
		sNextPurchasePaid = paid;
	}

	private static synchronized String nextRequestId() {
		sRequestId++;
		return String.valueOf(sRequestId);
	}

	/** Delivers an answer to the observer registered when it runs, if any. */
	private abstract static class Answer implements Runnable {
		abstract void to(BasePurchasingObserver observer);

		public void run() {
			if (sObserver != null) {
				to(sObserver);
			}
		}
	}

	private static void post(Runnable answer) {
		new Handler(Looper.getMainLooper()).post(answer);
	}
}
