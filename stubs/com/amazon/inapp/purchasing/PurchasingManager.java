/*
 * Stand-in for the Amazon in-app purchasing manager (billing service stand-in;
 * it answers unpaid): one local user, every purchase request answers FAILED
 * and the purchase updates hold no revoked items. Each answer goes to the
 * registered observer on the main looper, after the calling code has run;
 * registering answers onSdkAvailable(true).
 */
package com.amazon.inapp.purchasing;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

public final class PurchasingManager {

	static final String USER_ID = "standin-user";
	private static BasePurchasingObserver sObserver;
	private static int sRequestId = 0;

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

	/** Answers through onPurchaseResponse: FAILED. Returns the request id. */
	public static String initiatePurchaseRequest(String sku) {
		final PurchaseResponse response = new PurchaseResponse(nextRequestId(), USER_ID,
				PurchaseResponse.PurchaseRequestStatus.FAILED, null);
		answerPurchase(response);
		return response.getRequestId();
	}

	/** Sends a purchase response to the registered observer. */
	static void answerPurchase(final PurchaseResponse response) {
		post(new Answer() {
			void to(BasePurchasingObserver observer) {
				observer.onPurchaseResponse(response);
			}
		});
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
