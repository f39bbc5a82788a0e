/*
 * Tests the effect preview screen under Robolectric against a local MockWebServer that serves a
 * generated zip at /fx.zip and answers 404 to every other path. Most tests start the screen
 * through launchEffect, which waits until its player exists. They then tap create and poll with
 * waitFor until background work and main-looper tasks have produced a started activity, a toast or
 * file changes. The dispatcher reads zipResponse on each request, so a test may replace or
 * throttle it before the tap. The last test instead opens a kept video to check sharing, deleting
 * and player release.
 */
package com.elvador.mvplayer.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.elvador.mvplayer.R;
import com.elvador.mvplayer.modalclass.EffectClass;

import core.general.common.util.FileUtils;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MV_VideoPlayActivityTest {
    /**
     * The Robolectric application, used both to start screens and to inspect which activities were
     * started and which permissions are granted.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Started in setUp and shut down in tearDown for every test; launchEffect builds its asset and
     * preview URLs from this server's port.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Read by the dispatcher at request time, so a test that reassigns or throttles it before
     * tapping create changes what the download receives.
     */
    private MockResponse zipResponse;
    private String base;

    @Before
    public void setUp() throws Exception {
        // Only the asset path gets a body; the preview video URL set in launchEffect falls through
        // to the 404 branch.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return "/fx.zip".equals(request.getPath()) ? zipResponse : new MockResponse().setResponseCode(404);
            }
        });
        // Port 0 asks the system for any free port, so repeated runs do not clash over a fixed
        // one.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        base = "http://127.0.0.1:" + server.getPort();
        // Assigned after the server starts but before any request can arrive, since no screen
        // exists until the test body runs.
        zipResponse = new MockResponse().setBody(new Buffer().write(zip()));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * With storage permission granted, create downloads the zip, unpacks its three entries into
     * the effect's storage folder, removes the unpack folder in the downloads directory and opens
     * the creating screen with the same effect.
     */
    @Test
    public void createDownloadsUnpacksAndOpensTheEffect() {
        grant();
        MV_VideoPlayActivity activity = launchEffect();
        activity.findViewById(R.id.create_button).performClick();
        // Download and unpack run off the main thread, so the test polls for a start request
        // instead of idling the looper once.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("com.elvador.mvplayer.Activity.MV_VideoCreatingActivity", next.getComponent().getClassName());
        // The effect travels as a Parceler-wrapped extra, so unwrapping gives back an EffectClass
        // whose name should be the "Fx" that launchEffect set.
        EffectClass opened = Parcels.unwrap(next.getParcelableExtra("effect"));
        assertEquals("Fx", opened.getName());
        // The asset folder is named by the asset name without its suffix: "fx.zip" gives "fx",
        // appended directly to the storage path.
        File folder = new File(FileUtils.getStoragePath(app) + "fx");
        assertTrue(new File(folder, "output.mp4").isFile());
        assertTrue(new File(folder, "images/1.png").isFile());
        assertTrue(new File(folder, "system_log").isFile());
        // The temporary folder of the same name under the downloads directory must be gone once
        // the effect opens.
        assertFalse(new File(downloads(), "fx").exists());
        assertFalse(activity.downloadDialog.isShowing());
    }

    /**
     * An existing asset folder means no download: one main-looper idle is enough to start the
     * creating screen, and the download dialog is not left showing.
     */
    @Test
    public void savedAssetOpensAtOnce() {
        grant();
        // The folder is left empty; its existence alone is what this test treats as a saved asset.
        new File(FileUtils.getStoragePath(app) + "fx").mkdirs();
        MV_VideoPlayActivity activity = launchEffect();
        activity.findViewById(R.id.create_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("com.elvador.mvplayer.Activity.MV_VideoCreatingActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.downloadDialog.isShowing());
    }

    /**
     * The body is throttled to 1024 bytes per second; three stored entries of 4096 random bytes
     * make about 12288 bytes, roughly twelve seconds of transfer, which leaves time to tap cancel
     * while fx.part exists.
     */
    @Test
    public void cancelStopsTheDownloadAndLeavesNoAssetFolder() {
        grant();
        zipResponse.throttleBody(1024, 1, java.util.concurrent.TimeUnit.SECONDS);
        MV_VideoPlayActivity activity = launchEffect();
        activity.findViewById(R.id.create_button).performClick();
        // The dialog's show listener clears the cancel flag: let it run before the cancel tap.
        shadowOf(Looper.getMainLooper()).idle();
        // The partial download is written as fx.part in the downloads directory; its appearance
        // shows the transfer has begun.
        File part = new File(downloads(), "fx.part");
        waitFor(part::exists);

        activity.downloadDialog.findViewById(R.id.bt_cancel).performClick();
        // After cancel the partial file must go; the extra half second of idling lets any late
        // callback from the download thread run, so a stray unpack or screen start would still be
        // caught.
        waitFor(() -> !part.exists());
        sleepIdling(500);

        assertTrue(activity.downloadCancelled);
        assertFalse(activity.downloadDialog.isShowing());
        assertFalse(new File(FileUtils.getStoragePath(app) + "fx").exists());
        assertFalse(new File(downloads(), "fx").exists());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * A body that is not a zip makes unpacking fail; the test waits for the download-failed toast,
     * then checks that the dialog closed and no screen started.
     */
    @Test
    public void brokenZipClosesTheDialogAndTellsTheUser() {
        grant();
        zipResponse = new MockResponse().setBody("not a zip");
        MV_VideoPlayActivity activity = launchEffect();
        activity.findViewById(R.id.create_button).performClick();
        waitFor(() -> ShadowToast.showedToast(app.getString(R.string.download_failed_text)));

        assertFalse(activity.downloadDialog.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * No grant() here, so the app lacks the storage permissions and the tap only shows the
     * no-permission toast.
     */
    @Test
    public void missingPermissionShowsTheToast() {
        MV_VideoPlayActivity activity = launchEffect();
        activity.findViewById(R.id.create_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowToast.showedToast(app.getString(R.string.no_permission_text)));
        assertFalse(activity.downloadDialog.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * With a saved_file_path extra instead of an effect, the screen plays a kept video; sharing
     * must wrap the file in a content URI from the app's FileProvider authority.
     */
    @Test
    public void savedVideoSharesThroughTheFileProviderAndDeletes() throws Exception {
        File video = new File(FileUtils.getKeptPath(app) + "kept.mp4");
        assertTrue(video.createNewFile());
        Intent intent = new Intent(app, MV_VideoPlayActivity.class).putExtra("saved_file_path", video.getAbsolutePath());
        ActivityController<MV_VideoPlayActivity> controller = Robolectric.buildActivity(MV_VideoPlayActivity.class, intent).setup();
        MV_VideoPlayActivity activity = controller.get();

        activity.findViewById(R.id.cv_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share goes out as a chooser, so the send intent sits in EXTRA_INTENT and the video's
        // URI in that intent's EXTRA_STREAM.
        Uri uri = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.elvador.mvplayer.fileprovider", uri.getAuthority());

        // Delete removes the file, returns RESULT_OK to the caller and finishes the screen.
        activity.findViewById(R.id.cv_delete).performClick();
        assertFalse(video.exists());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // The playback thread is captured before destroy; if it is still alive five seconds after
        // destroy, the player was not released.
        Thread playback = activity.player.getPlaybackLooper().getThread();
        controller.destroy();
        playback.join(5000);
        assertFalse("the player is released with the screen", playback.isAlive());
    }

    /**
     * Builds an effect whose asset and preview URLs point at the mock server and runs the screen
     * through create, start and resume with that effect as a Parceler extra.
     */
    private MV_VideoPlayActivity launchEffect() {
        EffectClass effect = new EffectClass();
        effect.setName("Fx");
        effect.setAsset_name("fx.zip");
        effect.setAsset_url(base + "/fx.zip");
        effect.setVideo_url(base + "/preview.mp4");
        Intent intent = new Intent(app, MV_VideoPlayActivity.class).putExtra("effect", Parcels.wrap(effect));
        MV_VideoPlayActivity activity = Robolectric.buildActivity(MV_VideoPlayActivity.class, intent).setup().get();
        // the asset name is resolved on AssetLoadTask, which prepares the player when done
        waitFor(() -> activity.player != null);
        return activity;
    }

    private void grant() {
        // Both storage permissions are granted together; missingPermissionShowsTheToast omits this
        // call to take the denied path.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The download directory as named in the app's string resources, under Robolectric's external
     * storage root.
     */
    private File downloads() {
        return new File(Environment.getExternalStorageDirectory(), app.getString(R.string.download_directory));
    }

    /**
     * Builds the asset archive in memory: three entries holding the same 4096 bytes from a Random
     * seeded with 1, so each run serves identical content, with one entry in an images subfolder
     * to exercise nested paths.
     */
    private static byte[] zip() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] video = new byte[4096];
        new Random(1).nextBytes(video);
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String name : new String[] {"output.mp4", "images/1.png", "system_log"}) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(video);
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /**
     * Polls every 20 ms, idling the main looper around each sleep so posted callbacks run, and
     * fails with "timed out" after 15 seconds.
     */
    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            sleepIdling(20);
        }
    }

    /**
     * Idles before and after the real sleep: the first pass lets queued main-thread work start,
     * the second runs callbacks posted while the thread slept.
     */
    private static void sleepIdling(long ms) {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
