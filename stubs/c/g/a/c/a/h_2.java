// Stand-in for the Google Mobile Ads banner view (AdView), under the scrambled name the app calls.
package c.g.a.c.a;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * An empty view group, taking no room. The app sets no listener on it, so a load has no one to
 * tell and shows nothing.
 */
public class h_2 extends FrameLayout {

    public String adUnitId;
    public f_2 adSize;

    public h_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(f_2 adSize) {
        this.adSize = adSize;
    }

    /** Loads: never fills. */
    public void a(e_2 request) {
    }
}
