// Stand-in for the download library's request state enum (com.coolerfall.download.DownloadState),
// which is not served. INVALID is what the queue answers for a url it does not hold; CANCELLED is
// the stand-in's own mark for a cancelled request, whose callback hears nothing more.
package com.coolerfall.download;

public enum DownloadState {
    INVALID, PENDING, RUNNING, SUCCESSFUL, FAILURE, CANCELLED
}
