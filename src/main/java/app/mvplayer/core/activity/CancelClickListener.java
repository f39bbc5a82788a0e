package app.mvplayer.core.activity;

import android.view.View;

import com.elvador.mvplayer.Activity.MV_SaveVideoActivity;

/**
 * The confirm dialog's cancel button: closes the dialog and stays on the screen.
 */
public class CancelClickListener implements View.OnClickListener {

    public final MV_SaveVideoActivity activity;

    public CancelClickListener(MV_SaveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveConfirmDialog.dismiss();
    }
}
