// Stand-in for Facebook Audience Network com.facebook.ads.AdOptionsView (the served AAR cannot run on the JVM).
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** An empty view where the ad choices icon would go. */
public class AdOptionsView extends View {

    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
