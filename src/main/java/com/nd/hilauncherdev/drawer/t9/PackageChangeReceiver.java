package com.nd.hilauncherdev.drawer.t9;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps the T9 search's app list in step with installs and uninstalls.
 */
class PackageChangeReceiver extends BroadcastReceiver {
    final T9SearchActivity activity;

    PackageChangeReceiver(T9SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts without a package URI, or arriving before the workspace exists, are ignored.
        if (intent.getData() == null || activity.workspace == null) {
            return;
        }
        // For a package: URI, the scheme-specific part is the package name.
        String pkg = intent.getData().getSchemeSpecificPart();
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            activity.workspace.onPackageAdded(pkg);
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            activity.workspace.onPackageRemoved(pkg);
        }
    }
}
