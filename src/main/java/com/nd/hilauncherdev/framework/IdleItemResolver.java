/*
 * A Runnable that resolves one shortcut's intent to an activity at idle time. When the intent
 * resolves, it applies the ResolveInfo through the app cache; otherwise it falls back to the
 * component's icon. It then re-adds the given IdleHandler to the MessageQueue, queuing it for the
 * next idle.
 */
package com.nd.hilauncherdev.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.MessageQueue;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.launcher.ComponentChangeListener;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.recommend.RecommendAppHelper;

/**
 * <p>
 * Title: IdleItemResolver
 * </p>
 * 闲时加载主题任务类
 */
class IdleItemResolver implements Runnable {
	private final ShortcutInfo item;
	private final Context context;
	private final MessageQueue queue;
	private final MessageQueue.IdleHandler idleHandler;

	IdleItemResolver(ShortcutInfo item,
			Context context,
			MessageQueue queue,
			MessageQueue.IdleHandler idleHandler) {
		this.item = item;
		this.context = context;
		this.queue = queue;
		this.idleHandler = idleHandler;
	}

	@Override
	public void run() {
		// Without an intent or a component name, it returns before re-adding the idle handler.
		if (item.intent == null) {
			return;
		}
		if (item.componentName == null) {
			return;
		}

		PackageManager packageManager = context.getPackageManager();
		ComponentChangeListener changeListener = (ComponentChangeListener) AppContextHolder.getAppCache();

		ResolveInfo resolveInfo = PackageUtil.resolveActivity(item.intent, packageManager);
		if (resolveInfo == null) {
			// An icon that is already loaded is kept; the component lookup runs only when the item
			// has none.
			if (item.iconBitmap == null) {
				// 无法解析时按组件取图标
				item.iconBitmap = RecommendAppHelper
						.getComponentIcon(context,
								item.componentName);
			}
			queue.addIdleHandler(idleHandler);
		} else {
			changeListener.applyResolveInfo(item, resolveInfo);
			queue.addIdleHandler(idleHandler);
		}
	}
}
