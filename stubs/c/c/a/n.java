// Stand-in for the download library's request callback (c.c.a.*), which is not served. The
// manager calls it on the main thread; after a cancel it is called no more.
package c.c.a;

public interface n {
    void onStart(k request);

    // total is -1 when the server does not say the length.
    void onProgress(k request, long downloaded, long total);

    void onSuccess(k request, String path);

    void onFailure(k request, Throwable error);
}
