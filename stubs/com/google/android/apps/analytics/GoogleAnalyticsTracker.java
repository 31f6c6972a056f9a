// Stand-in for the analytics SDK, which no registry serves: dispatch() logs the queued events.
package com.google.android.apps.analytics;

import java.util.*;

public class GoogleAnalyticsTracker {
	private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();
	private final List<String> mQueue = new ArrayList<>();

	public static GoogleAnalyticsTracker getInstance() { return INSTANCE; }

	public void trackEvent(String category, String action, String label, int value) {
		mQueue.add(category + "/" + action + "/" + label + "/" + value);
	}

	/**
	 * Logs and drops events here; the SDK sends them.
	 */
	public void dispatch() {
		for (String event : mQueue) android.util.Log.i("GoogleAnalyticsTracker", event);
		mQueue.clear();
	}
}
