/*
 * Callback contract through which MySlideView2 reports page changes, once with an extra offset
 * value.
 */
package com.baidu.dx.personalize.theme.localmanage;

/**
 * Slide滑动监听
 */
public interface OnSlideChangeListener {

    void onSlideChanged(MySlideView2 mobileview, int i);

    void onSlideChangedWithOffset(MySlideView2 mobileview, int i, int j);

}
