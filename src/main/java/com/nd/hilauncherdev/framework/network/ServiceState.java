package com.nd.hilauncherdev.framework.network;

import android.content.Context;
import android.text.format.Formatter;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadTaskListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One HTTP download on a worker thread. It writes to the target path plus ".temp", continues a
 * partial file with a Range request, renames the file when it is complete and reports each step
 * to its subclass (as onDownload*, which by default hand on to the queue tasks' hooks onStarted,
 * onProgress, onFinished, onPaused and onFailed). An interruption reports reason 1 (paused, or the connection was cut: the
 * partial file stays for a resume); reason 2 is a failure (bad address, HTTP error, no space).
 */
public abstract class ServiceState {

    /**
     * Partial data lives at targetPath plus this suffix; only a completed download is renamed to
     * targetPath.
     */
    public static final String TEMP_SUFFIX = ".temp";
    public static final int REASON_PAUSED = 1;
    public static final int REASON_FAILED = 2;

    /**
     * A cached pool gives each start its own thread, with no cap on concurrent downloads.
     */
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();

    protected Context context;
    protected String identification;
    protected String fileName;
    protected String downloadUrl;
    protected String targetPath;
    protected BaseDownloadInfo downloadInfo;
    protected String checkMd5;

    /**
     * The total last passed to updateInfo, -1 when unknown; the default onDownloadStarted reports
     * it.
     */
    private long total = -1L;

    /**
     * These flags are volatile because start, stop and cancel run on the caller's thread while the
     * worker reads them.
     */
    private volatile boolean running;
    private volatile boolean stopped;
    private volatile boolean cancelled;

    public ServiceState(Context context, String identification, String fileName, String downloadUrl,
                        String targetPath, ServiceState previous) {
        this.context = context;
        this.identification = identification;
        this.fileName = fileName;
        this.downloadUrl = downloadUrl;
        this.targetPath = targetPath;
    }

    /** A queue task's form: the file is named by its path; the md5 goes to onFinished. */
    public ServiceState(Context context, String identification, String downloadUrl, String downloadPath,
                        String checkMd5, DownloadTaskListener listener) {
        // The file name is the last path element, e.g. "/sdcard/a/b.apk" gives "b.apk".
        this(context, identification, new File(downloadPath).getName(), downloadUrl, downloadPath, (ServiceState) null);
        this.checkMd5 = checkMd5;
    }

    public boolean isRunning() {
        return running;
    }

    /** Runs the download on a worker thread. */
    public void start() {
        // Set before the task is queued, so isRunning is true at once, before the worker begins.
        running = true;
        WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                download();
            }
        });
    }

    /** Stops after the current block; the partial file stays. */
    public void stop() {
        // Seen only after a block is written; a read blocked on the network can hold it up to the
        // 30 s read timeout.
        stopped = true;
    }

    /** Stops and deletes the partial file. */
    public void cancel() {
        // Checked at the same points as stop; a cancel wins over a stop.
        cancelled = true;
    }

    final void download() {
        File temp = new File(targetPath + TEMP_SUFFIX);
        // The resume offset is the size of any partial file already on disk.
        long done = temp.isFile() ? temp.length() : 0L;
        long total = -1L;
        HttpURLConnection conn = null;
        try {
            File dir = temp.getParentFile();
            if (dir != null) {
                // A failed mkdirs shows up later as an IOException from FileOutputStream.
                dir.mkdirs();
            }
            conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (done > 0) {
                // E.g. 1048576 bytes on disk sends "bytes=1048576-", and the server answers 206
                // with the rest.
                conn.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = conn.getResponseCode();
            // A 200 after a Range request means the server ignored the range and sends the whole
            // file.
            if (code == HttpURLConnection.HTTP_OK) {
                done = 0L; // the server sends the whole file
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                // Any other code fails, including 416 when the range starts at or past the end of
                // the file.
                finish(REASON_FAILED, total, done);
                return;
            }
            long length = conn.getContentLengthLong();
            // A 206's length covers only the remainder: 4000 bytes on disk plus 6000 sent gives
            // 10000. An unknown length leaves total at -1.
            total = length < 0 ? -1L : done + length;
            updateInfo(done, total);
            onDownloadStarted(identification, fileName, done, percent(done, total));
            InputStream in = conn.getInputStream();
            // Appends only when resuming, so a fresh download or a 200 truncates old data.
            FileOutputStream out = new FileOutputStream(temp, done > 0);
            try {
                byte[] buf = new byte[8192];
                int lastPercent = percent(done, total);
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    // The block is written and counted before the flags are checked, so a paused
                    // file keeps every byte read.
                    done += n;
                    if (stopped || cancelled) {
                        break;
                    }
                    int p = percent(done, total);
                    // Reports only when the whole percent changes, about 100 times at most; with
                    // an unknown total the percent stays 0 and no progress is reported.
                    if (p != lastPercent) {
                        lastPercent = p;
                        updateInfo(done, total);
                        onDownloadProgress(identification, fileName, total, done, p);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // A cancel deletes the partial file and reports through onDownloadCancelled only.
            if (cancelled) {
                temp.delete();
                running = false;
                onDownloadCancelled(identification, fileName);
                return;
            }
            // A stream ending short of a known total counts as a cut and stays resumable; with an
            // unknown total, any end of stream counts as complete.
            if (stopped || (total >= 0 && done < total)) {
                finish(REASON_PAUSED, total, done);
                return;
            }
            File target = new File(targetPath);
            // renameTo may fail when the target exists, so any old file is removed first.
            target.delete();
            // A failed rename is reported as a failure, and the temp file stays.
            if (!temp.renameTo(target)) {
                finish(REASON_FAILED, total, done);
                return;
            }
            // done is passed as the total too, so progress reads 100 even when the length was
            // unknown.
            updateInfo(done, done);
            if (downloadInfo != null) {
                // The state is set before the callback so listeners already see it finished.
                downloadInfo.setState(downloadInfo.getFinishedState());
            }
            running = false;
            onDownloadFinished(identification, fileName, targetPath, done);
        } catch (IOException e) {
            // A cancel during an I/O error still deletes the partial file. Below, total is this
            // method's local: it stays -1 until a length header arrives, so an error before the
            // response, or on a stream of unknown length, is a failure.
            if (cancelled) {
                temp.delete();
                running = false;
                onDownloadCancelled(identification, fileName);
            } else {
                // A connection that breaks after data came is a cut (resumable); before, a failure.
                finish(total >= 0 ? REASON_PAUSED : REASON_FAILED, total, temp.isFile() ? temp.length() : 0L);
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void finish(int reason, long total, long done) {
        // running is cleared before the callback, so listeners see the task idle.
        running = false;
        if (downloadInfo != null) {
            downloadInfo.setState(reason == REASON_PAUSED ? downloadInfo.getPauseState() : downloadInfo.getFailedState());
        }
        onDownloadInterrupted(identification, fileName, reason, total, done);
    }

    private void updateInfo(long done, long total) {
        // Kept in the field because the default onDownloadStarted reports it.
        this.total = total;
        if (downloadInfo != null) {
            downloadInfo.progress = percent(done, total);
            downloadInfo.downloadSize = Formatter.formatFileSize(context, done);
            // An unknown total leaves totalSize as it was.
            if (total >= 0) {
                downloadInfo.totalSize = Formatter.formatFileSize(context, total);
            }
        }
    }

    private static int percent(long done, long total) {
        // Whole percent, truncated: 1500 of 4000 bytes gives 37. An unknown or zero total gives 0.
        return total > 0 ? (int) (done * 100 / total) : 0;
    }

    protected void onDownloadStarted(String identification, String fileName, long downloaded, int percent) {
        // The percent goes out as startPoint, so a resume at 40% reports 40.
        onStarted(identification, downloadUrl, total, percent);
    }

    protected void onDownloadProgress(String identification, String fileName, long total, long downloaded, int percent) {
        // The order turns around here: total then downloaded come in, downloaded then total go
        // out.
        onProgress(identification, downloadUrl, downloaded, total, percent);
    }

    protected void onDownloadFinished(String identification, String fileName, String targetPath, long size) {
        // The md5 is passed on as given, along with the final size.
        onFinished(identification, downloadUrl, checkMd5, size);
    }

    /** reason 1: paused or cut (resumable), 2: failed. */
    protected void onDownloadInterrupted(String identification, String fileName, int reason, long total, long downloaded) {
        if (reason == REASON_PAUSED) {
            onPaused(identification, downloadUrl);
        } else {
            // reason is passed as the error, so onFailed only ever gets 2.
            onFailed(identification, downloadUrl, reason, downloaded, total);
        }
    }

    /**
     * A cancel has no queue hook; by default nothing is reported.
     */
    protected void onDownloadCancelled(String identification, String fileName) {
    }

    protected void onStarted(String identification, String downloadUrl, long totalSize, int startPoint) {
    }

    protected void onProgress(String identification, String downloadUrl, long downloadSize, long totalSize, int percent) {
    }

    protected void onFinished(String identification, String downloadUrl, String md5, long totalSize) {
    }

    protected void onPaused(String identification, String downloadUrl) {
    }

    protected void onFailed(String identification, String downloadUrl, int error, long downloadSize, long totalSize) {
    }
}
