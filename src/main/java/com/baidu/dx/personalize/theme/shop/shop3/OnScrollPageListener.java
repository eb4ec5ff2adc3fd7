/*
 * Implementations receive the index of the page that became current.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

/**
 * 此接口用于 页签变化事件的响应
 */
public interface OnScrollPageListener {
    void onPageChanged(int whichPage);
}
