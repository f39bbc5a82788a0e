// Stand-in for Facebook Audience Network com.facebook.ads.AdListener (the served AAR cannot run on the JVM).
package com.facebook.ads;

public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
