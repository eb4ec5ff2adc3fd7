/*
 * Loads one page of hot words for a MarqueeViewHelper through loadItems, which also sets the
 * helper's usingFallback flag, and posts the page to the helper's handler for display. When
 * notifyDone is set, it also sends the message that RefreshHandler uses to schedule the next
 * refresh.
 */
package com.nd.hilauncherdev.widget.baidu;

import com.nd.hilauncherdev.drawer.view.searchbox.hotsearch.HotWordProvider2;

import java.util.List;

/**
 * Runnable task to load marquee items from hot word provider.
 * Handles both page-reset loading and incremental appending.
 */
class LoadItemsTask implements Runnable {
    final MarqueeViewHelper helper;
    private final boolean reset;
    private final boolean notifyDone;

    LoadItemsTask(MarqueeViewHelper helper, boolean reset, boolean notifyDone) {
        this.helper = helper;
        this.reset = reset;
        this.notifyDone = notifyDone;
    }

    public void run() {
        // A reset always starts from the first page and never sends a scheduling message, whatever
        // notifyDone says.
        if(reset) {
            helper.pageOffset = 0;
            List items = helper.loadItems(helper.context, helper.pageOffset, helper.pageSize);
            if(items != null && items.size() > 0)
                helper.handler.post(new ShowLoadedItemsTask(this, items));
        } else {
            int totalSize = HotWordProvider2.getHotCount();
            List items = helper.loadItems(helper.context, helper.pageOffset, helper.pageSize);
            // The wrap is checked after this page is loaded, so only the next load restarts at 0.
            if(helper.pageOffset == totalSize)
                helper.pageOffset = 0;
            if(items != null && items.size() > 0)
                helper.handler.post(new ShowAppendItemsTask(this, items, notifyDone));
            if(notifyDone)
                if(helper.usingFallback)
                    helper.handler.sendMessage(helper.handler.obtainMessage(0));
                else
                    helper.handler.sendMessage(helper.handler.obtainMessage(1));
        }
    }
}
