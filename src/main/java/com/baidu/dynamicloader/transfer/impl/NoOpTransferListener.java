/*
 * Listener that ignores every callback. PluginTransfer holds one until setListener replaces it,
 * and subclasses override only the callbacks they care about.
 */
package com.baidu.dynamicloader.transfer.impl;

import android.content.Context;

import com.baidu.dynamicloader.api.TransferListener;

/**
 * 默认的监听器实体。子类可以继承这个类,只要实现自己关心的部分。
 * 
 */
public class NoOpTransferListener implements TransferListener {

	@Override
	public void onPrepare(Context context) {
		// Nothing
	}

	@Override
	public void onLoading(Context context) {
		// Nothing
	}

	@Override
	public void onInstalling(Context context) {
		// NoThing
	}

	@Override
	public void onFinish(Context context) {
		// Nothing

	}

	@Override
	public void onError(Context context, int errorCode) {
		// Nothing
	}

}
