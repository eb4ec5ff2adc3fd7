/*
 * Defers building page content until a page is first shown. The first measure creates one loaded
 * flag per child. Each measure after that asks the subclass to load the center page.
 * setCurrentItem loads the chosen page. A page counts as loaded only when loadPage returns true,
 * so a failed load is tried again on the next visit.
 */
package com.nd.hilauncherdev.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

/**
 * Android子View延时加载
 */
public abstract class LazyViewPager extends ViewPager {
    private boolean firstMeasure = true;
    private boolean[] pageLoaded;
    private boolean preloadCenter = true;

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LazyViewPager(Context context, AttributeSet attrs, int defStyle) {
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

        if (preloadCenter) {
            // Five children give center index 2 and four give 1; with no children the index is 0
            // but the array is empty, so nothing loads.
            int centerIndex = (getChildCount() - 1) / 2;
            if (centerIndex < pageLoaded.length && !pageLoaded[centerIndex]) {
                pageLoaded[centerIndex] = loadPage(centerIndex);
            }
        }
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
        if (pageLoaded != null && item >= 0 && item < pageLoaded.length) {
            if (!pageLoaded[item]) {
                pageLoaded[item] = loadPage(item);
            }
        } else {
            Log.e("LazyViewPager", "LazyViewPager ERROR!!!!!!!!");
        }
    }

    protected abstract boolean loadPage(int index);
}
