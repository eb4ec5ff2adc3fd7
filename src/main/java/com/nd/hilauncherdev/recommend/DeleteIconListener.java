/*
 * A dialog click listener that closes the dialog, deletes the given file on the calling thread,
 * and then reports a download-start statistic tagged icon for the item's package.
 */
package com.nd.hilauncherdev.recommend;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.ApkUtils;

import java.io.File;

/**
 * 删除图标的动作代理
 * 
 * @see android.content.DialogInterface.OnClickListener
 * 
 */
class DeleteIconListener implements DialogInterface.OnClickListener {
	private final Context context;
	private final File file;
	private final RecommendMeta item;

	DeleteIconListener(final Context context, final File file, final RecommendMeta item) {
		this.context = context;
		this.file = file;
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Because the dialog is dismissed first, it is already closed even if the deletion throws.
		ApkUtils.deleteFile(context, file);
		StatReporter.reportDownloadStart(context, item.packageName, "icon");

	}
}
