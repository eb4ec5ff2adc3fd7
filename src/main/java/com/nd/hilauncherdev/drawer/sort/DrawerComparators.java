package com.nd.hilauncherdev.drawer.sort;

import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

import java.util.Comparator;

/**
 * Comparators for the drawer's items.
 */
public class DrawerComparators {

    /**
     * By stored place (position), apps and folders alike; other items go last.
     */
    public static final Comparator ORDER_COMPARATOR = new Comparator() {
        @Override
        public int compare(Object a, Object b) {
            // Integer.compare avoids the overflow that subtracting positions could cause with
            // MAX_VALUE.
            return Integer.compare(positionOf(a), positionOf(b));
        }
    };

    static int positionOf(Object item) {
        if (item instanceof ShortcutInfo) {
            return ((ShortcutInfo) item).position;
        }
        if (item instanceof FolderInfo) {
            return ((FolderInfo) item).position;
        }
        // Other items sort after every app and folder, and they compare equal among themselves.
        return Integer.MAX_VALUE;
    }
}
