package com.baidu.dynamicloader.state;

import android.content.Context;

/**
 * 插件下载状态的回调。
 */
public interface TransferListener {

	/**
	 * Implementations may leave methods empty, as TransferNotifier does for most of them.
	 */
	void onUpdate(Context context, int state);

	void onComplete(Context context);

	void onError(Context context);

	void onPause(Context context);

	void onCancel(Context context);
}
