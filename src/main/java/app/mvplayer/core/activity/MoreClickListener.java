package app.mvplayer.core.activity;

import android.view.View;

import com.elvador.mvplayer.Activity.MV_SaveVideoActivity;

/**
 * Shares the kept video to any app, keeping it first when it is not kept yet.
 */
public class MoreClickListener implements View.OnClickListener {

    public final MV_SaveVideoActivity activity;

    public MoreClickListener(MV_SaveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.isSaved) {
            activity.saveVideo();
        }
        activity.shareVideo(activity.savedCopyPath);
    }
}
