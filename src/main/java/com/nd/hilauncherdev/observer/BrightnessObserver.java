package com.nd.hilauncherdev.observer;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * 监听系统设置中的屏幕亮度，变化时向 handler 发送消息 what=1
 */
public class BrightnessObserver extends ContentObserver {

	public static final int MSG_CHANGED = 1;

	private final Handler handler;

	public BrightnessObserver(Handler handler) {
		super(handler);
		this.handler = handler;
	}

	@Override
	public void onChange(boolean selfChange) {
		handler.sendEmptyMessage(MSG_CHANGED);
	}
}
