package com.videomaker.app.listeners;

import android.widget.Toast;

import com.elvador.mvplayer.Activity.MV_VideoCreatingActivity;
import com.elvador.mvplayer.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Follows an ffmpeg run: its "time=" against the video's duration as the percentage in the
 * creating dialog, then the export on success or a message on failure.
 */
public class ProcessorCallback {
    static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(\\.\\d+)?)");

    public MV_VideoCreatingActivity activity;

    public ProcessorCallback(MV_VideoCreatingActivity activity) {
        this.activity = activity;
    }

    public void onProgress(String line) {
        Matcher matcher = TIME.matcher(line);
        if (matcher.find()) {
            float seconds = Integer.parseInt(matcher.group(1)) * 3600 + Integer.parseInt(matcher.group(2)) * 60
                    + Float.parseFloat(matcher.group(3));
            activity.percentText.setText(Math.round(seconds * 100 / activity.videoDuration) + "%");
        }
    }

    public void onSuccess(String output) {
        activity.creatingDialog.dismiss();
        activity.rendering = true;
        activity.renderVideo();
    }

    public void onFailure(String output) {
        activity.creatingDialog.dismiss();
        Toast.makeText(activity, R.string.toast_video_not_created, Toast.LENGTH_LONG).show();
    }

    public void onFinish() {
    }
}
