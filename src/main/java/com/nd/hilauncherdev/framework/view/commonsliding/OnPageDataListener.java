/*
 * Callback given the page list, the current index and a page after a switch.
 */
package com.nd.hilauncherdev.framework.view.commonsliding;

import java.util.List;

/**
 * 页面更新的回调接口
 * 
 */
public interface OnPageDataListener {
	void onPageSwitched(List pages, int currentIndex, int page);
}
