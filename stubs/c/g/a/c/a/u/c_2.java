// Stand-in for the Google Mobile Ads native ad options (NativeAdOptions) and their builder, under the scrambled names the app calls.
package c.g.a.c.a.u;

import c.g.a.c.a.s;

public class c_2 {

    /** Video options. */
    public final s e;

    public c_2(a_2 builder) {
        this.e = builder.e;
    }

    public static class a_2 {

        /** Video options. */
        public s e;

        public c_2 a() {
            return new c_2(this);
        }
    }
}
