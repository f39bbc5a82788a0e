package core.media.app.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.elvador.mvplayer.Activity.MV_Application;
import com.elvador.mvplayer.Activity.MV_SaveVideoActivity;
import com.elvador.mvplayer.Activity.MV_VideoCreatingActivity;
import com.elvador.mvplayer.modalclass.EffectClass;

import org.parceler.Parcels;

import java.io.File;

/**
 * What every screen shares: the application, which navigates (showing an interstitial first when
 * one is loaded), the export to the save screen, opening an effect and sharing a video.
 */
public class BaseActivity extends AppCompatActivity {
    public MV_Application mvApplication;
    public MV_Application launcher;
    public MV_Application navigator;
    public String exportPath;
    public EffectClass exportEffect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mvApplication = (MV_Application) getApplication();
        launcher = mvApplication;
        navigator = mvApplication;
    }

    /**
     * Opens the save screen for the rendered video at exportPath.
     */
    public void startExport() {
        Intent intent = new Intent(this, MV_SaveVideoActivity.class);
        intent.putExtra("effect", Parcels.wrap(exportEffect));
        intent.putExtra("saved_file_path", exportPath);
        mvApplication.launchActivity(intent);
    }

    public void openEffect(EffectClass effect) {
        Intent intent = new Intent(this, MV_VideoCreatingActivity.class);
        intent.putExtra("effect", Parcels.wrap(effect));
        mvApplication.launchActivity(intent);
    }

    public void shareVideo(String path) {
        Uri uri = FileProvider.getUriForFile(this, "com.elvador.mvplayer.fileprovider", new File(path));
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, "Share Video"));
    }

    /**
     * True when external storage is mounted and writable.
     */
    public static class StorageCheckTask extends AsyncTask<Context, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Context... contexts) {
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        }
    }

    public static class AdHelper {
        /**
         * Shows the loaded interstitial, if there is one.
         */
        public static void show(Activity activity) {
            ((MV_Application) activity.getApplication()).showAd(null);
        }
    }
}
