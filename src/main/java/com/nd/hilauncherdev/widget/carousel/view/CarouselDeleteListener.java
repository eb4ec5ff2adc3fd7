/*
 * Installs an APK file and records a download start when its dialog button is pressed. The
 * listener holds the file to install and the module whose description is reported.
 */
package com.nd.hilauncherdev.widget.carousel.view;

import android.content.DialogInterface;

import com.baidu.dx.personalize.common.info.ModuleInfo;
import com.nd.hilauncherdev.kitset.util.ApkUtils;
import com.nd.hilauncherdev.recommend.StatReporter;

import java.io.File;

class CarouselDeleteListener implements DialogInterface.OnClickListener {
    private final File file;
    private final ModuleInfo item;

    final CarouselView carouselView;

    CarouselDeleteListener(CarouselView carouselView, File file, ModuleInfo moduleInfo) {
        this.carouselView = carouselView;
        this.file = file;
        this.item = moduleInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closes the dialog first, then starts the install of the held file from the view's
        // context and reports the start under the "widget" category with the module's description.
        dialog.dismiss();
        ApkUtils.installApk(carouselView.getContext(), this.file);
        StatReporter.reportDownloadStart(carouselView.getContext(), this.item.getDescription(), "widget");
    }
}
