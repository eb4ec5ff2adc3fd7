package com.baidu.dynamicloader.plugin;

import android.content.Context;
import android.widget.Toast;

/**
 * 以Toast提示插件加载中的问题。
 */
public class PluginErrorNotifier {

	/** 短提示 */
	public static void showMessage(Context context, int resId) {
		// resId is resolved through the given context's resources, so it must exist there.
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	/** 错误提示，显示较久 */
	public static void showError(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
	}
}
