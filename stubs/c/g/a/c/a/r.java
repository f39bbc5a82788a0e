// Stand-in for the Google Mobile Ads video controller (VideoController) and its callback, under the scrambled names the app calls.
package c.g.a.c.a;

public class r {

    /** Video lifecycle callback; a() is the video-ended event. */
    public abstract static class a_2 {

        public void a() {
        }
    }
}
