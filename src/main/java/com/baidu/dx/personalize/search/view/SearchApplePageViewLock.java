/*
 * Lock screen result page. It fetches pages by keyword, appends each non-empty result to the theme
 * adapter and clears the adapter when a full reload starts. Tapping an item opens the module
 * detail screen with the item id and resource type. Its lifecycle hooks do nothing.
 */
package com.baidu.dx.personalize.search.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.dx.personalize.common.module.ThemeShopV6ModuleDetailActivity;
import com.baidu.dx.personalize.theme.shopapi.ShopApi;
import com.baidu.dx.personalize.theme.shopapi.ThemeConfig;
import com.nd.hilauncherdev.online.model.page.PagedResult;

import java.util.ArrayList;

/**
 * 搜索锁屏页
 */
public class SearchApplePageViewLock extends SearchApplePageView {

	public SearchApplePageViewLock(Context context) {
		super(context);
	}

	@Override
	public String getModuleType() {
		return "widget@lockscreen";
	}

	@Override
	public int getResType() {
		return 80001;
	}

	@Override
	protected PagedResult fetchData() {
		// Passes the resource type from getResType, the keyword and page number kept by the base
		// search, and the page size of 10.
		return ShopApi.requestThemesByKey(getContext(), resType, 2, keyword,
				pageInfo.currentPageNum, pageInfo.pageSize);
	}

	@Override
	protected void onDataLoaded(boolean loadmore, ArrayList items) {
		// The base call sets the decorator state first; items are appended only when the list is
		// non-empty.
		super.onDataLoaded(loadmore, items);
		if (null != items && !items.isEmpty()) {
			SearchThemeAdapter adapter = (SearchThemeAdapter) this.adapter;
			adapter.addItems(items);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void updateState() {
		super.updateState();
		// Clearing here, before the load task starts, keeps results for the old keyword out of a
		// new search.
		if (needReload) {
			SearchThemeAdapter adapter = (SearchThemeAdapter) this.adapter;
			adapter.clear();
		}
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);

        SearchThemeAdapter adapter = (SearchThemeAdapter) this.adapter;
        ThemeConfig config = (ThemeConfig) adapter.getItem(position);

        Intent intent = new Intent().setClass(getContext(), ThemeShopV6ModuleDetailActivity.class);

        intent.putExtra("moduleId", config.id);
        intent.putExtra("resType", resType);

        getContext().startActivity(intent);
    }

	@Override
	public String getStatName() {
		return "Lock";
	}

	@Override
	public void onPagePause() {

	}

	@Override
	public void onPageDestroy() {

	}

	@Override
	public void onPageStop() {

	}

}
