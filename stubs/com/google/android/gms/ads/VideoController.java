// Stand-in for Google Mobile Ads com.google.android.gms.ads.VideoController (not served by any
// registry): only its video lifecycle callbacks, with empty bodies.
package com.google.android.gms.ads;

public class VideoController {

    /** Video lifecycle callbacks; onVideoEnd() is the video-ended event. */
    public abstract static class VideoLifecycleCallbacks {

        public void onVideoEnd() {
        }
    }
}
