// Stand-in for the download library's OkHttp downloader (c.c.a.p), which is not served. Each
// request gets its own copy (a()) sharing the client, so the copy can cancel its own call.
package c.c.a;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class p {
    public OkHttpClient client;
    public volatile Call call;

    public p(OkHttpClient client) {
        this.client = client;
    }

    public p a() {
        return new p(client);
    }

    // Runs a GET of url; the caller closes the response.
    public Response get(String url) throws IOException {
        call = client.newCall(new Request.Builder().url(url).build());
        return call.execute();
    }

    public void cancel() {
        Call current = call;
        if (current != null) {
            current.cancel();
        }
    }
}
