/*
 * Callback given the page list and the from and to indices when page groups change.
 */
package com.nd.hilauncherdev.framework.view.commonsliding;

import java.util.List;

/**
 * 页面数据更新的回调方法
 * 
 */
public interface OnPageItemsListener {
	void onPageGroupChanged(List pages, int from, int to);
}
