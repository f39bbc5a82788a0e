package app.listeners;

import android.content.DialogInterface;

import com.elvador.mvplayer.Activity.MV_VideoPlayActivity;

/**
 * The download dialog opens for a new download: the progress starts at zero.
 */
public class ShowListener implements DialogInterface.OnShowListener {
    public MV_VideoPlayActivity activity;

    public ShowListener(MV_VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        activity.downloadCancelled = false;
        activity.downloadProgressBar.setProgress(0);
        activity.downloadProgressText.setText("0%");
    }
}
