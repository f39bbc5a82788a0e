// Stand-in for Google Mobile Ads com.google.android.gms.ads.InterstitialAd (not served by any
// registry): loads never fill and report the failure to the listener; show does nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * No ad service: every load fails on the main thread with a no-fill code, and show does nothing.
 */
public class InterstitialAd {

    public Context context;
    public String adUnitId;
    public AdListener listener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /** Sets the ad unit id. */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Sets the listener. */
    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads: never fills, so the listener's onAdFailedToLoad(3) runs on the main thread. */
    public void loadAd(AdRequest request) {
        final AdListener target = listener;
        if (target == null)
            return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    /** Shows the loaded ad; nothing is ever loaded, so it does nothing. */
    public void show() {
    }
}
