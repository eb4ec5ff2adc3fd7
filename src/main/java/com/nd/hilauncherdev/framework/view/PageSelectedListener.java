package com.nd.hilauncherdev.framework.view;

/**
 * ViewPager 选中了一页
 */
public interface PageSelectedListener {
    void onPageSelected(int currentPage);
}
