// Stand-in for the Millennial Media banner SDK, which can't be had here. There is no ad server, so
// a request fetches nothing and the view stays an empty banner slot.
package com.millennialmedia.android;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

/** A banner slot inflated from a layout. */
public class MMAdView extends FrameLayout {

	private MMRequest request;

	public MMAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMMRequest(MMRequest request) {
		this.request = request;
	}

	/** Asks for a banner; with no ad server here, it only logs the request. */
	public void getAd() {
		Log.i("MMAdView", "ad requested: " + request);
	}
}
