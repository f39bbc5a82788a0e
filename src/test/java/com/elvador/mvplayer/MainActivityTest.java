/*
 * Tests the main screen, its drawer, dialogs and the kept-videos list under Robolectric without a
 * real fetch. respond and the error test build the activity's anonymous Volley listeners by
 * reflection and feed them a JSON answer or an error. Ad slot ids, the latest version and the
 * rate-dialog flags are statics on AdConfig, AppConfig and MV_MainActivity, so resetStatics clears
 * them after every test to keep results independent of order. Time-driven behaviour such as paging
 * and drawer animation is advanced with idle, which runs the main looper's scheduled work over a
 * span of fake time.
 */
package com.elvador.mvplayer;

import static org.junit.Assert.*;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.RatingBar;

import androidx.core.view.GravityCompat;

import com.android.volley.Response;
import com.elvador.mvplayer.Activity.MV_DownloadedVideoActivity;
import com.elvador.mvplayer.Activity.MV_MainActivity;
import com.elvador.mvplayer.Activity.MV_VideoPlayActivity;
import com.elvador.mvplayer.modalclass.EffectClass;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.parceler.Parcels;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import app.mvplayer.core.ads.AdConfig;

import core.general.common.util.FileUtils;
import core.media.app.utils.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    Application app = RuntimeEnvironment.getApplication();

    /**
     * Chained assignment sets the three strings to "" and the three status fields to null.
     */
    @After
    public void resetStatics() {
        AppConfig.latestVersion = AdConfig.adSlot1 = AdConfig.adSlot4 = "";
        MV_MainActivity.rateStatus = MV_MainActivity.laterStatus = MV_MainActivity.noStatus = null;
    }

    /**
     * Runs MV_MainActivity with no extras through create, start, resume and visible, returning the
     * shown instance.
     */
    static MV_MainActivity start() {
        return Robolectric.buildActivity(MV_MainActivity.class).setup().get();
    }

    /**
     * Advances the main looper's fake clock by ms, running everything scheduled within it.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Builds n effects whose text fields all equal prefix plus index, e.g. prefix "n" and i 0 give
     * id, name and URLs "n0", with fixed 720x1280 size and a 15-second duration, all as strings.
     */
    static JSONArray effects(String prefix, int n) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = 0; i < n; i++) {
            JSONObject o = new JSONObject();
            for (String key : new String[]{"id", "name", "asset_name", "asset_url", "image_url", "video_url"}) {
                o.put(key, prefix + i);
            }
            list.put(o.put("width", "720").put("height", "1280").put("duration", "15"));
        }
        return list;
    }

    /** Hands the server's answer to the listener fetchEffects builds (MV_MainActivity$1). */
    @SuppressWarnings("unchecked")
    static void respond(MV_MainActivity activity, int newest, int popular) throws Exception {
        // Newest effects go under "data" and popular ones under "popular"; respond(activity, 25,
        // 12) sends 25 and 12 entries.
        String json = new JSONObject().put("data", effects("n", newest)).put("popular", effects("p", popular)).toString();
        // The answer listener is the activity's first anonymous class; its constructor takes the
        // enclosing activity and is not public, hence setAccessible.
        Class<?> listener = Class.forName(MV_MainActivity.class.getName() + "$1");
        java.lang.reflect.Constructor<?> make = listener.getDeclaredConstructor(MV_MainActivity.class);
        make.setAccessible(true);
        ((Response.Listener<Object>) make.newInstance(activity)).onResponse(json);
    }

    /**
     * Captured when the test instance is built, while the shadow still reports a connection, so
     * setOnline(true) can restore it after setOnline(false) cleared it.
     */
    ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo connected = network.getActiveNetworkInfo();

    /**
     * Passing null as the active network is how the shadow reports being offline.
     */
    void setOnline(boolean online) {
        shadowOf(network).setActiveNetworkInfo(online ? connected : null);
    }

    /**
     * With banner ids set but nothing filled, the banner takes no height; the newest tab shows a
     * first page of 10 and loads further pages as the list nears its end.
     */
    @Test
    public void responseFillsBothTabsAndScrollPagesInMore() throws Exception {
        AdConfig.adSlot1 = AdConfig.adSlot4 = "banner";
        MV_MainActivity activity = start();
        // Starting the screen writes the watermark image into storage, the file the creating
        // screen later overlays.
        assertTrue(new File(FileUtils.getStoragePath(activity) + "app_watermark.png").exists());
        respond(activity, 25, 12);
        assertEquals(25, activity.newestEffects.size());
        assertEquals(12, activity.popularEffects.size());
        assertEquals(GONE, activity.progressContainer.getVisibility());
        idle(1500);
        View decor = activity.getWindow().getDecorView();
        // The decor is measured and laid out at 540x960 by hand so view heights hold real values
        // for the asserts below.
        decor.measure(MeasureSpec.makeMeasureSpec(540, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(960, MeasureSpec.EXACTLY));
        decor.layout(0, 0, 540, 960);
        assertEquals("unfilled banners take no room", 0, activity.findViewById(R.id.adView).getHeight());
        assertTrue(activity.newestList.getHeight() > 0);
        // Although 25 newest and 12 popular effects arrived, each adapter starts with a page of
        // 10.
        assertEquals(10, activity.newestAdapter.getItemCount());
        assertEquals(10, activity.frameAdapter.getItemCount());
        activity.newestList.getChildAt(0).performClick();
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(MV_VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("n0", ((EffectClass) Parcels.unwrap(play.getParcelableExtra("effect"))).getName());
        // four items show: the first page ends within five of them, so the next comes at once
        idle(3200);
        // Pages of 10 over 25 effects: 10, then 20 after the first wait, and the last five only
        // once the list is scrolled to position 19, the last loaded row.
        assertEquals("no more before a scroll", 20, activity.newestAdapter.getItemCount());
        activity.newestList.scrollToPosition(19);
        idle(3200);
        // The count stops at 25, not 30, since the final page holds only the five remaining
        // effects.
        assertEquals(25, activity.newestCount);
    }

    /**
     * Tab clicks swap which list shows; a tab click while offline shows the offline view, and a
     * click once online again hides it, refetches with the spinner and clears needsReload.
     */
    @Test
    public void tabsSwitchAndTheOfflineViewReloadsWhenBackOnline() throws Exception {
        MV_MainActivity activity = start();
        respond(activity, 3, 3);
        activity.trendyLayout.performClick();
        assertEquals(VISIBLE, activity.frameList.getVisibility());
        assertEquals(GONE, activity.newestList.getVisibility());
        setOnline(false);
        activity.latestLayout.performClick();
        assertEquals(VISIBLE, activity.noInternetLayout.getVisibility());
        assertEquals(GONE, activity.newestList.getVisibility());
        setOnline(true);
        activity.latestLayout.performClick();
        assertEquals(VISIBLE, activity.newestList.getVisibility());
        assertEquals(GONE, activity.noInternetLayout.getVisibility());
        assertEquals("refetch with the spinner", VISIBLE, activity.progressContainer.getVisibility());
        assertFalse(activity.needsReload);
        // The second anonymous class is the fetch's error listener; a timeout passed to it must
        // hide the spinner.
        Class<?> errors = Class.forName(MV_MainActivity.class.getName() + "$2");
        java.lang.reflect.Constructor<?> make = errors.getDeclaredConstructor(MV_MainActivity.class);
        make.setAccessible(true);
        ((Response.ErrorListener) make.newInstance(activity)).onErrorResponse(new com.android.volley.TimeoutError());
        assertEquals("a failed fetch hides the spinner", GONE, activity.progressContainer.getVisibility());
    }

    /**
     * Going offline before start makes the first frame show the offline view instead of the list.
     */
    @Test
    public void startingOfflineShowsTheOfflineView() {
        setOnline(false);
        MV_MainActivity activity = start();
        assertEquals(VISIBLE, activity.noInternetLayout.getVisibility());
        assertEquals(GONE, activity.newestList.getVisibility());
    }

    /** The drawer slides while drawn: draw until it has settled. */
    static void settle(Activity activity) {
        // Twenty rounds of 50 ms, one second of fake time, each followed by drawing into an
        // offscreen bitmap to drive the drawer's slide to its end.
        for (int i = 0; i < 20; i++) {
            idle(50);
            activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)));
        }
    }

    /**
     * Each of the six drawer items closes the drawer; item 0 starts nothing, item 1 opens the
     * downloaded-videos screen, items 2 to 4 lead to store pages with item 3 sharing the app link
     * through a chooser, and item 5 starts an email.
     */
    @Test
    public void drawerItemsOpenTheirIntents() {
        MV_MainActivity activity = start();
        activity.findViewById(R.id.ib_menu_drawer).performClick();
        settle(activity);
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        String store = "http://play.google.com/store/apps/details?id=com.elvador.mvplayer";
        Intent[] intents = new Intent[6];
        // Clears starts left by opening the screen and the drawer, so intents[i] holds only what
        // item i started.
        shadowOf(app).clearNextStartedActivities();
        for (int i = 0; i < 6; i++) {
            // A null view with i as both position and id.
            activity.drawerList.performItemClick(null, i, i);
            intents[i] = shadowOf(app).getNextStartedActivity();
            settle(activity);
            assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        }
        assertNull(intents[0]);
        assertEquals(MV_DownloadedVideoActivity.class.getName(), intents[1].getComponent().getClassName());
        assertEquals(store, intents[2].getDataString());
        assertEquals(store, ((Intent) intents[3].getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(intents[4].getDataString().startsWith("http://play.google.com/store/search?q="));
        assertEquals(Intent.ACTION_SENDTO, intents[5].getAction());
        assertEquals("mailto:", intents[5].getDataString());
        assertEquals("MV Player", intents[5].getStringExtra(Intent.EXTRA_SUBJECT));
    }

    /**
     * The update dialog shows for "2.0", and its update row opens the app's store page; for "1.0"
     * and for an empty string no dialog appears.
     */
    @Test
    public void updateDialogShowsOnlyForAnotherVersion() {
        AppConfig.latestVersion = "2.0";
        start();
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        update.findViewById(R.id.llUpdate).performClick();
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().endsWith("details?id=com.elvador.mvplayer"));
        update.findViewById(R.id.llCancle).performClick();
        assertFalse(update.isShowing());
        for (String version : new String[]{"1.0", ""}) {
            AppConfig.latestVersion = version;
            // Forgets earlier dialogs so getLatestDialog reflects only the next start.
            ShadowDialog.reset();
            start();
            assertNull(version, ShadowDialog.getLatestDialog());
        }
    }

    /**
     * The first back press shows nothing; the second opens the rate dialog. Rating 2 keeps the
     * screen open, rating 4 stores "rateThisApp" under "rate" in MyPref and finishes. With
     * rateStatus cleared, a new screen's double back shows the exit dialog, whose No closes it and
     * whose Yes finishes.
     */
    @Test
    public void doubleBackRatesThenLaterShowsTheExitDialog() {
        MV_MainActivity activity = start();
        activity.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        activity.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        ((RatingBar) rate.findViewById(R.id.ratUs)).setRating(2);
        assertFalse(activity.isFinishing());
        ((RatingBar) rate.findViewById(R.id.ratUs)).setRating(4);
        assertEquals("rateThisApp", app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("rate", null));
        assertTrue(activity.isFinishing());

        MV_MainActivity.rateStatus = null;
        activity = start();
        activity.onBackPressed();
        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertNotNull(exit.findViewById(R.id.ll_Yes));
        exit.findViewById(R.id.ll_No).performClick();
        assertFalse(exit.isShowing());
        // Yes is tapped through the view kept from the dismissed dialog, and its listener still
        // finishes the activity.
        exit.findViewById(R.id.ll_Yes).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * The creation button's dialog opens the downloaded-videos screen, which lists kept files
     * newest first; a video the player deleted drops out of the list once RESULT_OK comes back.
     */
    @Test
    public void myCreationListsKeptVideosNewestFirstAndReloadsAfterADelete() throws Exception {
        MV_MainActivity main = start();
        main.myCreationButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnClick).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MV_DownloadedVideoActivity.class.getName(), open.getComponent().getClassName());

        File older = new File(FileUtils.getKeptPath(app), "older.mp4");
        File newer = new File(FileUtils.getKeptPath(app), "newer.mp4");
        assertTrue(older.createNewFile() && newer.createNewFile());
        // 1,000,000 ms after the epoch puts older far behind newer, whose time is now, so the sort
        // order cannot tie.
        older.setLastModified(1000000L);
        MV_DownloadedVideoActivity activity = Robolectric.buildActivity(MV_DownloadedVideoActivity.class, open).setup().get();
        assertEquals(2, activity.videoList.getAdapter().getItemCount());
        assertEquals(newer, activity.videos.get(0));

        // With newest first, position 1 is the older file.
        activity.videoList.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent play = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MV_VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(older.getAbsolutePath(), play.getStringExtra("saved_file_path"));
        // The file is removed before the result arrives, as the player's delete does, so the
        // reload finds only one file.
        assertTrue(older.delete());
        shadowOf(activity).receiveResult(play, Activity.RESULT_OK, new Intent());
        assertEquals(1, activity.videoList.getAdapter().getItemCount());
    }
}
