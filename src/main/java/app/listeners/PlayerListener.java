/*
 * Mirrors the preview player's state onto the play screen's loader: buffering shows it, ready
 * hides it, and any other state leaves it as it is.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.elvador.mvplayer.Activity.MV_VideoPlayActivity;
import com.elvador.mvplayer.R;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;

/**
 * The preview player's state: the loader shows while it buffers, and a failed playback is told.
 */
public class PlayerListener implements Player.Listener {
    public MV_VideoPlayActivity activity;

    public PlayerListener(MV_VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        if (state == Player.STATE_BUFFERING) {
            activity.loaderProgressBar.setVisibility(View.VISIBLE);
        } else if (state == Player.STATE_READY) {
            activity.loaderProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // An error can end a buffering phase that never reaches ready, so the loader is hidden
        // here as well.
        activity.loaderProgressBar.setVisibility(View.GONE);
        Toast.makeText(activity, activity.getString(R.string.play_error_text), Toast.LENGTH_SHORT).show();
    }
}
