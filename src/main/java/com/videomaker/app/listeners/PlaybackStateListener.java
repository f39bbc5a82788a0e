package com.videomaker.app.listeners;

import com.elvador.mvplayer.Activity.MV_VideoCreatingActivity;
import com.google.android.exoplayer2.Player;

/**
 * Listens to the preview player; the preview repeats, so no state change needs handling.
 */
public class PlaybackStateListener implements Player.Listener {
    public MV_VideoCreatingActivity activity;

    public PlaybackStateListener(MV_VideoCreatingActivity activity) {
        this.activity = activity;
    }
}
