// Stand-in for Google Mobile Ads com.google.android.gms.ads.AdSize (not served by any registry):
// keeps the banner width in dp it is made for.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    public int widthDp;

    /**
     * Adaptive banner size for a width in dp.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        AdSize size = new AdSize();
        size.widthDp = widthDp;
        return size;
    }
}
