// Stand-in for Facebook Audience Network com.facebook.ads.AdSize (the served AAR cannot run on the JVM).
package com.facebook.ads;

public class AdSize {

    /** A full-width banner 50 dp high. */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
