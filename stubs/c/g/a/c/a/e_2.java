// Stand-in for the Google Mobile Ads request (AdRequest) and its builder, under the scrambled names the app calls.
package c.g.a.c.a;

/**
 * Ad request; carries nothing.
 */
public class e_2 {

    public static class a_2 {

        public e_2 a() {
            return new e_2();
        }
    }
}
