/*
 * Lazy pager that holds one page decorator per result type. setKeyword only stores the keyword,
 * and it reaches a page when the pager loads that page. Leaving a page resets it, and reload flags
 * go only to the current page. A child's index is used as its page position.
 */
package com.baidu.dx.personalize.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hilauncherdev.framework.view.MyPhoneLazyViewPager;

/**
 * 搜索结果页
 */
public class SearchAppleLazyPagerView extends MyPhoneLazyViewPager implements
		PageLifecycle {

	private String keyword;

	public SearchAppleLazyPagerView(Context context) {
		super(context);

	}

	public SearchAppleLazyPagerView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	protected boolean loadPage(int position) {
		View view = getChildAt(position);
		if (view instanceof SearchApplePageViewDecorator) {
			((SearchApplePageViewDecorator) view).search(keyword);
		}
		return true;
	}

	// just override
	@Override
	public void onPageResume() {

	}

	@Override
	public void onPageStop() {

	}

	@Override
	public void onPagePause() {

	}

	@Override
	public void onPageDestroy() {

	}

	@Override
	public void scrollToPage(int position) {
		// The current page is read before the super call because that call moves to the new
		// position; the page being left is the one that gets reset.
		int currentItem = getCurrentPage();
		super.scrollToPage(position);
		if (currentItem != position) {
			View view = getChildAt(currentItem);
			if (view instanceof SearchApplePageViewDecorator) {
				((SearchApplePageViewDecorator) view).resetPage();
			}
		}
	}

	/**
	 * 保存搜索关键字，页面加载时才触发搜索
	 * 
	 * @param keyword
	 */
	@Override
	public void setKeyword(String keyword) {
		this.keyword = keyword;

	}

	public void setNeedReload(boolean needReload) {
		View view = getChildAt(getCurrentPage());
		if (view != null && view instanceof SearchApplePageViewDecorator) {
			((SearchApplePageViewDecorator) view).setNeedReload(needReload);
		}
	}

}
