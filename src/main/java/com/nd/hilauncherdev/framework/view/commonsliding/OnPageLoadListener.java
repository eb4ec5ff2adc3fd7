/*
 * Callback given the page list and the previous and new page indices.
 */
package com.nd.hilauncherdev.framework.view.commonsliding;

import java.util.List;

/**
 * 页面加载的回调接口
 * 
 */
public interface OnPageLoadListener {
	void onPageChanged(List pages, int prevPageIndex, int newPageIndex);
}
