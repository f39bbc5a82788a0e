// Stand-in for Facebook Audience Network com.facebook.ads.NativeAdListener (the served AAR cannot run on the JVM).
package com.facebook.ads;

public interface NativeAdListener extends AdListener {

    void onMediaDownloaded(Ad ad);
}
