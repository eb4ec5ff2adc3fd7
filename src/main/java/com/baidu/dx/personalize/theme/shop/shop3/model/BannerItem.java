/*
 * One banner entry that CompaignSlidingView reads to decide what a tap opens. The
 * SlidingController methods do nothing: progress is always 0 and sliding is always off.
 */
package com.baidu.dx.personalize.theme.shop.shop3.model;

import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingController;

public class BannerItem implements SlidingController {
	/**
	 * banner的点击跳转类型
	 */

	public int actionType;
	/**
	 * banner的跳转链接
	 */
	public String linkUri;

	/**
	 * Used as the tag-list category for action type 2 and as the theme id for action type 3.
	 */
	public int categoryId;

	public String name;

	/**
	 * The URI that is passed to ActivityStarter for action type 4.
	 */
	public String extra;

	@Override
	public void setSlideAmount(int slideAmount) {
	}

	@Override
	public int getProgress() {
		return 0;
	}

	@Override
	public boolean isSlideEnabled() {
		return false;
	}
}
