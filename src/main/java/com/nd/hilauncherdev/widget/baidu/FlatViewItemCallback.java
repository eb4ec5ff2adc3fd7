/*
 * Hotword item listener bound to a HotwordFlatView; its click handler is empty, so item clicks
 * routed here do nothing.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.view.View;

import com.nd.hilauncherdev.drawer.view.searchbox.model.DownloadInfo;

class FlatViewItemCallback implements OnHotwordItemListener {
	final HotwordFlatView view;
	public FlatViewItemCallback(HotwordFlatView view) {
		this.view = view;
	}
	
	@Override
    public void onItemClick(View view, DownloadInfo downloadInfo) {

    }
}
