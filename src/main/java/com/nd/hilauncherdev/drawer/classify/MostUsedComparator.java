package com.nd.hilauncherdev.drawer.classify;

/**
 * Sorts a folder by launch count (most used first), then by localized title.
 */
class MostUsedComparator extends BaseAppComparator {

    final AppClassifier classifier;

    MostUsedComparator(AppClassifier classifier) {
        this.classifier = classifier;
    }

    @Override
    void initPriorityList() {
    }

    @Override
    public int compareItems(final SortableItem x, final SortableItem y) {
        if (x.item.used != y.item.used) {
            // A higher count comes first: used 12 against 5 gives 5 - 12 = -7.
            return y.item.used - x.item.used;
        }
        // Equal counts fall back to the base order.
        return super.compareItems(x, y);
    }
}
