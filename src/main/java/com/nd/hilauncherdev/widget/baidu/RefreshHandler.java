/*
 * Turns LoadItemsTask's scheduling messages into a delayed refreshTask: 0, sent after fallback
 * items, waits 300000 ms (5 minutes), and 1 waits refreshInterval; other codes do nothing.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.os.Handler;
import android.os.Message;

/**
 * Handler for marquee auto-refresh scheduling.
 */
public class RefreshHandler extends Handler {
    final MarqueeViewHelper helper;
    public RefreshHandler(MarqueeViewHelper helper) {
        this.helper = helper;
    }

    public void handleMessage(Message m) {
        if(m.what == 0)
            postDelayed(helper.refreshTask, 300000L);
        else
        if(m.what == 1)
            postDelayed(helper.refreshTask, helper.refreshInterval);
    }
}
