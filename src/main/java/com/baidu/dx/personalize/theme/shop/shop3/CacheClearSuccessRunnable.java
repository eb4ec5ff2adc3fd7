/*
 * Runs on the setting view's handler after a cache clear and shows the success toast, reaching the
 * context through the confirm listener's parent chain.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;

class CacheClearSuccessRunnable implements Runnable {
	final CacheClearConfirmListener listener;

    CacheClearSuccessRunnable(CacheClearConfirmListener listener){
    	this.listener = listener;
    }

	@Override
	public void run() {
        //提示用户
		ThemeShopUtils.showToast(listener.parentListener.settingView.context.getString(R.string.theme_shop_v2_manage_setting_cacheclear_succ));
	}
}
