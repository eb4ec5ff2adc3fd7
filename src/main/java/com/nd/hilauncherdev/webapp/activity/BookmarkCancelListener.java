package com.nd.hilauncherdev.webapp.activity;

import android.content.DialogInterface;

/**
 * 对话框被取消（返回键、点外部）时关闭页面
 */
class BookmarkCancelListener implements DialogInterface.OnCancelListener {

	final WebAppAddBookmarkPage page;

	BookmarkCancelListener(WebAppAddBookmarkPage page) {
		this.page = page;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Back or a touch outside leaves the page unsaved, the same as the cancel button.
		page.finish();
	}
}
