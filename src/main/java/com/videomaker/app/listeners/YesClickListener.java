/*
 * Dismisses goBackDialog first and only then hands the activity to navigator.finish, so the dialog
 * is closed before the screen ends.
 */
package com.videomaker.app.listeners;

import android.view.View;

import com.elvador.mvplayer.Activity.MV_VideoCreatingActivity;

/**
 * "Yes" of the go-back dialog: leave the screen.
 */
public class YesClickListener implements View.OnClickListener {
    public MV_VideoCreatingActivity activity;

    public YesClickListener(MV_VideoCreatingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.goBackDialog.dismiss();
        activity.navigator.finish(activity);
    }
}
