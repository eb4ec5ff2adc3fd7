/*
 * Orders SlidingController items by ascending getProgress value, casting the raw objects first.
 */
package com.nd.hilauncherdev.folder.view;

import java.util.Comparator;

import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingController;

class SlidingItemComparator implements Comparator {

    final FolderSlidingView view;

    SlidingItemComparator(FolderSlidingView view) {
        this.view = view;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareByIndex((SlidingController) obj1, (SlidingController) obj2);
    }

    public int compareByIndex(SlidingController item1, SlidingController item2) {
        // The result is negative when item1's progress is smaller, so progress 3 against 5 gives
        // -2. Arguments that are not SlidingController make compare throw ClassCastException.
        return item1.getProgress() - item2.getProgress();
    }
}
