/*
 * Orders ShortcutInfo items by ascending x; compare casts both arguments, so other element types
 * throw ClassCastException.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.folder;

import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

import java.util.Comparator;

/**
 * x轴方向比较两个图标
 * 
 * 
 */
public class XOrderComparator implements Comparator {

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareByX((ShortcutInfo) obj1, (ShortcutInfo) obj2);
    }
    
    /**
     * x轴方向比较
     * 
     * @param obj1
     * @param obj2
     * @return 结果
     */
    public int compareByX(ShortcutInfo obj1, ShortcutInfo obj2) {
        // For example, x = 2 against x = 5 gives -3, which places the first item earlier.
        return obj1.x - obj2.x;
    }

}
