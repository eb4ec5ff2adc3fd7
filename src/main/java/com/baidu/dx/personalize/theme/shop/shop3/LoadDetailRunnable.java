package com.baidu.dx.personalize.theme.shop.shop3;

/**
 * Loads the theme detail off the main thread; message 1 tells the handler to show it.
 */
class LoadDetailRunnable implements Runnable {
    final ThemeShopV2ThemeDetailNewActivity activity;

    LoadDetailRunnable(ThemeShopV2ThemeDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadThemeDetail(activity.themeId);
        // Sent once loadThemeDetail returns, whatever its outcome.
        activity.handler.sendEmptyMessage(1);
    }
}
