/*
 * Turns the download manager's record for a URL into a RingRecord. It returns null when the
 * manager is unavailable or holds nothing for that URL, so callers must check the result.
 */
package com.baidu.dx.personalize.ring.ringtone;

import android.content.Context;

import com.baidu.dx.personalize.ring.model.RingRecord;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadManager2;

public class RingtoneInfoFactory {
	/** Kept across calls: a manager made per call is never bound yet when it is asked. */
	private static DownloadManager2 manager2;
	
	public static RingRecord buildRingtoneInfo(Context context,String url){
		RingRecord record = new RingRecord();
		BaseDownloadInfo info = null;
		if (manager2 == null) manager2 = new DownloadManager2(context.getApplicationContext());
		if(manager2 != null && manager2.isAvailable()) {
			info = manager2.getDownloadInfo(url);
		}
		if(info != null){
			if(info.getDownloadState() == null) {
				record.endTime = 0;
			}else {
				record.endTime = info.getDownloadState().getStateCode();
			}
			record.endTime = info.getState();
			// RingRecord fields carry download data here: downloadUrl takes the file name, artist
			// the file path, startTime the progress, album the addition info and cover the saved
			// directory.
			record.downloadUrl = info.getFileName();
			record.artist = info.getFilePath();
			record.startTime = info.getProgress();
			record.album = info.getAdditionInfo();
			record.cover = info.getSavedDir();	
		}else{
			record = null;
		}
		
		return record;
	}
}
