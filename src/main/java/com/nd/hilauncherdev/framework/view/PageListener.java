package com.nd.hilauncherdev.framework.view;

import android.view.View;

/**
 * ViewPageCascade 的翻页, 停止与点击
 */
public interface PageListener {
    void onPageChanged(int position);

    void onScrollStopped(int position);

    /**
     * Gets the clicked page view itself, not its position.
     */
    void onPageClick(View page);
}
