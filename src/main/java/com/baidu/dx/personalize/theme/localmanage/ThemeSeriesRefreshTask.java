/*
 * Runnable that calls refreshGallery on a ThemeSeriesDetailActivity when it is run.
 */
package com.baidu.dx.personalize.theme.localmanage;

class ThemeSeriesRefreshTask implements Runnable {
    final ThemeSeriesDetailActivity activity;

    ThemeSeriesRefreshTask(ThemeSeriesDetailActivity seriesActivity) {
        activity = seriesActivity;
    }

    @Override
    public void run() {
        activity.refreshGallery();
    }
}
