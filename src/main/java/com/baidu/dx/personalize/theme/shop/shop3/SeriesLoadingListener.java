/*
 * Restarts loading of the series detail when the loading view reports that the user asked to
 * retry.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import com.baidu.dx.personalize.theme.shop.customview.RetryListener;

class SeriesLoadingListener implements RetryListener {
    final ThemeShopV6SeriesDetailActivity activity;

    SeriesLoadingListener(ThemeShopV6SeriesDetailActivity themeShopV6SeriesDetailActivity) {
        activity = themeShopV6SeriesDetailActivity;
    }

    @Override
    public void onRetry() {
        activity.startLoading();
    }
}
