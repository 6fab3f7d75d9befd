// Stand-in for the Facebook Audience Network SDK (com.facebook.ads.Ad), written for running this
// app here. It has only what the app uses: the type itself.
package com.facebook.ads;

/** An ad, as handed to AdListener callbacks. */
public interface Ad {
}
