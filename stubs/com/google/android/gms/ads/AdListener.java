// Stand-in for Google Mobile Ads com.google.android.gms.ads.AdListener (not served by any
// registry): the ad events, with empty bodies.
package com.google.android.gms.ads;

/**
 * Ad listener: onAdLoaded, onAdClosed, and onAdFailedToLoad with an error code. Empty bodies, so
 * subclasses override what they want.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
