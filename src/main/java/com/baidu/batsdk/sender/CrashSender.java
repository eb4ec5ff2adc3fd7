/*
 * Uploads stored crash files when the network allows, one HTTP post per file, and acts on each
 * server reply. startSendPending runs sendPending on a new thread. sendPending checks the pending
 * list and the network type. uploadFiles then lists the files again and posts each one not yet
 * seen. handleResult parses the errno in the JSON reply and, through UploadPolicy, deletes the
 * file, records it, delays later uploads or stops them. The static pendingFiles map is shared
 * across calls and holds every file name already posted, so a name seen again is deleted instead
 * of sent.
 */
package com.baidu.batsdk.sender;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.batsdk.AppConfig;
import com.baidu.batsdk.core.NetworkType;
import com.baidu.batsdk.util.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class CrashSender {
	/**
	 * Keys and values are both the file name. Entries are added before posting and are never
	 * removed in this class, so even a failed post marks the name as handled.
	 */
	private static HashMap pendingFiles = new HashMap();

	public static synchronized void startSendPending(Context context) {
		new Thread(new CrashSendTask(context)).start();
	}

	static synchronized void sendPending(Context context) {
		// 获取待上传的文件列表
		List pendingList = CrashFileStore.listPending(context);

		// 如果待上传列表为空
		if (pendingList == null || pendingList.size() == 0) {
			return;
		}

		// 获取网路类型
		String netType = NetworkType.getNetworkType(context);
		// NONE and UNKNOWN stop here before any upload; every other type goes on to the checks
		// below.
		if ("NONE".equals(netType) || "UNKNOWN".equals(netType)) {
			Logger.debug("network is not available!");
			return;
		}

		// wifi网络上传
		if ("WIFI".equals(netType)) {
			UploadPolicy.setDelay(0L);
			uploadFiles(context);
		} 
		// 设置不使用2g/3g上传.
		else if (AppConfig.uploadCrashOnlyWifi) {
			Logger.debug("network is not wifi, and UPLOAD_CRASH_ONLY_WIFI is true!");
		} 
		// 如允许，使用2g/3g上传
		else if ("MOBILE".equals(netType) && UploadPolicy.allowMobileUpload()) {
			Logger.debug("upload without wifi!");
			UploadPolicy.setDelay(0L);
			uploadFiles(context);
		} 
		// 网络异常
		else {
			Logger.debug("network is not wifi!");
		}
	}

	/**
	 * 上传 未上传的 错误信息
	 * 逐个上传，逐个处理结果
	 */
	private static synchronized void uploadFiles(Context context) {
		// 获得文件列表，检查，并上传
		List pendingList = CrashFileStore.listPending(context);

		// 未上传文件为空
		if (pendingList == null || pendingList.size() == 0) {
			return;
		}
		
		// 逐个上传，逐个处理结果
		Iterator it = pendingList.iterator();
		while (it.hasNext()) {
			String fileName = (String) it.next();

			// 文件已经上传，直接删除
			if (pendingFiles.containsKey(fileName)) {
				CrashFileStore.deleteFile(fileName);
				continue;
			}

			// 不符合上传条件的文件直接删除，丢弃
			if (!UploadPolicy.isEligible(fileName)) {
				CrashFileStore.deleteFile(fileName);
				UploadPolicy.markFailed(fileName);
				continue;
			}

			// 未上传的文件，存入 Map中
			pendingFiles.put(fileName, fileName);
			byte[] data = CrashFileStore.readFile(context, fileName);

			// 返回的状态 处理
			String ret = HttpUploader.postDefault(data);
			handleResult(ret, fileName);
		}

	}

	/**
	 * 上传之后的状态处理
	 */
	private static void handleResult(String resp, String key) {
		// An empty reply, which post also returns on any failure, discards the file through
		// UploadPolicy instead of deleting it.
		if (TextUtils.isEmpty(resp)) {
			UploadPolicy.discard(key);
			return;
		}

		JSONObject object;
		int errno;
		try {
			// JSON格式的数据
			object = new JSONObject(resp);
			// A missing errno, or a value that is not an integer such as a string, throws here and
			// is handled like unparsable JSON.
			errno = (Integer) object.get("errno");
		} catch (Exception e) {
			UploadPolicy.discard(key);
			Logger.error("handle crash result json error, exception is " + e);
			e.printStackTrace();
			return;
		}

		switch (errno) {
		// errno 0 and errno 10 take the same steps: delete the file, mark it, and stop further
		// uploads.
		case 0:
			CrashFileStore.deleteFile(key);
			UploadPolicy.markFailed(key);
			UploadPolicy.stopAll();
			break;
		case 1:
			try {
				int days = (Integer) object.get("days");
				// Example: days of 0 or -3 becomes 1, so the delay is always at least one day. A
				// missing or non-integer days value also falls back to 1 in the catch block.
				if (days < 1) {	// handle invalid days
					days = 1;
				}
				UploadPolicy.setDelayDays(days);
				CrashFileStore.deleteFile(key);
			} catch (Exception e) {
				Logger.error("handle crash result days json error, exception is " + e);
				UploadPolicy.setDelayDays(1);
				CrashFileStore.deleteFile(key);
				e.printStackTrace();
			}
			break;
		case 10:
			CrashFileStore.deleteFile(key);
			UploadPolicy.markFailed(key);
			UploadPolicy.stopAll();
			break;
		// -1 discards the file instead of deleting it, then stops further uploads.
		case -1:
			UploadPolicy.discard(key);
			UploadPolicy.stopAll();
			break;
		// Any other code deletes and marks the file but lets the loop go on to the next one.
		default:
			CrashFileStore.deleteFile(key);
			UploadPolicy.markFailed(key);
			break;
		}
	}

	/**
	 * Runs HttpUploader.syncReport on a new thread; the lock covers only starting that thread.
	 */
	public static synchronized void startSync(Context context) {
		new Thread(new SyncTask(context)).start();
	}
}
