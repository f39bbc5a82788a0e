package app.ads;

/**
 * Keeps no reference to the holder and does nothing in onAdFailedToLoad, so those events are
 * dropped.
 */
public class EmptyAdListener extends com.google.android.gms.ads.AdListener {

    public EmptyAdListener(final NativeAdHolder holder) {
        super();
    }

    @Override
    public void onAdFailedToLoad(int i) {
    }
}
