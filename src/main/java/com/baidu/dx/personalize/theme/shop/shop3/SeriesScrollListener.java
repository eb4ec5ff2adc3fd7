/*
 * Reports a statistics event the first time the detail page is scrolled to its bottom, provided
 * the tip view is visible then.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import com.baidu.dx.personalize.theme.shop.shop3.customview.OnBorderListener;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;

class SeriesScrollListener implements OnBorderListener {
    final ThemeShopV6SeriesDetailActivity activity;

    SeriesScrollListener(ThemeShopV6SeriesDetailActivity themeShopV6SeriesDetailActivity) {
        activity = themeShopV6SeriesDetailActivity;
    }

    @Override
    public void onTop() {
    }

    @Override
    public void onBottom() {
        if (!activity.statReported) {
            activity.statReported = true;
            // 0 is View.VISIBLE; the flag is set even when the tip is hidden, so no later scroll
            // reports.
            if (activity.tipView.getVisibility() == 0) {
                StatisticsAgent.onEvent(activity.getBaseContext(), 15101306, "");
            }
        }
    }
}
