package com.nd.hilauncherdev.settings.custom;

/**
 * 颜色选择变化的回调
 */
public interface ColorChangeListener {
	void onColorChanged(int color);
}
