/*
 * Fills a container with one banner ad. When adSlot4 is set it tries an Audience Network banner
 * first and falls back to an adaptive Google banner on adSlot1 if that banner reports an error.
 * With adSlot4 empty it goes straight to the Google banner. The container must be a RelativeLayout
 * and the context an AppCompatActivity, since both are cast, and computeAdSize supplies the Google
 * banner's width in both paths.
 */
package app.ads;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;

import app.mvplayer.core.ads.AdConfig;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class BannerAdManager {
    public AdView bannerView;
    public Context context;
    public View container;
    public BannerAdManager(Context context, View container) {
        this.context = context;
        this.container = container;
    }

    /**
     * Determine the screen width to use for the ad width.
     */
    public final AdSize computeAdSize() {
        // context must be an AppCompatActivity, otherwise this cast throws.
        Display display = ((androidx.appcompat.app.AppCompatActivity)context).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        int adWidthPixels = outMetrics.widthPixels;

        // Converts pixels to density-independent units; for example, 1080 px at density 2.625
        // gives 411 dp after truncation.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this.context, adWidth);
    }

    public void loadAd(){
        if (!AdConfig.adSlot4.isEmpty()) {
            ((RelativeLayout)container).removeAllViews();

            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context, AdConfig.adSlot4, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            AdListener adListener = new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    if(!AdConfig.adSlot1.isEmpty()){
                        // Runs on the Audience Network error callback; the failed view stays in
                        // the container and the Google banner is added after it.
                        bannerView = new AdView(context);
                        bannerView.setAdUnitId(AdConfig.adSlot1);
                        ((RelativeLayout)container).addView(bannerView);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        AdSize adSize = computeAdSize();
                        // The size is set before loadAd, because the Google view needs a size to
                        // load.
                        bannerView.setAdSize(adSize);
                        bannerView.loadAd(adRequest);
                    }
                }
                @Override
                public void onAdLoaded(Ad ad) {
                }
                @Override
                public void onAdClicked(Ad ad) {
                }
                @Override
                public void onLoggingImpression(Ad ad) {
                }
            };
            com.facebook.ads.AdView.AdViewLoadConfig loadAdConfig = adView.buildLoadAdConfig().withAdListener(adListener).build();
            adView.loadAd(loadAdConfig);
            ((RelativeLayout)container).addView(adView);
        }
        else if(!AdConfig.adSlot1.isEmpty()){
            // Reached only when adSlot4 is empty; this path does not clear the container first.
            bannerView = new AdView(context);
            bannerView.setAdUnitId(AdConfig.adSlot1);
            ((RelativeLayout)container).addView(bannerView);
            AdRequest adRequest = new AdRequest.Builder().build();
            AdSize adSize = computeAdSize();
            bannerView.setAdSize(adSize);
            bannerView.loadAd(adRequest);
        }
    }
}
