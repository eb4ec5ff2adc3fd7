package com.baidu.dx.personalize.theme.shop.shop3;

import com.baidu.dx.personalize.theme.shop.customview.RetryListener;

/**
 * The loading view's retry loads the detail again.
 */
class RetryClickListener implements RetryListener {
    final ThemeShopV2ThemeDetailNewActivity activity;

    RetryClickListener(ThemeShopV2ThemeDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.loadDetail();
    }
}
