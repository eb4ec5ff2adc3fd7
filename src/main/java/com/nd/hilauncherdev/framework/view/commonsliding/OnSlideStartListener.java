/*
 * Item-click callback given the view, its index, its position within its screen, the screen and
 * the owning SlidingPage.
 */
package com.nd.hilauncherdev.framework.view.commonsliding;

import android.view.View;

import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;

/**
 * 页面滑动开始的回调接口
 * 
 */
public interface OnSlideStartListener {
	void onItemClick(View v, int index, int positionInScreen, int screen, SlidingPage page);
}
