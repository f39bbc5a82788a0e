// Stand-in for the download library's OkHttp downloader (com.coolerfall.download.OkHttpDownloader),
// which is not served. Each request gets its own copy() sharing the client, so the copy can cancel
// its own call.
package com.coolerfall.download;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpDownloader {
    private final OkHttpClient client;
    private volatile Call call;

    private OkHttpDownloader(OkHttpClient client) {
        this.client = client;
    }

    public static OkHttpDownloader create(OkHttpClient client) {
        return new OkHttpDownloader(client);
    }

    OkHttpDownloader copy() {
        return new OkHttpDownloader(client);
    }

    // Runs a GET of url; the caller closes the response.
    Response get(String url) throws IOException {
        call = client.newCall(new Request.Builder().url(url).build());
        return call.execute();
    }

    void cancel() {
        Call current = call;
        if (current != null) {
            current.cancel();
        }
    }
}
