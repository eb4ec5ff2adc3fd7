/*
 * Loading work for the detail screen. It decides how to call ShopApi.loadThemeDetail, then either
 * posts a network-error toast or sends the detail to the activity handler as message 1.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.view.View;

import com.baidu.dx.personalize.theme.shop.shop3.data.ShopApi;
import com.baidu.dx.personalize.theme.shop.shop3.model.ThemeDetail;

class ThemeDetailLoaderListener implements View.OnClickListener {
    final ThemeShopV2ThemeDetailMostActivity activity;

    ThemeDetailLoaderListener(ThemeShopV2ThemeDetailMostActivity mostActivity) {
        this.activity = mostActivity;
    }

    @Override
    public void onClick(View v) {
        ThemeDetail detail;
        String mSameThemeId = "";
        // If no theme is shown yet, or the shown theme's same-theme id is null or blank, the call
        // passes false. Only a non-blank same-theme id makes it pass true.
        if (activity.themeInfo == null) {
            detail = ShopApi.loadThemeDetail(false);
        } else {
            mSameThemeId = activity.themeInfo.getSameThemeId();
            if (mSameThemeId != null && !mSameThemeId.trim().equals("")) {
                detail = ShopApi.loadThemeDetail(true);
            } else {
                detail = ShopApi.loadThemeDetail(false);
            }
        }
        // A null result is treated as a network problem.
        if (detail == null) {
            activity.handler.post(new NetworkErrorRunnable(this));
        } else {
            activity.handler.obtainMessage(1, detail).sendToTarget();
        }
    }
}
