// Stand-in for the Google Mobile Ads video options (VideoOptions) and their builder, under the scrambled names the app calls.
package c.g.a.c.a;

public class s {

    /** Start muted. */
    public final boolean a;

    public s(a_2 builder, Object unused) {
        this.a = builder.a;
    }

    public static class a_2 {

        /** Start muted. */
        public boolean a = true;
    }
}
