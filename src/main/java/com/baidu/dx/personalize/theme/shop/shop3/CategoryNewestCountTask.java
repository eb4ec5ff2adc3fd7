/*
 * Background task that fetches the count for the NEWEST sort type and hands it to the category
 * view's handler.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import com.baidu.dx.personalize.theme.shop.shop3.data.ShopApi;
import com.baidu.dx.personalize.theme.shop.shop3.data.SortType;

/**
 * 异步获取最新上传主题的总数
 */
class CategoryNewestCountTask implements Runnable {
	final ThemeShopV2ForCategoryView categoryView;

    CategoryNewestCountTask(ThemeShopV2ForCategoryView categoryView){
    	this.categoryView = categoryView;
    }

	@Override
    public void run() {
		int count = ShopApi.fetchCount(SortType.NEWEST);

		// Message 2 carries the sort type and the count as a string in an Object array.
		categoryView.handler.obtainMessage(2, new Object[]{SortType.NEWEST, String.valueOf(count)}).sendToTarget();
    }
}
