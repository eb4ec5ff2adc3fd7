package com.nd.hilauncherdev.launcher.support;

/**
 * Marks a view on a page whose page keeps track of it (ScreenViewGroup.addCellItem).
 */
public interface CellItem {
}
