// Stand-in for Google Mobile Ads com.google.android.gms.ads.AdLoader, the native ad loader, and
// its builder (not served by any registry): loads never fill and report the failure to the ad
// listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * No ad service: every load fails on the main thread, through the ad listener given to the
 * builder (withAdListener), with the no-fill code 3.
 */
public class AdLoader {

    public Context context;
    public Builder builder;

    public AdLoader(Context context, Builder builder) {
        this.context = context;
        this.builder = builder;
    }

    /** Loads: never fills. */
    public void loadAd(AdRequest request) {
        if (builder.adListener == null)
            return;
        final AdListener target = builder.adListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    /**
     * Collects what the loader is built with; build() hands it to the loader.
     */
    public static class Builder {

        public Context context;
        public String adUnitId;
        public UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener;
        public NativeAdOptions options;
        public AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.context = java.util.Objects.requireNonNull(context, "context cannot be null");
            this.adUnitId = adUnitId;
        }

        /** Sets the native-ad-loaded listener. */
        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener) {
            this.loadedListener = loadedListener;
            return this;
        }

        /** Sets the ad listener (told of failures). */
        public Builder withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        /** Sets the native ad options. */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            this.options = options;
            return this;
        }

        /** Builds the loader. */
        public AdLoader build() {
            return new AdLoader(context, this);
        }
    }
}
