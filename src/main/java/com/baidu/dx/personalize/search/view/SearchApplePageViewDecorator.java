/*
 * Wraps one result page view with a loading bar and with loading, empty and error views, and
 * switches among them. create builds the info views, picks the page view class from resType, links
 * the page and the decorator both ways, and adds the bottom loading bar. The page view calls
 * setLoadingState, showPage and showError as loads start and finish. Lifecycle, search and reset
 * calls are forwarded to the page view.
 */
package com.baidu.dx.personalize.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.dx.personalize.R;
import com.nd.hilauncherdev.framework.DialogViewFactory;

/**
 * 列表分页
 */
public class SearchApplePageViewDecorator extends RelativeLayout implements
		PageLifecycle {

	// 加载更多时底部的进度条
	private View loadingView;
	// 整页加载时显示的view
	private View contentView;
	private View emptyView;
	// 网络错误时需要显示的view
	private View errorView;
	private SearchApplePageView pageView;

	public SearchApplePageViewDecorator(Context context) {
		super(context);
	}

	public SearchApplePageViewDecorator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static SearchApplePageViewDecorator create(Context context,
			int resType) {
		SearchApplePageViewDecorator decorator = new SearchApplePageViewDecorator(
				context);

		// The three info views are created from DialogViewFactory against this decorator, and each
		// stays hidden until a state method shows it.
		View emptyView = DialogViewFactory.createErrorInfoView(context,
				decorator, 4);
		emptyView.setVisibility(View.GONE);
		decorator.setEmptyView(emptyView);

		// 整页加载的view
		View contentView = DialogViewFactory.createErrorInfoView(context,
				decorator, 1);
		contentView.setVisibility(View.GONE);
		decorator.setContentView(contentView);

		// 错误的view
		View errorView = DialogViewFactory.createErrorInfoView(context,
				decorator, 2);
		errorView.setVisibility(View.GONE);
		decorator.setErrorView(errorView);

		SearchApplePageView pageView = null;
		// resType values 1 to 5 select the theme, wallpaper, ring, SMS and lock page views.
		switch (resType) {
		case 1: {
			pageView = new SearchApplePageViewTheme(context);
			break;
		}

		case 2:
			pageView = new SearchApplePageViewWallpaper(context);
			break;

		case 3:
			pageView = new SearchApplePageViewRing(context);
			break;

		case 4:
			pageView = new SearchApplePageViewSMS(context);
			break;

		case 5:
			pageView = new SearchApplePageViewLock(context);
			break;
		}

		// The page view is added before the loading bar, so the bar draws on top of it at the
		// bottom centre.
		decorator.addView(pageView, createLayoutParams(context,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		pageView.setVisibility(View.VISIBLE);
		decorator.setPageView(pageView);
		// This back link lets the page view drive the state methods below from its own load steps.
		pageView.setDecorator(decorator);
		View loadingView = LayoutInflater.from(context).inflate(R.layout.personalize_loading_view_progressbar,
				null);
		LayoutParams lp = createLayoutParams(context,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		decorator.addView(loadingView, lp);
		decorator.setLoadingView(loadingView);
		loadingView.setVisibility(View.GONE);
		return decorator;
	}

	private static LayoutParams createLayoutParams(Context context, int width,
			int height) {
		return new LayoutParams(width, height);
	}

	private void setPageView(SearchApplePageView pageView) {
		this.pageView = pageView;
	}

	private void setEmptyView(View emptyView) {
		this.emptyView = emptyView;
	}

	private void setContentView(View contentView) {
		this.contentView = contentView;
	}

	private void setLoadingView(View loadingView) {
		this.loadingView = loadingView;
	}

	private void setErrorView(View errorView) {
		this.errorView = errorView;
	}

	// 数据正常
	public void showPage() {
		// Each state method sets all five views, so nothing from the previous state stays visible;
		// here only the page view is shown.
		contentView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		pageView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
	}

	/**
	 * 切换加载状态
	 */
	public void setLoadingState(boolean needReload) {
		// A full reload shows the whole-page loading view and makes the page INVISIBLE, which
		// keeps its layout. An append keeps the page visible with the loading bar at the bottom.
		if (needReload) {
			contentView.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
			pageView.setVisibility(View.INVISIBLE);
			emptyView.setVisibility(View.GONE);
			errorView.setVisibility(View.GONE);
		} else {
			contentView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			pageView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			errorView.setVisibility(View.GONE);
		}
	}

	public void showError() {
		contentView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		pageView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		errorView.setVisibility(View.VISIBLE);
	}

	/**
	 * 触发搜索
	 * 
	 * @param keyword
	 */
	public void search(String keyword) {
		pageView.search(keyword);
	}

	public void setNeedReload(boolean needReload) {
		pageView.setNeedReload(needReload);
	}

	// just override
	@Override
	public void onPageResume() {

	}

	@Override
	public void onPagePause() {

		// Pause, stop and destroy go to the page view; resume and setKeyword do nothing here.
		pageView.onPagePause();
	}

	@Override
	public void onPageDestroy() {

		pageView.onPageDestroy();
	}

	@Override
	public void onPageStop() {

		pageView.onPageStop();
	}

	// just override
	@Override
	public void setKeyword(String keyword) {

	}

	public void resetPage() {
		// Called by the pager on the page being left. The base page view does nothing here, and
		// the ring page resets playback.
		pageView.reset();
	}

}
