/*
 * Removes the theme at a captured position from the series activity's item list and refreshes the
 * gallery. ThemeSeriesDeleteListener posts it to handler3.
 */
package com.baidu.dx.personalize.theme.localmanage;

class SeriesItemRemoveTask implements Runnable {

    final ThemeSeriesDeleteListener parent;

    SeriesItemRemoveTask(ThemeSeriesDeleteListener themeseriesdeletelistener, int themePosition) {
        parent = themeseriesdeletelistener;
        position = themePosition;
    }

    @Override
    public void run() {
        // position is the index from when the listener was built, and remove(int) shifts every
        // later entry down by one.
        parent.activity.items.remove(position);
        parent.activity.refreshGallery();
    }

    private final int position;
}
