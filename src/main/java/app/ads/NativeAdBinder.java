/*
 * Renders a loaded Audience Network native ad into the holder's container. It inflates
 * nativead_fb, swaps it into adContainer, fills the title, body, social context and call-to-action
 * from the ad, and registers the icon, media and button as clickable views. It reads and writes
 * the holder's fields, so the holder must set nativeAd before the load completes, as
 * NativeAdHolder does before calling loadAd. The remaining callbacks do nothing.
 */
package app.ads;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.elvador.mvplayer.R;

import java.util.ArrayList;
import java.util.List;

public class NativeAdBinder implements NativeAdListener {

    public final NativeAdHolder holder;

    public NativeAdBinder(NativeAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        LayoutInflater inflater = holder.inflater;
        View adView = inflater.inflate(R.layout.nativead_fb, null, false);
        holder.adLayout = adView.findViewById(R.id.native_ad_container);
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The container is replaced before the checks below, so it shows the unfilled layout even
        // when they return early.
        holder.adContainer.removeAllViews();
        holder.adContainer.addView(adView);
        // Ignores callbacks for any ad other than the one the holder currently owns.
        if (holder.nativeAd == null || holder.nativeAd != ad)
            return;
        if (holder.adLayout == null)
            return;
        // Drops any earlier view registration before this ad is registered again below.
        holder.nativeAd.unregisterView();
        if(adChoicesContainer!=null)
        {
            AdOptionsView adOptionsView = new AdOptionsView(holder.context, holder.nativeAd, holder.adLayout);
            adChoicesContainer.removeAllViews();
            // Index 0 puts the options view first in its container.
            adChoicesContainer.addView(adOptionsView, 0);
        }
        NativeAd nativeAd = holder.nativeAd;
        View adLayout = holder.adLayout;
        MediaView nativeAdIcon = adLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adLayout.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = adLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adLayout.findViewById(R.id.native_ad_sponsored_label);
        TextView nativeAdSocialContext = adLayout.findViewById(R.id.native_ad_social_context);
        Button nativeAdCallToAction = adLayout.findViewById(R.id.native_ad_call_to_action);
        MediaView nativeAdMedia = adLayout.findViewById(R.id.native_ad_media);
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        sponsoredLabel.setText("Sponsored");
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdIcon);
        clickableViews.add(nativeAdMedia);
        clickableViews.add(nativeAdCallToAction);
        // Title and body are not in clickableViews, so only the icon, media and button take
        // clicks.
        nativeAd.registerViewForInteraction(holder.adLayout, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }
}
