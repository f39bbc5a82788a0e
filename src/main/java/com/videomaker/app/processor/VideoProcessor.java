/*
 * Runs the external program in background AsyncTasks on the shared thread pool and reports back on
 * the main thread through ReadyListener or ProcessorCallback. setReadyListener runs a version
 * probe and process runs a given command. Both build the child with start and guard against their
 * own task field with isRunning, so a probe and a command may overlap, while a second task of the
 * same kind throws.
 */
package com.videomaker.app.processor;

import android.content.Context;
import android.os.AsyncTask;

import com.videomaker.app.listeners.ProcessorCallback;
import com.videomaker.app.listeners.ReadyListener;
import com.videomaker.app.processor.exceptions.ProcessorLoadException;
import com.videomaker.app.processor.exceptions.ProcessorRunException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Renders videos with the ffmpeg program: "ffmpeg" on the PATH, or the binary that the system
 * property "mvplayer.ffmpeg" names. One command runs at a time.
 */
public class VideoProcessor {
    public static VideoProcessor instance;

    public Context context;
    /**
     * The latest task of each kind is kept so that isRunning can refuse a new one while it is
     * pending or running.
     */
    public AsyncTask<Void, String, Boolean> loadTask;
    public AsyncTask<Void, String, Boolean> commandTask;

    public VideoProcessor(Context context) {
        this.context = context;
    }

    public static String program() {
        return System.getProperty("mvplayer.ffmpeg", "ffmpeg");
    }

    /**
     * Checks in the background that the program runs ("-version") and tells the listener.
     */
    public void setReadyListener(final ReadyListener listener) throws ProcessorLoadException {
        // A cancelled task counts as finished here, so a new probe may start while a cancelled one
        // is still winding down.
        if (isRunning(loadTask)) {
            throw new ProcessorLoadException("ffmpeg is already being checked");
        }
        loadTask = new AsyncTask<Void, String, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    Process process = start(new String[]{"-version"});
                    // The output is read to its end and dropped, so the child never stalls on a
                    // full pipe before waitFor.
                    while (process.getInputStream().read() != -1) {
                    }
                    // Exit code 0 means ready; any other code, or an exception such as the program
                    // not being found, reports failure.
                    return process.waitFor() == 0;
                } catch (Exception e) {
                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean ready) {
                if (ready) {
                    listener.onReady();
                } else {
                    listener.onFailure();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Runs the program with these arguments in the background. Each output line goes to
     * onProgress, then the whole output to onSuccess or onFailure, then onFinish.
     */
    public void process(final String[] args, final ProcessorCallback callback) throws ProcessorRunException {
        if (isRunning(commandTask)) {
            throw new ProcessorRunException("ffmpeg is already running");
        }
        commandTask = new AsyncTask<Void, String, Boolean>() {
            final StringBuilder output = new StringBuilder();

            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    Process process = start(args);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Cancellation is seen only when a line arrives. The child is then
                        // destroyed, and AsyncTask calls onCancelled instead of onPostExecute, so
                        // the callback hears nothing more.
                        if (isCancelled()) {
                            process.destroy();
                            return false;
                        }
                        output.append(line).append('\n');
                        // Each line is posted to the main thread, where onProgressUpdate passes it
                        // to onProgress.
                        publishProgress(line);
                    }
                    return process.waitFor() == 0;
                } catch (Exception e) {
                    // The exception text joins the output, so onFailure still gets a reason when
                    // the program never started.
                    output.append(e).append('\n');
                    return false;
                }
            }

            @Override
            protected void onProgressUpdate(String... lines) {
                callback.onProgress(lines[0]);
            }

            @Override
            protected void onPostExecute(Boolean success) {
                if (success) {
                    callback.onSuccess(output.toString());
                } else {
                    callback.onFailure(output.toString());
                }
                // Runs after both outcomes, always following onSuccess or onFailure.
                callback.onFinish();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    static Process start(String[] args) throws Exception {
        List<String> command = new ArrayList<>();
        command.add(program());
        command.addAll(Arrays.asList(args));
        // Standard error is merged into the stream read by the caller, so one reader drains both,
        // and lines written to the error stream, such as ffmpeg's progress, reach onProgress.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // Closing standard input gives the child end-of-input at once, instead of leaving it
        // waiting for input that never comes.
        process.getOutputStream().close();
        return process;
    }

    static boolean isRunning(AsyncTask<?, ?, ?> task) {
        // A task still PENDING counts as running; one that is FINISHED or cancelled does not.
        return task != null && task.getStatus() != AsyncTask.Status.FINISHED && !task.isCancelled();
    }
}
