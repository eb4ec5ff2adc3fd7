/*
 * Background job that requests the hotword list with fixed arguments. It posts a display task to
 * the activity's handler only when the result is non-null and non-empty; otherwise the screen
 * stays as it was.
 */
package com.baidu.dx.personalize.search.activity;

import com.baidu.dx.personalize.theme.shopapi.ShopApi;
import com.nd.hilauncherdev.online.model.page.PagedResult;

class HotwordLoadTask implements Runnable {

	final ThemeShopHotwordActivity activity;

	HotwordLoadTask(ThemeShopHotwordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		PagedResult result = ShopApi.requestKeyList(
				activity.getBaseContext(), 2, 1, 81);

		if (result != null && result.items.size() > 0) {
			activity.handler.post(new HotwordDisplayTask(this, result));
		}
	}
}
