package com.market.sdk.update;

import android.content.DialogInterface;

/**
 * "Cancel" on the install-the-market dialog.
 */
final class UpdateCancelListener implements DialogInterface.OnClickListener {

	private final MarketUpdater updater;

	UpdateCancelListener(MarketUpdater updater) {
		this.updater = updater;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
