package com.market.sdk.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.MarketClient;

/**
 * Waits for the market download to finish, then tells the handler (message 10002).
 */
final class DownloadReceiver extends BroadcastReceiver {

	private Handler handler;

	/**
	 * Until register runs, handler is null and broadcasts are ignored.
	 */
	final void register(Handler handler) {
		this.handler = handler;
		MarketClient.getInstance().getContext().registerReceiver(this,
				new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
	}

	/**
	 * Can be called more than once, or without a register; the exception from unregisterReceiver
	 * is swallowed.
	 */
	final void unregister() {
		try {
			MarketClient.getInstance().getContext().unregisterReceiver(this);
		} catch (IllegalArgumentException notRegistered) {
			// never registered
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Matches any finished DownloadManager download, since no download id is compared.
		if (handler != null && DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
			handler.sendEmptyMessage(10002);
		}
	}
}
