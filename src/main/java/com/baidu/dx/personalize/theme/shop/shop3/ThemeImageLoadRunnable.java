/*
 * Background job that downloads an image for a theme id through ShopApi. It then posts an
 * ImageUriSetRunnable to the activity handler so that authorImg shows the file.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.baidu.dx.personalize.theme.shop.shop3.data.ShopApi;

class ThemeImageLoadRunnable implements Runnable {
    final ThemeShopV2ThemeDetailMostActivity activity;
    private final String themeId;

    ThemeImageLoadRunnable(ThemeShopV2ThemeDetailMostActivity mostActivity, String strThemeId) {
        this.activity = mostActivity;
        this.themeId = strThemeId;
    }

    @Override
    public void run() {
        ShopApi.downloadImage(themeId);
        // The path is built from the same theme id under IMAGE_CACHE_DIR, and only after the
        // download call has returned.
        String screenshotPath = ThemeShopUtils.getLocalPath(themeId, ThemeShopUtils.IMAGE_CACHE_DIR);
        activity.handler.post(new ImageUriSetRunnable(this, screenshotPath));
    }
}
