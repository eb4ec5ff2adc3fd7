/*
 * Uninstall button of the system tab: with root it sends the system list and adapter through
 * uninstallSelected with onSystemUninstalled; without root it only opens a dialog with the no-root
 * message.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.view.View;

import com.wallpaper.locker.app.R;

/**
 * 系统应用卸载监听器
 */
class SystemUninstallListener implements View.OnClickListener {
    SystemUninstallListener(AppUninstallActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (AppUninstallActivity.hasRootAccess) {
            activity.uninstallSelected(activity.systemApps, activity.systemAdapter, activity.onSystemUninstalled);
        } else {
            activity.showProgressDialog(R.string.appmanager_software_noroot_uninstall);
        }
    }

    final AppUninstallActivity activity;
}
