/*
 * Sorts SortableItems so that a fixed priority list of component names comes ahead of all other
 * items, and the rest are sorted by localized title. Unlike BaseAppComparator, it matches whole
 * ComponentName values rather than package names and fills its list in its own constructor.
 */
package com.nd.hilauncherdev.drawer.classify;

import android.content.ComponentName;

import com.nd.hilauncherdev.kitset.util.CompareUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class DefaultAppComparator implements Comparator {

    public List<ComponentName> priorityList = new ArrayList<ComponentName>();

    @Override
    public int compare(final Object a, final Object b) {
        return compareItems((SortableItem) a, (SortableItem) b);
    }

    DefaultAppComparator() {
        // Insertion order sets the priority, so the first parsed entry sorts first; an entry
        // ThemeManager cannot parse is skipped, which moves the later entries up.
        ComponentListHelper.addComponent("com.android.calculator2|com.android.calculator2.calculator", priorityList);
        ComponentListHelper.addComponent("com.android.alarmclock|com.android.alarmclock.alarmclock", priorityList);
        ComponentListHelper.addComponent("com.android.camera|com.android.camera.videocamera", priorityList);
        ComponentListHelper.addComponent("com.android.calendar|com.android.calendar.calendaractivity", priorityList);
        ComponentListHelper.addComponent("com.android.weather|com.android.weather.weatheractivity", priorityList);

        ComponentListHelper.addComponent("com.android.vending|com.android.vending.assetbrowseractivity", priorityList);
        ComponentListHelper.addComponent("com.google.android.voicesearch|com.google.android.voicesearch.recognitionactivity", priorityList);
        ComponentListHelper.addComponent("com.android.settings|com.android.settings.settings", priorityList);
    }

    public int compareItems(final SortableItem x, final SortableItem y) {
        try {
            // This is reference equality: ComponentName objects that are equal but distinct go on
            // to the list checks.
            if (x.item.componentName == y.item.componentName) {
                return 0;
            }
            //order by priority list
            if (priorityList.contains(x.item.componentName)
                    && priorityList.contains(y.item.componentName)) {
                // If the first three entries parse, the first entry compared with the third gives
                // 0 - 2 = -2, so the first sorts earlier.
                return priorityList.indexOf(x.item.componentName) - priorityList.indexOf(y.item.componentName);
            }
            else if (priorityList.contains(x.item.componentName)
                    && !priorityList.contains(y.item.componentName)) {
                return -1;
            }
            else if (!priorityList.contains(x.item.componentName)
                    && priorityList.contains(y.item.componentName)) {
                return 1;
            }
        }
        catch (Exception e) {
            // Any exception in the list checks is logged, and the pair is then ordered by title.
            e.printStackTrace();
        }
        return CompareUtils.compareLocalized((String) x.item.title, (String) y.item.title);
    }
}
