/*
 * Restart-button handler: System.exit(0) ends the whole process, so the next run starts with an
 * empty launchedPlugins map.
 */
package com.baidu.dynamicloader.transfer.activity;

import android.content.DialogInterface;

class ExitClickListener implements android.content.DialogInterface.OnClickListener {
	final BaseTransferActivity host;

	ExitClickListener(BaseTransferActivity host) {
		super();
		this.host = host;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		System.exit(0);
	}
}
