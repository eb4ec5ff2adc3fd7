/*
 * Removes the confirmed theme from the series activity's item list and refreshes the gallery.
 * ThemeSeriesDeleteConfirmListener posts it to handler3.
 */
package com.baidu.dx.personalize.theme.localmanage;

class ThemeSeriesRemoveTask implements Runnable {

    final ThemeSeriesDeleteConfirmListener parent;

    ThemeSeriesRemoveTask(ThemeSeriesDeleteConfirmListener themeseriesdeleteconfirmlistener, int themePosition) {
        parent = themeseriesdeleteconfirmlistener;
        position = themePosition;
    }

    @Override
    public void run() {
        parent.parent.activity.items.remove(position);
        parent.parent.activity.refreshGallery();
        // When the last entry is removed, the activity is finished instead of being left with an
        // empty gallery.
        if (parent.parent.activity.items.size() == 0)
            parent.parent.activity.finish();
    }

    private final int position;
}
