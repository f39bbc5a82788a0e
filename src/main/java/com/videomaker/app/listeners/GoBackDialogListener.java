package com.videomaker.app.listeners;

import android.content.DialogInterface;

import com.elvador.mvplayer.Activity.MV_VideoCreatingActivity;

/**
 * Show listener of one of the screen's dialogs; nothing is to be done when it shows.
 */
public class GoBackDialogListener implements DialogInterface.OnShowListener {
    public MV_VideoCreatingActivity activity;

    public GoBackDialogListener(MV_VideoCreatingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialog) {
    }
}
