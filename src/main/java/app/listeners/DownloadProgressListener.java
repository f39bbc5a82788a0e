/*
 * Reports an effect asset's download in the play screen's download dialog, then unpacks the
 * finished zip into the effect's folder under the app's storage path and opens the effect. Every
 * callback reads and writes fields of the one activity it holds. The downloadCancelled flag is set
 * by the cancel button and cleared when the dialog shows, and each callback returns at once while
 * it is set. An unpack error goes down the same path as a failed download.
 */
package app.listeners;

import android.widget.Toast;

import com.elvador.mvplayer.Activity.MV_VideoPlayActivity;
import com.elvador.mvplayer.R;

import core.general.common.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import com.coolerfall.download.DownloadCallback;

/**
 * The asset download's callback: shows the progress in the download dialog, and when the zip is
 * in, unpacks it into the effect's folder and opens the effect. After a cancel it does nothing.
 */
public class DownloadProgressListener implements DownloadCallback {
    public MV_VideoPlayActivity activity;

    public DownloadProgressListener(MV_VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(int downloadId, long totalBytes) {
    }

    @Override
    public void onProgress(int downloadId, long downloaded, long total) {
        // A total of zero or less means the size is unknown, and returning here also avoids
        // dividing by zero.
        if (activity.downloadCancelled || total <= 0) {
            return;
        }
        // The multiply happens in long before the divide, so large sizes don't overflow; 512 KB of
        // 2 MB gives 25.
        int percent = (int) (downloaded * 100 / total);
        activity.downloadProgressBar.setProgress(percent);
        activity.downloadProgressText.setText(percent + "%");
    }

    @Override
    public void onSuccess(int downloadId, String path) {
        // A callback that arrives after a cancel must not touch the closed dialog or open the
        // effect.
        if (activity.downloadCancelled) {
            return;
        }
        try {
            unzip(new File(path), new File(FileUtils.getStoragePath(activity) + activity.savedFileName));
        } catch (IOException e) {
            // A zip that does not unpack is told as a failed download (no HTTP status).
            onFailure(downloadId, -1, e.getMessage());
            return;
        }
        // The zip is removed only after a full unpack; after an unpack error it stays on disk.
        new File(path).delete();
        activity.downloadDialog.dismiss();
        activity.openEffect(activity.effect);
    }

    @Override
    public void onFailure(int downloadId, int statusCode, String errMsg) {
        if (activity.downloadCancelled) {
            return;
        }
        activity.downloadDialog.dismiss();
        Toast.makeText(activity, activity.getString(R.string.download_failed_text), Toast.LENGTH_LONG).show();
    }

    public static void unzip(File zip, File folder) throws IOException {
        // The trailing separator keeps a sibling such as "/x/effect2" from passing as inside
        // "/x/effect".
        String root = folder.getCanonicalPath() + File.separator;
        try (ZipFile zipFile = new ZipFile(zip)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(folder, entry.getName());
                // The canonical path resolves ".." parts, so an entry that lands outside the
                // folder stops the whole unpack with an IOException.
                if (!target.getCanonicalPath().startsWith(root)) {
                    throw new IOException("zip entry outside the folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // A file entry may come before any entry for its folder, so its parent folders are
                // made here.
                target.getParentFile().mkdirs();
                try (InputStream in = zipFile.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                }
            }
        }
    }
}
