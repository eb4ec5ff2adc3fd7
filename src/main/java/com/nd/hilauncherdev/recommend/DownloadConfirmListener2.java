/*
 * Handles the confirm button of a download dialog. It builds a download URL for the item's
 * package, shows a toast naming the app, and packs the package, URL, app name and target file into
 * a BaseDownloadInfo. It then hands that info to a DownloadRunnable run through
 * ExecutorUtils.executeCached; the dialog and button index are not read.
 */
package com.nd.hilauncherdev.recommend;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.AppDataPaths;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.webconnect.downloadmanage.DownloadPathHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.parser.DownloadParserFactory;
import com.wallpaper.locker.app.R;

/**
 * @Title: DownloadConfirmListener2.java
 * @Package com.nd.hilauncherdev.recommend
 * @Description: 应用下载点击
 */
class DownloadConfirmListener2 implements DialogInterface.OnClickListener {

	final RecommendManager2 owner;
	private final Context context;
	private final RecommendMeta item;

	DownloadConfirmListener2(RecommendManager2 manager,
			final Context context, final RecommendMeta item) {
		this.owner = manager;
		this.context = context;
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {// 点击确定，进行下载
		// The 109 given here is the same flag stored below as app_analysis_key_flag and later
		// reported by DownloadRunnable.
		String styleCode = DownloadPathHelper.getDownloadUrl(context,
				item.packageName, null, 109);
		String tipCopy = context.getString(
				R.string.drawer_before_download_widget_tip, item.appName);
		Toast.makeText(context, tipCopy, Toast.LENGTH_SHORT).show();
		// The file goes into AppDataPaths.DOWNLOAD_DIR as <packageName>.apk, the same name
		// RecommendManager2 checks before offering an install.
		BaseDownloadInfo dInfo = new BaseDownloadInfo(item.packageName,
				DownloadParserFactory.FILE_APK.getId(), styleCode,
				item.appName, AppDataPaths.DOWNLOAD_DIR, item.packageName + ".apk",
				null);
		dInfo.putAdditionInfo("app_analysis_key_flag", String.valueOf(109));
		ExecutorUtils.executeCached(new DownloadRunnable(this,
				context, item, dInfo));
	}

}
