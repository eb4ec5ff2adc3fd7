/*
 * Opens FolderRenameActivity with the current title under "name" and request code 2;
 * AppChooseDialogActivity.onActivityResult reads the new name back into the title, which confirm
 * then returns.
 */
package com.nd.hilauncherdev.framework.choosedialog;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.folder.activity.FolderRenameActivity;

/**
 * 重命名窗口打开
 */
class RenameClickListener implements View.OnClickListener {
	final AppChooseDialogActivity activity;

	RenameClickListener(AppChooseDialogActivity dialogActivity) {
		activity = dialogActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("name", activity.titleView.getText());

		intent.setClass(activity, FolderRenameActivity.class);

		activity.startActivityForResult(intent, 2);
	}
}
