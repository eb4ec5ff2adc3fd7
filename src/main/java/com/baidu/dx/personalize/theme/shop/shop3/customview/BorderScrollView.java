/*
 * Extends ScrollView to tell an OnBorderListener when scrolling reaches the top or the bottom.
 * Every scroll change runs checkBoundary, which compares the scroll position against the first
 * child's measured height. That child is captured in setListener, so the listener must be set
 * after the child has been added.
 */
package com.baidu.dx.personalize.theme.shop.shop3.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 扩展原版ScrollView，加入滚动到底后的操作
 * 
 */
public class BorderScrollView extends ScrollView {
	/**
	 * 滚动到顶部或底部时的监听
	 */
	private OnBorderListener listener;

	/**
	 * 本对象的第1个子View 用途：监听滚动高度
	 */
	private View contentView;

	public BorderScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BorderScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BorderScrollView(Context context) {
		super(context);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		checkBoundary();

	}

	public void setListener(OnBorderListener listener) {
		this.listener = listener;
		// The first child is captured only once; replacing the child later is not picked up.
		if (listener != null && contentView == null) {
			this.contentView = getChildAt(0);
		}
	}

	/**
	 * 检测滚动状态
	 */
	private void checkBoundary() {
		// The bottom is reached when the content height is no more than scrollY plus the view
		// height. For example, 2000 against 1200 + 800 fires onBottom. With no content view, only
		// onTop can fire.
		if (contentView == null
				|| contentView.getMeasuredHeight() > getScrollY() + getHeight()) {
			if (getScrollY() == 0) {
				if (listener != null) {
					listener.onTop();
				}
			}
		} else {
		  if(listener != null){
		    listener.onBottom();
		  }
		}
	}
}
