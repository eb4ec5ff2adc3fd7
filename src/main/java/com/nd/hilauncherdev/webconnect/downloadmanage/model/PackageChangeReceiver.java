package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.parser.DownloadParserFactory;

import java.util.Map;

/**
 * Install-state broadcasts: when a package is installed or removed, every finished APK download of
 * that package gets the addition "installed" or "uninstalled", kept in its record and broadcast in
 * the "addition" extra of the service's state broadcast.
 */
class PackageChangeReceiver extends BroadcastReceiver {

    static final String ADDITION_INSTALLED = "installed";
    static final String ADDITION_UNINSTALLED = "uninstalled";

    private final DownloadServerService service;

    PackageChangeReceiver(DownloadServerService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        Map<String, BaseDownloadInfo> tasks = service.downloadTasks;
        // Without data there is no package to match. The task map stays null until the binder
        // first loads the records, and then there is nothing to update.
        if (data == null || tasks == null) {
            return;
        }
        // For a package: URI the scheme-specific part is the package name, e.g.
        // "package:com.example.app" gives "com.example.app".
        String packageName = data.getSchemeSpecificPart();
        // Any action other than ACTION_PACKAGE_ADDED counts as uninstalled.
        String addition = Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) ? ADDITION_INSTALLED : ADDITION_UNINSTALLED;
        for (BaseDownloadInfo info : tasks.values()) {
            // Only finished APK or dynamic-APK downloads of this package change. Every match is
            // updated, so several downloads of one package all get the addition.
            if (info.getState() != BaseDownloadInfo.STATE_FINISHED
                    || (info.getFileType() != DownloadParserFactory.FILE_APK.getTypeId()
                    && info.getFileType() != DownloadParserFactory.FILE_DYNAMIC_APK.getTypeId())
                    || !packageName.equals(info.getPackageName(context))) {
                continue;
            }
            info.setAdditionInfo(addition);
            DownloadServiceHelper.updateRecord(context, info);
            // Without an action name the record still changes, but no broadcast goes out.
            if (DownloadServerService.serviceName != null) {
                Intent state = new Intent(DownloadServerService.serviceName);
                state.putExtra("identification", info.getIdentification());
                state.putExtra("addition", addition);
                context.sendBroadcast(state);
            }
        }
    }
}
