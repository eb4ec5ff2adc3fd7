/*
 * Opens the ad's click URL from the activity's info holder when the ad image is tapped, then
 * reports a statistics event with a fixed code. The callback and its handler are the route to the
 * activity.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.view.View;

import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.theme2.StatReporter;

class ThemeDetailNewPreviewClickListener implements View.OnClickListener {

    final ThemeDetailNewPreviewImageCallback callback;

    ThemeDetailNewPreviewClickListener(
            ThemeDetailNewPreviewImageCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        SystemUtil.openUrl(callback.parent.activity.getBaseContext(),
                callback.parent.activity.themeInfoHolder.clickUrl);
        // 统计
        StatReporter.reportStat(callback.parent.activity,
                32, "");
    }
}
