package com.nd.hilauncherdev.folder;

import android.os.MessageQueue;

import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;

/**
 * One-shot idle handler that redraws the folder view once its items' icons are loaded; the view
 * draws them from the folder's contents.
 */
class FolderIdleRefresher implements MessageQueue.IdleHandler {
	final FolderShortcutController owner;
	private final FolderIconTextView iconView;
	private final FolderInfo folderInfo;

	FolderIdleRefresher(FolderShortcutController iOwner, FolderIconTextView iIconView, FolderInfo iFolderInfo) {
		owner = iOwner;
		iconView = iIconView;
		folderInfo = iFolderInfo;
	}

	@Override
	public boolean queueIdle() {
		iconView.sorted = true;
		iconView.invalidate();
		// Returning false removes the handler after one run.
		return false;
	}
}
