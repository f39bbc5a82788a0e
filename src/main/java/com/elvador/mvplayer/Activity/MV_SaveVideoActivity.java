/*
 * Plays a rendered video in an ExoPlayer view, lets the user keep it in a permanent location, and
 * shares it to chosen apps. onCreate reads the effect and source path from the intent, sizes the
 * player card, builds a confirmation dialog, starts playback through initPlayer, and wires buttons
 * to listener objects that receive this activity. saveVideo and shareToApp share the isSaved flag
 * and the sourcePath/savedCopyPath pair. A successful save moves the file, points sourcePath at
 * the copy and rebuilds the player. Pause state is kept in step across isPlaying, the play/pause
 * icons and the player's play-when-ready flag, and onPause, back and the full-screen button all
 * update it.
 */
package com.elvador.mvplayer.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import com.android.volley.toolbox.Volley;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import core.general.common.util.FileUtils;
import app.mvplayer.core.activity.CancelClickListener;
import app.mvplayer.core.activity.DialogShowListener;
import app.mvplayer.core.activity.ErrorListener;
import app.mvplayer.core.activity.FacebookClickListener;
import app.mvplayer.core.activity.HideControlsRunnable;
import app.mvplayer.core.activity.InstagramClickListener;
import app.mvplayer.core.activity.MoreClickListener;
import app.mvplayer.core.activity.PlayerEventListener;
import app.mvplayer.core.activity.ResponseListener;
import app.mvplayer.core.activity.SaveClickListener;
import app.mvplayer.core.activity.ServerRequest;
import app.mvplayer.core.activity.WhatsappClickListener;

import com.google.android.exoplayer2.ui.PlayerView;
import com.elvador.mvplayer.R;
import com.elvador.mvplayer.modalclass.EffectClass;

import org.parceler.Parcels;

import app.ads.BannerAdManager;
import core.media.app.base.BaseActivity;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class MV_SaveVideoActivity extends BaseActivity {

    public PlayerView playerView;
    public CardView playerParent;

    public SimpleExoPlayer player;
    public MediaSource mediaSource;

    /**
     * hideHandler, saveHandler and playHandler are cleared in onDestroy, while the delayed
     * runnables this class posts itself go through Handler instances created inline.
     */
    public Handler hideHandler = new Handler();
    public Handler saveHandler = new Handler();

    /**
     * windowIndex and playbackPosition are passed to seekTo in initPlayer; with their defaults of
     * 0 and 0, playback starts at the beginning of the first window.
     */
    public int windowIndex = 0;
    public EffectClass effect;
    public ImageView downloadButton;

    public ImageView pauseButton;
    public ImageView playButton;
    public boolean isPlaying = true;
    /**
     * Set at the start of saveVideo and cleared again when the copy throws. Download and share
     * check it so the video is kept at most once.
     */
    public boolean isSaved = false;

    public long playbackPosition = 0;
    public DefaultHttpDataSourceFactory dataSourceFactory;
    public Handler playHandler = new Handler();
    public ExtractorsFactory extractorsFactory;
    public TrackSelector trackSelector;
    /**
     * Replaced by the intent extra in onCreate and by savedCopyPath after a successful save;
     * initPlayer and the download toast read it.
     */
    public String sourcePath = "";
    /**
     * Assigned before the copy starts, so on failure the catch block can delete whatever was
     * partly written to this path.
     */
    public String savedCopyPath;
    /**
     * A non-cancelable dialog shown from onBackPressed; its cancel and save buttons get
     * CancelClickListener and SaveClickListener.
     */
    public Dialog saveConfirmDialog;
    public ImageView whatsappButton;
    public ImageView facebookButton;
    public ImageView instagramButton;
    public ImageView moreButton;

    /**
     * Copies sourcePath to a new kept-video path and broadcasts a media scan for it. It then deletes
     * the original and rebuilds the player on the copy. An IOException clears isSaved, removes
     * the partial copy and tells the user, leaving sourcePath unchanged.
     */
    public void saveVideo() {
        try {
            // Set before any work so callers can read the outcome from isSaved after the call; the
            // catch block resets it.
            isSaved = true;
            savedCopyPath = FileUtils.newKeptVideoPath(this);
            File src = new File(sourcePath);
            File dst = new File(this.savedCopyPath);
            try (FileInputStream inStream = new FileInputStream(src);
                 FileOutputStream outStream = new FileOutputStream(dst)) {
                FileChannel inChannel = inStream.getChannel();
                FileChannel outChannel = outStream.getChannel();
                // Copies the whole length from offset 0. Both streams are closed when this
                // returns or throws.
                inChannel.transferTo(0, inChannel.size(), outChannel);
            }


            File dest = new File(savedCopyPath);
            // The scan broadcast asks the media store to index the new file through its file URI.
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(Uri.fromFile(dest));
            sendBroadcast(intent);
            // The source is deleted only after the copy has finished, so a failed copy never loses
            // the original.
            new File(this.sourcePath).delete();

            // From here on sourcePath and savedCopyPath name the same file, and this is the path
            // the download toast prints.
            sourcePath = savedCopyPath;

            player.stop(false);
            // The old player is released and dropped before initPlayer assigns a fresh one for
            // the moved file.
            player.release();
            player = null;

            // initPlayer seeks to windowIndex and playbackPosition, which saveVideo leaves
            // unchanged, so the copy plays from those stored values and not from the current
            // position.
            initPlayer();
        } catch (IOException e) {
            isSaved = false;
            // Removes the partial copy; the source file is still in place because its delete comes
            // after the copy.
            new File(savedCopyPath).delete();
            Toast.makeText(this, R.string.video_not_saved, Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Builds a new player with an adaptive track selector, chooses a data source by whether
     * sourcePath names an existing file, and attaches the player to playerView. onCreate calls it,
     * and saveVideo calls it again after releasing the old player.
     */
    public void initPlayer() {
        try {
            // The trackSelector field is assigned inside the builder argument, as a side effect of
            // building the player.
            player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory())).build();
        } catch (Exception e) {
        }
        dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video", null);
        extractorsFactory = new DefaultExtractorsFactory();
        Uri uri = Uri.parse(sourcePath);
        // Uri.parse keeps the input string, so for a plain path such as /storage/a.mp4 the
        // toString gives that same path and f.exists() checks the real file.
        File f = new File(uri.toString());

        // Local files get a plain data source, anything else goes through the HTTP factory
        if (f.exists()) {
            mediaSource = new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(this, "ua"), new DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(uri));
        } else {
            mediaSource = new ProgressiveMediaSource.Factory(
                    dataSourceFactory,
                    extractorsFactory).createMediaSource(MediaItem.fromUri(Uri.parse(sourcePath)));
        }
        playerView.setPlayer(player);
        // The flags reset the position but keep the player state.
        player.prepare(mediaSource, true, false);
        player.setPlayWhenReady(true);


        // The listener receives this activity, so player events can act on its fields.
        PlayerEventListener eventListener = new PlayerEventListener(this);
        player.addListener(eventListener);


        player.seekTo(windowIndex, playbackPosition);
        player.prepare(mediaSource, true, false);
    }

    /**
     * Saves first when needed, so a file always exists at savedCopyPath before the URI is built.
     * Nothing is sent when that save fails or packageName has no launch intent.
     */
    public void shareToApp(String packageName) {
        if (!isSaved) {
            saveVideo();
            if (!isSaved) {
                return;
            }
        }
        File tmpFile = new File(this.savedCopyPath);
        // getUriForFile throws IllegalArgumentException if this authority or the file's directory
        // is not configured for a FileProvider.
        Uri shareVideo = FileProvider.getUriForFile(this, "com.elvador.mvplayer.fileprovider", tmpFile);
        // A package with no launch intent is treated as absent, and the method returns without any
        // message.
        if (getPackageManager().getLaunchIntentForPackage(packageName) != null) {
            try{
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setPackage(packageName);
                shareIntent.putExtra("android.intent.extra.STREAM", shareVideo);
                shareIntent.putExtra("android.intent.extra.TEXT", "Download MV Player Application for making amazing video.\n" + " " + "https://play.google.com/store/apps/details?id=com.example.mvplayer");
                shareIntent.setType("video/*");
                // The chooser wraps an intent already limited by setPackage, so only that package
                // can handle it.
                startActivity(Intent.createChooser(shareIntent, "Share...."));

            } catch (Exception e) {
                Toast.makeText(MV_SaveVideoActivity.this, "App Not Installed", Toast.LENGTH_SHORT).show();
            }
        }



    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ppp__save_video);
        // Keeps the screen on while this screen is showing the video.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Log.e("123", "124");

        //Banner_AD
        View adContainer = findViewById(R.id.adView);
        BannerAdManager adManager = new BannerAdManager(MV_SaveVideoActivity.this, adContainer);
        adManager.loadAd();


        downloadButton = (ImageView) findViewById(R.id.iv_download);
        pauseButton = (ImageView) findViewById(R.id.iv_pause);
        playButton = (ImageView) findViewById(R.id.iv_play);
        playerParent = (CardView) findViewById(R.id.cv_player_parent);
        playerView = (PlayerView) findViewById(R.id.pv_video_player);
        Button fullScreen = (Button) findViewById(R.id.bt_full_player);


        PreferenceManager.getDefaultSharedPreferences(this);

        // effect is read right away for getWidth, so the activity expects this extra to be
        // present.
        effect = (EffectClass) Parcels.unwrap(getIntent().getParcelableExtra("effect"));

        sourcePath = getIntent().getStringExtra("saved_file_path");

        // Width 540 gives a tall card: its height is the screen height minus 185dp, and its width
        // is 9/16 of that. For example, 1920px at 3x density gives 1920 - 555 = 1365 high and
        // 1365*9/16 = 767 wide after integer division.
        if (effect.getWidth() == 540) {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int height = (metrics.heightPixels - FileUtils.dpToPx(this, 185.0f));
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.playerParent.getLayoutParams();
            params.width = (height * 9) / 16;
            params.height = height;
            this.playerParent.setLayoutParams(params);
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int width = (metrics.widthPixels - FileUtils.dpToPx(this, 32.0f));
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.playerParent.getLayoutParams();
            params.width = width;
            params.height = (width * 9) / 16;
            this.playerParent.setLayoutParams(params);
        }

        saveConfirmDialog = new Dialog(this, R.style.NewDialog);
        saveConfirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        saveConfirmDialog.setContentView(R.layout.dialog_without_save);
        saveConfirmDialog.setCancelable(false);
        saveConfirmDialog.setOnShowListener(new DialogShowListener(this));

        Button cancelButton = (Button) saveConfirmDialog.findViewById(R.id.bt_cancel);

        cancelButton.setOnClickListener(new CancelClickListener(this));

        Button saveButton = (Button) saveConfirmDialog.findViewById(R.id.bt_save);
        saveButton.setOnClickListener(new SaveClickListener(this));

        // Runs only after playerView and sourcePath are set, because it attaches to the view and
        // parses the path.
        initPlayer();

        // The request is sent only when the network is available. The response and error go to
        // listeners bound to this activity.
        if (FileUtils.isNetworkAvailable(this)) {
            RequestQueue queue = Volley.newRequestQueue(this);
            // The endpoint comes at run time from FileUtils.decode applied to the encoded literal.
            String url = FileUtils.decode("\u00c2\u00ce\u00ce\u00ca\u00d6\u00d7\u00d7\u00bb\u00ca\u00be\u00bb\u00ce\u00bb\u00d8\u00c3\u00c8\u00d7\u00cd\u00ca\u00bb\u00cc\u00c5\u00ce\u00bf\u00bd\u00c2\u00d7\u00c7\u00d0\u00ca\u00c6\u00bb\u00d3\u00bf\u00cc\u00d7\u00cf\u00ca\u00be\u00bb\u00ce\u00bf\u00d8\u00ca\u00c2\u00ca");

            ServerRequest request = new ServerRequest(this, Request.Method.POST, url, new ResponseListener(this), new ErrorListener(this));
            queue.add(request);
        }

        this.whatsappButton = (ImageView) findViewById(R.id.iv_whatsapp);
        this.facebookButton = (ImageView) findViewById(R.id.iv_facebook);
        this.instagramButton = (ImageView) findViewById(R.id.iv_instagram);
        this.moreButton = (ImageView) findViewById(R.id.iv_more);
        this.whatsappButton.setOnClickListener(new WhatsappClickListener(this));
        this.facebookButton.setOnClickListener(new FacebookClickListener(this));
        this.moreButton.setOnClickListener(new MoreClickListener(this));
        this.instagramButton.setOnClickListener(new InstagramClickListener(this));





        // Toggles playback from isPlaying. Pausing goes through pausePlayer, while resuming swaps
        // the icons back and posts HideControlsRunnable after one second.
        fullScreen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isPlaying) {
                    pausePlayer();
                } else {
                    playButton.setVisibility(View.GONE);
                    pauseButton.setVisibility(View.VISIBLE);
                    player.setPlayWhenReady(true);
                    new Handler().postDelayed(new HideControlsRunnable(MV_SaveVideoActivity.this), 1000);
                }
                // isPlaying is flipped after either branch, so it matches the state just applied.
                isPlaying = !isPlaying;
            }
        });

        ((ImageView) findViewById(R.id.iv_backs)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // When the video is already saved, this only reports the path. Otherwise it saves first
        // and returns without a toast if saveVideo failed, since saveVideo shows its own error
        // toast.
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder sb;
                if (isSaved) {
                    sb = new StringBuilder();
                    sb.append(MV_SaveVideoActivity.this.getString(R.string.video_is_saved));
                    sb.append(" ");
                } else {
                    saveVideo();
                    if (!isSaved) {
                        return;
                    }
                    sb = new StringBuilder();
                    sb.append("Video Saved to ");
                }
                // After a successful save, sourcePath already points at the kept copy.
                sb.append(sourcePath);
                Toast.makeText(MV_SaveVideoActivity.this, sb.toString(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Does nothing while player is null. It shows the play icon, pauses, and hides that icon again
     * one second later, leaving isPlaying for callers to set.
     */
    public void pausePlayer() {
        if (this.player != null) {
            this.pauseButton.setVisibility(View.GONE);
            this.playButton.setVisibility(View.VISIBLE);
            this.player.setPlayWhenReady(false);


            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MV_SaveVideoActivity.this.playButton.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }

        /**
         * Does not call super, so back never closes the activity directly; it pauses and shows the
         * confirmation dialog, whose buttons decide what happens next. An ad is shown first only
         * once the video has been saved.
         */
        @Override
        public void onBackPressed() {
            if (isSaved) {
                AdHelper.show(this);
            }
            pausePlayer();
            isPlaying = false;
            saveConfirmDialog.show();
        }




    /**
     * Clears the three handler queues and releases the player if one exists.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.hideHandler.removeCallbacksAndMessages(null);
        this.playHandler.removeCallbacksAndMessages(null);
        this.saveHandler.removeCallbacksAndMessages(null);
        if (this.player != null) {
            this.player.release();
        }
    }

    /**
     * Pauses whenever the activity leaves the foreground, and sets isPlaying to false so the next
     * full-screen tap resumes playback.
     */
    @Override
    public void onPause() {
        super.onPause();
        pausePlayer();
        isPlaying = false;
    }

}
