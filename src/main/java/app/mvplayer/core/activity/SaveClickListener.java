package app.mvplayer.core.activity;

import android.content.Intent;
import android.view.View;

import com.elvador.mvplayer.Activity.MV_MainActivity;
import com.elvador.mvplayer.Activity.MV_SaveVideoActivity;

/**
 * The confirm dialog's save button: keeps the video when it is not kept yet, then goes back to
 * the main screen.
 */
public class SaveClickListener implements View.OnClickListener {

    public final MV_SaveVideoActivity activity;

    public SaveClickListener(MV_SaveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.isSaved) {
            activity.saveVideo();
        }
        activity.saveConfirmDialog.dismiss();
        Intent intent = new Intent(activity, MV_MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
