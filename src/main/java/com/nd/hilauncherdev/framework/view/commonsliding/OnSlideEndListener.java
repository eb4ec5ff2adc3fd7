/*
 * Interface with a single no-argument, no-result callback, onSlideEnd.
 */
package com.nd.hilauncherdev.framework.view.commonsliding;

/**
 * 滑动结束回调接口
 * 
 */
public interface OnSlideEndListener {

	void onSlideEnd();

}
