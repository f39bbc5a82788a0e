// Stand-in for the download library's queue (c.c.a.l), which is not served. a holds the known
// requests (and is their lock), b is what the workers take from, e hands out ids.
package c.c.a;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class l {
    public final List<k> a = new ArrayList<>();
    public final BlockingQueue<k> b = new LinkedBlockingQueue<>();
    public final AtomicInteger e = new AtomicInteger();

    public m a(Uri uri) {
        synchronized (a) {
            for (k request : a) {
                if (request.g.equals(uri)) {
                    return request.f;
                }
            }
        }
        return m.INVALID;
    }

    // Marks a queued request with final state and drops it, so its url can be queued again.
    // False when the request was no longer held (already finished or cancelled).
    public boolean finish(k request, m state) {
        synchronized (a) {
            if (!a.remove(request)) {
                return false;
            }
            request.f = state;
        }
        b.remove(request);
        return true;
    }
}
