// Stand-in for the Facebook Audience Network SDK, which can't be had here.
package com.facebook.ads;

/** Hears how an ad's load ends and when it is clicked. */
public interface AdListener {

	void onError(Ad ad, AdError error);

	void onAdLoaded(Ad ad);

	void onAdClicked(Ad ad);
}
