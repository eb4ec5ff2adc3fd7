package com.nd.hilauncherdev.webapp.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 对话框上的搜索键不做任何事
 */
class BookmarkKeyListener implements DialogInterface.OnKeyListener {

	final WebAppAddBookmarkPage page;

	BookmarkKeyListener(WebAppAddBookmarkPage page) {
		this.page = page;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// True consumes only the search key; every other key, back included, goes on to the
		// dialog.
		return keyCode == KeyEvent.KEYCODE_SEARCH;
	}
}
