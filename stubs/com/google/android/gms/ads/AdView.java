// Stand-in for Google Mobile Ads com.google.android.gms.ads.AdView, the banner view (not served by
// any registry): an empty view group whose loads show nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * An empty view group, taking no room. The app sets no listener on it, so a load has no one to
 * tell and shows nothing.
 */
public class AdView extends FrameLayout {

    public String adUnitId;
    public AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** Loads: never fills. */
    public void loadAd(AdRequest request) {
    }
}
