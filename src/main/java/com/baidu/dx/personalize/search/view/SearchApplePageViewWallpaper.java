package com.baidu.dx.personalize.search.view;

import android.content.Context;

import com.baidu.dx.personalize.theme.shopapi.ThemeConfig;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain.WallpaperItem;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.image.WallpaperListFetcher;
import com.nd.hilauncherdev.online.model.page.PagedResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 搜索壁纸页: the wallpaper server's list searched by keyword (act 411), each wallpaper shown like
 * a shop module (id, name, thumbnail in author).
 */
public class SearchApplePageViewWallpaper extends SearchApplePageView {

	/**
	 * The keyword is appended to this URL, URL-encoded as UTF-8.
	 */
	private static final String SEARCH_URL = "http://wallpaper.example/pic/launcher/list.aspx?act=411&dst=0&mt=4&pid=6&iv=5&keyword=";

	public SearchApplePageViewWallpaper(Context context) {
		super(context);
	}

	@Override
	public String getModuleType() {
		return "wallpaper";
	}

	@Override
	public int getResType() {
		// -1: the wallpaper search does not pick a resource type.
		return -1;
	}

	@Override
	public String getStatName() {
		return "Wallpaper";
	}

	/**
	 * Null when the keyword can't be encoded or the fetcher failed (it marks a failure "loaded").
	 */
	@Override
	protected PagedResult fetchData() {
		PagedResult fetched;
		try {
			fetched = WallpaperListFetcher.fetchWallpapers(getContext(), SEARCH_URL + URLEncoder.encode(keyword, "UTF-8"),
					pageInfo.currentPageNum, pageInfo.pageSize);
		} catch (UnsupportedEncodingException e) {
			return null;
		}
		if (fetched.isLoaded()) {
			return null;
		}
		PagedResult result = new PagedResult();
		// Marked as a successful page, so the base view shows the items.
		result.getSummary().setResultCode(0);
		result.getSummary().setError(false);
		// Each wallpaper is recast as a ThemeConfig so the shared adapter can show it.
		for (Object o : fetched.items) {
			WallpaperItem wallpaper = (WallpaperItem) o;
			ThemeConfig item = new ThemeConfig();
			// The wallpaper id is parsed as a whole number.
			item.id = Integer.parseInt(wallpaper.id);
			item.name = wallpaper.name;
			// author carries the thumbnail URL, the field the list shows as the image.
			item.author = wallpaper.thumbUrl;
			item.previewUrl = wallpaper.previewUrl;
			item.downloadUrl = wallpaper.url;
			result.items.add(item);
		}
		return result;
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
		// A reload drops the shown wallpapers before the first page arrives.
		if (needReload) {
			((SearchThemeAdapter) this.adapter).clear();
		}
	}
}
