/*
 * Plays a video on a looping ExoPlayer. The intent's "effect" extra picks one of two modes: share
 * and delete actions for a saved file, or a create action that can download the effect's asset.
 * With no effect, onCreate prepares the player at once from the intent's saved path. With an
 * effect, it starts from the effect's video URL and runs AssetLoadTask, which sets savedFileName
 * and may switch videoPath to a local output.mp4 before preparing the player. The create handler,
 * the download dialog and the listener objects constructed with this activity all share state
 * through the public fields below.
 */
package com.elvador.mvplayer.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.BannerAdManager;
import core.media.app.base.BaseActivity;
import app.listeners.CancelListener;
import app.listeners.DismissListener;
import app.listeners.DownloadProgressListener;
import app.listeners.PlayerListener;
import app.listeners.ShowControlsTask;
import app.listeners.ShowListener;

import com.coolerfall.download.DownloadManager;
import com.coolerfall.download.DownloadRequest;
import com.coolerfall.download.OkHttpDownloader;
import com.coolerfall.download.Priority;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import com.google.android.exoplayer2.ui.PlayerView;
import com.sasank.roundedhorizontalprogress.RoundedHorizontalProgressBar;
import com.elvador.mvplayer.R;
import com.elvador.mvplayer.modalclass.EffectClass;

import core.general.common.util.FileUtils;

import okhttp3.OkHttpClient;

import org.parceler.Parcels;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

public class MV_VideoPlayActivity extends BaseActivity {
    public PlayerView playerView;
    public SimpleExoPlayer player;
    public Handler handler = new Handler();
    public TrackSelector trackSelector;
    public MediaSource mediaSource;
    public DefaultHttpDataSourceFactory dataSourceFactory;
    public ExtractorsFactory extractorsFactory;
    /**
     * preparePlayer seeks to this window and to playbackPosition; nothing in this class changes
     * either default, so from here playback starts at window 0, position 0 ms.
     */
    public int resumeWindowIndex = 0;
    /**
     * Tracks the play/pause toggle of the full-player button: true means the next tap pauses,
     * false means it resumes.
     */
    public boolean controlsVisible = true;
    public LinearLayout shareButton, deleteButton;
    public ImageView pauseIcon, playIcon;
    public Handler delayHandler = new Handler();
    public EffectClass effect;
    public ProgressBar loaderProgressBar;
    /**
     * savedFileName starts empty and is set by AssetLoadTask to the effect's asset name without
     * its extension. It names both the local effect folder and the download's destination file.
     */
    public String savedFileName = "", videoPath = "";
    public LinearLayout createButton, videoActionLayout;


    public Animation pendulumAnimation;
    public boolean downloadCancelled = false;
    public int downloadCount = 0;
    public long playbackPosition = 0;
    /**
     * Holds whatever downloader.add returned for the latest request.
     */
    public int downloadId;
    public Dialog downloadDialog;
    public RoundedHorizontalProgressBar downloadProgressBar;
    public TextView downloadProgressText;
    public DownloadManager downloader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ppp__video_play);
        // Keeps the display awake while this activity's window is shown, so the screen does not
        // sleep during playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Log.e("123","342");
        View adContainer = findViewById(R.id.adView);
        BannerAdManager admob = new BannerAdManager(this, adContainer);
        admob.loadAd();

        pendulumAnimation = AnimationUtils.loadAnimation(this, R.anim.pendulum);
        loaderProgressBar = findViewById(R.id.pb_loader);
        pauseIcon = findViewById(R.id.iv_pause);
        deleteButton = findViewById(R.id.cv_delete);

        // Whether effect is null decides the mode chosen further down, after all click handlers
        // are wired.
        effect = (EffectClass) Parcels.unwrap(getIntent().getParcelableExtra("effect"));
        videoPath = getIntent().getStringExtra("saved_file_path");

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the file at videoPath if it exists. The caller still gets RESULT_OK with
                // an empty intent even when no file was there.
                File oldVideo = new File(videoPath);
                if (oldVideo.exists()) {
                   oldVideo.delete();
                }

                Intent data = new Intent();
                setResult(RESULT_OK, data);
                navigator.finish(MV_VideoPlayActivity.this);
            }
        });
        createButton = findViewById(R.id.create_button);
        // The pendulum animation runs on the create button from the start, though the button is
        // hidden when there is no effect.
        createButton.startAnimation(pendulumAnimation);
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int storage = ContextCompat.checkSelfPermission(MV_VideoPlayActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                // Both the read and the write storage permissions must be granted; if either one
                // is missing, only the toast below is shown.
                boolean hasGalleryPermission = (storage == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(MV_VideoPlayActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
                if (hasGalleryPermission) {

                    // Playback stops before either opening the effect or downloading, and it is
                    // not resumed here.
                    if (player != null) {
                        player.setPlayWhenReady(false);
                    }

                    String saveZipPath = FileUtils.getStoragePath(MV_VideoPlayActivity.this);
                    // Built by the same concatenation that AssetLoadTask uses for the effect
                    // folder. If that path exists, the asset is already present and no download
                    // starts.
                    String saveFilePath = saveZipPath + savedFileName;
                    File savedFile = new File(saveFilePath);
                    if (savedFile.exists()) {
                        openEffect(effect);
                    } else {

                        Path path = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? FileSystems.getDefault().getPath("logs", "access.log") : null;

                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Files.newBufferedReader(path, StandardCharsets.UTF_8);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // The dialog is shown before the request is queued. It cannot be dismissed
                        // by touch or back, so the cancel button's listener is the way out for the
                        // user.
                        downloadDialog.show();


                        Uri uri = Uri.parse(effect.getAsset_url());
                        // A failed transfer is retried up to 5 times, 2 seconds apart. Progress
                        // reaches DownloadProgressListener once per second, and the allowed
                        // networks are limited to the mobile flag.
                        DownloadRequest.Builder requestBuilder = new DownloadRequest.Builder()
                                .url(uri)
                                .retryTime(5)
                                .retryInterval(2, TimeUnit.SECONDS)
                                .progressInterval(1, TimeUnit.SECONDS)
                                .priority(Priority.HIGH)
                                .allowedNetworkTypes(DownloadRequest.NETWORK_MOBILE);

                        // The download folder sits at the external storage root and is named by a
                        // string resource. mkdir creates only this last level.
                        File dirPath = new File(Environment.getExternalStorageDirectory().toString() + File.separator + getResources().getString(R.string.download_directory));

                        if (!dirPath.exists()) dirPath.mkdir();
                        // For example, asset "rain.zip" gives savedFileName "rain", so the file is
                        // written to ".../<download_directory>/rain" with no extension.
                        String zipPath = (dirPath.getAbsolutePath() + File.separator) + savedFileName;
                        DownloadRequest downloadRequest = requestBuilder
                                .destinationFilePath(zipPath)
                                .downloadCallback(new DownloadProgressListener(MV_VideoPlayActivity.this))
                                .build();

                        // -1 when the asset URL is already queued or downloading.
                        MV_VideoPlayActivity.this.downloadId = downloader.add(downloadRequest);
                    }
                } else {
                    Toast.makeText(MV_VideoPlayActivity.this, getString(R.string.no_permission_text), Toast.LENGTH_LONG).show();
                }
            }
        });
        ImageView close = findViewById(R.id.ib_icon_back);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        playIcon = findViewById(R.id.iv_play);
        playerView = findViewById(R.id.pv_video_player);
        shareButton = findViewById(R.id.cv_share);
        videoActionLayout = findViewById(R.id.ll_video_action);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareVideo(videoPath);
            }
        });

        findViewById(R.id.bt_full_player).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // When true, the player is paused. Otherwise the pause icon is shown, playback
                // resumes and ShowControlsTask runs after 1 second. The flag is flipped after
                // either branch.
                if(controlsVisible) {
                    pausePlayer();
                } else {
                    playIcon.setVisibility(View.GONE);
                    pauseIcon.setVisibility(View.VISIBLE);
                    player.setPlayWhenReady(true);
                    new Handler().postDelayed(new ShowControlsTask(MV_VideoPlayActivity.this), 1000);
                }
                controlsVisible = !controlsVisible;
            }
        });

        // With no effect, the saved video plays at once and only share/delete are offered. With an
        // effect, the remote video URL is the starting path, and the player is prepared only after
        // AssetLoadTask has looked for a local copy.
        if(effect == null) {
            videoActionLayout.setVisibility(View.VISIBLE);
            createButton.setVisibility(View.GONE);
            preparePlayer();
        } else {
            videoPath = effect.getVideo_url();
            videoActionLayout.setVisibility(View.GONE);
            new AssetLoadTask().execute();
        }



        // The downloader and the dialog exist only in effect mode. The create button that uses
        // them is GONE when effect is null, so it cannot be clicked then.
        if (effect != null) {

            DownloadManager.Builder builder = new DownloadManager.Builder();
            builder.context(MV_VideoPlayActivity.this);
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            OkHttpClient okHttpClient = clientBuilder.build();
            builder.downloader(OkHttpDownloader.create(okHttpClient));
            // Up to three downloads can run at the same time on this manager.
            builder.threadPoolSize(3);
            MV_VideoPlayActivity.this.downloader = builder.build();

            downloadDialog = new Dialog(MV_VideoPlayActivity.this, R.style.NewDialog);
            downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            downloadDialog.setContentView(R.layout.dialog_download);
            // Together with setCancelable(false), this leaves the cancel button's handler, or
            // code, as the only way to close the dialog.
            downloadDialog.setCanceledOnTouchOutside(false);
            downloadDialog.setCancelable(false);
            downloadDialog.setOnDismissListener(new DismissListener(MV_VideoPlayActivity.this));
            downloadDialog.setOnShowListener(new ShowListener(MV_VideoPlayActivity.this));
            ImageView backgroundImage = downloadDialog.findViewById(R.id.gif);

            Glide.with(getApplicationContext())
                    .load(R.drawable.download_zip).into(backgroundImage);


            TextView downloadDialogTitle = downloadDialog.findViewById(R.id.tv_effect_name);
            downloadDialogTitle.setText(effect.getName());

            downloadProgressBar = downloadDialog.findViewById(R.id.rh_progress_bar);
            downloadProgressText = downloadDialog.findViewById(R.id.tvDownloadShow);
            Button cancel = downloadDialog.findViewById(R.id.bt_cancel);

            cancel.setOnClickListener(new CancelListener(MV_VideoPlayActivity.this));

        }


    }

    public void preparePlayer() {
        try {
            trackSelector = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory());
            player = new SimpleExoPlayer.Builder(MV_VideoPlayActivity.this).setTrackSelector(trackSelector).build();
        } catch (Exception exception) {
        }
        dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video", null);
        extractorsFactory = new DefaultExtractorsFactory();
        Uri mUri = Uri.parse(videoPath);
        File videoFile = new File(mUri.toString());
        if (videoFile.exists()) {
            mediaSource = new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(MV_VideoPlayActivity.this, "ua"), new DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(mUri));
        } else {
            mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(MediaItem.fromUri(mUri));
        }
        playerView.setPlayer(player);
        // The arguments reset the position but keep the player's other state.
        player.prepare(mediaSource, true, false);
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        player.setPlayWhenReady(true);
        PlayerListener eventListener = new PlayerListener(this);
        player.addListener(eventListener);

        player.seekTo(resumeWindowIndex, playbackPosition);

        player.prepare(this.mediaSource, true, false);
    }

    /**
     * Shows the play icon, pauses, then hides the play icon after 1 second, so both icons end up
     * hidden. Does nothing while player is null, for example if the activity pauses before
     * AssetLoadTask has finished.
     */
    public void pausePlayer() {
        if(player != null)  {
            pauseIcon.setVisibility(View.GONE);
            playIcon.setVisibility(View.VISIBLE);
            player.setPlayWhenReady(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    playIcon.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }



    /**
     * Setting controlsVisible to false makes the next full-player tap take the resume branch,
     * which matches the paused player.
     */
    @Override
    public void onPause() {
        super.onPause();
        pausePlayer();
        controlsVisible = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears pending work on the two field handlers. The player is released only if one was
        // built.
        handler.removeCallbacksAndMessages(null);
        delayHandler.removeCallbacksAndMessages(null);
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void onBackPressed() {
        navigator.finish(this);
    }

    /**
     * Runs off the main thread to resolve the effect's local folder, then prepares the player on
     * the main thread, so playback waits for the file lookup.
     */
    public class AssetLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... voids) {
            if (effect != null) {
                savedFileName = effect.getAsset_name();
                // The extension is cut only when the first dot is past index 0. For example,
                // "rain.zip" becomes "rain" and "a.b.zip" becomes "a.b", while ".zip" stays
                // unchanged.
                int endIndex = savedFileName.indexOf(".");
                if (endIndex > 0) {
                    savedFileName = savedFileName.substring(0, savedFileName.lastIndexOf("."));
                }
                String saveZipPath = FileUtils.getStoragePath(MV_VideoPlayActivity.this);
                File effectFolder = new File(saveZipPath + savedFileName);
                // If the folder exists, the first file named exactly "output.mp4" replaces the
                // remote URL; otherwise videoPath keeps the effect's video URL.
                if (effectFolder.exists()) {
                    File[] files = effectFolder.listFiles();
                    for (File file : files) {
                        if (file.getName().equals("output.mp4")) {
                            videoPath = file.getAbsolutePath();
                            break;
                        }
                    }
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // Runs on the main thread after doInBackground, so preparePlayer sees the final
            // videoPath.
            preparePlayer();
        }
    }

}
