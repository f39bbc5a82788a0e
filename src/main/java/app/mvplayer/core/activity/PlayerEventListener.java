/*
 * Logs the save screen's playback errors with the exception's stack trace under the "MV_SaveVideo"
 * tag; no other player event is handled here.
 */
package app.mvplayer.core.activity;

import android.util.Log;

import com.elvador.mvplayer.Activity.MV_SaveVideoActivity;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;

/**
 * The save screen's player listener: logs a playback error.
 */
public class PlayerEventListener implements Player.Listener {

    public final MV_SaveVideoActivity activity;

    public PlayerEventListener(MV_SaveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Log.e("MV_SaveVideo", "player error", error);
    }
}
