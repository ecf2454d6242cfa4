/*
 * Stand-in for the Amazon in-app purchasing purchase response (billing
 * service stand-in; it answers unpaid).
 */
package com.amazon.inapp.purchasing;

public final class PurchaseResponse {

	public enum PurchaseRequestStatus {
		SUCCESSFUL, ALREADY_ENTITLED, INVALID_SKU, FAILED
	}

	private final String requestId;
	private final String userId;
	private final PurchaseRequestStatus status;
	private final Receipt receipt;

	PurchaseResponse(String requestId, String userId, PurchaseRequestStatus status, Receipt receipt) {
		this.requestId = requestId;
		this.userId = userId;
		this.status = status;
		this.receipt = receipt;
	}

	String getRequestId() {
		return requestId;
	}

	public String getUserId() {
		return userId;
	}

	public PurchaseRequestStatus getPurchaseRequestStatus() {
		return status;
	}

	/** Null unless the status is SUCCESSFUL. */
	public Receipt getReceipt() {
		return receipt;
	}
}
