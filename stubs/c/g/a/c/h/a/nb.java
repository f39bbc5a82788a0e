// Stand-in for the internal Google Mobile Ads mediation adapter creator, under the scrambled name the app calls.
package c.g.a.c.h.a;

public class nb {
}
