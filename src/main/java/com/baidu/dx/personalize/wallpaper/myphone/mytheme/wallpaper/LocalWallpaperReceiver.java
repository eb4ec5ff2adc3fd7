/*
 * Rebuilds the local wallpaper list when one of two broadcasts arrives. The local-list notify
 * action always triggers it, and the download-state action triggers it only when its state extra
 * is 2. Both paths clear the adapter, which also empties the duplicate filter, then call setData
 * with the list view's current data map.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;

/**
 * 监听本地壁纸列表的广播  壁纸，主题下载成功后，本地列表刷新
 */
class LocalWallpaperReceiver extends BroadcastReceiver {
	 final WallPaperLocalListView listView;
	LocalWallpaperReceiver(final WallPaperLocalListView listView) {
		this.listView = listView;
	}

	public void onReceive(Context context, Intent intent) {
		if (intent.getAction()
				.equals("com.nd.hilauncherdev.myphone.mytheme.wallpaper.localWallpaperNotify") ) {
			// Requires the list's adapter to be a HeaderViewListAdapter wrapping a
			// LocalWallpaperAdapter; otherwise the casts throw.
			final HeaderViewListAdapter adapterTemp = (HeaderViewListAdapter) listView.listView
					.getAdapter();
			final LocalWallpaperAdapter tmpImageAdapter = (LocalWallpaperAdapter) adapterTemp
					.getWrappedAdapter();
			tmpImageAdapter.clear();
			// 显示本地的列表信息
			listView.setData(listView.dataMap);
		} else if (intent
				.getAction()
				.equals("com.daldato.dxhome_APK_DOWNLOAD_STATE")) {
			// An intent without this extra reads as 6 and so causes no reload.
			int taskStatus = intent.getIntExtra("state",
					6);
			if (taskStatus == 2) {
				final HeaderViewListAdapter adapterTemp = (HeaderViewListAdapter) listView.listView
						.getAdapter();
				final LocalWallpaperAdapter tmpImageAdapter = (LocalWallpaperAdapter) adapterTemp
						.getWrappedAdapter();
				tmpImageAdapter.clear();
				listView.setData(listView.dataMap);
			}
		}
	}

}
