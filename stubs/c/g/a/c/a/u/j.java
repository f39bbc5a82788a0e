// Stand-in for the Google Mobile Ads native ad (UnifiedNativeAd), under the scrambled name the app calls.
package c.g.a.c.a.u;

/**
 * A loaded native ad. No ad service runs here, so none is ever made.
 */
public class j {

    /** Told when a native ad has loaded (handed to the loader through c.g.a.c.h.a.l5). */
    public interface OnLoadedListener {
        void onLoaded(j ad);
    }
}
