package app.ads;

import c.g.a.c.a.r;

/**
 * Takes a holder but keeps nothing, and a() does nothing when called.
 */
public class EmptyVideoCallback extends r.a_2 {

    public EmptyVideoCallback(final NativeAdHolder holder) {
        super();
    }
    @Override
    public void a() {
    }
}
