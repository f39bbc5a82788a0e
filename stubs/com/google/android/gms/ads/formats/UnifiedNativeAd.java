// Stand-in for Google Mobile Ads com.google.android.gms.ads.formats.UnifiedNativeAd (not served
// by any registry): a native ad, never made here, and its loaded listener.
package com.google.android.gms.ads.formats;

/**
 * A loaded native ad. No ad service runs here, so none is ever made.
 */
public class UnifiedNativeAd {

    /** Told when a native ad has loaded (handed to AdLoader.Builder.forUnifiedNativeAd). */
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
