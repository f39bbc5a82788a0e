/*
 * Tests the splash screen's timed hand-off to the main screen, its ad fallbacks, the storing and
 * reloading of the remote config, and the banner fallback in BannerAdManager. AdConfig slots and
 * AppConfig.latestVersion are statics, so clearIds empties every public AdConfig field before and
 * after each test. assertOpensMainAfter checks timing by idling to 100 ms short of the expected
 * delay, asserting nothing has started, then idling the final 100 ms.
 */
package com.elvador.mvplayer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.widget.RelativeLayout;

import app.ads.BannerAdManager;
import app.mvplayer.core.activity.ConfigResponseListener;
import app.mvplayer.core.ads.AdConfig;
import com.google.android.gms.ads.AdView;
import com.elvador.mvplayer.Activity.MV_MainActivity;
import com.elvador.mvplayer.Activity.MV_SplashActivity;
import core.media.app.base.BaseActivity;
import core.media.app.utils.AppConfig;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Running both before and after means each test starts with empty ids regardless of what an
     * earlier test left.
     */
    @Before
    @After
    public void clearIds() throws Exception {
        // set(null, "") works here only because each public field of AdConfig is static and takes
        // a String.
        for (Field slot : AdConfig.class.getFields()) {
            slot.set(null, "");
        }
        AppConfig.latestVersion = "";
    }

    /** The splash starts nothing for about `ms`, then opens the main screen and finishes. */
    private static void assertOpensMainAfter(MV_SplashActivity splash, long ms) {
        // With ms 3000, nothing may start by 2900 ms and the main screen must have started by 3000
        // ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms - 100));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MV_MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /**
     * With no ad ids, the splash loads no interstitial and hands off after three seconds.
     */
    @Test
    public void onlineWithNoIdsOpensMainAfterThreeSeconds() {
        assertOpensMainAfter(Robolectric.buildActivity(MV_SplashActivity.class).setup().get(), 3000);
    }

    @Test
    public void offlineToastsAndOpensMainAfterThreeSeconds() {
        // The network is cleared on the created but not yet set-up activity, so its onCreate
        // already sees no connection.
        ActivityController<MV_SplashActivity> controller = Robolectric.buildActivity(MV_SplashActivity.class);
        shadowOf((ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        MV_SplashActivity splash = controller.setup().get();
        assertEquals("No Internet Connection!!", ShadowToast.getTextOfLatestToast());
        assertOpensMainAfter(splash, 3000);
    }

    /**
     * When the interstitial from slot 5 fails, the splash loads slot 2's id instead, and the
     * hand-off comes after one second rather than three.
     */
    @Test
    public void audienceNetworkFailureFallsBackToSlot2() {
        AdConfig.adSlot5 = "an-interstitial";
        AdConfig.adSlot2 = "google-interstitial";
        MV_SplashActivity splash = Robolectric.buildActivity(MV_SplashActivity.class).setup().get();
        assertEquals("google-interstitial", splash.adController.adUnitId);
        assertOpensMainAfter(splash, 1000);
    }

    /**
     * Ten ids, prefix1 to prefix10, one per adview column: "c" gives c1 to c10.
     */
    private static String[] ids(String prefix) {
        String[] ids = new String[10];
        for (int i = 0; i < 10; i++) {
            ids[i] = prefix + (i + 1);
        }
        return ids;
    }

    /**
     * Two config responses leave one adview row holding the second and set the slots in order plus
     * the latest version; a row inserted directly is then loaded by loadAdConfig.
     */
    @Test
    public void configResponseIsStoredAndReloaded() {
        MV_SplashActivity splash = Robolectric.buildActivity(MV_SplashActivity.class).setup().get();
        ConfigResponseListener listener = new ConfigResponseListener(splash);
        listener.onResponse("{\"ads\": [\"a1\",\"a2\",\"a3\",\"a4\",\"a5\",\"a6\",\"a7\",\"a8\",\"a9\",\"a10\"], \"version\": \"1.1\"}");
        listener.onResponse("{\"ads\": [\"b1\",\"b2\",\"b3\",\"b4\",\"b5\",\"b6\",\"b7\",\"b8\",\"b9\",\"b10\"], \"version\": \"1.2\"}");
        SQLiteDatabase db = splash.dbHelper.getWritableDatabase();
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "adview"));
        assertEquals("b1", AdConfig.adSlot1);
        assertEquals("b10", AdConfig.adSlot10);
        assertEquals("1.2", AppConfig.latestVersion);

        db.execSQL("insert into adview values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", ids("c"));
        splash.loadAdConfig();
        assertEquals("c5", AdConfig.adSlot5);

        // With the table emptied, loadAdConfig leaves the slots it loaded before, so slot 5 still
        // reads c5.
        db.delete("adview", null, null);
        splash.loadAdConfig();
        assertEquals("c5", AdConfig.adSlot5);
    }

    /**
     * With slot 4 set, the banner manager first adds one view, then after a main-looper turn adds
     * a second view carrying slot 1's id; with slot 4 empty it adds slot 1's banner alone.
     */
    @Test
    public void bannerFallsBackAsBannerAdManagerSays() {
        AdConfig.adSlot4 = "an-banner";
        AdConfig.adSlot1 = "google-banner";
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        RelativeLayout container = new RelativeLayout(activity);
        new BannerAdManager(activity, container).loadAd();
        assertEquals(1, container.getChildCount());
        shadowOf(getMainLooper()).idle();
        assertEquals(2, container.getChildCount());
        assertEquals("google-banner", ((AdView) container.getChildAt(1)).adUnitId);

        AdConfig.adSlot4 = "";
        RelativeLayout direct = new RelativeLayout(activity);
        new BannerAdManager(activity, direct).loadAd();
        assertEquals(1, direct.getChildCount());
        assertEquals("google-banner", ((AdView) direct.getChildAt(0)).adUnitId);
    }
}
