/*
 * Hands the package name "com.whatsapp" to the save screen's shareToApp on each tap; the button
 * does nothing else.
 */
package app.mvplayer.core.activity;

import android.view.View;

import com.elvador.mvplayer.Activity.MV_SaveVideoActivity;

/**
 * Shares the kept video to WhatsApp.
 */
public class WhatsappClickListener implements View.OnClickListener {

    public final MV_SaveVideoActivity activity;

    public WhatsappClickListener(MV_SaveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareToApp("com.whatsapp");
    }
}
