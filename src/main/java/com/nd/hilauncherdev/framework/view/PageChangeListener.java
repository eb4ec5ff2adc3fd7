package com.nd.hilauncherdev.framework.view;

/**
 * MyPhoneViewPager 换了一页
 */
public interface PageChangeListener {
    void onPageChanged(int currentPage);
}
