package com.baidu.dx.personalize.theme.shop.shop3;

import com.baidu.dx.personalize.theme.shopapi.ShopApi;

/**
 * Loads the banners and the daily recommendations for the view's current date off the UI thread;
 * the results come back through the view's handler.
 */
class DailyRecommendLoadTask implements Runnable {
    final ThemeShopV6ForDailyRecomment owner;

    DailyRecommendLoadTask(ThemeShopV6ForDailyRecomment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Runs the banner request on this thread, so run must not be called on the UI thread.
        // Banners are sent before the daily list loads.
        owner.handler.obtainMessage(2, ShopApi.requestDefaultBanners(owner.getContext()).items).sendToTarget();
        // currentDate is read when the task runs, not when it is created.
        owner.loadDate(owner.currentDate);
    }
}
