/*
 * Clears a screen detached by DrawerItemConverter.removeScreen. Each child's item goes through
 * removeItem and ifNeedClearCache, and a CellLayoutClearer is posted to the UI thread when the
 * screen had children.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.launcher.screens.CellLayout;

class ScreenRemovalTask implements Runnable {
	
	private final CellLayout layout;
	private final boolean animate;
	private final int screenIndex;
	final DrawerItemConverter manager;
	
	ScreenRemovalTask(DrawerItemConverter mgr, CellLayout cellLayout, boolean anim, int index){
		manager = mgr;
		layout = cellLayout;
		animate = anim;
		screenIndex = index;
	}
	
	@Override
	public void run() {
        int count= layout.getChildCount();
        for (int i = 0; i < count; i++) {
            manager.removeItem(layout.getChildAt(i).getTag(), layout.getChildAt(i));
            // 清除内存中的对象
            manager.launcher.ifNeedClearCache(layout.getChildAt(i));
        }

        if (count > 0) {
        	manager.launcher.runOnUiThread(new CellLayoutClearer(this, layout));
        }

        // 更新数据
        if (!animate) {
        	int pages = manager.workspace.getChildCount();
            manager.updateScreensInDatabase(screenIndex, pages);
            // 需要向左移动一位
            manager.shiftItemsX(screenIndex, pages, true);
        }
	}
	
}
