/*
 * Drives the video creating screen against real ffmpeg and ffprobe binaries on the host.
 * openEffect renders two small images, a one-second clip and a watermark into storage, writes
 * TEMPLATE as the effect's command file and waits until the player exists and the processor's load
 * task has finished. Tests then tap create, choose music or an image, or press back, and read the
 * rendered file's streams with probe. The mvplayer.ffmpeg system property points the app at
 * another executable for the failure tests and is cleared after each test.
 */
package com.videomaker.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;

import com.elvador.mvplayer.Activity.MV_AudioListActivity;
import com.elvador.mvplayer.Activity.MV_VideoCreatingActivity;
import com.elvador.mvplayer.R;
import com.elvador.mvplayer.modalclass.EffectClass;
import com.videomaker.app.listeners.ProcessorCallback;
import com.yalantis.ucrop.UCropActivity;

import core.general.common.util.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class VideoCreatingTest {
    /** An effect's command template: two images, scaled and joined, under the watermark (input 2). */
    static final String TEMPLATE = ("{'initial_inputs':[],'images':[{'prefix':['-loop','1','-t','1','-i'],'postfix':[]},"
            + "{'prefix':['-loop','1','-t','1','-i'],'postfix':[]}],'m':['{system}'],"
            + "'r':['[0]scale=64:36,{sarlog}=1[a];[1]scale=64:36,{sarlog}=1[b];[a][b]{syscon}=n=2:v=1:a=0[v];[v][2]{logdash}=4:4[out]'],"
            + "'n':[],'o':[],'c':['{dashcode}','[out]'],'p':['{dashcode}','[out]','{dashcode}','3:a','-shortest'],"
            + "'g':['-pix_fmt','yuv420p'],'d':[],'f':[],'l':[],'q':[],'s':[]}").replace('\'', '"');

    /**
     * Kept so a test can destroy the screen and check that the player's thread ends.
     */
    ActivityController<MV_VideoCreatingActivity> controller;
    MV_VideoCreatingActivity activity;
    /**
     * App storage path ending with a separator; the effect folder fxtest/ and the watermark are
     * written beneath it.
     */
    String storage;

    @Before
    public void openEffect() throws Exception {
        // Storage is marked mounted before any storage path is taken.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        storage = FileUtils.getStoragePath(RuntimeEnvironment.getApplication());
        String folder = storage + "fxtest/";
        new File(folder).mkdirs();
        // The two images are 64x36, the size TEMPLATE's filter scales each input to.
        ffmpeg("-f", "lavfi", "-i", "color=c=red:s=64x36", "-frames:v", "1", folder + "image1.png");
        ffmpeg("-f", "lavfi", "-i", "color=c=blue:s=64x36", "-frames:v", "1", folder + "image2.png");
        ffmpeg("-f", "lavfi", "-i", "testsrc=d=1:s=64x36", "-pix_fmt", "yuv420p", folder + "output.mp4");
        ffmpeg("-f", "lavfi", "-i", "color=c=white:s=8x8", "-frames:v", "1", storage + "app_watermark.png");
        // The command file sits in the effect folder beside the images and preview, as
        // system_log.json; TEMPLATE's single quotes were already turned into double quotes, so it
        // is valid JSON.
        Files.write(new File(folder + "system_log.json").toPath(), TEMPLATE.getBytes());
        EffectClass effect = new EffectClass();
        effect.setAsset_name("fxtest.zip");
        // The 2-second duration is what progress is measured against: one second of ffmpeg time
        // shows as 50%.
        effect.setWidth(1280);
        effect.setDuration(2);
        Intent intent = new Intent().putExtra("effect", Parcels.wrap(effect));
        controller = Robolectric.buildActivity(MV_VideoCreatingActivity.class, intent).setup();
        activity = controller.get();
        // Tests start only after both the player and the processor's load task are done.
        waitFor(() -> activity.player != null && activity.videoProcessor.loadTask.getStatus() == AsyncTask.Status.FINISHED);
    }

    /**
     * Clears the executable override so the next test's openEffect uses ffmpeg again.
     */
    @After
    public void useRealFfmpeg() {
        System.clearProperty("mvplayer.ffmpeg");
    }

    /**
     * Create shows the creating dialog, renders a non-empty mp4 and opens the save screen; the
     * dialog is closed by then.
     */
    @Test
    public void createRendersTheVideoAndOpensTheSaveScreen() throws Exception {
        activity.createButton.performClick();
        assertTrue(activity.creatingDialog.isShowing());
        String path = renderedPath();
        assertTrue(path.endsWith(".mp4") && new File(path).length() > 0);
        // One codec type per output line, so "video\n" means a single stream and no audio.
        assertEquals("video\n", probe(path, "stream=codec_type"));
        assertFalse(activity.creatingDialog.isShowing());
    }

    /**
     * A song row is added to the media store and a 5-second sine is written at its DATA path;
     * picking it and starting at 1 second returns "00:00:01", and the next render gains an audio
     * stream.
     */
    @Test
    public void aSongFromTheAudioListIsMixedInFromItsStartTime() throws Exception {
        ContentValues song = new ContentValues();
        song.put(MediaStore.Audio.Media.TITLE, "Sine");
        song.put(MediaStore.Audio.Media.DISPLAY_NAME, "sine.m4a");
        song.put(MediaStore.Audio.Media.RELATIVE_PATH, "Music/");
        song.put(MediaStore.Audio.Media.IS_MUSIC, 1);
        song.put(MediaStore.Audio.Media.DURATION, 5000L);
        ContentResolver resolver = activity.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song);
        try (Cursor row = resolver.query(uri, new String[]{MediaStore.Audio.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            new File(row.getString(0)).getParentFile().mkdirs();
            ffmpeg("-f", "lavfi", "-i", "sine=d=5", row.getString(0));
        }

        activity.findViewById(R.id.fl_music_view).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(11, pick.requestCode);
        MV_AudioListActivity list = Robolectric.buildActivity(MV_AudioListActivity.class, pick.intent).setup().get();
        ListView songs = list.findViewById(R.id.lv_songs);
        songs.performItemClick(songs.getChildAt(0), 0, 0);
        // 3 equals the 5-second song less the 2-second effect.
        assertEquals(3, list.startBar.getMax());
        list.startBar.setProgress(1);
        list.findViewById(R.id.bt_use_song).performClick();
        assertEquals("00:00:01", shadowOf(list).getResultIntent().getStringExtra("start_time"));
        shadowOf(activity).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("Sine", activity.changeMusicText.getText().toString());

        // Clears the audio list's start so renderedPath sees only the save screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        activity.createButton.performClick();
        assertEquals("video\naudio\n", probe(renderedPath(), "stream=codec_type"));
    }

    /**
     * Tapping slot 1 asks for an image with request 1; the picked 100x100 image goes to uCrop with
     * request 69, and the result replaces image1.png in the render path at 100x56, a 16:9 crop
     * since 100 × 9 / 16 = 56.25 truncates to 56.
     */
    @Test
    public void aPickedImageIsCroppedToTheFrameAndReplacesItsSlot() throws Exception {
        File picked = new File(storage, "picked.png");
        ffmpeg("-f", "lavfi", "-i", "color=c=green:s=100x100", "-frames:v", "1", picked.getPath());
        activity.imageSelectionList.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, pick.requestCode);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(69, crop.requestCode);
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).create().get();
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        String slot = activity.imagePaths.get(1);
        assertEquals(FileUtils.getRenderPath(activity) + "image1.png", slot);
        assertEquals("100,56\n", probe(slot, "stream=width,height"));
        // Still two paths: the crop replaced slot 1 rather than adding a third.
        assertEquals(2, activity.imagePaths.size());
    }

    /**
     * The fake ffmpeg exits 0 for -version; otherwise it appends "run" to the log, sleeps a second
     * and fails. Two quick taps must log one run, then the not-created toast shows and the dialog
     * closes.
     */
    @Test
    public void aSecondCreateWhileFfmpegRunsStartsNoSecondRun() throws Exception {
        File log = new File(storage, "runs.log");
        File fake = new File(storage, "fake-ffmpeg");
        Files.write(fake.toPath(), ("#!/bin/sh\n[ \"$1\" = -version ] && exit 0\necho run >> " + log + "\nsleep 1\nexit 1\n").getBytes());
        fake.setExecutable(true);
        System.setProperty("mvplayer.ffmpeg", fake.getPath());
        activity.createButton.performClick();
        activity.createButton.performClick();
        waitFor(() -> activity.videoProcessor.commandTask.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals("run\n", new String(Files.readAllBytes(log.toPath())));
        assertEquals(activity.getString(R.string.toast_video_not_created), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.creatingDialog.isShowing());
    }

    /**
     * A path with no executable must be reported when a screen opens; openEffect runs again so a
     * fresh screen sees the property.
     */
    @Test
    public void aMissingFfmpegIsToldWhenTheScreenOpens() throws Exception {
        System.setProperty("mvplayer.ffmpeg", storage + "no-such-ffmpeg");
        openEffect();
        assertEquals(activity.getString(R.string.toast_ffmpeg_unavailable), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The first back pauses playback and asks; cancel resumes and closes the dialog; yes finishes,
     * and destroying the screen must end the playback thread within five seconds.
     */
    @Test
    public void backAsksFirstThenCancelPlaysOnAndYesLeaves() throws Exception {
        activity.onBackPressed();
        assertFalse(activity.player.getPlayWhenReady());
        activity.goBackDialog.findViewById(R.id.bt_cancel).performClick();
        assertTrue(activity.player.getPlayWhenReady() && !activity.goBackDialog.isShowing());
        activity.onBackPressed();
        activity.goBackDialog.findViewById(R.id.bt_yes).performClick();
        assertTrue(activity.isFinishing());
        Thread playback = activity.player.getPlaybackLooper().getThread();
        controller.destroy();
        playback.join(5000);
        assertFalse("the player is released with the screen", playback.isAlive());
    }

    /**
     * time=00:00:01.00 is one second of the 2-second effect, shown as 50%.
     */
    @Test
    public void ffmpegTimeIsShownAsPercentOfTheVideo() {
        new ProcessorCallback(activity).onProgress("frame=   25 fps=0.0 q=-1.0 size=1kB time=00:00:01.00 bitrate=8.0kbits/s");
        assertEquals("50%", activity.percentText.getText().toString());
    }

    /**
     * Each braced token in the string must come out as the name in the same position of the
     * expected line.
     */
    @Test
    public void templateTokensBecomeFfmpegNames() {
        assertEquals("-filter_complex alphamerge [0]setsar=1 zoompan fade concat overlay -map",
                activity.replaceFilterTokens("{system} {systembeta} [0]{sarlog}=1 {alphaversion} {scancode} {syscon} {logdash} {dashcode}"));
    }

    /**
     * Waits for the save screen and returns the path it received; the one-element array lets the
     * lambda keep the intent it polled for.
     */
    String renderedPath() throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals("com.elvador.mvplayer.Activity.MV_SaveVideoActivity", next[0].getComponent().getClassName());
        return next[0].getStringExtra("saved_file_path");
    }

    /**
     * Polls every 20 ms for up to 60 seconds, long enough for real ffmpeg runs, and idles once
     * more after success so callbacks posted with the result have run.
     */
    static void waitFor(BooleanSupplier done) throws Exception {
        for (long end = System.currentTimeMillis() + 60000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * -of csv=p=0 prints bare values, comma separated, one stream per line, e.g. "100,56\n".
     */
    static String probe(String path, String entries) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", entries, "-of", "csv=p=0", path).start();
        String out = new String(p.getInputStream().readAllBytes());
        p.waitFor();
        return out;
    }

    /**
     * Prepends -y and -loglevel error to the arguments, passes output through to the test's
     * console and fails the test on a non-zero exit.
     */
    static void ffmpeg(String... args) throws Exception {
        String[] command = new String[args.length + 4];
        System.arraycopy(new String[]{"ffmpeg", "-y", "-loglevel", "error"}, 0, command, 0, 4);
        System.arraycopy(args, 0, command, 4, args.length);
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
    }
}
