package com.nd.hilauncherdev.webapp.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 书签保存完成（消息 100）后关闭页面
 */
class BookmarkHandler extends Handler {

	final WebAppAddBookmarkPage page;

	BookmarkHandler(WebAppAddBookmarkPage page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 100) {
			page.saving = false;
			// Finish is skipped when the page is already finishing, so it is not finished twice.
			if (!page.finishing) {
				page.finish();
			}
		}
	}
}
