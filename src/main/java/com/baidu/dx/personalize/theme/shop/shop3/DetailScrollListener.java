package com.baidu.dx.personalize.theme.shop.shop3;

import com.baidu.dx.personalize.theme.shop.shop3.customview.OnBorderListener;

/**
 * Reaching the bottom of the detail, where the related themes are, fetches them again once if
 * none were shown yet.
 */
class DetailScrollListener implements OnBorderListener {
    final ThemeShopV2ThemeDetailNewActivity activity;

    DetailScrollListener(ThemeShopV2ThemeDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTop() {
    }

    @Override
    public void onBottom() {
        // Fetches at most once per loaded flag, and only after the detail is known and while the
        // related grid is still empty.
        if (!activity.loaded && activity.themeDetail != null && activity.likeGrid.getAdapter().getCount() == 0) {
            activity.loaded = true;
            activity.fetchThemeAsync(activity.themeId);
        }
    }
}
