// Stand-in for the download library's manager (c.c.a.j) and its builder j.a, which are not
// served. It starts a.c daemon workers that take requests from e.b, download each url with the
// request's OkHttp downloader copy to its path (through path + ".part"), retry, and report to the
// request's callback on the main thread. a(id) cancels a request.
package c.c.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class j {
    public static class a {
        public Context a;
        public p b;
        public int c;
    }

    public Handler a;
    public p b;
    public l e;

    public j(a builder) {
        this.a = new Handler(Looper.getMainLooper());
        this.b = builder.b;
        this.e = new l();
        for (int i = 0; i < builder.c; i++) {
            Thread worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (true) {
                        try {
                            download(e.b.take());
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

    // Cancels the request with this id: it is dropped from the queue, its call stops, its partial
    // file is deleted and its callback hears nothing more.
    public void a(int id) {
        k found = null;
        synchronized (e.a) {
            for (k request : e.a) {
                if (request.b == id) {
                    found = request;
                }
            }
        }
        if (found != null && e.finish(found, m.CANCELLED) && found.p != null) {
            found.p.cancel();
        }
    }

    void download(final k request) throws InterruptedException {
        synchronized (e.a) {
            if (request.f != m.PENDING) {
                return;
            }
            request.f = m.RUNNING;
        }
        post(request, new Runnable() {
            @Override
            public void run() {
                request.callback.onStart(request);
            }
        });
        File part = new File(request.path + ".part");
        for (int attempt = 0; ; attempt++) {
            try {
                fetch(request, part);
                if (!part.renameTo(new File(request.path))) {
                    throw new IOException("cannot move " + part + " to " + request.path);
                }
                if (e.finish(request, m.SUCCESSFUL)) {
                    post(request, new Runnable() {
                        @Override
                        public void run() {
                            request.callback.onSuccess(request, request.path);
                        }
                    });
                } else {
                    new File(request.path).delete();
                }
                return;
            } catch (final IOException error) {
                part.delete();
                if (request.f == m.CANCELLED) {
                    return;
                }
                if (attempt >= request.retries) {
                    if (e.finish(request, m.FAILED)) {
                        post(request, new Runnable() {
                            @Override
                            public void run() {
                                request.callback.onFailure(request, error);
                            }
                        });
                    }
                    return;
                }
                Thread.sleep(request.retryIntervalMs);
                if (request.f == m.CANCELLED) {
                    return;
                }
            }
        }
    }

    void fetch(final k request, File part) throws IOException {
        try (Response response = request.p.get(request.g.toString())) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            ResponseBody body = response.body();
            final long total = body.contentLength();
            long downloaded = 0;
            long lastReport = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                int count;
                while ((count = in.read(buffer)) != -1) {
                    if (request.f == m.CANCELLED) {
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
                                request.callback.onProgress(request, done, total);
                            }
                        });
                    }
                }
            }
        }
    }

    // Runs the callback on the main thread unless the request was cancelled meanwhile.
    void post(final k request, final Runnable callback) {
        request.e.post(new Runnable() {
            @Override
            public void run() {
                if (request.f != m.CANCELLED) {
                    callback.run();
                }
            }
        });
    }
}
