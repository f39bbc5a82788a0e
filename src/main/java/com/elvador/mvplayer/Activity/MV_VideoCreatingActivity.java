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
    public File mediaFolder;

    public MediaSource mediaSource;

    public FrameLayout musicViewContainer;

    public ImageView musicImage;

    public LinearLayout musicSelectionLayout;

    public CardView playerParent;

    public PlayerView videoPlayerView;

    public Dialog creatingDialog;

    public AudioClass selectedAudio;

    public SimpleExoPlayer player;

    public TrackSelector trackSelector;

    public RelativeLayout videoPreviewLayout;

    public TextView changeMusicText;

    public TextView percentText;

    public CardView createButton;

    public DefaultHttpDataSourceFactory dataSourceFactory;

    public EffectClass effect;

    public ExtractorsFactory extractorsFactory;

    public VideoProcessor videoProcessor;

    public Dialog goBackDialog;

    public ImageSelectionAdapter imageAdapter;

    public RecyclerView imageSelectionList;

    public JSONObject systemLog;

    public Handler mainHandler = new Handler();
    /**
     * The aspect defaults to 16:9 and switches to 9:16 for portrait effects.
     */
    public float aspectWidth = 16.0f;
    public float aspectHeight = 9.0f;
    public Handler previewHandler = new Handler();
    public String outputPath = "";
    public int seekWindowIndex = 0;
    public String assetFolderName = "";
    public ArrayList<String> imagePaths = new ArrayList<>();
    public boolean previewShown = true;
    public boolean rendering = false;
    public long seekPositionMs = 0;
    public Handler timerHandler = new Handler();
    public String audioStartTime = "";
    public int selectedImageIndex = 0;
    public int videoDuration = 23;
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

    public class CreateClickListener implements View.OnClickListener {
        public CreateClickListener() {
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            // While rendering is true, the command is not rebuilt and renderVideo runs instead.
            if (rendering) {
                renderVideo();
            } else {
                final ArrayList<String> arrayList = new ArrayList<>();
                // The pattern uses "hh", a 12-hour clock, so the "a" AM/PM marker keeps morning
                // and evening runs from sharing a name. Two runs in the same second still share
                // one.
                outputPath = FileUtils.getRenderPath(MV_VideoCreatingActivity.this) + new SimpleDateFormat("yyyyMMddhhmmssa", Locale.getDefault()).format(Calendar.getInstance().getTime()) + ".mp4";
                try {
                    JSONArray inputs = systemLog.getJSONArray("initial_inputs");
                    for (int i2 = 0; i2 < inputs.length(); i2++) {
                        JSONObject inputObject = inputs.getJSONObject(i2);
                        JSONArray array = inputObject.getJSONArray("prefix");
                        if (array.length() > 0) {
                            for (int i3 = 0; i3 < array.length(); i3++) {
                                arrayList.add(array.getString(i3));
                            }
                        }
                        arrayList.add(FileUtils.getStoragePath(MV_VideoCreatingActivity.this) + assetFolderName + File.separator + inputObject.getString("name"));
                        JSONArray array2 = inputObject.getJSONArray("postfix");
                        if (array2.length() > 0) {
                            for (int i4 = 0; i4 < array2.length(); i4++) {
                                arrayList.add(array2.getString(i4));
                            }
                        }
                    }
                    JSONArray images = systemLog.getJSONArray("images");
                    for (int i5 = 0; i5 < images.length(); i5++) {
                        JSONObject imageObject = images.getJSONObject(i5);
                        JSONArray array3 = imageObject.getJSONArray("prefix");
                        if (array3.length() > 0) {
                            for (int i6 = 0; i6 < array3.length(); i6++) {
                                arrayList.add(array3.getString(i6));
                            }
                        }
                        // The i-th "images" entry takes the i-th path in imagePaths, so both lists
                        // must keep the same order and imagePaths needs at least as many entries.
                        // Otherwise get() throws into the outer catch, which only tells the user.
                        arrayList.add(imagePaths.get(i5));
                        JSONArray array4 = imageObject.getJSONArray("postfix");
                        if (array4.length() > 0) {
                            for (int i7 = 0; i7 < array4.length(); i7++) {
                                arrayList.add(array4.getString(i7));
                            }
                        }
                    }
                    // The mark input must follow the initial inputs and the images and come before
                    // the audio. FFmpeg numbers inputs by the order of their "-i" arguments, and
                    // the template's stream references depend on that order.
                    String markPath = FileUtils.getStoragePath(MV_VideoCreatingActivity.this) + getString(R.string.app_mark);
                    arrayList.add("-i");
                    arrayList.add(markPath);
                    if (selectedAudio != null) {
                        // "-ss" placed before "-i" is an input option, so the audio is read
                        // starting at audioStartTime, which comes back from the audio picker.
                        arrayList.add("-ss");
                        arrayList.add(audioStartTime);
                        arrayList.add("-i");
                        arrayList.add(selectedAudio.getAudioPath());
                    }
                    // Template sections are appended in a fixed order: m, r, n, o, then c or p,
                    // then g, d, f, l, q, s. getJSONArray throws when a key is missing, so every
                    // key must be present. An empty array adds nothing.
                    JSONArray m = systemLog.getJSONArray("m");
                    if (m.length() > 0) {
                        for (int i8 = 0; i8 < m.length(); i8++) {
                            arrayList.add(replaceFilterTokens(m.getString(i8)));
                        }
                    }
                    JSONArray r2 = systemLog.getJSONArray("r");
                    if (r2.length() > 0) {
                        for (int i9 = 0; i9 < r2.length(); i9++) {
                            arrayList.add(replaceFilterTokens(r2.getString(i9)));
                        }
                    }
                    JSONArray n = systemLog.getJSONArray("n");
                    if (n.length() > 0) {
                        for (int i10 = 0; i10 < n.length(); i10++) {
                            arrayList.add(replaceFilterTokens(n.getString(i10)));
                        }
                    }
                    JSONArray o = systemLog.getJSONArray("o");
                    if (o.length() > 0) {
                        for (int i11 = 0; i11 < o.length(); i11++) {
                            arrayList.add(replaceFilterTokens(o.getString(i11)));
                        }
                    }
                    // The "c" section is used when no audio is selected and the "p" section when
                    // one is, since the audio input exists only in the second case.
                    if (selectedAudio == null) {
                        JSONArray cList = systemLog.getJSONArray("c");
                        if (cList.length() > 0) {
                            for (int i12 = 0; i12 < cList.length(); i12++) {
                                arrayList.add(replaceFilterTokens(cList.getString(i12)));
                            }
                        }
                    } else {
                        JSONArray pList = systemLog.getJSONArray("p");
                        if (pList.length() > 0) {
                            for (int i13 = 0; i13 < pList.length(); i13++) {
                                arrayList.add(replaceFilterTokens(pList.getString(i13)));
                            }
                        }
                    }
                    JSONArray gList = systemLog.getJSONArray("g");
                    if (gList.length() > 0) {
                        for (int i14 = 0; i14 < gList.length(); i14++) {
                            arrayList.add(replaceFilterTokens(gList.getString(i14)));
                        }
                    }
                    JSONArray d2 = systemLog.getJSONArray("d");
                    if (d2.length() > 0) {
                        for (int i15 = 0; i15 < d2.length(); i15++) {
                            arrayList.add(replaceFilterTokens(d2.getString(i15)));
                        }
                    }
                    JSONArray fList = systemLog.getJSONArray("f");
                    if (fList.length() > 0) {
                        for (int i16 = 0; i16 < fList.length(); i16++) {
                            arrayList.add(replaceFilterTokens(fList.getString(i16)));
                        }
                    }
                    JSONArray lList = systemLog.getJSONArray("l");
                    if (lList.length() > 0) {
                        for (int i17 = 0; i17 < lList.length(); i17++) {
                            arrayList.add(replaceFilterTokens(lList.getString(i17)));
                        }
                    }
                    JSONArray qList = systemLog.getJSONArray("q");
                    if (qList.length() > 0) {
                        for (int i18 = 0; i18 < qList.length(); i18++) {
                            arrayList.add(replaceFilterTokens(qList.getString(i18)));
                        }
                    }
                    JSONArray sList = systemLog.getJSONArray("s");
                    if (sList.length() > 0) {
                        for (int i19 = 0; i19 < sList.length(); i19++) {
                            arrayList.add(replaceFilterTokens(sList.getString(i19)));
                        }
                    }
                    // The output options come last, and the output path is the final argument.
                    arrayList.add("-flags");
                    arrayList.add("+global_header");
                    arrayList.add("-preset:v");
                    arrayList.add("ultrafast");
                    arrayList.add(outputPath);
                    String[] strArr = new String[arrayList.size()];
                    arrayList.toArray(strArr);
                    // When processing does not start, the creating dialog and preview are left as
                    // they are.
                    try {
                        MV_VideoCreatingActivity.this.videoProcessor.process(strArr, new ProcessorCallback(MV_VideoCreatingActivity.this));
                    } catch (ProcessorRunException e) {
                        return;
                    }
                    // The creating dialog and the preview are shown only once process() has
                    // started.
                    MV_VideoCreatingActivity.this.creatingDialog.show();
                    showPreview();
                } catch (Exception e2) {
                    Toast.makeText(MV_VideoCreatingActivity.this, R.string.toast_video_not_created, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    public class MusicClickListener implements View.OnClickListener {
        public MusicClickListener() {
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            try {
                // get() blocks the UI thread until the storage check finishes. A false result
                // opens nothing. An exception opens the audio list anyway.
                if (((Boolean) new BaseActivity.StorageCheckTask(null).execute(new Context[]{MV_VideoCreatingActivity.this}).get()).booleanValue()) {
                    Intent intent = new Intent(MV_VideoCreatingActivity.this, MV_AudioListActivity.class);
                    // videoDuration is 23 until PreparationTask replaces it with the effect's
                    // duration.
                    intent.putExtra("DURATION", videoDuration);
                    // Request code 11 must match the branch in onActivityResult that reads
                    // "start_time" and "audio_path".
                    launcher.startForResult(MV_VideoCreatingActivity.this, intent, 11);
                }
            } catch (Exception unused) {
                Intent intent2 = new Intent(MV_VideoCreatingActivity.this, MV_AudioListActivity.class);
                intent2.putExtra("DURATION", videoDuration);
                launcher.startForResult(MV_VideoCreatingActivity.this, intent2, 11);
            }
        }
    }

    // Reads the effect's asset folder (preview video, images and command template) and then sets up the preview player.
    public class PreparationTask extends AsyncTask<Void, Void, Void> {
        public PreparationTask() {
        }

        @Override
        public Void doInBackground(Void... params) {
            String mergeName = effect.getAsset_name();
            // The extension is stripped only when a dot appears after the first character, and
            // only from the last dot. "pack.v1.zip" becomes "pack.v1". ".hidden" and "pack" stay
            // unchanged.
            int markStart = mergeName.indexOf(".");
            if (markStart > 0) {
                mergeName = mergeName.substring(0, mergeName.lastIndexOf("."));
            }
            assetFolderName = mergeName;
            videoDuration = effect.getDuration();
            String assetFolderPath = FileUtils.getStoragePath(MV_VideoCreatingActivity.this) + assetFolderName;
            mediaFolder = new File(assetFolderPath);
            if (mediaFolder.exists()) {
                File[] listFiles = mediaFolder.listFiles();
                // Sorted by name, so the images keep the order of the template's "images" entries.
                Arrays.sort(listFiles);
                int length = listFiles.length;
                int i = 0;
                while (i < length) {
                    File file = listFiles[i];
                    // The exact-name check runs first, so "output.mp4" is never collected as an
                    // image. A file whose name contains both "image" and "system_log" goes to
                    // imagePaths. When "output.mp4" exists, it replaces the video_url taken from
                    // the intent.
                    if (file.getName().equals("output.mp4")) {
                        videoPath = file.getAbsolutePath();
                    } else if (file.getName().contains("image")) {
                        imagePaths.add(file.getAbsolutePath());
                    } else if (file.getName().contains("system_log")) {
                        try {
                            systemLog = new JSONObject(FileUtils.readText(file.getAbsolutePath()));
                            new StringBuilder().append("").append(systemLog);
                        } catch (Throwable th) {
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
                // The aspect fields feed the UCrop ratio, so replacement images match the portrait
                // frame.
                aspectWidth = 9.0f;
                aspectHeight = 16.0f;
            } else {
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                // In the landscape case the height is width*9/16. For example, 1048 gives 9432/16
                // = 589, truncated. The aspect fields keep their 16:9 defaults.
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
            } catch (Exception e2) {
                new StringBuilder().append("exp_player").append(e2.toString());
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
            player.prepare(mediaSource, true, false);
            player.setRepeatMode(Player.REPEAT_MODE_ALL);
            player.setPlayWhenReady(true);
            // Registers the playback state listener on the player.
            SimpleExoPlayer playerInstance = player;
            PlaybackStateListener stateListener = new PlaybackStateListener(MV_VideoCreatingActivity.this);
            playerInstance.addListener(stateListener);
            MV_VideoCreatingActivity.this.player.seekTo(MV_VideoCreatingActivity.this.seekWindowIndex, MV_VideoCreatingActivity.this.seekPositionMs);
            MV_VideoCreatingActivity.this.player.prepare(MV_VideoCreatingActivity.this.mediaSource, true, false);
            // The adapter is updated only when the asset folder held image files.
            if (MV_VideoCreatingActivity.this.imagePaths.size() > 0) {
                imageAdapter.imagePaths = imagePaths;
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.activity_ppp__video_creating);
        getWindow().addFlags(128);
        View mAdView = (View) findViewById(R.id.adView);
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
        // videoPath starts as the effect's video_url and may be replaced by the asset folder's
        // "output.mp4".
        this.effect = (EffectClass) Parcels.unwrap(getIntent().getParcelableExtra("effect"));
        this.videoPath = this.effect.getVideo_url();
        this.creatingDialog = new Dialog(this, R.style.NewDialog);
        this.creatingDialog.requestWindowFeature(1);
        this.creatingDialog.setContentView(R.layout.dialog_creating_video);
        // The creating dialog cannot be dismissed by the user while processing runs.
        this.creatingDialog.setCancelable(false);
        this.percentText = (TextView) this.creatingDialog.findViewById(R.id.dwCount);
        ImageView processingBar = (ImageView) this.creatingDialog.findViewById(R.id.gif);
        Glide.with(getApplicationContext()).load(R.drawable.loder).into(processingBar);
        this.creatingDialog.setOnShowListener(new DialogShowListener(this));
        this.goBackDialog = new Dialog(this, R.style.NewDialog);
        this.goBackDialog.requestWindowFeature(1);
        this.goBackDialog.setContentView(R.layout.dialog_go_back);
        this.goBackDialog.setOnShowListener(new GoBackDialogListener(this));
        this.goBackDialog.setCancelable(false);
        ((Button) this.goBackDialog.findViewById(R.id.bt_cancel)).setOnClickListener(new CancelClickListener(this));
        ((Button) this.goBackDialog.findViewById(R.id.bt_yes)).setOnClickListener(new YesClickListener(this));
        Context context = getApplicationContext();
        // There is one shared VideoProcessor. It is created once with the application context, so
        // it holds no reference to this activity.
        if (VideoProcessor.instance == null) {
            VideoProcessor.instance = new VideoProcessor(context);
        }
        this.videoProcessor = VideoProcessor.instance;
        try {
            this.videoProcessor.setReadyListener(new ReadyListener(this));
        } catch (ProcessorLoadException e2) {
            new StringBuilder().append("").append(e2);
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, 1, false);
        mLayoutManager.setOrientation(0);
        this.imageSelectionList.setLayoutManager(mLayoutManager);
        this.imageAdapter = new ImageSelectionAdapter(this);
        this.imageSelectionList.setAdapter(this.imageAdapter);
        // The task starts after imageAdapter exists, because onPostExecute writes into the
        // adapter.
        new PreparationTask().execute(new Void[0]);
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
            this.videoPreviewLayout.setVisibility(0);
            this.player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing the activity always shows the preview layout.
        showPreview();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending callbacks are dropped so none runs after the activity is destroyed.
        this.mainHandler.removeCallbacksAndMessages(null);
        this.timerHandler.removeCallbacksAndMessages(null);
        this.previewHandler.removeCallbacksAndMessages(null);
        if (this.player != null) {
            this.player.release();
        }
    }

    public void renderVideo() {
        VideoProcessor processor = this.videoProcessor;
        if (!FileUtils.cancelTask(processor.commandTask)) {
            FileUtils.cancelTask(processor.loadTask);
        }
        // Progress text is reset to "0%" before each export.
        this.percentText.setText(String.valueOf(Math.round(0.0f)) + "%");
        EffectClass currentEffect = this.effect;
        // The export path and effect are stored before startExport, which runs on a passed storage
        // check or when the check throws.
        exportPath = this.outputPath;
        exportEffect = currentEffect;
        try {
            if (((Boolean) new BaseActivity.StorageCheckTask(null).execute(new Context[]{this}).get()).booleanValue()) {
                startExport();
            }
        } catch (Exception e2) {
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
        // Any other result code is ignored.
        if (resultCode == -1) {
            if (requestCode == 1) {
                Uri pickedImage = data.getData();
                if (pickedImage != null) {
                    // Each slot crops to "image" plus its index plus ".png", for example
                    // "image2.png" for index 2, so recropping a slot overwrites its earlier file.
                    // The ratio comes from the aspect fields set during preparation.
                    UCrop.of(pickedImage, Uri.parse(FileUtils.getRenderPath(this) + "image" + String.valueOf(this.selectedImageIndex) + ".png")).withAspectRatio(this.aspectWidth, this.aspectHeight).start(this);
                    return;
                }
                Toast.makeText(this, (int) R.string.toast_cannot_retrieve_selected_image, 1).show();
            } else if (requestCode == 69) {
                Uri resultUri = UCrop.getOutput(data);
                if (resultUri != null) {
                    String photoPath = resultUri.getPath();
                    File imageFile = new File(photoPath);
                    Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    mediaScanIntent.setData(Uri.fromFile(imageFile));
                    sendBroadcast(mediaScanIntent);
                    // The new path is put back at the same index so the order stays aligned with
                    // the template's "images" entries.
                    this.imagePaths.remove(this.selectedImageIndex);
                    this.imagePaths.add(this.selectedImageIndex, photoPath);
                    this.imageAdapter.imagePaths = this.imagePaths;
                    this.imageAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == 11) {
                this.audioStartTime = data.getStringExtra("start_time");
                Parcelable audioParcel = data.getParcelableExtra("audio_path");
                this.selectedAudio = (AudioClass) Parcels.unwrap(audioParcel);
                this.musicSelectionLayout.setVisibility(0);
                this.changeMusicText.setText(this.selectedAudio.getAudioName());
            }
        }
    }

    // Expands the placeholder tokens of the effect's command template into FFmpeg arguments and filter names.
    public String replaceFilterTokens(String token) {
        // Each token ends with a closing brace, so none matches inside another. "{system}" cannot
        // hit "{systembeta}". Example: "[0]{sarlog}=1" becomes "[0]setsar=1", and "{system}"
        // becomes "-filter_complex".
        return token.replace("{system}", "-filter_complex").replace("{systembeta}", "alphamerge").replace("{sarlog}", "setsar").replace("{alphaversion}", "zoompan").replace("{scancode}", "fade").replace("{syscon}", "concat").replace("{logdash}", "overlay").replace("{dashcode}", "-map");
    }
}
