/*
 * Runnable posted to the manager's handler after a failed install, so the dialog is built on the
 * handler's thread. It shows a tip dialog with the install-failure text and a button that only
 * dismisses it.
 */
package com.nd.hilauncherdev.theme.localtheme;

import com.nd.hilauncherdev.framework.DialogViewFactory;
import com.wallpaper.locker.app.R;

class InstallFailTask implements Runnable {
    final InstallClickListener clickListener;

	InstallFailTask(InstallClickListener installclicklistener) {
		clickListener = installclicklistener;
	}

	@Override
	public void run() {
		DialogViewFactory.createConfirmDialog(clickListener.activity.context, 
				clickListener.activity.context.getString(R.string.common_tip),
				clickListener.activity.context.getString(R.string.install_fail),
				new DismissClickListener(this),
				true).show();
	}
}
