/*
 * Each time the dialog shows, a NativeAdHolder is built on the dialog's fl_native_ad frame. The
 * frame is found through the dialog passed to the constructor, not through the interface handed to
 * onShow.
 */
package core.media.app.listeners;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.elvador.mvplayer.Activity.MV_MainActivity;
import com.elvador.mvplayer.R;

import app.ads.NativeAdHolder;

/**
 * Loads a native ad into the exit dialog once it shows.
 */
public class ExitDialogShowListener implements DialogInterface.OnShowListener {
    public MV_MainActivity activity;
    public Dialog dialog;

    public ExitDialogShowListener(MV_MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface d) {
        new NativeAdHolder(activity, (FrameLayout) dialog.findViewById(R.id.fl_native_ad));
    }
}
