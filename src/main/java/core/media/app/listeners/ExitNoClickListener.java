/*
 * Dismisses only the dialog given to the constructor, so the main screen stays as it was behind
 * it.
 */
package core.media.app.listeners;

import android.app.Dialog;
import android.view.View;

import com.elvador.mvplayer.Activity.MV_MainActivity;

public class ExitNoClickListener implements View.OnClickListener {
    public MV_MainActivity activity;
    public Dialog dialog;

    public ExitNoClickListener(MV_MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
