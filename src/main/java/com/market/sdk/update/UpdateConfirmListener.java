package com.market.sdk.update;

import android.content.DialogInterface;

/**
 * "OK" on the install-the-market dialog: watches the download and the install, then downloads the
 * market.
 */
final class UpdateConfirmListener implements DialogInterface.OnClickListener {

	private final MarketUpdater updater;

	UpdateConfirmListener(MarketUpdater updater) {
		this.updater = updater;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Both receivers are registered before the download starts, so its completion and the
		// install cannot be missed.
		updater.initDownloadReceiver();
		updater.initInstalledReceiver();
		updater.downloadMarket();
	}
}
