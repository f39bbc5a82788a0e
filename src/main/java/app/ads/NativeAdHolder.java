/*
 * Holds the views and ad object for one native ad slot and starts loading in its constructor.
 * Audience Network on adSlot6 takes priority; otherwise Google's AdLoader on adSlot3 is used. With
 * both slots empty nothing loads and nativeAd stays null. NativeAdBinder then reads this holder's
 * fields to render the ad.
 */
package app.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import app.mvplayer.core.ads.AdConfig;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

public class NativeAdHolder {
    public NativeAd nativeAd;
    public FrameLayout adContainer;
    public NativeAdLayout adLayout;
    public LayoutInflater inflater;
    public UnifiedNativeAd googleNativeAd;
    public Context context;
    public NativeAdHolder(Context context, FrameLayout frameLayout) {
        this.adContainer = frameLayout;
        this.context = context;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (!AdConfig.adSlot6.isEmpty()) {
            // Assigned before loadAd so the binder's identity check on holder.nativeAd can match
            // the loaded ad.
            nativeAd = new NativeAd(this.context, AdConfig.adSlot6);
            NativeAdBinder nativeAdBinder = new NativeAdBinder(this);
            NativeAd.NativeLoadAdConfig adConfig = nativeAd.buildLoadAdConfig().withAdListener(nativeAdBinder).build();
            nativeAd.loadAd(adConfig);
        }
        else if(!AdConfig.adSlot3.isEmpty()){
            GoogleNativeAdListener nativeAdListener = new GoogleNativeAdListener(this);
            VideoOptions.Builder optionsBuilder = new VideoOptions.Builder();
            optionsBuilder.setStartMuted(true);
            VideoOptions options = optionsBuilder.build();
            // These options make video in the native ad start muted.
            NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
            adOptionsBuilder.setVideoOptions(options);
            NativeAdOptions adOptions = adOptionsBuilder.build();
            // Failed Google loads are dropped, since this listener does nothing on failure.
            AdListener adListener = new EmptyAdListener(this);
            AdLoader adLoader = new AdLoader.Builder(this.context, AdConfig.adSlot3)
                    .forUnifiedNativeAd(nativeAdListener)
                    .withNativeAdOptions(adOptions)
                    .withAdListener(adListener)
                    .build();
            // The load runs asynchronously, and forUnifiedNativeAd hands the loaded ad to
            // GoogleNativeAdListener.
            AdRequest req = new AdRequest.Builder().build();
            adLoader.loadAd(req);
        }
    }
}
