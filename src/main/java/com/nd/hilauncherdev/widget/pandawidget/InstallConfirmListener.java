/*
 * Handler for the install button shown when a valid APK is already in the download folder: it
 * closes the dialog, starts installing that file and reports the event.
 */
package com.nd.hilauncherdev.widget.pandawidget;

import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.ApkUtils;
import com.nd.hilauncherdev.recommend.StatReporter;

import java.io.File;

class InstallConfirmListener implements DialogInterface.OnClickListener {
    private final File apkFile;
    final PandaWidgetPreviewImageView view;

    InstallConfirmListener(PandaWidgetPreviewImageView view, File apkFile) {
        this.view = view;
        this.apkFile = apkFile;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        ApkUtils.installApk(view.getContext(), apkFile);
        // Reported with the widget's package and the "widget" source label, like the other
        // StatReporter calls here.
        StatReporter.reportDownloadStart(view.getContext(), view.pandaInfo.pandaWidgetPackage, "widget");
    }
}
