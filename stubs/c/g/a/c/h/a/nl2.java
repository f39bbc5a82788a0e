// Stand-in for the internal Google Mobile Ads ad loader builder, under the scrambled name the app calls.
package c.g.a.c.h.a;

/**
 * Collects what the loader is built with; q3() hands itself to the loader (c.g.a.c.a.d_2).
 */
public class nl2 {

    public String adUnitId;
    public l5 loadedListener;
    public q2 options;
    public ck2 adListener;

    public nl2(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Sets the native-ad-loaded listener. */
    public void e2(l5 loadedListener) {
        this.loadedListener = loadedListener;
    }

    /** Sets the native ad options. */
    public void z3(q2 options) {
        this.options = options;
    }

    /** Sets the ad listener (told of failures). */
    public void b2(ck2 adListener) {
        this.adListener = adListener;
    }

    /** Builds the loader. */
    public nl2 q3() {
        return this;
    }
}
