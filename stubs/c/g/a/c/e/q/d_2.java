// Stand-in for the internal Google Mobile Ads logger, under the scrambled name the app calls.
package c.g.a.c.e.q;

import android.util.Log;

public class d_2 {

    private static final String TAG = "Ads";

    public static void N1(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void J1(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
