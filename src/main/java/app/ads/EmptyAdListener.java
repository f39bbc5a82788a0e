package app.ads;

/**
 * Keeps no reference to the holder and does nothing in s, so those events are dropped.
 */
public class EmptyAdListener extends c.g.a.c.a.c_2 {

    public EmptyAdListener(final NativeAdHolder holder) {
        super();
    }

    @Override
    public void s(int i) {
    }
}
