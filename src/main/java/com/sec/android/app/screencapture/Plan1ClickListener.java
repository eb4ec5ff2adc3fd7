package com.sec.android.app.screencapture;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.wallpaper.locker.app.R;

/**
 * Starts the first recommended tool, or downloads it when it is not installed.
 */

class Plan1ClickListener implements View.OnClickListener {
    final NoRootRecommendSoftwareActivity activity;

    Plan1ClickListener(NoRootRecommendSoftwareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This package name must match shuamePackage in the activity, or the label and the click
        // action will disagree.
        if (PackageUtil.isPackageInstalled(activity, "com.shuame.mobile")) {
            Intent intent = new Intent();
            intent.setClassName("com.shuame.mobile", "com.shuame.mobile.ui.SplashActivity");
            SystemUtil.startActivitySafely(activity, intent);
        } else {
            final String appName = activity
                    .getString(R.string.no_root_recommend_software_activity_plan1_appname);
            // The icon is given as "drawable:" and the drawable's numeric id.
            activity.startDownload(activity, "com.shuame.mobile", appName, "drawable:" + R.drawable.recommend_app_sjjl);
        }
    }
}
