package com.nd.hilauncherdev.settings.search;

/**
 * 软键盘显示状态的回调：-3 弹出，-2 收起，-1 首次布局
 */
public interface KeyboardStateListener {
	void onKeyboardStateChanged(int state);
}
