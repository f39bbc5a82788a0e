// Stand-in for an internal client factory of Google Mobile Ads, under the scrambled name the app calls.
package c.g.a.c.h.a;

public class sk2 {
}
