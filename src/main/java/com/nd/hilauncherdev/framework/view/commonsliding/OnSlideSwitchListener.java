/*
 * Scroll callbacks taking a bare scrollX, a starting index, or a scrollX together with the
 * CommonSlidingView.
 */
package com.nd.hilauncherdev.framework.view.commonsliding;

import android.view.ViewGroup;

/**
 * 滑动视图的标签切换回调
 * 
 */
public interface OnSlideSwitchListener {
	void onScroll(int scrollX);

	void onScrollStart(int currentIndex);

	void onScroll(CommonSlidingView view, int scrollX);
}
