package app.listeners;

import android.view.View;

import com.elvador.mvplayer.Activity.MV_VideoPlayActivity;

/**
 * Runs a second after playback resumes: the pause icon goes away again.
 */
public class ShowControlsTask implements Runnable {
    public MV_VideoPlayActivity activity;

    public ShowControlsTask(MV_VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pauseIcon.setVisibility(View.GONE);
    }
}
