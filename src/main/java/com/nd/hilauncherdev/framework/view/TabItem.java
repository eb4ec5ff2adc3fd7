package com.nd.hilauncherdev.framework.view;

import android.graphics.drawable.Drawable;

/**
 * ViewPagerTab 的一个标签: 文字, 可选图标与绘制位置
 */
class TabItem {
    final ViewPagerTab tab;
    String title;
    Drawable icon;
    float textWidth;
    float x;
    float centerX;
    float baselineY;

    TabItem(ViewPagerTab tab) {
        this.tab = tab;
    }
}
