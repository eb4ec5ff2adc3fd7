package com.nd.hilauncherdev.webapp.activity;

import android.os.Bundle;
import android.os.Message;

import com.nd.hilauncherdev.webapp.data.WebAppItem;
import com.nd.hilauncherdev.webapp.data.WebAppManager;

/**
 * 在后台把书签（消息中的 title、url）存入数据库，完成后把消息发回页面
 */
class BookmarkSaveThread implements Runnable {

	final WebAppAddBookmarkPage page;
	private final Message msg;

	BookmarkSaveThread(WebAppAddBookmarkPage page, Message msg) {
		this.page = page;
		this.msg = msg;
	}

	@Override
	public void run() {
		Bundle data = msg.getData();
		WebAppItem item = new WebAppItem();
		item.webAppId = page.appId;
		item.title = data.getString("title");
		item.url = data.getString("url");
		// The time recorded is when this thread ran, not when OK was pressed.
		item.time = System.currentTimeMillis();
		WebAppManager.getInstance(page).addWebApp(item);
		// Sent only after addWebApp returns, so the page closes after the row is written.
		msg.sendToTarget();
	}
}
