/*
 * Queues the update APK with DownloadManager2 on an executor thread started by downloadUpdate. The
 * package name serves as the id, updateInfo.c as the URL, the app name as the title, and the logo
 * drawable as the icon.
 */
package com.bd.launcher.module.update;

import com.nd.hilauncherdev.datamodel.AppDataPaths;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadManager2;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.parser.DownloadParserFactory;

class DownloadTask implements Runnable {
	final BaiduUpdateIntentFactory updater;
	private final com.baidu.clientupdate.b.c updateInfo;
	/**
	 * A bare file name that is resolved inside AppDataPaths.DOWNLOAD_PATH, not a full path.
	 */
	private final String targetPath;

	DownloadTask(BaiduUpdateIntentFactory updater,
			com.baidu.clientupdate.b.c updateInfo, String targetPath) {
		this.updater = updater;
		this.updateInfo = updateInfo;
		this.targetPath = targetPath;
	}

	@Override
	public void run() {
		BaseDownloadInfo info = new BaseDownloadInfo(
				updater.context.getPackageName(),
				DownloadParserFactory.FILE_APK.getId(), updateInfo.c,
				updater.context.getString(R.string.application_name),
				AppDataPaths.DOWNLOAD_PATH,
				targetPath, "drawable:logo");
		new DownloadManager2(updater.context.getApplicationContext()).addDownload(info);
	}
}
