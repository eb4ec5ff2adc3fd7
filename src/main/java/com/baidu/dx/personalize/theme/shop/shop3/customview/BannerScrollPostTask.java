/*
 * Runs one auto-scroll step on the banner handler's thread by calling the banner's autoScroll.
 */
package com.baidu.dx.personalize.theme.shop.shop3.customview;

class BannerScrollPostTask implements Runnable {
	final BannerAutoScroll autoScroll;

	BannerScrollPostTask(BannerAutoScroll as) {
		autoScroll = as;
	}

	@Override
	public void run() {
		autoScroll.banner.autoScroll();
	}
}
