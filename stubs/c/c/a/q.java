// Stand-in for the download library's priority enum (c.c.a.q), which is not served. Only the
// value the app sets exists; the stand-in queue is first in, first out.
package c.c.a;

public enum q {
    HIGH
}
