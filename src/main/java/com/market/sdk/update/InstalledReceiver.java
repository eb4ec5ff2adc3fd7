package com.market.sdk.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.MarketClient;

/**
 * Waits for the market app (com.hiapk.marketpho) to be installed, then tells the handler (message
 * 10003).
 */
final class InstalledReceiver extends BroadcastReceiver {

	private Handler handler;

	final void register(Handler handler) {
		this.handler = handler;
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		// Package broadcasts carry a package: URI, so without this scheme the filter would match
		// none of them.
		filter.addDataScheme("package");
		MarketClient.getInstance().getContext().registerReceiver(this, filter);
	}

	final void unregister() {
		try {
			MarketClient.getInstance().getContext().unregisterReceiver(this);
		} catch (IllegalArgumentException notRegistered) {
			// never registered
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (handler != null && intent.getData() != null
				&& "com.hiapk.marketpho".equals(intent.getData().getSchemeSpecificPart())) {
			handler.sendEmptyMessage(10003);
		}
	}
}
