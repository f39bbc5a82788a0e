// Stand-in for the download library's request (c.c.a.k) and its builder k.b, which are not
// served. Fields the app sets or reads keep their letters: b id (negative until queued), e the
// main-thread handler, f state, g uri, l queue, p the downloader copy.
package c.c.a;

import android.net.Uri;
import android.os.Handler;

public class k {
    public static class b {
        public Uri b;
        public int c;
        public long d;
        public String f;
        public q g;
        public long h;
        public int i;
        public n j;
    }

    public int b = -1;
    public Handler e;
    public volatile m f = m.PENDING;
    public Uri g;
    public l l;
    public p p;
    public int retries;
    public long retryIntervalMs;
    public String path;
    public q priority;
    public long progressIntervalMs;
    public int networkTypes;
    public n callback;

    public k(b builder, Object unused) {
        g = builder.b;
        retries = builder.c;
        retryIntervalMs = builder.d;
        path = builder.f;
        priority = builder.g;
        progressIntervalMs = builder.h;
        networkTypes = builder.i;
        callback = builder.j;
    }
}
