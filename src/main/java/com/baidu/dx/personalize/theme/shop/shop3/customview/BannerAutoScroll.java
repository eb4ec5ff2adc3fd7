/*
 * Drives the banner's auto-scroll loop: each run posts one scroll step to the banner's handler and
 * reschedules banner.autoScrollTask 2000 ms later.
 */
package com.baidu.dx.personalize.theme.shop.shop3.customview;

class BannerAutoScroll implements Runnable {
	final BannerView banner;

	BannerAutoScroll(BannerView banner) {
		this.banner = banner;
	}

	@Override
	public void run() {
		try {
			banner.handler.post(new BannerScrollPostTask(this));
			banner.handler.postDelayed(banner.autoScrollTask, 2000L);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
