/*
 * Calls transferAndFinish when the restart dialog closes, so skipping it still opens the plugin
 * and finishes the host.
 */
package com.baidu.dynamicloader.transfer.activity;

import android.content.DialogInterface;

class LaunchOnDismissListener implements android.content.DialogInterface.OnDismissListener {

	final BaseTransferActivity host;

	LaunchOnDismissListener(BaseTransferActivity host) {
		super();
		this.host = host;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		host.transferAndFinish();
	}

}
