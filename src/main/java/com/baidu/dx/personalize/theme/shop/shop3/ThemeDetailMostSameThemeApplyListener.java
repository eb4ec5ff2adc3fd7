/*
 * Fetches the detail of a clicked related theme by its key and posts it to the activity handler as
 * message 1. A non-null result is marked selected and given that key first. The loading dialog
 * created by the item listener runs this as its action.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.view.View;

import com.baidu.dx.personalize.theme.shop.shop3.model.ShopBaseItem;
import com.baidu.dx.personalize.theme.shop.shop3.model.ThemeDetail;
import com.baidu.dx.personalize.theme.shopapi.ShopApi;

class ThemeDetailMostSameThemeApplyListener implements View.OnClickListener {

    final ThemeDetailMostSameThemeItemListener parent;

    private final ShopBaseItem item;

    ThemeDetailMostSameThemeApplyListener(
            ThemeDetailMostSameThemeItemListener parent, ShopBaseItem item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onClick(View argv0) {
        ThemeDetail themeDetail = (ThemeDetail) ShopApi.requestThemeDetail(
            parent.activity.context, item.getKey()).payload;
        if (themeDetail != null) {
            themeDetail.setSelected(true);
            themeDetail.setKey(item.getKey());
        }
        parent.activity.handler.obtainMessage(1, themeDetail)
            .sendToTarget();
    }
}
