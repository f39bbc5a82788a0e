// Stand-in for the download library's request (com.coolerfall.download.DownloadRequest) and its
// Builder, which are not served. The builder throws on a url that is not http or https, an
// interval above Integer.MAX_VALUE ms and a destination that is a directory; the manager sets the
// id (negative until queued), the main-thread handler and the downloader copy when it adds the
// request.
package com.coolerfall.download;

import android.net.Uri;
import android.os.Handler;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class DownloadRequest {
    // Network type for allowedNetworkTypes; the stand-in downloads on any network.
    public static final int NETWORK_MOBILE = 1;

    public static class Builder {
        private Uri uri;
        private int retryTime;
        private long retryIntervalMs;
        private String destinationFilePath;
        private Priority priority;
        private long progressIntervalMs;
        private int allowedNetworkTypes;
        private DownloadCallback downloadCallback;

        // Only http and https urls are accepted.
        public Builder url(Uri uri) {
            Objects.requireNonNull(uri, "uri == null");
            this.uri = uri;
            String scheme = uri.getScheme();
            if (!"http".equals(scheme) && !"https".equals(scheme)) {
                throw new IllegalArgumentException("url should start with http or https");
            }
            return this;
        }

        public Builder retryTime(int retryTime) {
            this.retryTime = retryTime;
            return this;
        }

        public Builder retryInterval(long interval, TimeUnit unit) {
            retryIntervalMs = toMillis(interval, unit);
            return this;
        }

        public Builder progressInterval(long interval, TimeUnit unit) {
            progressIntervalMs = toMillis(interval, unit);
            return this;
        }

        public Builder priority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public Builder allowedNetworkTypes(int allowedNetworkTypes) {
            this.allowedNetworkTypes = allowedNetworkTypes;
            return this;
        }

        // The destination must be a file path; an existing directory with that name throws.
        public Builder destinationFilePath(String destinationFilePath) {
            if (new File(destinationFilePath).isDirectory()) {
                throw new IllegalArgumentException("destinationFilePath cannot be a directory");
            }
            this.destinationFilePath = destinationFilePath;
            return this;
        }

        public Builder downloadCallback(DownloadCallback downloadCallback) {
            this.downloadCallback = downloadCallback;
            return this;
        }

        public DownloadRequest build() {
            return new DownloadRequest(this);
        }

        // Any interval above Integer.MAX_VALUE ms is rejected.
        private static long toMillis(long interval, TimeUnit unit) {
            Objects.requireNonNull(unit, "unit == null");
            long millis = unit.toMillis(interval);
            if (millis > 0x7fffffffL) {
                throw new IllegalArgumentException("interval too large");
            }
            return millis;
        }
    }

    int downloadId = -1;
    Handler handler;
    volatile DownloadState state = DownloadState.PENDING;
    final Uri uri;
    OkHttpDownloader downloader;
    final int retryTime;
    final long retryIntervalMs;
    final String destinationFilePath;
    final Priority priority;
    final long progressIntervalMs;
    final int allowedNetworkTypes;
    final DownloadCallback downloadCallback;

    private DownloadRequest(Builder builder) {
        uri = builder.uri;
        retryTime = builder.retryTime;
        retryIntervalMs = builder.retryIntervalMs;
        destinationFilePath = builder.destinationFilePath;
        priority = builder.priority;
        progressIntervalMs = builder.progressIntervalMs;
        allowedNetworkTypes = builder.allowedNetworkTypes;
        downloadCallback = builder.downloadCallback;
    }
}
