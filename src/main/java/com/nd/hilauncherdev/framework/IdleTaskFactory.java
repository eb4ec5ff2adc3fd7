package com.nd.hilauncherdev.framework;

import android.content.Context;
import android.os.MessageQueue;

import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.theme.importer.ThemeIcons;
import com.nd.hilauncherdev.theme.manager.ThemeManager;

import java.util.List;

/**
 * <p>
 * Title: IdleTaskFactory
 * </p>
 * 闲时加载主题icon工厂类
 */
public class IdleTaskFactory {

	/**
	 * <p>
	 * Title: createIconLoaderTask
	 * </p>
	 * <p>
	 * Description: 加载runable
	 * </p>
	 */
	public static Runnable createIconLoaderTask(int batchNum, Context context,
			MessageQueue ms, List lstInfo,
			MessageQueue.IdleHandler idleHandler) {
		// batchNum -1 turns batching off, so the idle handler is queued only once, after the whole
		// list.
		return new IdleIconLoader(context, lstInfo, batchNum,
				ms, idleHandler);
	}

	/**
	 * <p>
	 * Title: loadThemeIcon
	 * </p>
	 * <p>
	 * Description: 加载主题
	 * </p>
	 */
	static void loadThemeIcon(Context ctx, ShortcutInfo info) {
		// A custom icon is never replaced by a theme icon, and a theme without an icon for this
		// intent keeps the current bitmap.
		if (!info.customIcon) {
			String iconfullpath = ThemeManager
					.getIconNameFromUri(info.intent.toUri(0));
			if (iconfullpath != null) {
				info.iconBitmap = ThemeIcons.loadThemeIcon(ctx,
						iconfullpath, info);
			}
		}
	}

	/**
	 * <p>
	 * Title: createItemResolverTask
	 * </p>
	 * <p>
	 * 构造主题runnable
	 * </p>
	 */
	public static Runnable createItemResolverTask(Context context,
			MessageQueue ms, ShortcutInfo info, MessageQueue.IdleHandler idleHandler) {
		// Resolves a single item and then queues the idle handler once.
		return new IdleItemResolver(info, context, ms, idleHandler);
	}
}
