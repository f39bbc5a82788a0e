// Stand-in for the download library's priority enum (com.coolerfall.download.Priority), which is
// not served. Only the value the app sets exists; the stand-in queue is first in, first out.
package com.coolerfall.download;

public enum Priority {
    HIGH
}
