/*
 * Fetches the detail for the activity's theme id through the shop API and posts it to the activity
 * handler as message 1. A returned detail is marked selected and given the requested key; a null
 * result is still posted as the message object.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.view.View;

import com.baidu.dx.personalize.theme.shop.shop3.model.ThemeDetail;
import com.baidu.dx.personalize.theme.shopapi.ShopApi;

class ThemeDetailMostLoadListener implements View.OnClickListener {

    final ThemeShopV2ThemeDetailMostActivity activity;

    ThemeDetailMostLoadListener(ThemeShopV2ThemeDetailMostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ThemeDetail themeDetail = (ThemeDetail) ShopApi.requestThemeDetail(
            activity.context, activity.themeId).payload;
        if (themeDetail != null) {
            themeDetail.setSelected(true);
            themeDetail.setKey(activity.themeId);
        }
        activity.handler.obtainMessage(1, themeDetail).sendToTarget();
    }
}
