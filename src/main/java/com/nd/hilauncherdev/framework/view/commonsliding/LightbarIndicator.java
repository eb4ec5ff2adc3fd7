package com.nd.hilauncherdev.framework.view.commonsliding;

/**
 * 灯条的索引
 */
public interface LightbarIndicator {
    /**
     * 选中
     */
    public void onPageSelected(int selection, int length);

    /**
     * 滚动
     */
    public void onPageScrolled(int screenOffset, int pageOffset);
}
