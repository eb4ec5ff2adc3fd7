/*
 * Callback that receives the page index once a pager's scroll animation finishes.
 */
package com.baidu.dx.personalize.theme.shop.customview;

public interface PageSelectedListener {
    void onPageSelected(int currentPageIndex);
}
