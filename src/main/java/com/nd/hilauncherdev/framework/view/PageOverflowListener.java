package com.nd.hilauncherdev.framework.view;

/**
 * ViewPager 滑过了最后一页
 */
public interface PageOverflowListener {
    void onOverflow();
}
