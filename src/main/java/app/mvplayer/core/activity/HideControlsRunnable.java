/*
 * Sets the save screen's pause button to GONE when run; its one field ties it to the activity
 * whose view it changes.
 */
package app.mvplayer.core.activity;

import android.view.View;

import com.elvador.mvplayer.Activity.MV_SaveVideoActivity;

/**
 * Hides the pause button a while after playback resumes.
 */
public class HideControlsRunnable implements Runnable {

    public final MV_SaveVideoActivity activity;

    public HideControlsRunnable(MV_SaveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pauseButton.setVisibility(View.GONE);
    }
}
