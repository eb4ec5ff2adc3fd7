package com.nd.hilauncherdev.webapp.activity;

import com.nd.hilauncherdev.webapp.data.WebAppDbHelper;

/**
 * 后台准备 Web 应用数据库（首次打开时建表并写入预置应用）
 */
class MainInitTask implements Runnable {

	final ActivityWebAppMain activity;

	MainInitTask(ActivityWebAppMain activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			// Opened only for the create step, then closed; failures are just logged.
			new WebAppDbHelper(activity.getApplicationContext()).getWritableDatabase().close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
