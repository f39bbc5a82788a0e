// Stand-in for the download library's queue (com.coolerfall.download.DownloadRequestQueue), which
// is not served. requests holds the known requests (and is their lock), pending is what the
// workers take from, idCounter hands out ids.
package com.coolerfall.download;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

class DownloadRequestQueue {
    final List<DownloadRequest> requests = new ArrayList<>();
    final BlockingQueue<DownloadRequest> pending = new LinkedBlockingQueue<>();
    final AtomicInteger idCounter = new AtomicInteger();

    // The state of the request held for this url, INVALID when none is.
    DownloadState query(Uri uri) {
        synchronized (requests) {
            for (DownloadRequest request : requests) {
                if (request.uri.equals(uri)) {
                    return request.state;
                }
            }
        }
        return DownloadState.INVALID;
    }

    // Marks a queued request with final state and drops it, so its url can be queued again.
    // False when the request was no longer held (already finished or cancelled).
    boolean finish(DownloadRequest request, DownloadState state) {
        synchronized (requests) {
            if (!requests.remove(request)) {
                return false;
            }
            request.state = state;
        }
        pending.remove(request);
        return true;
    }
}
