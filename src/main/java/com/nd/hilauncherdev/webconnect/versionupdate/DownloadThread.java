package com.nd.hilauncherdev.webconnect.versionupdate;

import android.os.Handler;
import android.os.Message;

import com.nd.hilauncherdev.datamodel.AppDataPaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one APK for WaitForDownloadDialog into the download directory and reports to its
 * handler: MSG_PROGRESS (arg1 bytes done, arg2 total, -1 when unknown), MSG_DONE (obj the file)
 * or MSG_FAILED. An interrupt (the stop button) ends it without a report and deletes the part.
 */
class DownloadThread extends Thread {

    static final int MSG_PROGRESS = 1;
    static final int MSG_DONE = 2;
    static final int MSG_FAILED = 3;

    private final Handler handler;
    private final String url;
    private final String appName;

    DownloadThread(Handler handler, String url, String appName) {
        this.handler = handler;
        this.url = url;
        this.appName = appName;
    }

    @Override
    public void run() {
        String name = url.substring(url.lastIndexOf('/') + 1);
        // The file is named after the URL's last path part, e.g. ".../app.apk" gives "app.apk"; a
        // URL ending in '/' uses the app name instead.
        File file = new File(AppDataPaths.DOWNLOAD_DIR, name.length() == 0 ? appName + ".apk" : name);
        HttpURLConnection conn = null;
        try {
            // The directory is made first; an existing file of the same name is overwritten.
            file.getParentFile().mkdirs();
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            // Any response code but 200 is reported as failed.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                handler.sendEmptyMessage(MSG_FAILED);
                return;
            }
            // -1 when the server sends no length; it is passed on as the progress total.
            int total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            FileOutputStream out = new FileOutputStream(file);
            int done = 0;
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    // Checked once per chunk, so a stop takes effect within one read. The part
                    // file is deleted and no message is sent.
                    if (isInterrupted()) {
                        out.close();
                        file.delete();
                        return;
                    }
                    out.write(buf, 0, n);
                    done += n;
                    // One progress message per chunk of up to 8 KB.
                    handler.sendMessage(Message.obtain(handler, MSG_PROGRESS, done, total));
                }
            } finally {
                out.close();
                in.close();
            }
            // A stream that ended short of a known length is a failure; with no length, whatever
            // arrived counts as done.
            if (total >= 0 && done < total) {
                handler.sendEmptyMessage(MSG_FAILED);
                return;
            }
            handler.sendMessage(Message.obtain(handler, MSG_DONE, file));
        } catch (Exception e) {
            // An exception after an interrupt is not reported, just as a stop ends the download
            // without a report.
            if (!isInterrupted()) {
                handler.sendEmptyMessage(MSG_FAILED);
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
