package com.videomaker.app.listeners;

import android.widget.Toast;

import com.elvador.mvplayer.Activity.MV_VideoCreatingActivity;
import com.elvador.mvplayer.R;

/**
 * Told whether the ffmpeg program runs; tells the user when it does not.
 */
public class ReadyListener {
    public MV_VideoCreatingActivity activity;

    public ReadyListener(MV_VideoCreatingActivity activity) {
        this.activity = activity;
    }

    public void onReady() {
    }

    public void onFailure() {
        Toast.makeText(activity, R.string.toast_ffmpeg_unavailable, Toast.LENGTH_LONG).show();
    }
}
