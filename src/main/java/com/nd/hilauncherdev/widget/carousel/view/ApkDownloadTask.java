/*
 * Builds one APK download record from the carousel entry confirmed in the download dialog and
 * queues it with a new DownloadManager2. InstallDialogListener creates it and runs it through
 * ExecutorUtils.executeCached.
 */
package com.nd.hilauncherdev.widget.carousel.view;

import com.baidu.dx.personalize.common.info.ModuleInfo;
import com.nd.hilauncherdev.datamodel.AppDataPaths;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadManager2;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.parser.DownloadParserFactory;

class ApkDownloadTask implements Runnable{
    private final ModuleInfo moduleInfo;
    private final String packageName;
	private final String title;
	private final String url;
    final InstallDialogListener parent;

    ApkDownloadTask(InstallDialogListener parent, ModuleInfo moduleInfo,
    		String url, String title, String packageName) {
    	this.parent = parent;
        this.moduleInfo = moduleInfo;
        this.url = url;
        this.title = title;
        this.packageName = packageName;

    }

    @Override
	public void run() {
		DownloadManager2 downloadManager2 = new DownloadManager2(parent.owner.getContext());
		// The file goes into AppDataPaths.DOWNLOAD_DIR as packageName plus ".apk".
		// InstallDialogListener passes the entry's description as packageName, so this is the same
		// path that CarouselView.installOrOpenApp checks for an APK that was already downloaded.
		BaseDownloadInfo downloadInfo = new BaseDownloadInfo(this.moduleInfo.getDescription(),
				DownloadParserFactory.FILE_APK.getType(),
				this.url, this.title, AppDataPaths.DOWNLOAD_DIR, this.packageName + ".apk",
				null);
		// The extra key/value tag is set before addDownloadTask, so the manager receives the
		// record with the tag already on it.
		downloadInfo.putAdditionInfo("app_analysis_key_flag", String.valueOf(111));
		downloadManager2.addDownloadTask(downloadInfo);
	}
}
