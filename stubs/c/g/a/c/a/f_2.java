// Stand-in for the Google Mobile Ads banner size (AdSize), under the scrambled name the app calls.
package c.g.a.c.a;

import android.content.Context;

public class f_2 {

    public int widthDp;

    /**
     * Adaptive banner size for a width in dp.
     */
    public static f_2 a(Context context, int widthDp) {
        f_2 size = new f_2();
        size.widthDp = widthDp;
        return size;
    }
}
