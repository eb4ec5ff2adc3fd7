/*
 * Runnable that calls refreshGallery on a ThemeDetailActivity when it is run.
 */
package com.baidu.dx.personalize.theme.localmanage;

class ThemeDetailRefreshTask implements Runnable {
    final ThemeDetailActivity activity;

    ThemeDetailRefreshTask(ThemeDetailActivity detailActivity) {
        activity = detailActivity;
    }

    @Override
    public void run() {
        activity.refreshGallery();
    }
}
