/*
 * Posted to handler2 by ThemeDeleteListener when a type-100 theme is not installed. It removes
 * that theme's entry and refreshes the gallery.
 */
package com.baidu.dx.personalize.theme.localmanage;

class ThemeItemRemoveTask implements Runnable {

    final ThemeDeleteListener parent;

    ThemeItemRemoveTask(ThemeDeleteListener themedeletelistener, int themePosition) {
        parent = themedeletelistener;
        position = themePosition;
    }

    @Override
    public void run() {
        parent.activity.items.remove(position);
        parent.activity.refreshGallery();
    }

    private final int position;
}
