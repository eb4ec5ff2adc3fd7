/*
 * Border listener for the detail activity. Reaching the bottom sends a statistics event when the
 * ad image is visible, and reaching the top does nothing.
 */
package com.baidu.dx.personalize.common.module;

import android.view.View;

import com.baidu.dx.personalize.theme.shop.shop3.customview.OnBorderListener;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;

class ScrollStateListener implements OnBorderListener {
    final ThemeShopV6ModuleDetailActivity activity;

    ScrollStateListener(ThemeShopV6ModuleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBottom() {
        // 只统计一次
        if (!activity.loading) {
            // The flag is set before the visibility check, so later bottom hits are ignored even
            // if the ad was hidden the first time.
            activity.loading = true;
            if (activity.adImage.getVisibility() == View.VISIBLE) {
                StatisticsAgent.onEvent(activity.getBaseContext(), 15101306, "");
            }
        }
    }

    @Override
    public void onTop() {
    }
}
