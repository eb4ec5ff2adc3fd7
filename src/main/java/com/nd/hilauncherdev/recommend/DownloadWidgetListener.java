/*
 * A dialog click listener that announces a widget download with a toast, builds an APK download
 * task for the recommended item and passes it, together with this listener, to a
 * RecommendDownloadRunnable run through ExecutorUtils.executeCached.
 */
package com.nd.hilauncherdev.recommend;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.AppDataPaths;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.parser.DownloadParserFactory;
import com.wallpaper.locker.app.R;

/**
 * 下载小部件代理
 * 
 * @see android.content.DialogInterface.OnClickListener
 * 
 */
class DownloadWidgetListener implements DialogInterface.OnClickListener {
	private final Context context;
	private final RecommendMeta item;

	DownloadWidgetListener(final Context context, final RecommendMeta item) {
		this.context = context;
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) { // 启用下载服务
		String tip = context.getString(
				R.string.drawer_before_download_widget_tip, item.appName);
		Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
		// The package name serves as the task id and, with .apk appended, as the sixth argument;
		// because of String.valueOf, a null package name yields null.apk there.
		BaseDownloadInfo info = new BaseDownloadInfo(item.packageName,
				DownloadParserFactory.FILE_APK.getTypeId(), item.apkPath,
				item.appName, AppDataPaths.appDataDir,
				new StringBuilder(String.valueOf(item.packageName)).append(".apk")
						.toString(), null);
		// The flag is stored as the string 110, not as an int.
		info.putAdditionInfo("app_analysis_key_flag",
				String.valueOf(110));
		ExecutorUtils.executeCached(new RecommendDownloadRunnable(this, context, item, info));
	}
}
