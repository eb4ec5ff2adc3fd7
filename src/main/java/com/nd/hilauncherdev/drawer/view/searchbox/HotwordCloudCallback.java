package com.nd.hilauncherdev.drawer.view.searchbox;

import com.nd.hilauncherdev.drawer.view.searchbox.hotsearch.HotWordProvider2;

/**
 * 热词云的数据：每次取下一组搜索热词，共12组循环
 */
class HotwordCloudCallback {

    /**
     * Starts at -1 so the first call loads group 0. After group 11 it wraps back to 0.
     */
    private int index = -1;

    String[] loadKeywords() {
        index = (index + 1) % 12;
        return HotWordProvider2.loadHotWords(index);
    }
}
