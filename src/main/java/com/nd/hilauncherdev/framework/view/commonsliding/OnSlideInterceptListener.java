/*
 * Long-click callback returning a boolean, given the view, its index, its position within its
 * screen, the screen and the SlidingPage.
 */
package com.nd.hilauncherdev.framework.view.commonsliding;

import android.view.View;

import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;

/**
 * 滑动拦截回调接口
 * 
 */
public interface OnSlideInterceptListener {
	boolean onItemLongClick(View v, int index, int positionInScreen, int screen, SlidingPage page);
}
