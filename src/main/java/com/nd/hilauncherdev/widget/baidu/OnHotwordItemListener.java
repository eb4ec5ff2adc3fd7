/*
 * Callback for a clicked hotword item, given the item view and its DownloadInfo.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.view.View;

import com.nd.hilauncherdev.drawer.view.searchbox.model.DownloadInfo;

public interface OnHotwordItemListener {
	public void onItemClick(View itemView, DownloadInfo optional);
}
