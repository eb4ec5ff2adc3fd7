package com.baidu.dx.personalize.theme.shop.shop3;

/**
 * Loads the daily recommendations for the view's current date off the UI thread; the result comes
 * back through the view's handler.
 */
class DailyRecommendLoadTask implements Runnable {
    final ThemeShopV6ForDailyRecomment owner;

    DailyRecommendLoadTask(ThemeShopV6ForDailyRecomment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadDate(owner.currentDate);
    }
}
