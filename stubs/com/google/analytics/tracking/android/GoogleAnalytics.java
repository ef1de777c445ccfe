// Stand-in for the Google Analytics SDK, which can't be had here: it sends nothing.
package com.google.analytics.tracking.android;

import android.content.Context;

/** Hands out trackers, one for each tracking id asked for. */
public class GoogleAnalytics {

	private static GoogleAnalytics instance;

	public static GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	public Tracker getTracker(String trackingId) {
		return new Tracker(trackingId);
	}
}
