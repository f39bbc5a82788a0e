package app.ads;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Google's native-ad-loaded listener: keeps the loaded ad in the holder.
 */
public class GoogleNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final NativeAdHolder holder;

    public GoogleNativeAdListener(NativeAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        holder.googleNativeAd = ad;
    }
}
