/*
 * Fetches one page of author themes through ShopApi on the thread that runs it. The response is
 * passed unchanged to the author page list activity's handleResult.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import com.baidu.dx.personalize.theme.shop.shop3.data.ShopApi;
import com.baidu.dx.personalize.theme.shop.shop3.data.ThemeCatalogResponse;

/**
 * 主题商店分页
 */
class AuthorDataLoadTask implements Runnable {

    final ThemeShopV2ForAuthorPageList activity;
    private final int pageIndex;
    private final int pageSize;

    AuthorDataLoadTask(ThemeShopV2ForAuthorPageList activity, int pageIndex, int pageSize) {
        super();
        this.activity = activity;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public void run() {
        // pageIndex and pageSize are passed on as given, with no range check here.
        ThemeCatalogResponse response = ShopApi.fetchAuthorThemes(pageIndex, pageSize);
        activity.handleResult(response);
    }
}
