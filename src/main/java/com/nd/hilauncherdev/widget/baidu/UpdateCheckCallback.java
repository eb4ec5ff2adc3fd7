/*
 * Does the work of an update check in the background. When the query info is valid and not already
 * cached, it records the file id in settings and queues a zip download. It then posts message 2
 * whether or not a download was queued, so HotWordHandler schedules the next check three days
 * later.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.os.Message;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.view.searchbox.hotsearch.QueryResultInfo;
import com.nd.hilauncherdev.drawer.view.searchbox.hotsearch.QueryUrls;
import com.nd.hilauncherdev.settings.LauncherSettings;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadManager2;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.parser.DownloadParserFactory;

class UpdateCheckCallback implements Runnable {
	final HotWordUpdateTask updateTask;
	UpdateCheckCallback(HotWordUpdateTask updateTask) {
		this.updateTask = updateTask;
	}
	public void run() {
		QueryResultInfo info = QueryUrls.createQueryInfo();
		if (info.isValid() && !info.isCached()) {
			String fileName = info.getUrl();
			String fileUrl = info.getBackupUrl();
			LauncherSettings.getInstance2().setWifiAutoDownloadFileId(fileName);
			// The info's url is used as the file name and id, and its backup url is passed as
			// fileUrl. fileName also appears a third time with ".zip" added, so "abc" is saved as
			// "abc.zip".
			BaseDownloadInfo task = new BaseDownloadInfo(fileName,
					DownloadParserFactory.FILE_UPDATE_ZIP.getType(),
					fileUrl, fileName, AppContextHolder.downloadDir,
					fileName.concat(".zip"), "");
			new DownloadManager2(AppContextHolder.getAppContext()).enqueue(task);
		}
		
        Message msg = new Message();
        msg.what = 2;
        updateTask.provider.uiHandler.sendMessage(msg);
	}
}
