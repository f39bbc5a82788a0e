/*
 * Views the store page of the running package. The address is built from getPackageName at each
 * click, so it follows whatever application id the app is built with.
 */
package core.media.app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.elvador.mvplayer.Activity.MV_MainActivity;

/**
 * Opens the app's store page.
 */
public class UpdateClickListener implements View.OnClickListener {
    public MV_MainActivity activity;

    public UpdateClickListener(MV_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
    }
}
