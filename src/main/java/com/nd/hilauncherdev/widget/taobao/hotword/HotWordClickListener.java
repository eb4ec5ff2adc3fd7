/*
 * Callback that is told which hot word's item view was tapped.
 */
package com.nd.hilauncherdev.widget.taobao.hotword;

import android.view.View;

public interface HotWordClickListener {
    void onHotWordClick(View v, HotWord word);
}
