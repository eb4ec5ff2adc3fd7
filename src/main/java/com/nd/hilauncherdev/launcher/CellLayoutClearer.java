/*
 * Runnable that empties a given CellLayout by removing all of its child views in layout, and keeps
 * a reference to the ScreenRemovalTask that created it.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.launcher.screens.CellLayout;

/**
 * 清理 CellLayout 的任务类
 */
class CellLayoutClearer implements Runnable {
    final ScreenRemovalTask owner;
    private final CellLayout layout;

    CellLayoutClearer(ScreenRemovalTask owner, CellLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public void run() {
        // 移除布局中的所有视图
        layout.removeAllViewsInLayout();
    }
}
