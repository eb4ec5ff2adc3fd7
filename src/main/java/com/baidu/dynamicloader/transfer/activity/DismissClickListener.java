/*
 * Skip-button handler that only dismisses the restart dialog; the dismissal then triggers
 * LaunchOnDismissListener's hand-off.
 */
package com.baidu.dynamicloader.transfer.activity;

import android.content.DialogInterface;

class DismissClickListener implements android.content.DialogInterface.OnClickListener {

	final BaseTransferActivity host;

	DismissClickListener(BaseTransferActivity host) {
		super();
		this.host = host;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
