package app.mvplayer.core.activity;

import android.content.DialogInterface;

import com.elvador.mvplayer.Activity.MV_SaveVideoActivity;

/**
 * The confirm dialog's show listener; the player is already paused when it shows.
 */
public class DialogShowListener implements DialogInterface.OnShowListener {

    public final MV_SaveVideoActivity activity;

    public DialogShowListener(MV_SaveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialog) {
    }
}
