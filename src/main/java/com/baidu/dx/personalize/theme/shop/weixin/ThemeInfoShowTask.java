/*
 * Handler-thread step after ThemeInfoLoadTask. When theme details are present, it starts a
 * download of the prepared ShopBaseItem. When there are none, it shows a short toast instead.
 */
package com.baidu.dx.personalize.theme.shop.weixin;

import android.content.Context;
import android.widget.Toast;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.ShopDeviceUtil;
import com.baidu.dx.personalize.theme.shop.shop3.model.ShopBaseItem;
import com.baidu.dx.personalize.theme.shop.shop3.model.ThemeDetail;
import com.baidu.dx.personalize.theme.shop.shop3.down.ThemeDownloadManager;

class ThemeInfoShowTask implements Runnable {
	private final ThemeDetail detail;
	private final ShopBaseItem themeInfo;
	private final Context context;
	final ThemeInfoLoadTask loader;

	ThemeInfoShowTask(ThemeInfoLoadTask loader, ThemeDetail detail,
			Context context, ShopBaseItem themeInfo) {
		this.loader = loader;
		this.detail = detail;
		this.context = context;
		this.themeInfo = themeInfo;
	}

	@Override
	public void run() {
		if (detail != null) {
			ThemeDownloadManager downloadManager = new ThemeDownloadManager();
			downloadManager.startDownload(context, themeInfo);
		} else {
			// A null detail can mean either failure, so connectivity decides the message:
			// network-unavailable when offline, theme-not-found otherwise.
			if (!ShopDeviceUtil.isNetworkConnected(context)) {
				Toast.makeText(context, R.string.myphone_hint_network_unavailable, Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(context, R.string.theme_not_exsit, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
