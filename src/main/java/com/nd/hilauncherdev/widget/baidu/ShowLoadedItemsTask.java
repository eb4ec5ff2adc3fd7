package com.nd.hilauncherdev.widget.baidu;

import java.util.List;

/**
 * Runnable posted to main thread for initial list display.
 */
class ShowLoadedItemsTask implements Runnable {
    final LoadItemsTask loadTask;
    private final List items;

    ShowLoadedItemsTask(LoadItemsTask loadTask, List items) {
        this.loadTask = loadTask;
        this.items = items;
    }

    public void run() {
        // Initial loads set the text immediately and clear queued actions.
        loadTask.helper.showItems(items, true);
    }
}
