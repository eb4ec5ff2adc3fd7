/*
 * Shows a non-reset page through the helper's handler. The flag is inverted, so a scheduled load
 * (notifyDone true) queues its text, while a manual load sets it at once.
 */
package com.nd.hilauncherdev.widget.baidu;

import java.util.List;

/**
 * Runnable posted to main thread for item append/replace.
 */
class ShowAppendItemsTask implements Runnable {
    final LoadItemsTask loadTask;
    private final List items;
    private final boolean append;

    ShowAppendItemsTask(LoadItemsTask loadTask, List items, boolean append) {
        this.loadTask = loadTask;
        this.items = items;
        this.append = append;
    }

    public void run() {
        loadTask.helper.showItems(items, !append);
    }
}
