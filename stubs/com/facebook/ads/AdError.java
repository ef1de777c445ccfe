// Stand-in for the Facebook Audience Network SDK, which can't be had here.
package com.facebook.ads;

/** Why an ad could not be loaded. */
public class AdError {

	/** The only answer here: there is no ad server to fill a request. */
	public static final AdError NO_FILL = new AdError();
}
