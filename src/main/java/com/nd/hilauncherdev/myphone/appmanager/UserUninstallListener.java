/*
 * Uninstall button of the user tab: with root it asks for confirmation and then runs
 * onUserUninstalled; without root it calls uninstallApps, which passes each selected package to
 * PackageUtil.uninstallApp with no confirmation.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.view.View;

class UserUninstallListener implements View.OnClickListener {
    UserUninstallListener(AppUninstallActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (AppUninstallActivity.hasRootAccess)
            activity.uninstallSelected(activity.userApps, activity.userAdapter, activity.onUserUninstalled);
        else
            activity.uninstallApps(activity.userApps, activity.userAdapter);
    }

    final AppUninstallActivity activity;
}
