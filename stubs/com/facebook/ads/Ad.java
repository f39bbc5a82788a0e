// Stand-in for Facebook Audience Network com.facebook.ads.Ad (the served AAR cannot run on the JVM).
package com.facebook.ads;

/** An ad (banner, interstitial or native). */
public interface Ad {
}
