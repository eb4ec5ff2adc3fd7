package com.baidu.dx.personalize.theme.localmanage;

/**
 * Removes the row at a fixed index and refreshes the detail list.
 */
class ThemeItemRemoveTask implements Runnable {

    final ThemeDeleteListener parent;

    ThemeItemRemoveTask(ThemeDeleteListener themedeletelistener, int themePosition) {
        parent = themedeletelistener;
        position = themePosition;
    }

    @Override
    public void run() {
        parent.activity.themes.remove(position);
        parent.activity.refreshList();
    }

    private final int position;
}
