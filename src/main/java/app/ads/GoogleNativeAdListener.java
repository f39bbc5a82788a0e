package app.ads;

import c.g.a.c.a.u.j;

/**
 * Google's native-ad-loaded listener: keeps the loaded ad in the holder.
 */
public class GoogleNativeAdListener implements j.OnLoadedListener {

    public final NativeAdHolder holder;

    public GoogleNativeAdListener(NativeAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLoaded(j ad) {
        holder.googleNativeAd = ad;
    }
}
