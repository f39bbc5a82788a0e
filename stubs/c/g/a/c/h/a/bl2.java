// Stand-in for the internal Google Mobile Ads call that makes an ad loader builder, under the scrambled name the app calls.
package c.g.a.c.h.a;

import android.content.Context;

public class bl2 {

    public String adUnitId;

    public bl2(sk2 clientFactory, Context context, String adUnitId, nb adapterCreator) {
        this.adUnitId = adUnitId;
    }

    /** Makes the loader builder. */
    public Object b(Context context, boolean unused) {
        return new nl2(adUnitId);
    }
}
