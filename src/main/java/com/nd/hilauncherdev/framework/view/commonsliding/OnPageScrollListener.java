package com.nd.hilauncherdev.framework.view.commonsliding;

import java.util.List;

/**
 * 滑动视图换屏后的回调
 */
public interface OnPageScrollListener {
    void onPageScrolled(List pages, int prevIndex, int newIndex);
}
