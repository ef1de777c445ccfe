// Stand-in for the Facebook Audience Network SDK, which can't be had here.
package com.facebook.ads;

/** An ad that the network can load. */
public interface Ad {
}
