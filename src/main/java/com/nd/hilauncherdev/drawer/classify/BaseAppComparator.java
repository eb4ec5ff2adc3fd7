/*
 * Orders SortableItems for sorting: items whose package name is in priorityList come first, in
 * list order, and the rest are ordered by localized title. The base constructor calls
 * initPriorityList, which each subclass uses to fill priorityList.
 */
package com.nd.hilauncherdev.drawer.classify;

import com.nd.hilauncherdev.kitset.util.CompareUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

abstract class BaseAppComparator implements Comparator {

    public List<String> priorityList = new ArrayList<String>();

    abstract void initPriorityList();

    @Override
    public int compare(final Object a, final Object b) {
        return compareItems((SortableItem) a, (SortableItem) b);
    }

    BaseAppComparator() {
        // Runs before any subclass field initializer or constructor body, so initPriorityList must
        // not rely on subclass fields; priorityList itself already exists here.
        initPriorityList();
    }

    public int compareItems(final SortableItem x, final SortableItem y) {
        try {
            if (x.item.componentName == y.item.componentName) {
                return 0;
            }
            //order by priority list
            if (priorityList.contains(x.item.componentName.getPackageName())
                    && priorityList.contains(y.item.componentName.getPackageName())) {
                // With priorityList [p, q], x in q and y in p gives 1 - 0 = 1, so x sorts after y;
                // two components of the same listed package give 0 and are not compared by title.
                return priorityList.indexOf(x.item.componentName.getPackageName()) - priorityList.indexOf(y.item.componentName.getPackageName());
            }
            else if (priorityList.contains(x.item.componentName.getPackageName())
                    && !priorityList.contains(y.item.componentName.getPackageName())) {
                return -1;
            }
            else if (!priorityList.contains(x.item.componentName.getPackageName())
                    && priorityList.contains(y.item.componentName.getPackageName())) {
                return 1;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when neither package is listed, or when a lookup above threw.
        return CompareUtils.compareLocalized((String) x.item.title, (String) y.item.title);
    }
}
