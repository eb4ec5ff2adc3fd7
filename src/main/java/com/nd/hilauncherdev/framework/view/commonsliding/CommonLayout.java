/*
 * Holds the page views between the sliding view and its pages. onLayout is empty, so this group
 * never positions its children. pageCount is copied from the sliding view's pageLayouts only by
 * the two-argument constructor. The other constructors leave it at 0.
 */
package com.nd.hilauncherdev.framework.view.commonsliding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 连接滑动层和各页之间的缓冲层，暂无布局功能
 */
public class CommonLayout extends ViewGroup {
	
	private int pageCount;

	public CommonLayout(Context context) {
		super(context);
	}
	
	/**
	 * 构造时记录滑动层的页数
	 */
	public CommonLayout(Context context, CommonSlidingView slidingView) {
		super(context);
		// The page count is a snapshot taken at construction and is not updated when the sliding
		// view's pages change.
		pageCount = slidingView.pageLayouts.size();
	}

	public CommonLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CommonLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public boolean addViewInLayout(View child, int index, LayoutParams params, boolean preventRequestLayout) {
		return super.addViewInLayout(child, index, params, preventRequestLayout);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

	}

	/**
	 * 开关所有页面绘图缓存
	 * @param enable - 是否使用绘图缓存
	 */
	@Override
	protected void setChildrenDrawingCacheEnabled(boolean enable) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View layout = getChildAt(i);
			// Each page's cache is enabled and built before the group-level flag is passed to
			// super, so cached bitmaps exist when the flag takes effect.
			layout.setDrawingCacheEnabled(enable);
			layout.buildDrawingCache(enable);
		}
		super.setChildrenDrawingCacheEnabled(enable);
	}
	
	/**
	 * 开关所有页面使用绘图缓存
	 */
	@Override
	public void setChildrenDrawnWithCacheEnabled(boolean enable) {
		super.setChildrenDrawnWithCacheEnabled(enable);
	}
	
	public int getPageCount() {
		return pageCount;
	}
	
}
