package com.baidu.dx.personalize.search.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.shop3.ThemeShopV2ThemeDetailNewActivity;
import com.baidu.dx.personalize.theme.shop.shop3.data.ThemeListType;
import com.baidu.dx.personalize.theme.shop.shop3.model.ShopBaseItem;
import com.baidu.dx.personalize.theme.shopapi.ShopApi;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.online.model.page.PagedResult;

import java.util.ArrayList;

/**
 * 搜索主题页: the shop's theme search (its items are ShopBaseItem: key is the theme id, author the
 * name, iconUrl the thumbnail); a tap opens the theme detail.
 */
public class SearchApplePageViewTheme extends SearchApplePageView {

	public SearchApplePageViewTheme(Context context) {
		super(context);
	}

	@Override
	public String getModuleType() {
		return "theme";
	}

	@Override
	public int getResType() {
		return -1;
	}

	@Override
	public String getStatName() {
		return "Theme";
	}

	@Override
	protected PagedResult fetchData() {
		return ShopApi.requestSearchThemes(getContext(), keyword, pageInfo.currentPageNum, pageInfo.pageSize);
	}

	@Override
	protected void onDataLoaded(boolean loadmore, ArrayList items) {
		super.onDataLoaded(loadmore, items);
		if (null != items && !items.isEmpty()) {
			SearchThemeAdapter adapter = (SearchThemeAdapter) this.adapter;
			adapter.addThemeItems(items);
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
	protected View bindItemView(ArrayList items, int position, View convertView) {
		ThemeItemHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.theme_shop_v6_theme_module_list_grid_item, null);
			holder = new ThemeItemHolder(convertView);
			convertView.setTag(holder);
			holder.thumbnail.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					(int) (((ScreenUtil.getMetrics().widthPixels / 2) - ScreenUtil.dipToPx(getContext(), 14.0F)) / 0.6)));
		} else {
			holder = (ThemeItemHolder) convertView.getTag();
		}

		ShopBaseItem item = (ShopBaseItem) items.get(position);
		holder.themeItem = item;
		holder.thumbnail.setTag(item.getIconUrl());
		Drawable drawable = null;
		if (!scrolling) {
			drawable = drawableCache.loadDrawableAsync(item.getIconUrl(), new ThemeImageTagCallback(this));
		} else if (drawableCache.isCached(item.getIconUrl())) {
			drawable = (Drawable) drawableCache.getCacheReference(item.getIconUrl()).get();
		}
		if (drawable == null) {
			holder.thumbnail.setImageResource(R.drawable.personalize_no_find_small);
		} else {
			holder.thumbnail.setImageDrawable(drawable);
		}
		holder.title.setText(item.getAuthor());
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SearchThemeAdapter adapter = (SearchThemeAdapter) this.adapter;
		ShopBaseItem item = (ShopBaseItem) adapter.getItem(position);
		Intent intent = new Intent().setClass(getContext(), ThemeShopV2ThemeDetailNewActivity.class);
		intent.putExtra("themeid", item.getKey());
		intent.putExtra("type", ThemeListType.SEARCH.getIndex());
		intent.putStringArrayListExtra("listViewThemeIDs", adapter.getKeys());
		intent.putExtra("curThemePostion", position);
		getContext().startActivity(intent);
	}
}
