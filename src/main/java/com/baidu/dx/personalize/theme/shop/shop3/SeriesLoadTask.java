/*
 * Loads the activity's series by id and posts the result, possibly null, to the activity's handler
 * as message 1.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

class SeriesLoadTask implements Runnable {
    final ThemeShopV6SeriesDetailActivity activity;

    SeriesLoadTask(ThemeShopV6SeriesDetailActivity themeShopV6SeriesDetailActivity) {
        activity = themeShopV6SeriesDetailActivity;
    }

    public void run() {
        activity.handler.obtainMessage(1, activity.loadSeries(activity.seriesId)).sendToTarget();
    }
}
