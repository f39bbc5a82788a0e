/*
 * Hands the package name "com.facebook.katana" to the save screen's shareToApp on each tap; the
 * button does nothing else.
 */
package app.mvplayer.core.activity;

import android.view.View;

import com.elvador.mvplayer.Activity.MV_SaveVideoActivity;

/**
 * Shares the kept video to Facebook.
 */
public class FacebookClickListener implements View.OnClickListener {

    public final MV_SaveVideoActivity activity;

    public FacebookClickListener(MV_SaveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareToApp("com.facebook.katana");
    }
}
