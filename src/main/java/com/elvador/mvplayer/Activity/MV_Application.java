package com.elvador.mvplayer.Activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import app.ads.AdNetworkInitializer;
import app.mvplayer.core.ads.AdConfig;

import c.g.a.c.a.c_2;
import c.g.a.c.a.e_2;
import c.g.a.c.a.l;

/**
 * Holds the interstitial that is shown between screens. Each navigation shows a loaded
 * interstitial first and goes on when it is closed; with none loaded it goes on at once.
 */
public class MV_Application extends Application {
    public l interstitialAd;
    public boolean adLoaded = false;
    /**
     * The navigation that waits for the shown interstitial to close.
     */
    public Runnable afterAd;

    public void preload() {
        AdNetworkInitializer.initialize2(this);
        refresh();
    }

    /**
     * Loads the next interstitial, when slot 2 holds an id.
     */
    public void refresh() {
        adLoaded = false;
        if (AdConfig.adSlot2.isEmpty()) {
            return;
        }
        interstitialAd = new l(this);
        interstitialAd.d(AdConfig.adSlot2);
        interstitialAd.c(new c_2() {
            @Override
            public void G() {
                adLoaded = true;
            }

            @Override
            public void m() {
                Runnable next = afterAd;
                afterAd = null;
                refresh();
                if (next != null) {
                    next.run();
                }
            }
        });
        interstitialAd.b(new e_2.a_2().a());
    }

    public void showAd(Runnable next) {
        if (adLoaded) {
            adLoaded = false;
            afterAd = next;
            interstitialAd.f();
        } else if (next != null) {
            next.run();
        }
    }

    public void launchActivity(final Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        showAd(new Runnable() {
            @Override
            public void run() {
                startActivity(intent);
            }
        });
    }

    public void startForResult(final Activity activity, final Intent intent, final int requestCode) {
        showAd(new Runnable() {
            @Override
            public void run() {
                activity.startActivityForResult(intent, requestCode);
            }
        });
    }

    public void finish(final Activity activity) {
        showAd(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }
}
