/*
 * Installs APT theme files on request. handleReceive stores the context and the notification
 * service, then queues an InstallThemeTask that calls installTheme on the cached executor.
 * installTheme checks the file, parses and saves it, broadcasts a theme-list refresh, optionally
 * applies the theme, and posts a success or failure message to the handler. Because installTheme
 * reads the context field, handleReceive must run first on the same instance.
 */
package com.baidu.dx.personalize.theme.receiver;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.ThemeApplier;
import com.baidu.dx.personalize.theme.dao.SceneThemeRecord;
import com.baidu.dx.personalize.theme.localtheme.LocalThemeManagerActivity;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.ToastNotifications;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastStaticReceiver;
import com.nd.hilauncherdev.theme.constant.ThemeActions;
import com.nd.hilauncherdev.theme.parse.core.ThemeParser;

import java.io.File;

public class PandaSpaceThemeReceiver extends HiBroadcastStaticReceiver {
	/**
	 * This field is overwritten on every handleReceive and read later, from the worker thread, by
	 * installTheme and showInstallNotification.
	 */
	private Context context;
	
	/** 通知栏消息 */
	private NotificationManager notificationManager = null;
	
	private Handler handler;
	
	public PandaSpaceThemeReceiver() {
		handler = new InstallResultHandler(this);
	}

	@Override
	public void handleReceive(Context context, Intent intent) {
		Log.d("PandaSpaceThemeReceiver",
				"PandaSpaceThemeReceiver onReceive.");
		this.context = context;
		if (notificationManager == null) {
			notificationManager = (NotificationManager) this.context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		String action = intent.getAction();
        if (ThemeActions.ACTION_INSTALL_THEME.equals(action)) {
        // 安装主题
        	String path = intent.getStringExtra("path");
        	String type = intent.getStringExtra("type");
        	ExecutorUtils.executeCached(new InstallThemeTask(this, path, type));
        } else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
        }
	}
	
	/**
	 * 安装指定路径的apt主题包，type为"1"时安装后立即应用
	 * @param path
	 */
	void installTheme(String path, String type) {
		if (path != null) {
			File apt = new File(path);
			// Only existing regular files whose path ends in ".apt" are parsed; anything else
			// shows the unsupported notification and stops. A null path does nothing at all.
			if (!path.endsWith(".apt") || !apt.exists() || apt.isDirectory()) {
				showInstallNotification(context.getString(R.string.install_nosupport));
				return;
			}

			try {
				// Any Throwable from parsing, from the cast to SceneThemeRecord, from saving or
				// from applying is caught below and reported as an install failure.
				SceneThemeRecord theme = (SceneThemeRecord) ThemeParser.getInstance()
						.parse(path);
				theme.saveTheme();

				/* 通知本地主题列表已经更新 */
				Intent updateIntent = new Intent(
						ThemeActions.ACTION_REFRESH_THEME_LIST);
				context.sendBroadcast(updateIntent);

				// Type "1" applies the theme right after it is saved; any other type, including
				// null, only installs it.
				if ("1".equals(type)) {
					ThemeApplier.applyTheme(
							context,
							theme.getThemeId(), true, true, false);
				}
				// The outcome text goes to the handler in the message's data bundle under the
				// "message" key.
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("message", context.getString(R.string.install_success));
				msg.setData(data);
				handler.sendMessage(msg);
			} catch (Throwable e) {
				e.printStackTrace();

				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("message", context.getString(R.string.install_fail));
				msg.setData(data);
				handler.sendMessage(msg);
			}
		}
	}
	
	/**
	 * 显示主题安装通知，点击进入本地主题管理
	 * @param message
	 */
	final void showInstallNotification(String message) {
		Intent intent = new Intent(context, LocalThemeManagerActivity.class);
		ToastNotifications.showNotification(context, R.drawable.logo_mini,
				R.string.install_title, R.string.install_ticker, intent, false);
	}
}
