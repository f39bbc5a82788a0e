// Stand-in for the download library's manager (com.coolerfall.download.DownloadManager) and its
// Builder, which are not served. It starts threadPoolSize daemon workers that take requests from
// the queue, download each url with the request's OkHttp downloader copy to its path (through
// path + ".part"), retry, and report to the request's callback on the main thread. cancel(id)
// cancels a request.
package com.coolerfall.download;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadManager {
    public static class Builder {
        private Context context;
        private OkHttpDownloader downloader;
        private int threadPoolSize;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder downloader(OkHttpDownloader downloader) {
            this.downloader = downloader;
            return this;
        }

        public Builder threadPoolSize(int threadPoolSize) {
            this.threadPoolSize = threadPoolSize;
            return this;
        }

        public DownloadManager build() {
            return new DownloadManager(this);
        }
    }

    // A server answer other than 2xx; its status goes to onFailure.
    private static class StatusException extends IOException {
        final int statusCode;

        StatusException(int statusCode) {
            super("HTTP " + statusCode);
            this.statusCode = statusCode;
        }
    }

    private final Handler handler;
    private final OkHttpDownloader downloader;
    private final DownloadRequestQueue queue;

    private DownloadManager(Builder builder) {
        this.handler = new Handler(Looper.getMainLooper());
        this.downloader = builder.downloader;
        this.queue = new DownloadRequestQueue();
        for (int i = 0; i < builder.threadPoolSize; i++) {
            Thread worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (true) {
                        try {
                            download(queue.pending.take());
                        } catch (InterruptedException ignored) {
                            return;
                        }
                    }
                }
            }, "download-worker-" + i);
            worker.setDaemon(true);
            worker.start();
        }
    }

    // Queues the request and returns its id, or -1 when its url is already queued or downloading.
    public int add(DownloadRequest request) {
        // Remains -1 unless the request is actually queued, and that value is then
        // returned.
        int downloadId = -1;
        DownloadState invalid = DownloadState.INVALID;
        Objects.requireNonNull(request, "request == null");
        // Queue the request only if its URL is not already known to the queue.
        if (queue.query(Uri.parse(request.uri.toString())) == invalid) {
            request.handler = handler;
            request.downloader = downloader.copy();
            int requestId = request.downloadId;
            DownloadState currentState = invalid;
            // The queue list is scanned and added to under its own lock; the
            // second collection is added to outside it.
            synchronized (queue.requests) {
                for (DownloadRequest queued : queue.requests) {
                    if (queued.downloadId == requestId) {
                        currentState = queued.state;
                        break;
                    }
                }
            }
            boolean added = false;
            // The request is queued only if neither its id nor its URL is already
            // in the queue; otherwise downloadId stays -1.
            if (currentState == invalid && queue.query(request.uri) == invalid) {
                // A negative id means none was assigned yet, so the queue's
                // counter supplies the next one.
                if (request.downloadId < 0) {
                    request.downloadId = queue.idCounter.incrementAndGet();
                }
                synchronized (queue.requests) {
                    queue.requests.add(request);
                }
                queue.pending.add(request);
                added = true;
            } else {
                Log.w("DownloadManager", "the download requst is in downloading");
            }
            if (added) {
                downloadId = request.downloadId;
            }
        }
        return downloadId;
    }

    // Cancels the request with this id: it is dropped from the queue, its call stops, its partial
    // file is deleted and its callback hears nothing more.
    public void cancel(int downloadId) {
        DownloadRequest found = null;
        synchronized (queue.requests) {
            for (DownloadRequest request : queue.requests) {
                if (request.downloadId == downloadId) {
                    found = request;
                }
            }
        }
        if (found != null && queue.finish(found, DownloadState.CANCELLED) && found.downloader != null) {
            found.downloader.cancel();
        }
    }

    private void download(final DownloadRequest request) throws InterruptedException {
        synchronized (queue.requests) {
            if (request.state != DownloadState.PENDING) {
                return;
            }
            request.state = DownloadState.RUNNING;
        }
        post(request, new Runnable() {
            @Override
            public void run() {
                request.downloadCallback.onStart(request.downloadId, -1);
            }
        });
        File part = new File(request.destinationFilePath + ".part");
        for (int attempt = 0; ; attempt++) {
            try {
                fetch(request, part);
                if (!part.renameTo(new File(request.destinationFilePath))) {
                    throw new IOException("cannot move " + part + " to " + request.destinationFilePath);
                }
                if (queue.finish(request, DownloadState.SUCCESSFUL)) {
                    post(request, new Runnable() {
                        @Override
                        public void run() {
                            request.downloadCallback.onSuccess(request.downloadId, request.destinationFilePath);
                        }
                    });
                } else {
                    new File(request.destinationFilePath).delete();
                }
                return;
            } catch (final IOException error) {
                part.delete();
                if (request.state == DownloadState.CANCELLED) {
                    return;
                }
                if (attempt >= request.retryTime) {
                    if (queue.finish(request, DownloadState.FAILURE)) {
                        final int statusCode = error instanceof StatusException ? ((StatusException) error).statusCode : -1;
                        post(request, new Runnable() {
                            @Override
                            public void run() {
                                request.downloadCallback.onFailure(request.downloadId, statusCode, error.getMessage());
                            }
                        });
                    }
                    return;
                }
                Thread.sleep(request.retryIntervalMs);
                if (request.state == DownloadState.CANCELLED) {
                    return;
                }
            }
        }
    }

    private void fetch(final DownloadRequest request, File part) throws IOException {
        try (Response response = request.downloader.get(request.uri.toString())) {
            if (!response.isSuccessful()) {
                throw new StatusException(response.code());
            }
            ResponseBody body = response.body();
            final long total = body.contentLength();
            long downloaded = 0;
            long lastReport = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                int count;
                while ((count = in.read(buffer)) != -1) {
                    if (request.state == DownloadState.CANCELLED) {
                        throw new IOException("cancelled");
                    }
                    out.write(buffer, 0, count);
                    downloaded += count;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= request.progressIntervalMs) {
                        lastReport = now;
                        final long done = downloaded;
                        post(request, new Runnable() {
                            @Override
                            public void run() {
                                request.downloadCallback.onProgress(request.downloadId, done, total);
                            }
                        });
                    }
                }
            }
        }
    }

    // Runs the callback on the main thread unless the request was cancelled meanwhile.
    private void post(final DownloadRequest request, final Runnable callback) {
        request.handler.post(new Runnable() {
            @Override
            public void run() {
                if (request.state != DownloadState.CANCELLED) {
                    callback.run();
                }
            }
        });
    }
}
