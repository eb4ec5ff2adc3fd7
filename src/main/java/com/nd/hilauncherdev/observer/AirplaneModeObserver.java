package com.nd.hilauncherdev.observer;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * 监听系统设置中的飞行模式，变化时向 handler 发送消息 what=4
 */
public class AirplaneModeObserver extends ContentObserver {

	public static final int MSG_CHANGED = 4;

	private final Handler handler;

	public AirplaneModeObserver(Handler handler) {
		super(handler);
		this.handler = handler;
	}

	@Override
	public void onChange(boolean selfChange) {
		handler.sendEmptyMessage(MSG_CHANGED);
	}
}
