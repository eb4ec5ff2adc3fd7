/*
 * Removes the confirmed theme's entry from ThemeDetailActivity's item list and refreshes the
 * gallery. ThemeDeleteConfirmListener posts it to handler2.
 */
package com.baidu.dx.personalize.theme.localmanage;

class ThemeDeleteRemoveTask implements Runnable {

    final ThemeDeleteConfirmListener parent;

    ThemeDeleteRemoveTask(ThemeDeleteConfirmListener themedeleteconfirmlistener, int themePosition) {
        parent = themedeleteconfirmlistener;
        position = themePosition;
    }

    @Override
    public void run() {
        // parent.parent reaches the ThemeDeleteListener and, through it, the activity that owns
        // the list.
        parent.parent.activity.items.remove(position);
        parent.parent.activity.refreshGallery();
    }

    private final int position;
}
