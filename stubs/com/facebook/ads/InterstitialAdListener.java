// Stand-in for Facebook Audience Network com.facebook.ads.InterstitialAdListener (the served AAR cannot run on the JVM).
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
