// Stand-in for the download library's request state enum (c.c.a.m), which is not served.
// INVALID is what the queue answers for a url it does not hold.
package c.c.a;

public enum m {
    INVALID, PENDING, RUNNING, SUCCESSFUL, FAILED, CANCELLED
}
