package com.sec.android.app.screencapture;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.wallpaper.locker.app.R;

/**
 * Starts the third recommended tool, or downloads it when it is not installed.
 */

class Plan3ClickListener implements View.OnClickListener {
    final NoRootRecommendSoftwareActivity activity;

    Plan3ClickListener(NoRootRecommendSoftwareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This package name must match zhiquPackage in the activity, or the label and the click
        // action will disagree.
        if (PackageUtil.isPackageInstalled(activity, "com.zhiqupk.root")) {
            Intent intent = new Intent();
            intent.setClassName("com.zhiqupk.root", "com.zhiqupk.root.NewSplashActivity");
            SystemUtil.startActivitySafely(activity, intent);
        } else {
            final String appName = activity
                    .getString(R.string.no_root_recommend_software_activity_plan3_appname);
            // The icon is given as "drawable:" and the drawable's numeric id.
            activity.startDownload(activity, "com.zhiqupk.root", appName, "drawable:" + R.drawable.recommend_app_zds);
        }
    }
}
