package app.listeners;

import android.content.DialogInterface;

import com.elvador.mvplayer.Activity.MV_VideoPlayActivity;

/**
 * The download dialog closes: the preview, paused by the create button, plays on.
 */
public class DismissListener implements DialogInterface.OnDismissListener {
    public MV_VideoPlayActivity activity;

    public DismissListener(MV_VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.player != null) {
            activity.player.setPlayWhenReady(true);
        }
    }
}
