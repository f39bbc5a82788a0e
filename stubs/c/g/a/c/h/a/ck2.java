// Stand-in for the internal Google Mobile Ads wrapper of the ad listener, under the scrambled name the app calls.
package c.g.a.c.h.a;

import c.g.a.c.a.c_2;

public class ck2 {

    public final c_2 a;

    public ck2(c_2 listener) {
        this.a = listener;
    }
}
