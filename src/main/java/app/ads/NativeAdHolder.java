package app.ads;

import android.content.Context;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import c.g.a.c.a.s;
import c.g.a.c.h.a.bl2;
import c.g.a.c.h.a.ck2;
import c.g.a.c.h.a.fl2;
import c.g.a.c.h.a.l5;
import c.g.a.c.h.a.nb;
import c.g.a.c.h.a.nl2;
import c.g.a.c.h.a.q2;
import c.g.a.c.h.a.sk2;

import app.mvplayer.core.ads.AdConfig;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

/**
 * Loading starts in the constructor. Results arrive later through the listeners that are handed
 * this holder.
 */
public class NativeAdHolder {
    public NativeAd nativeAd;
    public FrameLayout adContainer;
    public NativeAdLayout adLayout;
    /**
     * NativeAdBinder inflates with this inflater, so it is set before any load starts.
     */
    public LayoutInflater inflater;
    public c.g.a.c.a.u.j googleNativeAd;
    public Context context;
    public NativeAdHolder(Context context, FrameLayout frameLayout) {
        this.adContainer = frameLayout;
        this.context = context;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Audience Network wins when its id is set. The Google path runs only when that id is
        // empty, and neither path runs when both ids are empty.
        if (!AdConfig.adSlot6.isEmpty()) {
            // Assigned before loadAd so that NativeAdBinder's check against holder.nativeAd
            // matches this ad.
            nativeAd = new NativeAd(this.context, AdConfig.adSlot6);
            NativeAdBinder nativeAdBinder = new NativeAdBinder(this);
            NativeAd.NativeLoadAdConfig adConfig = nativeAd.buildLoadAdConfig().withAdListener(nativeAdBinder).build();
            nativeAd.loadAd(adConfig);
        }
        else if(!AdConfig.adSlot3.isEmpty()){
            java.util.Objects.requireNonNull(this.context, "context cannot be null");
            sk2 clientFactory = fl2.j.b;
            nb adapterCreator = new nb();
            c.g.a.c.a.d_2 adLoader = null;
            nl2 loaderBuilder = (nl2) new bl2(clientFactory, this.context, AdConfig.adSlot3, adapterCreator).b(this.context, false);
            GoogleNativeAdListener nativeAdListener = new GoogleNativeAdListener(this);
            // Each builder step has its own try block, so a logged failure does not skip the steps
            // after it.
            try {
                if (false)
                    throw new RemoteException();
                loaderBuilder.e2(new l5(nativeAdListener));
            } catch (RemoteException e) {
                c.g.a.c.e.q.d_2.N1("Failed to add google native ad listener", e);
            }
            s.a_2 optionsBuilder = new s.a_2();
            optionsBuilder.a = true;
            s options = new s(optionsBuilder, null);
            c.g.a.c.a.u.c_2.a_2 adOptionsBuilder = new c.g.a.c.a.u.c_2.a_2();
            adOptionsBuilder.e = options;
            c.g.a.c.a.u.c_2 adOptions = adOptionsBuilder.a();
            try {
                if (false)
                    throw new RemoteException();
                loaderBuilder.z3(new q2(adOptions));
            } catch (RemoteException e) {
                c.g.a.c.e.q.d_2.N1("Failed to specify native ad options", e);
            }
            c.g.a.c.a.c_2 adListener = new EmptyAdListener(this);
            try {
                if (false)
                    throw new RemoteException();
                loaderBuilder.b2(new ck2(adListener));
            } catch (RemoteException e) {
                c.g.a.c.e.q.d_2.N1("Failed to set AdListener.", e);
            }
            try {
                if (false)
                    throw new RemoteException();
                adLoader = new c.g.a.c.a.d_2(this.context, loaderBuilder.q3());
            } catch (RemoteException e) {
                c.g.a.c.e.q.d_2.J1("Failed to build AdLoader.", e);
            }
            c.g.a.c.a.e_2 req = new c.g.a.c.a.e_2.a_2().a();
            adLoader.a(req);
        }
    }
}
