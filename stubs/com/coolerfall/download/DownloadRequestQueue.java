// Stand-in for the download library's queue (com.coolerfall.download.DownloadRequestQueue), which
// is not served. requests holds the known requests (and is their lock), pending is what the
// workers take from, idCounter hands out ids.
package com.coolerfall.download;

import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

class DownloadRequestQueue {
    private static final String TAG = "DownloadRequestQueue";

    final List<DownloadRequest> requests = new ArrayList<>();
    final BlockingQueue<DownloadRequest> pending = new LinkedBlockingQueue<>();
    private final AtomicInteger idCounter = new AtomicInteger();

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

    // Queues the request only if neither its id nor its url is already held; false otherwise. The
    // list is scanned and added to under its own lock; pending is added to outside it.
    boolean add(DownloadRequest request) {
        DownloadState currentState = DownloadState.INVALID;
        synchronized (requests) {
            for (DownloadRequest queued : requests) {
                if (queued.downloadId == request.downloadId) {
                    currentState = queued.state;
                    break;
                }
            }
        }
        if (currentState != DownloadState.INVALID || query(request.uri) != DownloadState.INVALID) {
            Log.w(TAG, "the download requst is in downloading");
            return false;
        }
        // A negative id means none was assigned yet, so the counter supplies the next one.
        if (request.downloadId < 0) {
            request.downloadId = idCounter.incrementAndGet();
        }
        synchronized (requests) {
            requests.add(request);
        }
        pending.add(request);
        return true;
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
