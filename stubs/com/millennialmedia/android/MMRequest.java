// Stand-in for the Millennial Media banner SDK, which can't be had here.
package com.millennialmedia.android;

/** What a banner request asks for; the app sends an empty one. */
public class MMRequest {
}
