package com.nd.hilauncherdev.framework.view;

/**
 * MyPhoneViewPager 拖到了边缘
 */
public interface EdgeListener {
    void onEdgeReached();
}
