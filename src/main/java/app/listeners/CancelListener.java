package app.listeners;

import android.view.View;

import com.elvador.mvplayer.Activity.MV_VideoPlayActivity;

/**
 * The download dialog's cancel button: stops the running download and closes the dialog.
 */
public class CancelListener implements View.OnClickListener {
    public MV_VideoPlayActivity activity;

    public CancelListener(MV_VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.downloader.cancel(activity.downloadId);
        activity.downloadCancelled = true;
        activity.downloadDialog.dismiss();
    }
}
