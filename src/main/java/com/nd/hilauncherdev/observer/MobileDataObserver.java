package com.nd.hilauncherdev.observer;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * 监听系统设置中的移动数据开关，变化时向 handler 发送消息 what=3
 */
public class MobileDataObserver extends ContentObserver {

	public static final int MSG_CHANGED = 3;

	private final Handler handler;

	public MobileDataObserver(Handler handler) {
		super(handler);
		this.handler = handler;
	}

	@Override
	public void onChange(boolean selfChange) {
		handler.sendEmptyMessage(MSG_CHANGED);
	}
}
