/*
 * Confirm handler for the cache-clear dialog built by SettingItemClickListener: it clears the
 * theme shop cache, then reports success.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.view.View;

import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;

class CacheClearConfirmListener implements View.OnClickListener {
	final SettingItemClickListener parentListener;

    CacheClearConfirmListener(SettingItemClickListener listener){
    	this.parentListener = listener;
    }

	@Override
	public void onClick(View v) {
		try {
			ThemeShopUtils.clearCache(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Posted even when clearCache threw, because the exception is only printed.
		parentListener.settingView.handler.post(new CacheClearSuccessRunnable(this));
	}
}
