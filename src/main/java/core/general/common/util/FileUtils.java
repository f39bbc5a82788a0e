package core.general.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.TypedValue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtils {

    /**
     * The server addresses stay as the code gives them: nothing is decoded here.
     */
    public static String decode(String value) {
        return value;
    }

    /**
     * The app's folder on external storage, created when missing. It ends with a separator, so
     * file names are appended to it directly.
     */
    public static String getStoragePath(Context context) {
        return folder(new File(context.getExternalFilesDir(null), "MVPlayer"));
    }

    /**
     * Where rendered videos and cropped images are written before they are kept.
     */
    public static String getRenderPath(Context context) {
        return folder(new File(getStoragePath(context) + "render"));
    }

    /**
     * The folder of kept videos ("My Creation").
     */
    public static String getKeptPath(Context context) {
        return folder(new File(getStoragePath(context) + "My Creation"));
    }

    /**
     * A new path in the kept-video folder, named by the current time.
     */
    public static String newKeptVideoPath(Context context) {
        String name = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date());
        return getKeptPath(context) + "MV_" + name + ".mp4";
    }

    public static String readText(String path) throws IOException {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Cancels the task when it is still running; true when it did.
     */
    public static boolean cancelTask(AsyncTask<?, ?, ?> task) {
        if (task == null || task.getStatus() == AsyncTask.Status.FINISHED || task.isCancelled()) {
            return false;
        }
        return task.cancel(true);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static String folder(File dir) {
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
