/*
 * Fetches the category list on a background thread and posts the PagedResult to the view's handler
 * as message 1, which CategoryViewHandler applies on the handler's thread.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import com.baidu.dx.personalize.theme.shopapi.ShopApi;
import com.nd.hilauncherdev.online.model.page.PagedResult;

class CategoryLoadThread extends Thread {
    final ThemeShopV2ForCategoryView view;

    CategoryLoadThread(ThemeShopV2ForCategoryView view) {
        this.view = view;
    }

    @Override
    public synchronized void run() {
        PagedResult result = ShopApi.requestCategories(view.getContext());
        view.handler.obtainMessage(1, result).sendToTarget();
    }
}
