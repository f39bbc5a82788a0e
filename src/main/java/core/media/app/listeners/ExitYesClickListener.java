/*
 * Finishes the main screen, together with every activity below it in the same task, through
 * finishAffinity.
 */
package core.media.app.listeners;

import android.view.View;

import com.elvador.mvplayer.Activity.MV_MainActivity;

public class ExitYesClickListener implements View.OnClickListener {
    public MV_MainActivity activity;

    public ExitYesClickListener(MV_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishAffinity();
    }
}
