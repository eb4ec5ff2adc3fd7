/*
 * Loading work for the next button. It fetches the detail for the theme id at the activity's
 * current position through ShopApi, marks it as loaded from a list along with that list id, and
 * sends it to the activity handler as message 1.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.view.View;

import com.baidu.dx.personalize.theme.shopapi.ShopApi;
import com.baidu.dx.personalize.theme.shop.shop3.model.ThemeDetail;

class NextThemeLoadListener implements View.OnClickListener {
    final NextPageClickListener parent;
    NextThemeLoadListener(NextPageClickListener nextPageClickListener) {
        this.parent = nextPageClickListener;
    }
    
    @Override
    public void onClick(View v) {
        // An out-of-range position sends nothing, so the screen keeps showing its current theme.
        if (parent.activity.currentPosition >= 0 && parent.activity.currentPosition < parent.activity.themeIds.size()) {
            ThemeDetail themeDetail = (ThemeDetail) ShopApi.requestThemeDetail(parent.activity.context,
            	(String) parent.activity.themeIds.get(parent.activity.currentPosition)).payload;
            if (themeDetail != null) {
            	themeDetail.setLoadedFromList(true);
                themeDetail.setListThemeId(parent.activity.themeIds.get(parent.activity.currentPosition));
            }
            // A null detail is still sent, and ThemeDetailHandler returns early on it.
            parent.activity.handler.obtainMessage(1, themeDetail).sendToTarget();
        }

    }
}
