/*
 * Each runner pairs one task with its target file and is run once on a download thread. run()
 * opens the connection, copies the body into the file while keeping the task's downloadSize,
 * totalSize and speed up to date, and reports the outcome through the callback. Other threads stop
 * it with trySuspend, pause or cancel; these only set a flag that the read loop checks, and
 * getStopStatus then tells which state was asked for.
 */
package qrom.component.download.engine;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one task over HTTP into its file, going on from the bytes already there (Range), and
 * reports progress, end and failure to its callback. It can be stopped: paused (status 5) or
 * suspended back to waiting (status 0) so that a more urgent task gets its thread.
 */
public class DownloadTaskRunner implements Runnable {

    /** Error codes, as the toasts name them. */
    public static final int ERR_UNKNOWN = 0;
    public static final int ERR_CREATE_FILE = 3;
    public static final int ERR_NETWORK = 4;

    public interface Callback {
        void onProgress(DownloadTaskRunner runner);

        void onFinished(DownloadTaskRunner runner);

        void onFailed(DownloadTaskRunner runner, int errCode);

        void onStopped(DownloadTaskRunner runner);
    }

    private final DownloadTaskBase task;
    private final File file;
    private final Callback callback;
    private final int priority;
    private volatile boolean stopped;
    /**
     * Holds 0, 5 or 6, the status given by the first successful stop call.
     */
    private volatile int stopStatus;

    public DownloadTaskRunner(DownloadTaskBase task, File file, int priority, Callback callback) {
        this.task = task;
        this.file = file;
        this.priority = priority;
        this.callback = callback;
    }

    public final DownloadTaskBase getTask() {
        return task;
    }

    public final File getFile() {
        return file;
    }

    /** 1 is a task the user waits for; larger values may give way to it. */
    public final int getPriority() {
        return priority;
    }

    /** Stops the download and puts the task back to waiting. */
    public final boolean trySuspend() {
        return stop(0);
    }

    /** Stops the download and marks the task paused. */
    public final boolean pause() {
        return stop(5);
    }

    /** Stops the download for good (deleted task). */
    public final boolean cancel() {
        return stop(6);
    }

    /**
     * Synchronized so that racing stop calls keep one status: after trySuspend succeeds, a later
     * pause returns false and the status stays 0.
     */
    private synchronized boolean stop(int status) {
        if (stopped) {
            return false;
        }
        stopped = true;
        stopStatus = status;
        return true;
    }

    public final int getStopStatus() {
        return stopStatus;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        RandomAccessFile out = null;
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                callback.onFailed(this, ERR_CREATE_FILE);
                return;
            }
            // A resume is tried only when the file length equals the stored downloadSize; e.g. a
            // 4096-byte file with downloadSize 4096 sends "bytes=4096-", while any mismatch starts
            // again from 0.
            long start = file.exists() ? file.length() : 0L;
            if (start != task.downloadSize) {
                start = 0L;
            }
            conn = (HttpURLConnection) new URL(task.url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (start > 0) {
                conn.setRequestProperty("Range", "bytes=" + start + "-");
            }
            int code = conn.getResponseCode();
            // A server that ignores Range answers 200 with the whole body, so the file must be
            // rewritten from the start.
            if (code == HttpURLConnection.HTTP_OK) {
                start = 0L;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                callback.onFailed(this, ERR_NETWORK);
                return;
            }
            // For a 206 the length covers only the rest: start 4096 plus length 6000 gives
            // totalSize 10096; -1 (unknown) leaves totalSize unchanged.
            long length = conn.getContentLength();
            if (length >= 0) {
                task.totalSize = start + length;
            }
            try {
                out = new RandomAccessFile(file, "rw");
                // Cuts off any bytes past the resume point, so a 200 answer rewrites the file from
                // empty.
                out.setLength(start);
                out.seek(start);
            } catch (IOException e) {
                callback.onFailed(this, ERR_CREATE_FILE);
                return;
            }
            task.downloadSize = start;
            InputStream in = conn.getInputStream();
            byte[] buffer = new byte[8192];
            long lastReport = System.currentTimeMillis();
            long lastBytes = start;
            int n;
            while ((n = in.read(buffer)) != -1) {
                // The flag is seen only after the next chunk arrives, so a stop can wait for the
                // network up to the 30 s read timeout.
                if (stopped) {
                    in.close();
                    callback.onStopped(this);
                    return;
                }
                out.write(buffer, 0, n);
                task.downloadSize += n;
                long now = System.currentTimeMillis();
                // Speed is measured over windows of at least 500 ms: 256000 bytes in 500 ms gives
                // 512000 bytes per second, and progress is reported at most that often.
                if (now - lastReport >= 500) {
                    task.speed = (task.downloadSize - lastBytes) * 1000f / (now - lastReport);
                    lastBytes = task.downloadSize;
                    lastReport = now;
                    callback.onProgress(this);
                }
            }
            in.close();
            task.speed = 0f;
            // With no content length known, the received byte count becomes the total.
            if (task.totalSize <= 0) {
                task.totalSize = task.downloadSize;
            }
            if (stopped) {
                callback.onStopped(this);
            } else {
                callback.onFinished(this);
            }
        } catch (IOException e) {
            // A read error after a stop request is reported as a stop, not as a network failure.
            if (stopped) {
                callback.onStopped(this);
            } else {
                callback.onFailed(this, ERR_NETWORK);
            }
        } finally {
            // Runs on every path, early returns included, so the file and connection are released.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // nothing more to do
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
