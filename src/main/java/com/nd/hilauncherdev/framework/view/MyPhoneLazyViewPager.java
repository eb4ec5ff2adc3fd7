/*
 * Defers building page content for MyPhoneViewPager in the same way: loaded flags are sized at
 * first measure, the center page may load on measure, and a page counts as loaded only when
 * loadPage returns true. The page hook is scrollToPage, and the base class's snap and fling paths
 * call it too, so pages reached by touch are loaded as well. Center preloading can be switched off
 * with setPreload.
 */
package com.nd.hilauncherdev.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

/**
 * 滑动页面
 *
 * @ClassName: MyPhoneLazyViewPager
 * @Description: Android子View延时加载
 * @see MyPhoneViewPager
 */
public abstract class MyPhoneLazyViewPager extends MyPhoneViewPager {
    private boolean firstMeasure = true;
    private boolean[] pageLoaded;
    private boolean preload = true;

    public MyPhoneLazyViewPager(Context context) {
        super(context);
    }

    public MyPhoneLazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPhoneLazyViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (firstMeasure) {
            int len = getChildCount();
            pageLoaded = new boolean[len];
            for (int i = 0; i < len; i++) {
                pageLoaded[i] = false;
            }
            firstMeasure = false;
        }

        if (preload) {
            int centerIndex = (getChildCount() - 1) / 2;
            if (centerIndex < pageLoaded.length && !pageLoaded[centerIndex]) {
                pageLoaded[centerIndex] = loadPage(centerIndex);
            }
        }
    }

    @Override
    public void scrollToPage(int item) {
        super.scrollToPage(item);
        // The bounds check sees the index before the base class clamps it. A request at or past
        // the child count therefore logs the error and loads nothing.
        if (pageLoaded != null && item >= 0 && item < pageLoaded.length) {
            if (!pageLoaded[item]) {
                pageLoaded[item] = loadPage(item);
            }
        } else {
            Log.e("MyPhoneLazyViewPager", "LazyViewPager ERROR!!!!!!!!");
        }
    }

    protected abstract boolean loadPage(int index);

    /**
     * Affects only measure passes after the call. Pages already loaded stay loaded, and
     * scrollToPage still loads pages while this is false.
     */
    public void setPreload(boolean preload) {
        this.preload = preload;
    }
}
