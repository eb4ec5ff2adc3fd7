/*
 * Item info for one preview cell. The SlidingController slide amount stores the screen index,
 * which getProgress returns, sliding is always disabled, and type tells a screen cell (0) from the
 * add cell (1).
 */
package com.nd.hilauncherdev.launcher.screens.preview;

import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingController;
import com.nd.hilauncherdev.launcher.info.ItemInfo;

/**
 * 预览屏幕信息
 * 
 */
public class PreviewScreenInfo extends ItemInfo implements SlidingController {

	/**
	 * 屏幕标识
	 */
	private int screenIndex;

	/**
	 * 类型， 0-普通屏幕视图，1-添加页
	 */
	private int type = 0;

	@Override
	public int getProgress() {
		return screenIndex;
	}

	@Override
	public void setSlideAmount(int amount) {
		screenIndex = amount;
	}

	@Override
	public boolean isSlideEnabled() {
		return false;
	}

	public int getType() {
		return type;
	}

	public void setType(int newType) {
		type = newType;
	}

}
