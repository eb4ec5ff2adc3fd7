/*
 * Supplies the list of hot words that HotWordLoadTask fetches on a worker thread.
 */
package com.nd.hilauncherdev.widget.taobao.hotword;

import java.util.List;

public interface HotWordSource {
    List<HotWord> getHotWords();
}
