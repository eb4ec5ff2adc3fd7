/*
 * Singleton launcher listener for APKs fetched ahead of time over Wi-Fi into wifiDownloadDir. On
 * launcher start it queues a PreloadRunnable on a cached executor, but only while Wi-Fi is
 * connected. The dialog and direct-install methods act only on packages WifiPreloadManager reports
 * as ready. onPackageAdded reports a status when such a package is installed within ten minutes of
 * its recorded install-time flag.
 */
package com.nd.hilauncherdev.recommend;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.datamodel.AppDataPaths;
import com.nd.hilauncherdev.datamodel.LauncherTypedListener;
import com.nd.hilauncherdev.framework.DialogViewFactory;
import com.nd.hilauncherdev.kitset.util.ApkUtils;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.launcher.support.LauncherStartListener;
import com.nd.hilauncherdev.settings.LauncherSettings;
import com.wallpaper.locker.app.R;

import java.io.File;

public class WifiPreDownloader implements LauncherTypedListener, LauncherStartListener {

    /**
     * installDownloadedApk expects each file here as packageName plus ".apk".
     */
    static final String wifiDownloadDir;
    private static WifiPreDownloader instance;

    static {
        wifiDownloadDir = AppDataPaths.rootDir + "wifiPreDownloads/";
    }

    private WifiPreDownloader() {
    }

    /**
     * Synchronized on the class, so concurrent first callers still share one instance.
     */
    public static WifiPreDownloader getInstance() {
        synchronized (WifiPreDownloader.class) {
            if (instance == null) {
                instance = new WifiPreDownloader();
            }

            return instance;
        }
    }

    @Override
    public void onLauncherStart(Context context) {
        if (!DeviceUtil.isWifiConnected(context)) {
            return;
        } else {
            ExecutorUtils.executeCached(new PreloadRunnable(this, context));
            return;
        }
    }

    public void clean(Context context) {
        WifiPreloadManager.releaseDownloadManager(context);
    }

    public boolean shouldPreDownload(String packageName) {
        return WifiPreloadManager.isApkReady(packageName);
    }

    /**
     * The install statistic is reported as soon as the dialog is shown, before any button is
     * picked; confirming is handled by InstallConfirmListener.
     */
    public void showInstallDialog(Context context, String packageName, String textTop, String message, String from) {
        if (!shouldPreDownload(packageName)) {
            return;
        }

        DialogViewFactory.createPersistentCustomButtonDialog(context, -1, context.getString(R.string.common_tip), message + context.getString(R.string.recommend_install_tip_summary, textTop),
                context.getString(R.string.common_install_now), context.getString(R.string.common_button_cancel), new InstallConfirmListener(this, context, packageName, from),
                new PreloadDismissListener(this)).show();

        StatReporter.reportInstall(context, packageName, from);
    }

    public void installDownloadedApk(Context context, String packageName, String from) {
        if (!shouldPreDownload(packageName)) {
            return;
        }

        StatReporter.reportInstall(context, packageName, from);

        // The path is built from the package name, e.g. pkg.name resolves to wifiDownloadDir +
        // "pkg.name.apk".
        ApkUtils.installApk(context, new File(wifiDownloadDir + packageName + ".apk"));
        StatReporter.reportDownloadStart(context, packageName, from);
    }

    @Override
    public void onPackageAdded(Context context, Intent intent) {
        // Other package broadcasts routed here are ignored.
        if (!Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            return;
        }

        String packageName = intent.getData().getSchemeSpecificPart();

        if (WifiPreloadManager.isApkReady(packageName)) {
            LauncherSettings settings = LauncherSettings.getInstance2();
            long first = settings.getAppInstallTimeFlag(packageName);

            // A zero flag means no time was recorded; otherwise the gap is converted to seconds
            // and compared with 600, so an install 9 minutes after the flag reports "-1" and one
            // after 11 minutes does not.
            if ((first != 0L) && (((System.currentTimeMillis() - first) / 1000l) <= 600l)) {
                StatReporter.reportStatus(context, packageName, "-1");
            }
        }
    }

    @Override
    public int getType() {
        // Fixed type code this listener reports through LauncherTypedListener.
        return 1;
    }
}
