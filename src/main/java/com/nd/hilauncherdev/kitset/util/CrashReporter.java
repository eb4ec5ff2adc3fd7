/*
 * Turns a throwable or text into a crash report and queues it: sendReport optionally drops reports
 * outside a 30-second window, checks DeviceUtil.canSendReport, adds a user flag, system info and
 * client version, then runs FeedbackSendTask on a cached executor.
 */
package com.nd.hilauncherdev.kitset.util;

import android.content.Context;

import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.launcher.crash.CrashHandler;

/**
 * 应用发生crash时自己发送日志到指定服务器
 */
public class CrashReporter {
	
	public static void reportThrowable(Context context, Throwable e,boolean limitSend){
		String reportInfo = CrashHandler.getStackTrace(e);
		sendReport(context, reportInfo, limitSend);
	}
	
	/**
	 * 发送日志
	 * @param context app上下文对象
	 * @param reportInfo 日志信息内容
	 */
	public static void sendReport(Context context, String reportInfo, boolean limitSend){
		// The window is symmetric through Math.abs: a tick 10 s ago sends, while one 45 s ago or
		// 45 s ahead drops the report.
		long now = System.currentTimeMillis() ;
		long workTimeTick = LauncherPrefs.getInstance().getWorkTimeTick();
		if(limitSend
				&&Math.abs(now - workTimeTick) > 30 * 1000){
			//距离时间大于30秒，不会发信息
			return ;
		}
		//检测当前系统是否允许发送本地日志功能
		if(DeviceUtil.canSendReport(context)){
			//发送日志
			String infoStr = new StringBuilder("isFromOldDxLauncher = ")
                    .append(LauncherPrefs.getInstance().isSpecialUser() ? "true" : "false").toString();
			
			String pkgName = context.getPackageName() ;
			String vName = DeviceUtil.getClientVersion(context, pkgName) ; 
			
			String contentInfo = new StringBuilder(infoStr).append("\n")
					.append(reportInfo).append("\n\n\n")
					.append(AppUtils.buildSystemInfo(context)).append("\n")
					.append("client-version:").append(vName).toString();
			
			// Sending runs on an executor thread, so this method returns before the report goes
			// out.
			ExecutorUtils.executeCached(new FeedbackSendTask(context, contentInfo));
		}
	}

}
