// Stand-in for the download library's request callback (com.coolerfall.download.DownloadCallback),
// which is not served. The manager calls it on the main thread; after a cancel it is called no
// more.
package com.coolerfall.download;

public interface DownloadCallback {
    // The stand-in calls it before the request is sent, so totalBytes is -1 (not known yet).
    void onStart(int downloadId, long totalBytes);

    // totalBytes is -1 when the server does not say the length.
    void onProgress(int downloadId, long bytesWritten, long totalBytes);

    void onSuccess(int downloadId, String filePath);

    // statusCode is the HTTP status of a refused download, -1 when no status came (a network or
    // file error).
    void onFailure(int downloadId, int statusCode, String errMsg);
}
