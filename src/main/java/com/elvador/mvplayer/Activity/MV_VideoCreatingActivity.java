/*
 * Shows a looping preview of an effect's template video, lets the user swap the template's images
 * (pick, then crop) and pick music, and renders a new mp4 by passing an FFmpeg-style argument list
 * to the shared VideoProcessor. onCreate wires the views, the two dialogs and the processor, then
 * starts PreparationTask. Its background half fills assetFolderName, imagePaths, videoPath and
 * systemLog from the effect's folder. Its main-thread half sizes the player frame and starts
 * playback. A create click later reads that shared state to build the command. onActivityResult
 * feeds image crops and audio choices back into imagePaths, selectedAudio and audioStartTime.
 */
package com.elvador.mvplayer.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import core.general.common.util.FileUtils;
import app.ads.BannerAdManager;
import com.videomaker.app.adapters.ImageSelectionAdapter;
import core.media.app.base.BaseActivity;
import com.videomaker.app.listeners.CancelClickListener;
import com.videomaker.app.listeners.DialogShowListener;
import com.videomaker.app.listeners.GoBackDialogListener;
import com.videomaker.app.listeners.PlaybackStateListener;
import com.videomaker.app.listeners.ProcessorCallback;
import com.videomaker.app.listeners.ReadyListener;
import com.videomaker.app.listeners.YesClickListener;
import com.videomaker.app.processor.VideoProcessor;
import com.videomaker.app.processor.exceptions.ProcessorLoadException;
import com.videomaker.app.processor.exceptions.ProcessorRunException;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.bumptech.glide.Glide;
import org.parceler.Parcels;
import com.elvador.mvplayer.R;
import com.elvador.mvplayer.modalclass.AudioClass;
import com.elvador.mvplayer.modalclass.EffectClass;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class MV_VideoCreatingActivity extends BaseActivity {
    /**
     * Folder under the storage path named after assetFolderName; set by PreparationTask and only
     * read there.
     */
    public File mediaFolder;

    public MediaSource mediaSource;

    public FrameLayout musicViewContainer;

    public ImageView musicImage;

    public LinearLayout musicSelectionLayout;

    public CardView playerParent;

    public PlayerView videoPlayerView;

    /**
     * Non-cancelable progress dialog shown once processing has started; percentText lives inside
     * its layout.
     */
    public Dialog creatingDialog;

    /**
     * Null until a request-code-11 result arrives. Whether it is null decides if "-ss"/"-i" audio
     * inputs are added and whether the "c" or the "p" template list is used.
     */
    public AudioClass selectedAudio;

    public SimpleExoPlayer player;

    public TrackSelector trackSelector;

    public RelativeLayout videoPreviewLayout;

    public TextView changeMusicText;

    public TextView percentText;

    public CardView createButton;

    /**
     * HTTP source used for the preview whenever videoPath is not an existing local file.
     */
    public DefaultHttpDataSourceFactory dataSourceFactory;

    public EffectClass effect;

    public ExtractorsFactory extractorsFactory;

    /**
     * Same object as the static VideoProcessor.instance, so every instance of this activity shares
     * one processor.
     */
    public VideoProcessor videoProcessor;

    public Dialog goBackDialog;

    public ImageSelectionAdapter imageAdapter;

    public RecyclerView imageSelectionList;

    /**
     * Command template parsed from the asset file whose name contains "system_log". It stays null
     * if no such file exists or parsing fails, and then a create click throws inside its try and
     * only shows the "not created" toast.
     */
    public JSONObject systemLog;

    public Handler mainHandler = new Handler();
    /**
     * Crop aspect ratio handed to UCrop. It defaults to 16:9 and PreparationTask switches it to
     * 9:16 when the effect width is 540.
     */
    public float aspectWidth = 16.0f;
    public float aspectHeight = 9.0f;
    public Handler previewHandler = new Handler();
    /**
     * Rebuilt with a fresh timestamp on each non-rendering create click; renderVideo copies it
     * into exportPath.
     */
    public String outputPath = "";
    /**
     * Window index and position (ms) passed to player.seekTo in onPostExecute; both start at 0.
     */
    public int seekWindowIndex = 0;
    /**
     * Effect asset name with its last extension removed. The create command resolves every initial
     * input name inside this folder.
     */
    public String assetFolderName = "";
    /**
     * Template image paths in sorted filename order. The adapter receives this same list object,
     * so in-place replacements after a crop are also the adapter's data.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Toggled by FullPlayerClickListener on every tap; onPause does not change it.
     */
    public boolean previewShown = true;
    /**
     * When true, a create click goes straight to renderVideo instead of building a new command.
     */
    public boolean rendering = false;
    public long seekPositionMs = 0;
    public Handler timerHandler = new Handler();
    /**
     * "start_time" extra from the audio list. It is placed after "-ss" and before the audio "-i",
     * so it offsets that input only.
     */
    public String audioStartTime = "";
    /**
     * Slot that the next picked image replaces. It also names the crop output, so slot 2 crops to
     * "image2.png".
     */
    public int selectedImageIndex = 0;
    /**
     * Seconds sent as "DURATION" to the audio list. It is 23 until PreparationTask replaces it
     * with effect.getDuration().
     */
    public int videoDuration = 23;
    /**
     * Starts as the effect's video URL and is replaced by the local output.mp4 path if the asset
     * folder has one.
     */
    public String videoPath = "";

    public class BackClickListener implements View.OnClickListener {
        public BackClickListener() {
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            // Same steps as onBackPressed: setPlayWhenReady(false) once the player exists, then the
            // go-back dialog.
            if (player != null) {
                player.setPlayWhenReady(false);
            }
            goBackDialog.show();
        }
    }

    public class FullPlayerClickListener implements View.OnClickListener {
        public FullPlayerClickListener() {
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            // When previewShown is true, a click shows the preview layout via showPreview. When
            // false, it hides the layout and calls setPlayWhenReady(true). The flag flips on every click.
            if (previewShown) {
                showPreview();
            } else {
                videoPreviewLayout.setVisibility(View.GONE);
                player.setPlayWhenReady(true);
            }
            previewShown = !previewShown;
        }
    }

    /**
     * Builds the argument list in a fixed order. First each initial input's prefix, its path and
     * its postfix, then each image's prefix, its path and its postfix. Next come the mark file,
     * the optional audio, and the template lists m, r, n, o, then c or p, then g, d, f, l, q, s.
     * It ends with the output flags and the output path.
     */
    public class CreateClickListener implements View.OnClickListener {
        public CreateClickListener() {
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            if (rendering) {
                renderVideo();
            } else {
                final ArrayList<String> arguments = new ArrayList<>();
                // "hh" is the 12-hour clock followed by the locale's AM/PM marker "a", so hour 15
                // is written "03" plus the PM text. Two times exactly twelve hours apart differ
                // only in that marker.
                outputPath = FileUtils.getRenderPath(MV_VideoCreatingActivity.this) + new SimpleDateFormat("yyyyMMddhhmmssa", Locale.getDefault()).format(Calendar.getInstance().getTime()) + ".mp4";
                try {
                    // Each entry needs "prefix", "name" and "postfix" keys. A missing key throws a
                    // JSONException, which jumps to the outer catch and only shows a toast.
                    JSONArray inputs = systemLog.getJSONArray("initial_inputs");
                    for (int i = 0; i < inputs.length(); i++) {
                        JSONObject inputObject = inputs.getJSONObject(i);
                        JSONArray prefix = inputObject.getJSONArray("prefix");
                        if (prefix.length() > 0) {
                            for (int j = 0; j < prefix.length(); j++) {
                                arguments.add(prefix.getString(j));
                            }
                        }
                        // The input file is storage path + assetFolderName + separator + name,
                        // e.g. a folder "love" and a name "bg.mp4" give ".../love/bg.mp4".
                        arguments.add(FileUtils.getStoragePath(MV_VideoCreatingActivity.this) + assetFolderName + File.separator + inputObject.getString("name"));
                        JSONArray postfix = inputObject.getJSONArray("postfix");
                        if (postfix.length() > 0) {
                            for (int j = 0; j < postfix.length(); j++) {
                                arguments.add(postfix.getString(j));
                            }
                        }
                    }
                    // Image entries use the user's current paths rather than template names, so a
                    // cropped replacement is what gets rendered.
                    JSONArray images = systemLog.getJSONArray("images");
                    for (int i = 0; i < images.length(); i++) {
                        JSONObject imageObject = images.getJSONObject(i);
                        JSONArray imagePrefix = imageObject.getJSONArray("prefix");
                        if (imagePrefix.length() > 0) {
                            for (int j = 0; j < imagePrefix.length(); j++) {
                                arguments.add(imagePrefix.getString(j));
                            }
                        }
                        // The i-th "images" entry takes the i-th path in imagePaths, so both lists
                        // must keep the same order and imagePaths needs at least as many entries.
                        // Otherwise get() throws into the outer catch, which only tells the user.
                        arguments.add(imagePaths.get(i));
                        JSONArray imagePostfix = imageObject.getJSONArray("postfix");
                        if (imagePostfix.length() > 0) {
                            for (int j = 0; j < imagePostfix.length(); j++) {
                                arguments.add(imagePostfix.getString(j));
                            }
                        }
                    }
                    // The app_mark resource string names a file under the storage path. It is
                    // always added as a plain "-i" input right after the images.
                    String markPath = FileUtils.getStoragePath(MV_VideoCreatingActivity.this) + getString(R.string.app_mark);
                    arguments.add("-i");
                    arguments.add(markPath);
                    // With "-ss" before its "-i", FFmpeg starts reading the audio at
                    // audioStartTime rather than at zero.
                    if (selectedAudio != null) {
                        arguments.add("-ss");
                        arguments.add(audioStartTime);
                        arguments.add("-i");
                        arguments.add(selectedAudio.getAudioPath());
                    }
                    // Each key from m to s must be present even if empty, or getJSONArray throws
                    // and the render is abandoned with a toast. Every string goes through
                    // replaceFilterTokens.
                    JSONArray mList = systemLog.getJSONArray("m");
                    if (mList.length() > 0) {
                        for (int i = 0; i < mList.length(); i++) {
                            arguments.add(replaceFilterTokens(mList.getString(i)));
                        }
                    }
                    JSONArray rList = systemLog.getJSONArray("r");
                    if (rList.length() > 0) {
                        for (int i = 0; i < rList.length(); i++) {
                            arguments.add(replaceFilterTokens(rList.getString(i)));
                        }
                    }
                    JSONArray nList = systemLog.getJSONArray("n");
                    if (nList.length() > 0) {
                        for (int i = 0; i < nList.length(); i++) {
                            arguments.add(replaceFilterTokens(nList.getString(i)));
                        }
                    }
                    JSONArray oList = systemLog.getJSONArray("o");
                    if (oList.length() > 0) {
                        for (int i = 0; i < oList.length(); i++) {
                            arguments.add(replaceFilterTokens(oList.getString(i)));
                        }
                    }
                    // Exactly one of "c" (no music chosen) and "p" (music chosen) is appended,
                    // matching whether an audio input was added above.
                    if (selectedAudio == null) {
                        JSONArray cList = systemLog.getJSONArray("c");
                        if (cList.length() > 0) {
                            for (int i = 0; i < cList.length(); i++) {
                                arguments.add(replaceFilterTokens(cList.getString(i)));
                            }
                        }
                    } else {
                        JSONArray pList = systemLog.getJSONArray("p");
                        if (pList.length() > 0) {
                            for (int i = 0; i < pList.length(); i++) {
                                arguments.add(replaceFilterTokens(pList.getString(i)));
                            }
                        }
                    }
                    JSONArray gList = systemLog.getJSONArray("g");
                    if (gList.length() > 0) {
                        for (int i = 0; i < gList.length(); i++) {
                            arguments.add(replaceFilterTokens(gList.getString(i)));
                        }
                    }
                    JSONArray dList = systemLog.getJSONArray("d");
                    if (dList.length() > 0) {
                        for (int i = 0; i < dList.length(); i++) {
                            arguments.add(replaceFilterTokens(dList.getString(i)));
                        }
                    }
                    JSONArray fList = systemLog.getJSONArray("f");
                    if (fList.length() > 0) {
                        for (int i = 0; i < fList.length(); i++) {
                            arguments.add(replaceFilterTokens(fList.getString(i)));
                        }
                    }
                    JSONArray lList = systemLog.getJSONArray("l");
                    if (lList.length() > 0) {
                        for (int i = 0; i < lList.length(); i++) {
                            arguments.add(replaceFilterTokens(lList.getString(i)));
                        }
                    }
                    JSONArray qList = systemLog.getJSONArray("q");
                    if (qList.length() > 0) {
                        for (int i = 0; i < qList.length(); i++) {
                            arguments.add(replaceFilterTokens(qList.getString(i)));
                        }
                    }
                    JSONArray sList = systemLog.getJSONArray("s");
                    if (sList.length() > 0) {
                        for (int i = 0; i < sList.length(); i++) {
                            arguments.add(replaceFilterTokens(sList.getString(i)));
                        }
                    }
                    // These output options are fixed for every effect; the "ultrafast" x264 preset
                    // favors encoding speed over file size.
                    arguments.add("-flags");
                    arguments.add("+global_header");
                    arguments.add("-preset:v");
                    arguments.add("ultrafast");
                    arguments.add(outputPath);
                    // Copies the list into a presized array, the form process() takes.
                    String[] command = new String[arguments.size()];
                    arguments.toArray(command);
                    // When processing does not start, the creating dialog and preview are left as
                    // they are.
                    try {
                        MV_VideoCreatingActivity.this.videoProcessor.process(command, new ProcessorCallback(MV_VideoCreatingActivity.this));
                    } catch (ProcessorRunException e) {
                        return;
                    }
                    // The creating dialog and the preview are shown only once process() has
                    // started.
                    MV_VideoCreatingActivity.this.creatingDialog.show();
                    showPreview();
                } catch (Exception e) {
                    Toast.makeText(MV_VideoCreatingActivity.this, R.string.toast_video_not_created, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Opens the audio list with request code 11 when the storage check returns true, and does
     * nothing when it returns false. If the check throws, the list is opened anyway.
     */
    public class MusicClickListener implements View.OnClickListener {
        public MusicClickListener() {
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            try {
                // get() waits on the calling thread until StorageCheckTask finishes.
                if (new BaseActivity.StorageCheckTask().execute(MV_VideoCreatingActivity.this).get()) {
                    Intent intent = new Intent(MV_VideoCreatingActivity.this, MV_AudioListActivity.class);
                    intent.putExtra("DURATION", videoDuration);
                    launcher.startForResult(MV_VideoCreatingActivity.this, intent, 11);
                }
            } catch (Exception e) {
                Intent intent = new Intent(MV_VideoCreatingActivity.this, MV_AudioListActivity.class);
                intent.putExtra("DURATION", videoDuration);
                launcher.startForResult(MV_VideoCreatingActivity.this, intent, 11);
            }
        }
    }

    // Reads the effect's asset folder (preview video, images and command template) and then sets up the preview player.
    public class PreparationTask extends AsyncTask<Void, Void, Void> {
        public PreparationTask() {
        }

        @Override
        public Void doInBackground(Void... params) {
            // Cuts at the last dot when the first dot is past index 0. "love.zip" becomes "love"
            // and "a.b.zip" becomes "a.b", while ".zip" stays whole because its first dot is at 0.
            String mergeName = effect.getAsset_name();
            int markStart = mergeName.indexOf(".");
            if (markStart > 0) {
                mergeName = mergeName.substring(0, mergeName.lastIndexOf("."));
            }
            assetFolderName = mergeName;
            videoDuration = effect.getDuration();
            String assetFolderPath = FileUtils.getStoragePath(MV_VideoCreatingActivity.this) + assetFolderName;
            mediaFolder = new File(assetFolderPath);
            // When the folder is missing, imagePaths stays empty, systemLog stays null and
            // videoPath keeps the effect's URL.
            if (mediaFolder.exists()) {
                File[] listFiles = mediaFolder.listFiles();
                // Sorted by name, so the images keep the order of the template's "images" entries.
                Arrays.sort(listFiles);
                int length = listFiles.length;
                int i = 0;
                while (i < length) {
                    File file = listFiles[i];
                    // The exact name check runs first, so "output.mp4" never lands in imagePaths.
                    // A name containing both "image" and "system_log" is treated as an image.
                    if (file.getName().equals("output.mp4")) {
                        videoPath = file.getAbsolutePath();
                    } else if (file.getName().contains("image")) {
                        imagePaths.add(file.getAbsolutePath());
                    } else if (file.getName().contains("system_log")) {
                        try {
                            // Read or parse failures are swallowed, leaving systemLog as it was.
                            systemLog = new JSONObject(FileUtils.readText(file.getAbsolutePath()));
                        } catch (Throwable e) {
                        }
                    }
                    i++;
                }
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs on the main thread after doInBackground, so the fields it filled are readable here.
         */
        @Override
        public void onPostExecute(final Void aVoid) {
            // A width of 540 is laid out portrait. The frame height is the screen height minus
            // FileUtils.dpToPx(this, 185), and the width is height*9/16. Multiplying before dividing keeps
            // precision: 1000 gives 9000/16 = 562.
            if (effect.getWidth() == 540) {
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int frameHeight = metrics.heightPixels - FileUtils.dpToPx(MV_VideoCreatingActivity.this, 185.0f);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) playerParent.getLayoutParams();
                layoutParams.width = frameHeight * 9 / 16;
                layoutParams.height = frameHeight;
                playerParent.setLayoutParams(layoutParams);
                playerParent.setVisibility(View.VISIBLE);
                aspectWidth = 9.0f;
                aspectHeight = 16.0f;
            } else {
                // Landscape branch: the width is the screen width minus 32dp and the height is
                // width*9/16, e.g. a width of 1000 gives 562. The crop ratio stays 16:9.
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int frameWidth = metrics.widthPixels - FileUtils.dpToPx(MV_VideoCreatingActivity.this, 32.0f);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) playerParent.getLayoutParams();
                layoutParams.width = frameWidth;
                layoutParams.height = frameWidth * 9 / 16;
                playerParent.setLayoutParams(layoutParams);
                playerParent.setVisibility(View.VISIBLE);
            }
            try {
                trackSelector = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory());
                player = new SimpleExoPlayer.Builder(MV_VideoCreatingActivity.this).setTrackSelector(trackSelector).build();
            } catch (Exception e) {
            }
            dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video", null);
            extractorsFactory = new DefaultExtractorsFactory();
            Uri uri = Uri.parse(videoPath);
            // The local DefaultDataSourceFactory is used only when videoPath names an existing file. Anything
            // else goes through dataSourceFactory.
            if (new File(uri.toString()).exists()) {
                mediaSource = new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(MV_VideoCreatingActivity.this, "ua"), new DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(uri));
            } else {
                mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(MediaItem.fromUri(Uri.parse(videoPath)));
            }
            videoPlayerView.setPlayer(player);
            // The arguments ask ExoPlayer to reset the position but keep the existing state.
            player.prepare(mediaSource, true, false);
            // REPEAT_MODE_ALL loops the preview until it is paused.
            player.setRepeatMode(Player.REPEAT_MODE_ALL);
            player.setPlayWhenReady(true);
            // Registers the playback state listener on the player.
            PlaybackStateListener stateListener = new PlaybackStateListener(MV_VideoCreatingActivity.this);
            player.addListener(stateListener);
            MV_VideoCreatingActivity.this.player.seekTo(MV_VideoCreatingActivity.this.seekWindowIndex, MV_VideoCreatingActivity.this.seekPositionMs);
            MV_VideoCreatingActivity.this.player.prepare(MV_VideoCreatingActivity.this.mediaSource, true, false);
            // Hands the adapter the list only when images were found, leaving it untouched for an
            // empty folder.
            if (MV_VideoCreatingActivity.this.imagePaths.size() > 0) {
                imageAdapter.imagePaths = imagePaths;
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The views, the effect and imageAdapter are all assigned before PreparationTask starts,
     * because its onPostExecute uses playerParent, videoPlayerView, effect and imageAdapter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ppp__video_creating);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        View mAdView = findViewById(R.id.adView);
        BannerAdManager adManager = new BannerAdManager(this, mAdView);
        adManager.loadAd();
        this.changeMusicText = (TextView) findViewById(R.id.tv_change_music);
        this.imageSelectionList = (RecyclerView) findViewById(R.id.rv_image_selection);
        this.musicViewContainer = (FrameLayout) findViewById(R.id.fl_music_view);
        this.playerParent = (CardView) findViewById(R.id.cv_player_parent);
        this.musicImage = (ImageView) findViewById(R.id.iv_musicc);
        this.videoPlayerView = (PlayerView) findViewById(R.id.pv_video_player);
        this.videoPreviewLayout = (RelativeLayout) findViewById(R.id.rl_video_preview);
        this.musicSelectionLayout = (LinearLayout) findViewById(R.id.ll_music_selection);
        Button fullScreen = (Button) findViewById(R.id.bt_full_player);
        ImageView closeButton = (ImageView) findViewById(R.id.ib_icon_back);
        this.createButton = (CardView) findViewById(R.id.cv_nextcreate);
        // The "effect" extra must be a Parceler-wrapped EffectClass; the next line reads from it
        // directly.
        this.effect = (EffectClass) Parcels.unwrap(getIntent().getParcelableExtra("effect"));
        this.videoPath = this.effect.getVideo_url();
        this.creatingDialog = new Dialog(this, R.style.NewDialog);
        this.creatingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.creatingDialog.setContentView(R.layout.dialog_creating_video);
        this.creatingDialog.setCancelable(false);
        // renderVideo resets this label to "0%".
        this.percentText = (TextView) this.creatingDialog.findViewById(R.id.dwCount);
        ImageView processingBar = (ImageView) this.creatingDialog.findViewById(R.id.gif);
        Glide.with(getApplicationContext()).load(R.drawable.loder).into(processingBar);
        this.creatingDialog.setOnShowListener(new DialogShowListener(this));
        this.goBackDialog = new Dialog(this, R.style.NewDialog);
        this.goBackDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.goBackDialog.setContentView(R.layout.dialog_go_back);
        this.goBackDialog.setOnShowListener(new GoBackDialogListener(this));
        this.goBackDialog.setCancelable(false);
        ((Button) this.goBackDialog.findViewById(R.id.bt_cancel)).setOnClickListener(new CancelClickListener(this));
        ((Button) this.goBackDialog.findViewById(R.id.bt_yes)).setOnClickListener(new YesClickListener(this));
        Context context = getApplicationContext();
        // Created lazily with the application context, because the static instance outlives this
        // activity.
        if (VideoProcessor.instance == null) {
            VideoProcessor.instance = new VideoProcessor(context);
        }
        this.videoProcessor = VideoProcessor.instance;
        try {
            // A ProcessorLoadException here is ignored and setup continues.
            this.videoProcessor.setReadyListener(new ReadyListener(this));
        } catch (ProcessorLoadException e) {
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        // The manager is built vertical and then switched, so the image list scrolls horizontally.
        mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        this.imageSelectionList.setLayoutManager(mLayoutManager);
        this.imageAdapter = new ImageSelectionAdapter(this);
        this.imageSelectionList.setAdapter(this.imageAdapter);
        // Loads the asset folder off the main thread; the click listeners below are set right
        // away, before it finishes.
        new PreparationTask().execute();
        closeButton.setOnClickListener(new BackClickListener());
        fullScreen.setOnClickListener(new FullPlayerClickListener());
        this.createButton.setOnClickListener(new CreateClickListener());
        this.musicViewContainer.setOnClickListener(new MusicClickListener());
    }

    /**
     * Does nothing until the player exists. It shows the preview layout and calls setPlayWhenReady(false).
     */
    public void showPreview() {
        if (this.player != null) {
            this.videoPreviewLayout.setVisibility(View.VISIBLE);
            this.player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onPause() {
        // Pauses playback and shows the preview overlay whenever the activity leaves the
        // foreground.
        super.onPause();
        showPreview();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending callbacks on all three handlers, then releases the player if it was built.
        this.mainHandler.removeCallbacksAndMessages(null);
        this.timerHandler.removeCallbacksAndMessages(null);
        this.previewHandler.removeCallbacksAndMessages(null);
        if (this.player != null) {
            this.player.release();
        }
    }

    /**
     * Cancels the processor's commandTask and, only if that cancel returns false, its loadTask. It
     * then resets the progress text and hands outputPath and effect to the base class. startExport
     * runs when the storage check returns true or throws.
     */
    public void renderVideo() {
        VideoProcessor processor = this.videoProcessor;
        if (!FileUtils.cancelTask(processor.commandTask)) {
            FileUtils.cancelTask(processor.loadTask);
        }
        this.percentText.setText("0%");
        exportPath = this.outputPath;
        exportEffect = this.effect;
        try {
            if (new BaseActivity.StorageCheckTask().execute(this).get()) {
                startExport();
            }
        } catch (Exception e) {
            startExport();
        }
    }

    @Override
    public void onBackPressed() {
        if (this.player != null) {
            this.player.setPlayWhenReady(false);
        }
        this.goBackDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is a picked image that goes on to UCrop, UCrop.REQUEST_CROP is the
        // finished crop, and 11 is the audio list. Non-OK results are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                Uri pickedImage = data.getData();
                if (pickedImage != null) {
                    // Crops to the render path + "image" + selectedImageIndex + ".png" at
                    // aspectWidth:aspectHeight. Index 0 with 16:9 gives a 16:9 "image0.png".
                    UCrop.of(pickedImage, Uri.parse(FileUtils.getRenderPath(this) + "image" + String.valueOf(this.selectedImageIndex) + ".png")).withAspectRatio(this.aspectWidth, this.aspectHeight).start(this);
                    return;
                }
                Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_LONG).show();
            } else if (requestCode == UCrop.REQUEST_CROP) {
                Uri resultUri = UCrop.getOutput(data);
                if (resultUri != null) {
                    String photoPath = resultUri.getPath();
                    File imageFile = new File(photoPath);
                    // Broadcasts the cropped file to the media scanner so it is indexed like other
                    // media.
                    Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    mediaScanIntent.setData(Uri.fromFile(imageFile));
                    sendBroadcast(mediaScanIntent);
                    // Removing and re-adding at the same index replaces the slot in place.
                    // selectedImageIndex must be below imagePaths.size().
                    this.imagePaths.remove(this.selectedImageIndex);
                    this.imagePaths.add(this.selectedImageIndex, photoPath);
                    this.imageAdapter.imagePaths = this.imagePaths;
                    this.imageAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == 11) {
                // data must carry "start_time" and a Parceler-wrapped AudioClass under
                // "audio_path"; the name shown comes from that audio.
                this.audioStartTime = data.getStringExtra("start_time");
                Parcelable audioParcel = data.getParcelableExtra("audio_path");
                this.selectedAudio = (AudioClass) Parcels.unwrap(audioParcel);
                this.musicSelectionLayout.setVisibility(View.VISIBLE);
                this.changeMusicText.setText(this.selectedAudio.getAudioName());
            }
        }
    }

    // Expands the placeholder tokens of the effect's command template into FFmpeg arguments and filter names.
    public String replaceFilterTokens(String token) {
        // Replacements run in sequence on literal tokens, so "[0:v]{sarlog}=1" becomes
        // "[0:v]setsar=1". Text without tokens is returned unchanged.
        return token.replace("{system}", "-filter_complex").replace("{systembeta}", "alphamerge").replace("{sarlog}", "setsar").replace("{alphaversion}", "zoompan").replace("{scancode}", "fade").replace("{syscon}", "concat").replace("{logdash}", "overlay").replace("{dashcode}", "-map");
    }
}
