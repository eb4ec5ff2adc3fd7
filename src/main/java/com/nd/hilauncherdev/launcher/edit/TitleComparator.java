/*
 * Comparator that orders EditSelectableItems by title with a locale-aware comparison from
 * CompareUtils. ShortcutListBuilder uses it to sort every list except SHORTCUT91 lists.
 */
package com.nd.hilauncherdev.launcher.edit;

import com.nd.hilauncherdev.kitset.util.CompareUtils;
import com.nd.hilauncherdev.launcher.edit.item.EditSelectableItem;

import java.util.Comparator;

class TitleComparator implements Comparator {
    @Override
    public int compare(Object first, Object second) {
        return compareTitles((EditSelectableItem) first, (EditSelectableItem) second);
    }

    public int compareTitles(EditSelectableItem first, EditSelectableItem second) {
        // toString() is called on each title, so both titles must be non-null.
        return CompareUtils.compareLocalized(first.title.toString(), second.title.toString());
    }
}
