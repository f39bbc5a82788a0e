/*
 * Handles taps on the main screen's drawer list by row position. The drawer is always closed
 * first; rows 1 to 5 then each start one intent, and row 0 or any other position only closes the
 * drawer.
 */
package core.media.app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.view.GravityCompat;

import com.elvador.mvplayer.Activity.MV_DownloadedVideoActivity;
import com.elvador.mvplayer.Activity.MV_MainActivity;
import com.elvador.mvplayer.R;

/**
 * The drawer menu, by position: Back, My Creation, Rate Us, Share App, More App, Contact Us.
 */
public class DrawerItemClickListener implements AdapterView.OnItemClickListener {
    public MV_MainActivity activity;

    public DrawerItemClickListener(MV_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.drawerLayout.closeDrawer(GravityCompat.START);
        // Built on every tap from the running package name; only rows 2 and 3 use it.
        String storeLink = "http://play.google.com/store/apps/details?id=" + activity.getPackageName();
        // These positions must follow the order of the drawer's items, since nothing else ties a
        // row to its action.
        if (position == 1) {
            activity.mvApplication.launchActivity(new Intent(activity, MV_DownloadedVideoActivity.class));
        } else if (position == 2) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink)));
        } else if (position == 3) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, storeLink);
            activity.startActivity(Intent.createChooser(share, activity.getString(R.string.share_app_title)));
        } else if (position == 4) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/search?q=" + activity.getString(R.string.more_apps_query))));
        } else if (position == 5) {
            // A bare mailto with ACTION_SENDTO matches only mail apps; only the subject is filled
            // in, with no recipient.
            Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            mail.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
            activity.startActivity(mail);
        }
    }
}
