package com.nd.hilauncherdev.webapp.activity;

import android.content.DialogInterface;

/**
 * 取消：不保存，关闭页面
 */
class CancelClickListener implements DialogInterface.OnClickListener {

	final WebAppAddBookmarkPage page;

	CancelClickListener(WebAppAddBookmarkPage page) {
		this.page = page;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Nothing is saved; what was typed is dropped.
		page.finish();
	}
}
