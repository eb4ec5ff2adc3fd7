package com.nd.hilauncherdev.observer;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * 监听系统设置中的自动亮度开关，变化时向 handler 发送消息 what=2
 */
public class BrightnessModeObserver extends ContentObserver {

	public static final int MSG_CHANGED = 2;

	private final Handler handler;

	public BrightnessModeObserver(Handler handler) {
		super(handler);
		this.handler = handler;
	}

	@Override
	public void onChange(boolean selfChange) {
		handler.sendEmptyMessage(MSG_CHANGED);
	}
}
