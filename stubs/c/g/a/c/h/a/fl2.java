// Stand-in for the internal Google Mobile Ads client holder, under the scrambled name the app calls.
package c.g.a.c.h.a;

public class fl2 {

    /** The shared instance. */
    public static final fl2 j = new fl2();

    /** Its client factory. */
    public final sk2 b = new sk2();
}
