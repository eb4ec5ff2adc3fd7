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
 * 搜索短信主题页: the shop's SMS modules by keyword, shown and opened like the lock page's.
 */
public class SearchApplePageViewSMS extends SearchApplePageView {

	public SearchApplePageViewSMS(Context context) {
		super(context);
	}

	@Override
	public String getModuleType() {
		return "widget@sms";
	}

	@Override
	public int getResType() {
		return 80002;
	}

	@Override
	protected PagedResult fetchData() {
		return ShopApi.requestThemesByKey(getContext(), resType, 2, keyword,
				pageInfo.currentPageNum, pageInfo.pageSize);
	}

	@Override
	protected void onDataLoaded(boolean loadmore, ArrayList items) {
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
		if (needReload) {
			((SearchThemeAdapter) this.adapter).clear();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		ThemeConfig config = (ThemeConfig) this.adapter.getItem(arg2);
		Intent intent = new Intent().setClass(getContext(), ThemeShopV6ModuleDetailActivity.class);
		intent.putExtra("moduleId", config.id);
		intent.putExtra("resType", resType);
		getContext().startActivity(intent);
	}

	@Override
	public String getStatName() {
		return "SMS";
	}
}
