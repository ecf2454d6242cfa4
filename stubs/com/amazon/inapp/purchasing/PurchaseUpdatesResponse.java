/*
 * Stand-in for the Amazon in-app purchasing purchase updates response
 * (billing service stand-in; it answers unpaid).
 */
package com.amazon.inapp.purchasing;

import java.util.Set;

/**
 * Plain holder of a purchase updates answer: ids, status and revoked skus.
 */
public final class PurchaseUpdatesResponse {

	public enum PurchaseUpdatesRequestStatus {
		SUCCESSFUL, FAILED
	}

	private final String requestId;
	private final String userId;
	private final PurchaseUpdatesRequestStatus status;
	private final Set<String> revokedSkus;

	PurchaseUpdatesResponse(String requestId, String userId,
			PurchaseUpdatesRequestStatus status, Set<String> revokedSkus) {
		this.requestId = requestId;
		this.userId = userId;
		this.status = status;
		this.revokedSkus = revokedSkus;
	}

	public String getRequestId() {
		return requestId;
	}

	public String getUserId() {
		return userId;
	}

	public PurchaseUpdatesRequestStatus getPurchaseUpdatesRequestStatus() {
		return status;
	}

	public Set<String> getRevokedSkus() {
		return revokedSkus;
	}
}
