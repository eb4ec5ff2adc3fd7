/*
 * Fills iconBitmap for each ShortcutInfo in a list, as a Runnable meant for idle time. For each
 * item it picks an icon source: the IconCache web-app icon, a drawer element's own icon, a toggle
 * icon for the current mobile-data or ringer state, an icon found by action title, or the resolved
 * activity's icon followed by a theme icon. While walking the list, it re-adds the given
 * IdleHandler to the MessageQueue after batches of processed items, and always once at the end,
 * which queues that handler to run at the next idle.
 */
package com.nd.hilauncherdev.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.MessageQueue;

import com.nd.hilauncherdev.app.iconload.IconBitmapLoader;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.item.DrawerElement;
import com.nd.hilauncherdev.drawer.item.DrawerItem;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.ComponentChangeListener;
import com.nd.hilauncherdev.launcher.LauncherItemFactory;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.recommend.RecommendAppHelper;
import com.wallpaper.locker.app.R;

import java.util.List;

/**
 * <p>
 * Title: IdleIconLoader
 * <p>
 * 闲时加载图标任务类
 */
class IdleIconLoader implements Runnable {
	private final Context context;
	/**
	 * A raw List; every element is cast to ShortcutInfo, so any other element type throws
	 * ClassCastException.
	 */
	private final List items;
	/**
	 * -1 turns batching off, leaving only the final idle-handler registration.
	 */
	private final int batchSize;
	private final MessageQueue queue;
	private final MessageQueue.IdleHandler idleHandler;

	IdleIconLoader(Context context,
			List items,
			int batchSize,
			MessageQueue queue,
			MessageQueue.IdleHandler idleHandler) {
		this.context = context;
		this.items = items;
		this.batchSize = batchSize;
		this.queue = queue;
		this.idleHandler = idleHandler;
	}

	@Override
	public void run() {

		/**图标数量统计*/
		int count = 0;
		PackageManager packageManager = context.getPackageManager();
		// The app cache supplies both the icon key for IconCache lookups and applyResolveInfo for
		// resolved items.
		ComponentChangeListener changeListener = (ComponentChangeListener) AppContextHolder.getAppCache();

		/**遍历当前视图中的所有节点*/
		for (int i = 0; i < items.size(); i++) {
			ShortcutInfo info = (ShortcutInfo) items.get(i);
			/* 抽屉项：网页应用或自带图标的项不计入批次 */
			if (info instanceof DrawerElement) {
				// The lookup uses DrawerItem.webAppId, so a web-app drawer element must also be a
				// DrawerItem.
				if(((DrawerElement)info).isWebApp()) {
					info.iconBitmap = IconCache.getInstance().loadIconOrDefault(
							context, 
							((DrawerItem)info).webAppId,
							changeListener.getIconKey(),
							changeListener);
					continue;
				} else {
					info.iconBitmap = ((DrawerElement)info).getIcon();
					if(info.iconBitmap!=null){
						// Marking the icon custom also keeps IdleTaskFactory.loadThemeIcon from
						// replacing it later.
						info.customIcon=true;
						continue;
					}
				}
			}

			// Type 2012 items get no icon work and, like other skipped items, do not advance the
			// batch count.
			if (info.itemType == 2012) {
				continue;
			}

			// A type 2034 item needs an intent carrying extra_webapp_id; without one it is skipped
			// with its icon unchanged.
			if (info.itemType == 2034) {
				// 网站快捷方式
				if (info.intent == null) {
					continue;
				}

				if (!info.intent
						.hasExtra("extra_webapp_id")) {
					continue;
				}

				String activityId = info.intent
						.getStringExtra("extra_webapp_id");

				info.iconBitmap = IconCache.getInstance()
						.loadIconOrDefault(
								context,
								activityId,
								changeListener.getIconKey(),
								changeListener);
				info.customIcon = true;
			} else if (info.itemType == LauncherItemFactory.ITEM_TYPE_LAUNCHER_ACTION) {
				// Launcher-action items are expected to have a non-null intent, since its action
				// is read directly.
				String action = info.intent.getAction();
				if ("com.daldato.dxhome.SETTING_CONN_DATA".equals(action)) {
					// 数据连接开关
					boolean isOpen = SystemToggler
							.isMobileDataEnabled(context);
					// The on or off icon reflects the mobile-data state at the moment this loader
					// runs.
					info.iconBitmap = isOpen ? IconBitmapLoader
							.loadDefaultIcon(info, null,
									"dockbar_gprs_on") : IconBitmapLoader
									.loadDefaultIcon(info, null,
											"dockbar_gprs_off");

				} else if ("com.daldato.dxhome.SETTING_RING_MODE_TRI"
						.equals(action)) {
					// 静音、响铃、震动三种模式
					Bitmap iconbitmap = null;
					int imode = SystemToggler
							.getRingerMode(context);
					// Ringer modes 0, 1 and 2 map to the silent, vibrate and ring drawables; any
					// other value leaves iconbitmap null, so the current icon is kept.
					switch (imode) {
						case 0:
							iconbitmap = BitmapFactory
									.decodeResource(
											context.getResources(),
											R.drawable.dockbar_silent_mode);
							break;
						case 1:
							iconbitmap = BitmapFactory
									.decodeResource(
											context.getResources(),
											R.drawable.dockbar_virbrate_mode);
							break;
						case 2:
							iconbitmap = BitmapFactory
									.decodeResource(
											context.getResources(),
											R.drawable.dockbar_ring_mode);
							break;
					}
					if (iconbitmap != null) {
						info.iconBitmap = iconbitmap;
					}
				} else {
					/** 点心桌面下的其他类型 */
					String title = LauncherItemFactory
							.getTitleByAction(context, action);
					// A null or empty title leaves the icon unchanged.
					if (!StringUtils.isEmpty((CharSequence) title)) {
						info.iconBitmap = IconBitmapLoader
								.resolveItemIcon(info, null,
										title);
					}
				}
			} else {
				ResolveInfo resolveInfo = PackageUtil.resolveActivity(info.intent, packageManager);
				// An unresolvable intent falls back to the icon looked up by componentName, and no
				// theme icon is tried.
				if (resolveInfo == null) {
					// 无法解析时按组件取图标
					info.iconBitmap = RecommendAppHelper
							.getComponentIcon(context,
									info.componentName);
				} else {
					changeListener.applyResolveInfo(info,
							resolveInfo);

					/** 闲时加载主题 */
					IdleTaskFactory.loadThemeIcon(context, info);
				}
			}

			// The handler is added when count reaches batchSize, so a batch is batchSize+1 items;
			// for example, with batchSize 2, items 1 and 2 raise count to 2, and item 3 adds the
			// handler and resets count to 0.
			if (batchSize != -1) {
				if (count == batchSize) {
					queue.addIdleHandler(idleHandler);
					count = 0;
				} else {
					count++;
				}
			}
		}

		// Runs even for an empty list or with batching off, so each run registers the handler at
		// least once.
		queue.addIdleHandler(idleHandler);
	}
}
