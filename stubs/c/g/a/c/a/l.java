// Stand-in for the Google Mobile Ads interstitial (InterstitialAd), under the scrambled name the app calls.
package c.g.a.c.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * No ad service: every load fails on the main thread with a no-fill code, and show does nothing.
 */
public class l {

    public static final int ERROR_CODE_NO_FILL = 3;

    public Context context;
    public String adUnitId;
    public c_2 listener;

    public l(Context context) {
        this.context = context;
    }

    /** Sets the ad unit id. */
    public void d(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Sets the listener. */
    public void c(c_2 listener) {
        this.listener = listener;
    }

    /** Loads: never fills, so the listener's s(3) runs on the main thread. */
    public void b(e_2 request) {
        final c_2 target = listener;
        if (target == null)
            return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.s(ERROR_CODE_NO_FILL);
            }
        });
    }

    /** Shows the loaded ad; nothing is ever loaded, so it does nothing. */
    public void f() {
    }
}
