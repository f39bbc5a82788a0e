/*
 * Shows a full-screen splash while it loads ad unit ids from a local table into AdConfig, tries to
 * show an interstitial, then opens MV_MainActivity. With a connection it tries the Facebook
 * interstitial keyed by adSlot5 first, falls back to the Google one keyed by adSlot2, and
 * otherwise waits a fixed delay. Each path ends in openMainActivity once the ad is dismissed or
 * fails. A configuration request is also posted with listeners that receive this activity, and
 * refreshAdConfig reloads AdConfig from the database. Without a connection it shows a toast and
 * moves on after three seconds.
 */
package com.elvador.mvplayer.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import com.android.volley.toolbox.Volley;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import core.general.common.util.FileUtils;
import app.mvplayer.core.activity.ConfigErrorListener;
import app.mvplayer.core.activity.ConfigResponseListener;

import app.mvplayer.core.ads.AdConfig;
import app.mvplayer.core.ads.AdDatabaseHelper;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.elvador.mvplayer.R;

public class MV_SplashActivity extends Activity {

    /**
     * The Facebook interstitial, used when adSlot5 holds an id.
     */
    public InterstitialAd interstitialAd;
    public AdDatabaseHelper dbHelper;
    public Intent mainIntent;
    public Context context;
    /**
     * The Google interstitial, used for adSlot2 either directly or as the fallback after a
     * Facebook error.
     */
    public com.google.android.gms.ads.InterstitialAd adController;

    /**
     * Copies columns 0 to 9 of every row of adview into AdConfig.adSlot1 through adSlot10. With
     * several rows the last row wins, and with none the static fields keep their earlier values.
     */
    public final void loadAdConfig() {
        Cursor c = this.dbHelper.getReadableDatabase().rawQuery("select * from adview", null);
        while (c.moveToNext()) {
            AdConfig.adSlot1 = c.getString(0);
            AdConfig.adSlot2 = c.getString(1);
            AdConfig.adSlot3 = c.getString(2);
            AdConfig.adSlot4 = c.getString(3);
            AdConfig.adSlot5 = c.getString(4);
            AdConfig.adSlot6 = c.getString(5);
            AdConfig.adSlot7 = c.getString(6);
            AdConfig.adSlot8 = c.getString(7);
            AdConfig.adSlot9 = c.getString(8);
            AdConfig.adSlot10 = c.getString(9);
        }
        c.close();
    }

    /**
     * Starts the main screen and finishes the splash, so back does not return to it.
     */
    public static void openMainActivity(MV_SplashActivity activity) {
        activity.startActivity(activity.mainIntent);
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        // Hides the status bar for the splash.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.context = this;
        this.dbHelper = new AdDatabaseHelper(this);
        // Runs before the adSlot checks below, which call isEmpty on the loaded values.
        loadAdConfig();
        this.mainIntent = new Intent(this.context, MV_MainActivity.class);
        NetworkInfo netInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();

        if (netInfo != null && netInfo.isConnectedOrConnecting()) {

            // Facebook first: onAdLoaded shows the ad, and dismissing it moves on to the main
            // screen.
            if (!AdConfig.adSlot5.isEmpty()) {
                    interstitialAd = new InterstitialAd(MV_SplashActivity.this.context, AdConfig.adSlot5);
                    InterstitialAdListener listener = new InterstitialAdListener() {


                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Fall back to the other interstitial provider when this one fails
                            if (!AdConfig.adSlot2.isEmpty()) {
                                adController = new com.google.android.gms.ads.InterstitialAd(context);
                                try {
                                    adController.setAdUnitId(AdConfig.adSlot2);
                                    adController.setAdListener(new AdListener() {

                                        @Override
                                        public void onAdLoaded() {
                                            // Shown as soon as it loads; closing it continues to
                                            // the main screen.
                                            adController.show();
                                        }

                                        @Override
                                        public void onAdClosed() {
                                            openMainActivity(MV_SplashActivity.this);
                                        }

                                        @Override
                                        public void onAdFailedToLoad(int i) {
                                            // On a fallback load failure, the splash moves on
                                            // after one second.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    openMainActivity(MV_SplashActivity.this);
                                                }
                                            }, 1000);
                                        }
                                    });
                                    adController.loadAd(new AdRequest.Builder().build());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // With no fallback id, a Facebook error also moves on after one
                                // second.
                                new Handler().postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        openMainActivity(MV_SplashActivity.this);
                                    }
                                }, 1000);
                            }
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Shown the moment loading finishes, with no extra delay.
                            interstitialAd.show();
                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }



                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Dismissing the ad is the normal exit from the Facebook path.
                            openMainActivity(MV_SplashActivity.this);
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }


                    };



                    interstitialAd.loadAd(
                            interstitialAd.buildLoadAdConfig()
                                    .withAdListener(listener)
                                    .build());


            } else if (!AdConfig.adSlot2.isEmpty()) {
                this.adController = new com.google.android.gms.ads.InterstitialAd(this.context);
                try {
                    this.adController.setAdUnitId(AdConfig.adSlot2);
                    this.adController.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            MV_SplashActivity.this.adController.show();
                        }

                        @Override
                        public void onAdClosed() {
                            openMainActivity(MV_SplashActivity.this);
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    openMainActivity(MV_SplashActivity.this);
                                }
                            }, 3000);
                        }
                    });
                    this.adController.loadAd(new AdRequest.Builder().build());
                } catch (Exception e) {
                }
            } else {
                // With no ad ids at all, the splash stays for three seconds.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openMainActivity(MV_SplashActivity.this);
                    }
                }, 3000);
            }
            // The configuration request goes out on every connected path, whichever ad branch ran.
            // Its URL is the decoded literal followed by this app's package name.
            RequestQueue queue = Volley.newRequestQueue(this);
            StringBuilder tempUrl = new StringBuilder();
            tempUrl.append(FileUtils.decode("\u00c2\u00ce\u00ce\u00ca\u00d6\u00d7\u00d7\u00bb\u00ca\u00be\u00bb\u00ce\u00bb\u00d8\u00c3\u00c8\u00d7\u00bb\u00be\u00d0\u00bf\u00cc\u00ce\u00c3\u00cd\u00bf\u00db\u00c3\u00be\u00d7\u00cd\u00ca\u00bb\u00cc\u00c5\u00ce\u00bf\u00bd\u00c2\u00d8\u00ca\u00c2\u00ca\u00da\u00ca\u00c5\u00c1\u00d9"));
            tempUrl.append(getPackageName());
            StringRequest request = new StringRequest(Request.Method.POST, tempUrl.toString(), new ConfigResponseListener(this), new ConfigErrorListener(this));
            queue.add(request);
            // Returning here skips the offline toast and delay below.
            return;
        }
        // Offline path: no ad is tried and no configuration request is made.
        Toast.makeText(this.context, "No Internet Connection!!", Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                openMainActivity(MV_SplashActivity.this);
            }
        }, 3000);
    }

    /**
     * Static entry point that reloads AdConfig from the database for the given splash instance.
     */
    public static void refreshAdConfig(MV_SplashActivity activity) {
        activity.loadAdConfig();
    }
}
