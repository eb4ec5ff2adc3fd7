package com.nd.hilauncherdev.kitset.util;

import android.app.Activity;
import android.view.View;

/**
 * 两键提示框的下载键: 到市场下载该包, 然后关闭提示框
 */
class PackageClickListener implements View.OnClickListener {

    private final Activity activity;
    private final String packageName;

    PackageClickListener(Activity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View v) {
        // The prompt closes even with no package name.
        if (packageName != null) {
            ApkUtils.openInMarket(activity, packageName, packageName);
        }
        activity.finish();
    }
}
