/*
 * Runnable that walks every screen of the launcher workspace and, for each view whose tag is a
 * ShortcutInfo accepted by ItemDeleteHelper.isDaldatoShortcut, resets that shortcut's stored
 * timestamp to 0 in NewMaskManager and redraws the view. A zero timestamp makes isExpired return
 * true, so the "new" mask can show again.
 */
package com.nd.hilauncherdev.app;

import android.view.View;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.ItemDeleteHelper;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;

/**
 * 将屏幕上所有带New提示标记的项的时间戳清零并刷新视图。
 */
class NewMaskRefresher implements Runnable {
	final NewMaskManager manager;

	NewMaskRefresher(NewMaskManager newmaskmanager) {
		manager = newmaskmanager;
	}

	public void run() {
		Launcher launcher = AppContextHolder.getLauncher();
		// Nothing happens until both a launcher and its workspace exist.
		if (launcher == null)
			return;
		ScreenViewGroup screenViewGroup = launcher.workspace;
		if (screenViewGroup == null)
			return;
		int screenCount = screenViewGroup.getChildCount();
        for (int screen = 0; screen < screenCount; screen++) {
            CellLayout cellLayout = screenViewGroup.getCellLayoutAt(screen);
            int k1 = cellLayout.getChildCount();
            for (int j = 0; j < k1; j++) {
                View view = cellLayout.getChildAt(j);
                Object obj = view.getTag();
                if (obj == null)
                    continue;
                
				if (obj != null && (obj instanceof ShortcutInfo)) {
					ShortcutInfo shortcutInfo = (ShortcutInfo) obj;
					if (ItemDeleteHelper.isDaldatoShortcut(shortcutInfo)) {
						// Keyed by intent action, so several views sharing one action all reset
						// the same preferences entry.
						manager.saveTimestamp(shortcutInfo.intent.getAction(), 0L);
						view.invalidate();
					}
				}
            }
        }

	}
}
