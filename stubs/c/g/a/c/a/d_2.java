// Stand-in for the Google Mobile Ads native ad loader (AdLoader), under the scrambled name the app calls.
package c.g.a.c.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import c.g.a.c.h.a.nl2;

/**
 * No ad service: every load fails on the main thread, through the ad listener given to the
 * builder (nl2.b2), with the no-fill code 3.
 */
public class d_2 {

    public Context context;
    public nl2 loader;

    public d_2(Context context, nl2 loader) {
        this.context = context;
        this.loader = loader;
    }

    /** Loads: never fills. */
    public void a(e_2 request) {
        if (loader.adListener == null)
            return;
        final c_2 target = loader.adListener.a;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.s(l.ERROR_CODE_NO_FILL);
            }
        });
    }
}
