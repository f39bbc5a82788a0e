// Stand-in for Google Mobile Ads com.google.android.gms.ads.AdRequest and its builder (not served
// by any registry): a request that carries nothing, and the no-fill error code.
package com.google.android.gms.ads;

/**
 * Ad request; carries nothing.
 */
public class AdRequest {

    /** The error code the stand-in loads fail with: no ad to fill the request. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
