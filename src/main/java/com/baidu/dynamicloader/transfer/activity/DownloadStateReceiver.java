/*
 * Copies each download-state broadcast for the current plugin into the host's fields, then either
 * posts the no-network message or records the progress.
 */
package com.baidu.dynamicloader.transfer.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 下载状态监控，下载进度变化后通知UI显示。
 *
 */
class DownloadStateReceiver extends BroadcastReceiver {

	final BaseTransferActivity host;
	
	
	DownloadStateReceiver(final BaseTransferActivity pluginLoaderActivity) {
		super();
		this.host = pluginLoaderActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		//DownloadManager下载消息
		if (intent != null) {
			// The default state when the extra is absent is 6. State 7 reports a network error;
			// only broadcasts from this plugin's task are handled.
			int state = intent.getIntExtra("state", 6);
			String id = intent.getStringExtra("identification");
			// Broadcasts for other downloads, or ones arriving before startPlugin has set a name,
			// are ignored.
			if(host.pluginName == null || id == null || !id.equals(host.pluginName)){
				return;
			}
			host.totalSize = intent.getStringExtra("total_size");
			if(host.totalSize == null){
				host.totalSize = "0.0";
			}
			// Unlike totalSize, this has no fallback and may be null.
			host.downloadSize = intent.getStringExtra("download_size");
			if(state == 7){
				host.handler.sendEmptyMessage(BaseTransferActivity.Transfer_NO_NETWORK_ERROR);
			}else{
				if(host.pluginName != null && id != null && id.equals(host.pluginName)){
					// Progress is always stored, but the notifier hears it only while applyState
					// has left the control in downloading mode 0.
					host.progress = intent.getIntExtra("progress", 0);
					if (host.playState == 0) {
						host.notifier.updateProgress(context, host.progress);
					}
				}
			}

		}
	}

}
