/*
 * Starts loading each pager page on demand. loadPage takes the child view at the page index and,
 * if that view reports isReady, starts its load with an itemType parameter. Pages 0 and 1 are
 * WallPaperListView lists with itemType 1 and 0, page 2 is the category list with 2, and page 3 is
 * the local list, which gets itemType 5 through setData.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hilauncherdev.framework.view.MyPhoneLazyViewPager;

import java.util.HashMap;

public class WallPaperLazyViewPager extends MyPhoneLazyViewPager {

	public WallPaperLazyViewPager(Context context) {
		super(context);
	}

	public WallPaperLazyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WallPaperLazyViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected boolean loadPage(int position) {
		if (position == 0) {
			// Assumes the pager's children are in page order; a child of any other type at this
			// index is skipped without loading.
			View layoutView = this.getChildAt(position);
			if (layoutView instanceof WallPaperListView) {
				WallPaperListView dataView = (WallPaperListView) layoutView;
				// 如果当前是空闲状态，则把数据加载到界面上
				HashMap params = new HashMap();
				params.put("itemType", 1);
				// isReady keeps a list that has already started loading from being restarted.
				if (dataView.isReady()) {
					dataView.loadData(params);
				}
			}
		} else if (position == 1) {
			View layoutView = this.getChildAt(position);
			if (layoutView instanceof WallPaperListView) {
				WallPaperListView dataView = (WallPaperListView) layoutView;
				// 如果当前是空闲状态，则把数据加载到界面上
				HashMap params = new HashMap();
				params.put("itemType", 0);
				if (dataView.isReady()) {
					dataView.loadData(params);
				}
			}
		} else if (position == 2) {
			View layoutView = this.getChildAt(position);
			if (layoutView instanceof WallPaperClassifyListView) {
				WallPaperClassifyListView dataView = (WallPaperClassifyListView) layoutView;
				// 如果当前是空闲状态，则把数据加载到界面上
				HashMap params = new HashMap();
				params.put("itemType", 2);
				if (dataView.isReady()) {
					dataView.loadData(params);
				}
			}
		} else if (position == 3) {
			View layoutView = this.getChildAt(position);
			if (layoutView instanceof WallPaperLocalListView) {
				WallPaperLocalListView dataView = (WallPaperLocalListView) layoutView;
				// 如果当前是空闲状态，则把数据加载到界面上
				if (dataView.isReady()) {
					dataView.setData(buildParams(5));
				}
			}
		}
		// Returns true for every position, including indexes above 3 that load nothing.
		return true;

	}

	private HashMap buildParams(int tab) {
		HashMap params = new HashMap();
		params.put("itemType", tab);
		return params;
	}
}
