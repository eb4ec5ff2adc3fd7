/*
 * LazyViewPager for the manage tabs. Its page-loading hook does no loading of its own, so every
 * page keeps whatever content it was given elsewhere.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.dx.personalize.theme.shop.customview.LazyViewPager;

public class ManageTabLazyViewPager extends LazyViewPager {

    public ManageTabLazyViewPager(Context context) {
        super(context);
    }

    public ManageTabLazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ManageTabLazyViewPager(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected boolean loadPage(int position){
        boolean overrideSuper = true;
        return overrideSuper;
    }

}
