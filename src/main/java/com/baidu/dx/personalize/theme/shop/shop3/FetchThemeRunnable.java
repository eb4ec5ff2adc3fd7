package com.baidu.dx.personalize.theme.shop.shop3;

import com.baidu.dx.personalize.theme.shopapi.ShopApi;
import com.nd.hilauncherdev.online.model.page.PagedResult;

/**
 * Fetches the themes related to the shown one off the main thread, then has them shown.
 */
class FetchThemeRunnable implements Runnable {
    final ThemeShopV2ThemeDetailNewActivity activity;
    private final String themeId;

    FetchThemeRunnable(ThemeShopV2ThemeDetailNewActivity activity, String themeId) {
        this.activity = activity;
        this.themeId = themeId;
    }

    @Override
    public void run() {
        PagedResult result = ShopApi.requestThemeExtras(activity, themeId, 0);
        if (result != null && result.getSummary().isSuccess()) {
            ((LikeGridAdapter) activity.likeGrid.getAdapter()).pending = result.items;
        }
        activity.handler.post(new LoadLikeListRunnable(activity));
    }
}
