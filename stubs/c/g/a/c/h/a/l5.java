// Stand-in for the internal Google Mobile Ads wrapper of the native-ad-loaded listener, under the scrambled name the app calls.
package c.g.a.c.h.a;

import c.g.a.c.a.u.j;

public class l5 {

    public final j.OnLoadedListener a;

    public l5(j.OnLoadedListener listener) {
        this.a = listener;
    }
}
