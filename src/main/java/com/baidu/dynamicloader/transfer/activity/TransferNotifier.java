package com.baidu.dynamicloader.transfer.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;

import com.baidu.dynamicloader.R;
import com.baidu.dynamicloader.plugin.PluginPaths;
import com.baidu.dynamicloader.state.TransferListener;
import com.baidu.dynamicloader.transfer.impl.NoOpTransferListener;
import com.nd.hilauncherdev.framework.DialogViewFactory;
import com.nd.hilauncherdev.framework.view.a.CommonDialogBuilder;

/**
 * Download-state listener of the transfer screen (also its api listener while a download is
 * needed; the install stages need no display there). Mirrors download progress on the activity. At 100 percent it checks whether the downloaded
 * archive parses as a package before going on.
 */
class TransferNotifier extends NoOpTransferListener implements TransferListener {
    /**
     * The activity's views and download fields are read and written directly.
     */
    final BaseTransferActivity activity;

    TransferNotifier(BaseTransferActivity activity) {
        this.activity = activity;
    }

    /**
     * Changes nothing on screen.
     */
    @Override
    public void onUpdate(Context context, int state) {
    }

    public void updateProgress(Context context, int percent) {
        // The views are shown on the first progress report. A percent above 100 changes nothing
        // beyond this.
        if (this.activity.progressBar.getVisibility() != View.VISIBLE) {
            this.activity.progressBar.setVisibility(View.VISIBLE);
        }

        if (this.activity.processSizeText.getVisibility() != View.VISIBLE) {
            this.activity.processSizeText.setVisibility(View.VISIBLE);
        }

        // Below 100 the text shows downloaded/total. At 100 it shows downloaded/downloaded, so the
        // two numbers match even if totalSize differs.
        if (percent <= 99) {
            this.activity.processSizeText.setText(this.activity.downloadSize + "/"
                    + this.activity.totalSize);
            this.activity.progressBar.setPercent(percent);
        } else if (percent == 100) {
            this.activity.processSizeText.setText(this.activity.downloadSize + "/"
                    + this.activity.downloadSize);
            this.activity.progressBar.setPercent(percent);
            // Setting pending stops the description rotation in TransferHandler.
            this.activity.pending = true;
            // Any failure in the check is printed and swallowed, leaving no dialog and no
            // checkLocalPlugin call.
            try {
                PackageManager pm = activity.getPackageManager();
                // The archive path is the wifi download directory followed directly by the plugin
                // version.
                String fileName = PluginPaths.getWifiDownloadDir(context) + activity.pluginVersion;
                // Flags 0 asks for no optional package details, since only the name is checked.
                PackageInfo packageInfo = pm.getPackageArchiveInfo(fileName, 0);
                // A null or nameless package means the archive is unreadable and must be
                // downloaded again.
                if (packageInfo == null || TextUtils.isEmpty(packageInfo.packageName)) {
                    // After more than 2 failed redownloads, savedProgress makes the dialog also
                    // offer an install attempt. Until then only a counted redownload is offered.
                    if (activity.savedProgress > 2) {
                        // This dialog offers two choices: redownload, or try to install anyway.
                        Dialog dialog = DialogViewFactory.createCustomButtonDialog(context, -1,
                                context.getString(R.string.plugin_tips),
                                context.getString(R.string.download_error_apk_content),
                                context.getString(R.string.plugin_redownload),
                                context.getString(R.string.download_error_apk_btn_install),
                                new RedownloadListener(TransferNotifier.this, fileName),
                                new ReinstallListener(this));
                        dialog.show();
                    } else {
                        // This is a single-button dialog.
                        CommonDialogBuilder dialogBuilder = new CommonDialogBuilder(context);
                        dialogBuilder.setTitle(context.getString(R.string.plugin_tips))
                                .setMessage(context.getString(R.string.download_error_apk_content))
                                .setLeftButton(R.string.common_button_redownload,
                                        new RedownloadWithRetryListener(
                                                TransferNotifier.this, fileName));
                        Dialog dialog = dialogBuilder.createDialog();
                        dialog.show();
                    }
                } else {
                    // A readable archive moves on to the local plugin check.
                    activity.checkLocalPlugin();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Only forces the bar to 100. The archive check runs solely from updateProgress at 100.
     */
    @Override
    public void onComplete(Context context) {
        if (this.activity.progressBar.getVisibility() != View.VISIBLE) {
            this.activity.progressBar.setVisibility(View.VISIBLE);
        }

        if (this.activity.processSizeText.getVisibility() != View.VISIBLE) {
            this.activity.processSizeText.setVisibility(View.VISIBLE);
        }

        this.activity.progressBar.setPercent(100);
    }

    /**
     * Error, pause and cancel change nothing on screen.
     */
    @Override
    public void onError(Context context) {
    }

    @Override
    public void onPause(Context context) {
    }

    @Override
    public void onCancel(Context context) {
    }
}
