package com.baidu.dynamicloader.api;

import android.content.Context;

/**
 * 插件转移(安装并启动)各阶段的回调。
 */
public interface TransferListener {

	void onPrepare(Context context);

	void onLoading(Context context);

	void onInstalling(Context context);

	void onFinish(Context context);

	void onError(Context context, int errorCode);
}
