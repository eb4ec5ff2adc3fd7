package com.nd.hilauncherdev.framework.view;

import android.graphics.drawable.Drawable;

/**
 * MyPhoneViewPagerTab 的一个标签: 文字, 可选图标与绘制位置
 */
class TabItem2 {
    final MyPhoneViewPagerTab tab;
    String title;
    Drawable icon;
    float textWidth;
    float width;
    float left;
    float top;
    float centerX;
    float textStartX;

    TabItem2(MyPhoneViewPagerTab tab) {
        this.tab = tab;
    }
}
