package com.nd.hilauncherdev.launcher.config;

import android.view.View;

import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.launcher.info.ItemInfo;

/**
 * How desktop and dock icons are drawn: whether their titles show and, when the user sizes the
 * desktop cells (custom cell mode), whether icons scale with the cell and fill it as squares.
 */
public class IconModeHelper {

    /**
     * Created lazily and kept for the process.
     */
    private static IconModeHelper instance;

    public static synchronized IconModeHelper getInstance() {
        if (instance == null) {
            instance = new IconModeHelper();
        }
        return instance;
    }

    public boolean isDockbarTitleVisible() {
        return DockbarManager.getInstance().isTitleVisible();
    }

    public boolean isWorkspaceTitleVisible() {
        return true;
    }

    /** Icons scale with the cell in custom cell mode. */
    public boolean isScaledIcon(View icon) {
        // Gives the same answer for every view; it depends only on LauncherApp.isCustomCellMode.
        return LauncherApp.isCustomCellMode();
    }

    /**
     * A folder left with one item gives way to it: in custom cell mode the scaled icon keeps the
     * folder's span, which is written into span and the item.
     */
    public void onFolderCollapsed(View folder, ItemInfo item, int[] span) {
        // Without custom cell mode, or when the folder's tag is not an ItemInfo, span and item are
        // left unchanged.
        if (isScaledIcon(folder) && folder.getTag() instanceof ItemInfo) {
            ItemInfo f = (ItemInfo) folder.getTag();
            // Each chained assignment writes the caller's span array and the item together. A 2 x
            // 2 folder gives the item 2 x 2.
            item.spanX = span[0] = f.spanX;
            item.spanY = span[1] = f.spanY;
        }
    }

    /** A scaled icon fills a square of the cell's smaller side. */
    public boolean isSquareIcon(View icon) {
        return isScaledIcon(icon);
    }
}
