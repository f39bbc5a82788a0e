/*
 * Opens the main screen's drawer from its start edge, the left in left-to-right layouts and the
 * right in right-to-left ones.
 */
package core.media.app.listeners;

import android.view.View;

import androidx.core.view.GravityCompat;

import com.elvador.mvplayer.Activity.MV_MainActivity;

public class MenuDrawerClickListener implements View.OnClickListener {
    public MV_MainActivity activity;

    public MenuDrawerClickListener(MV_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.drawerLayout.openDrawer(GravityCompat.START);
    }
}
