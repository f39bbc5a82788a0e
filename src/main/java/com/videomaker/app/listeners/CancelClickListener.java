/*
 * Dismisses goBackDialog, then sets the activity's player to play when ready, so the preview
 * carries on from its current position.
 */
package com.videomaker.app.listeners;

import android.view.View;

import com.elvador.mvplayer.Activity.MV_VideoCreatingActivity;

/**
 * "Cancel" of the go-back dialog: stay and play on.
 */
public class CancelClickListener implements View.OnClickListener {
    public MV_VideoCreatingActivity activity;

    public CancelClickListener(MV_VideoCreatingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.goBackDialog.dismiss();
        activity.player.setPlayWhenReady(true);
    }
}
