/*
 * Callback a pager fires when asked to scroll past its last page.
 */
package com.baidu.dx.personalize.theme.shop.customview;

public interface EndReachedListener{
    public void onEndReached();
}
