// Stand-in for the Google Analytics SDK, which can't be had here: each hit is logged under the
// tracking id and sent nowhere.
package com.google.analytics.tracking.android;

import android.util.Log;

/** Records screen views and events for one tracking id. */
public class Tracker {

	private final String trackingId;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void sendView(String appScreen) {
		Log.i(trackingId, "view " + appScreen);
	}

	public void sendEvent(String category, String action, String label, Long value) {
		Log.i(trackingId, "event " + category + "/" + action + "/" + label + "/" + value);
	}
}
