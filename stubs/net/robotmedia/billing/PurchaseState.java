/*
 * Stand-in for the Google in-app billing library's purchase state (billing
 * service stand-in; it answers unpaid).
 */
package net.robotmedia.billing;

public enum PurchaseState {
	PURCHASED, CANCELLED
}
