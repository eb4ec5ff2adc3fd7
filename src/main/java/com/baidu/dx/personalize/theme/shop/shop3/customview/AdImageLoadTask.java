/*
 * Fetches ad data off the UI thread and sends it to the view's uiHandler as message 4, which
 * AdImageHandler passes to applyAdData. Display mode 2 requests ads by slot and position and keeps
 * only the first item; any other mode is set to 1 and fetches a promotion instead.
 */
package com.baidu.dx.personalize.theme.shop.shop3.customview;

import com.baidu.dx.personalize.theme.shopapi.ShopApi;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.image.WallpaperListFetcher;
import com.nd.hilauncherdev.online.model.page.PagedResult;

class AdImageLoadTask implements Runnable {
	final AdImageView adImageView;
	private final int slotId;
	private final int position;

	AdImageLoadTask(AdImageView view, int slotId, int position) {
		adImageView = view;
		this.slotId = slotId;
		this.position = position;
	}

	@Override
	public void run() {
		Object ads = null;
		switch (adImageView.displayMode) {
		case 2:
			PagedResult result = ShopApi.requestAdsBySize(adImageView.context, "8", slotId, position);
			if (result != null && result.items.size() > 0) {
				ads = result.items.get(0);
			}
			break;

		default:
			adImageView.displayMode = 1;
			ads = WallpaperListFetcher.fetchPromotion(adImageView.context);
			break;
		}

		// A null result is still sent; AdImageHandler then drops it.
		adImageView.uiHandler.obtainMessage(4, ads).sendToTarget();
	}
}
