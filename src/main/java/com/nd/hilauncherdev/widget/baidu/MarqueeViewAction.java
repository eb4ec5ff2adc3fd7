/*
 * Callback for a queued marquee event; it receives the marquee view.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.view.View;

/**
 * 字幕事件处理
 */
public interface MarqueeViewAction {

    public void onViewClick(View view);

}
