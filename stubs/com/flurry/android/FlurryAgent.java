/*
 * Stand-in for the Flurry analytics agent (analytics service stand-in): sends
 * nothing anywhere; each call only writes a log line.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {

	private static final String TAG = "FlurryAgent";

	private FlurryAgent() {
	}

	public static void onStartSession(Context context, String apiKey) {
		Log.v(TAG, "onStartSession");
	}

	public static void onEndSession(Context context) {
		Log.v(TAG, "onEndSession");
	}

	public static void setContinueSessionMillis(long millis) {
		Log.v(TAG, "setContinueSessionMillis " + millis);
	}

	public static void logEvent(String eventId) {
		Log.v(TAG, "logEvent " + eventId);
	}

	public static void logEvent(String eventId, boolean timed) {
		Log.v(TAG, "logEvent " + eventId + (timed ? " (timed)" : ""));
	}

	public static void endTimedEvent(String eventId) {
		Log.v(TAG, "endTimedEvent " + eventId);
	}

	public static void onEvent(String eventId) {
		Log.v(TAG, "onEvent " + eventId);
	}
}
