package com.nd.hilauncherdev.webconnect.versionupdate;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.util.ApkUtils;
import com.wallpaper.locker.app.R;

import java.io.File;

/** Shows DownloadThread's progress in the dialog; installs the finished APK and closes. */
class DownloadHandler extends Handler {

    final WaitForDownloadDialog dialog;

    DownloadHandler(WaitForDownloadDialog dialog) {
        // The main looper, so the dialog's views are only touched on the UI thread, whichever
        // thread builds the handler.
        super(Looper.getMainLooper());
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case DownloadThread.MSG_PROGRESS:
                if (msg.arg2 > 0) {
                    // Computed in long so bytes times 100 cannot overflow int, e.g. 512000 of
                    // 2048000 gives 25. With no known total the bar stays as it is.
                    dialog.progressBar.setProgress((int) (msg.arg1 * 100L / msg.arg2));
                }
                dialog.progressText.setText(msg.arg1 / 1024 + "K / " + (msg.arg2 > 0 ? msg.arg2 / 1024 + "K" : "?"));
                break;
            case DownloadThread.MSG_DONE:
                // The finished thread leaves the registry before the dialog closes.
                ThreadRegistry.getInstance().removeThread(dialog.downloadUrl);
                ApkUtils.installApk(dialog, (File) msg.obj);
                dialog.finish();
                break;
            case DownloadThread.MSG_FAILED:
                ThreadRegistry.getInstance().removeThread(dialog.downloadUrl);
                Toast.makeText(dialog, R.string.soft_update_cant_connect, Toast.LENGTH_SHORT).show();
                dialog.finish();
                break;
            default:
                break;
        }
    }
}
