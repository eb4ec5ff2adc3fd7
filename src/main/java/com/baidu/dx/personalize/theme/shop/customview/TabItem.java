/*
 * Holds one tab's title plus the width and drawing coordinates that ViewPagerTab lays out.
 */
package com.baidu.dx.personalize.theme.shop.customview;

class TabItem {
    String title;
    float width;
    float x;
    float centerX;
    float y;
}
