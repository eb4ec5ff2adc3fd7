/*
 * Pairs a ShortcutInfo with a sort order that defaults to Integer.MAX_VALUE; the shown comparators
 * read only the item's component and title.
 */
package com.nd.hilauncherdev.drawer.classify;

import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

/**
 * 期望作为带排序的视图模型
 */
public class SortableItem {

    public ShortcutInfo item;
    public Integer sortOrder = Integer.MAX_VALUE;

    public SortableItem() {
    }

    public SortableItem(final ShortcutInfo src) {
        item = src;
    }
}
