package com.nd.hilauncherdev.webapp.activity;

import android.content.DialogInterface;

/**
 * 确定：检查并保存书签；输入有误时留在页面上
 */
class SaveClickListener implements DialogInterface.OnClickListener {

	final WebAppAddBookmarkPage page;

	SaveClickListener(WebAppAddBookmarkPage page) {
		this.page = page;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (!page.saving) {
			// saving stays false on bad input so OK can be pressed again; BookmarkHandler clears
			// it after the save.
			page.saving = page.validateAndSave();
		}
	}
}
