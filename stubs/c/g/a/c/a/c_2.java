// Stand-in for the Google Mobile Ads ad listener (AdListener), under the scrambled name the app calls.
package c.g.a.c.a;

/**
 * Ad listener: G() loaded, m() closed, s(int) failed with an error code. Empty bodies, so
 * subclasses override what they want.
 */
public abstract class c_2 {

    public void G() {
    }

    public void m() {
    }

    public void s(int errorCode) {
    }
}
