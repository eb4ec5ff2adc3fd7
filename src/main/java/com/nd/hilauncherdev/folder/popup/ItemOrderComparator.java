/*
 * Comparator that sorts shortcuts by ascending rank.
 */
package com.nd.hilauncherdev.folder.popup;

import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

import java.util.Comparator;

class ItemOrderComparator implements Comparator<ShortcutInfo> {
    ItemOrderComparator(DrawerFolderPanel panel) {}

    @Override
    public int compare(ShortcutInfo info1, ShortcutInfo info2) {
        return compareByRank(info1, info2);
    }

    public int compareByRank(ShortcutInfo info1, ShortcutInfo info2) {
        // Negative when the first has the lower rank: ranks 2 and 5 give -3, so the first sorts
        // earlier.
        return info1.getRank() - info2.getRank();
    }
}
