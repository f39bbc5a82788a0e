package app.ads;

import com.google.android.gms.ads.VideoController;

/**
 * Takes a holder but keeps nothing, and onVideoEnd() does nothing when called.
 */
public class EmptyVideoCallback extends VideoController.VideoLifecycleCallbacks {

    public EmptyVideoCallback(final NativeAdHolder holder) {
        super();
    }
    @Override
    public void onVideoEnd() {
    }
}
