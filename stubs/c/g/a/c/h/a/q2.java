// Stand-in for the internal Google Mobile Ads wrapper of the native ad options, under the scrambled name the app calls.
package c.g.a.c.h.a;

import c.g.a.c.a.u.c_2;

public class q2 {

    public final c_2 a;

    public q2(c_2 options) {
        this.a = options;
    }
}
