/*
 * Robolectric tests of the save screen. Each test writes a small file into the render folder,
 * launches MV_SaveVideoActivity with an effect of a given width and that path, then clicks its
 * views. The checks cover files in the kept folder, toasts, started intents, the back dialog and
 * the preview box. Clicks run the main looper so that work posted by the screen finishes before
 * anything is checked.
 */
package com.elvador.mvplayer.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;

import com.elvador.mvplayer.R;
import com.elvador.mvplayer.modalclass.EffectClass;

import core.general.common.util.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MV_SaveVideoActivityTest {
    /**
     * Fixed bytes written as the rendered video; the download test compares the kept copy with
     * them byte for byte.
     */
    private static final byte[] VIDEO = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'};
    private File rendered;
    private ActivityController<MV_SaveVideoActivity> controller;

    /**
     * Only the width varies between launches; setup takes the screen through create, start and
     * resume before it is returned.
     */
    private MV_SaveVideoActivity launch(int width) throws Exception {
        // FileProvider keeps its roots in a static cache, and each test has its own storage folder
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // The rendered file sits in the render folder of the test application, and its path is
        // what the screen gets as saved_file_path.
        rendered = new File(FileUtils.getRenderPath(RuntimeEnvironment.getApplication()) + "out.mp4");
        Files.write(rendered.toPath(), VIDEO);
        EffectClass effect = new EffectClass();
        effect.setId("7");
        effect.setWidth(width);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MV_SaveVideoActivity.class)
                .putExtra("effect", Parcels.wrap(effect))
                .putExtra("saved_file_path", rendered.getPath());
        controller = Robolectric.buildActivity(MV_SaveVideoActivity.class, intent).setup();
        return controller.get();
    }

    private static void click(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling the main looper runs what the click posted, such as toasts, before the test reads
        // the results.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void downloadKeepsTheCopyAndRemovesTheOriginal() throws Exception {
        MV_SaveVideoActivity activity = launch(540);
        click(activity, R.id.iv_download);

        File kept = new File(activity.savedCopyPath);
        assertTrue(kept.getPath().startsWith(FileUtils.getKeptPath(activity)));
        assertArrayEquals(VIDEO, Files.readAllBytes(kept.toPath()));
        // Download moves rather than copies: the rendered file is gone and sourcePath now points
        // at the kept copy.
        assertFalse(rendered.exists());
        assertEquals(kept.getPath(), activity.sourcePath);
        assertEquals("Video Saved to " + kept.getPath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void secondDownloadOnlySaysItIsSaved() throws Exception {
        MV_SaveVideoActivity activity = launch(540);
        click(activity, R.id.iv_download);
        String kept = activity.savedCopyPath;
        click(activity, R.id.iv_download);

        assertEquals(kept, activity.savedCopyPath);
        // Each test starts with an empty kept folder, so a count of one shows that the second
        // click made no new file.
        assertEquals(1, new File(FileUtils.getKeptPath(activity)).list().length);
        assertEquals(activity.getString(R.string.video_is_saved) + " " + kept,
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedCopyIsToldAndNotCountedAsSaved() throws Exception {
        MV_SaveVideoActivity activity = launch(540);
        // Deleting the rendered file before the click makes the copy fail, which must leave
        // isSaved false and the kept folder empty.
        assertTrue(rendered.delete());
        click(activity, R.id.iv_download);

        assertFalse(activity.isSaved);
        assertEquals(activity.getString(R.string.video_not_saved), ShadowToast.getTextOfLatestToast());
        assertEquals(0, new File(FileUtils.getKeptPath(activity)).list().length);
    }

    @Test
    public void shareToAnInstalledAppSendsTheKeptCopyAsContentUri() throws Exception {
        MV_SaveVideoActivity activity = launch(1280);
        // A launcher activity is registered for one package, so the share button under test finds
        // its app installed.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(
                new ComponentName("com.whatsapp", "com.whatsapp.Main"));
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(
                new ComponentName("com.whatsapp", "com.whatsapp.Main"),
                new android.content.IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
        click(activity, R.id.iv_whatsapp);

        // The send intent arrives wrapped in a chooser. It targets that package and carries a
        // content URI from the app's FileProvider that names the kept copy, so sharing saves the
        // video first.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", send.getPackage());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.elvador.mvplayer.fileprovider", uri.getAuthority());
        assertTrue(new File(activity.savedCopyPath).exists());
        assertTrue(uri.getPath().endsWith(new File(activity.savedCopyPath).getName()));
    }

    @Test
    public void shareToAMissingAppSendsNothing() throws Exception {
        MV_SaveVideoActivity activity = launch(540);
        // No package is registered for this button, so no activity is started at all.
        click(activity, R.id.iv_facebook);

        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backShowsTheDialogAndSaveReturnsToTheMainScreen() throws Exception {
        MV_SaveVideoActivity activity = launch(540);
        click(activity, R.id.iv_backs);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Showing the back dialog pauses the preview player.
        assertFalse(activity.player.getPlayWhenReady());

        dialog.findViewById(R.id.bt_cancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel only closes the dialog; the screen stays open.
        assertFalse(activity.isFinishing());

        click(activity, R.id.iv_backs);
        // Save keeps a copy, starts the main screen with CLEAR_TOP and finishes this one.
        dialog.findViewById(R.id.bt_save).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(new File(activity.savedCopyPath).exists());
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MV_MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
        // The playback thread is taken before destroy; if the player is released with the screen,
        // its thread ends within the five-second join.
        Thread playback = activity.player.getPlaybackLooper().getThread();
        controller.destroy();
        playback.join(5000);
        assertFalse("the player is released with the screen", playback.isAlive());
    }

    @Test
    public void previewBoxIsPortraitFor540AndLandscapeOtherwise() throws Exception {
        ViewGroup.LayoutParams portrait = launch(540).playerParent.getLayoutParams();
        // Width 540 gives a portrait box where width = height * 9 / 16, so a height of 1600 means
        // a width of 900. Any other width gives a landscape box where height = width * 9 / 16, so
        // 1280 wide means 720 high.
        assertEquals(portrait.height * 9 / 16, portrait.width);
        ViewGroup.LayoutParams landscape = launch(1280).playerParent.getLayoutParams();
        assertEquals(landscape.width * 9 / 16, landscape.height);
    }
}
