/*
 * Loading work for the previous button. It fetches the detail for the theme id at the current
 * position through ShopApi, flags it as loaded from a list with that list id, and sends it to the
 * activity handler as message 1.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.view.View;

import com.baidu.dx.personalize.theme.shopapi.ShopApi;
import com.baidu.dx.personalize.theme.shop.shop3.model.ThemeDetail;

class PreviousThemeLoadListener implements View.OnClickListener {
    final PreviousPageClickListener parent;
    PreviousThemeLoadListener(PreviousPageClickListener previousPageClickListener) {
        this.parent = previousPageClickListener;
    }

    @Override
    public void onClick(View v) {
        // A position outside the id list sends nothing, and the screen keeps its theme.
        if (parent.activity.currentPosition >= 0 && parent.activity.currentPosition < parent.activity.themeIds.size()) {
            ThemeDetail themeDetail = (ThemeDetail) ShopApi.requestThemeDetail(parent.activity.context,
            	(String) parent.activity.themeIds.get(parent.activity.currentPosition)).payload;
            if (themeDetail != null) {
            	themeDetail.setLoadedFromList(true);
                themeDetail.setListThemeId(parent.activity.themeIds.get(parent.activity.currentPosition));
            }
            // A null detail is still sent, and ThemeDetailHandler ignores it.
            parent.activity.handler.obtainMessage(1, themeDetail).sendToTarget();
        }

    }
}
