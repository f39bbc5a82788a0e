package com.elvador.mvplayer.Activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import app.ads.AdNetworkInitializer;
import app.mvplayer.core.ads.AdConfig;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds the interstitial that is shown between screens. Each navigation shows a loaded
 * interstitial first and goes on when it is closed; with none loaded it goes on at once.
 */
public class MV_Application extends Application {
    public InterstitialAd interstitialAd;
    public boolean adLoaded = false;
    /**
     * The navigation that waits for the shown interstitial to close.
     */
    public Runnable afterAd;

    public void preload() {
        AdNetworkInitializer.initialize(this);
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
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AdConfig.adSlot2);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adLoaded = true;
            }

            @Override
            public void onAdClosed() {
                Runnable next = afterAd;
                afterAd = null;
                refresh();
                if (next != null) {
                    next.run();
                }
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showAd(Runnable next) {
        if (adLoaded) {
            adLoaded = false;
            afterAd = next;
            interstitialAd.show();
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
