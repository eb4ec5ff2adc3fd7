package com.baidu.dx.personalize.theme.shop.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

/**
 * 包含了多个单页面的viewPager, 页面内容在页面第一次滚动到可见区域时,才加载顾名思义，起到懒加载的作用。
 * 子类必须重写 loadPage()方法，调用时机是这个page第一次滚动到可见区域并即将显示到界面。
 */
public abstract class LazyViewPager extends ViewPager {

    private boolean[] loadedPages;
    private boolean needsInit = true;

    public LazyViewPager(Context context) {
        super(context);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LazyViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The loaded-flags array is sized on the first measure and grown, keeping its flags, when
        // pages are added later.
        int pagesCount = getChildCount();
        if (needsInit || loadedPages.length < pagesCount) {
            boolean[] oldPages = loadedPages;
            loadedPages = new boolean[pagesCount];

            for (int i = 0; i < pagesCount; i++) {
                loadedPages[i] = false;
            }

            if (oldPages != null) {
                System.arraycopy(oldPages, 0, loadedPages, 0, oldPages.length);
            }

            needsInit = false;
        }

        if (pagesCount == 0) {
            return;
        }

        // The middle child is loaded first, matching the page ViewPager scrolls to when no initial
        // page is set. With 5 children this is page 2.
        int centerPage = (getChildCount() - 1) / 2;

        if (!loadedPages[centerPage]) {
            // A false return from loadPage leaves the page unloaded, so it is tried again on the
            // next measure or scroll.
            loadedPages[centerPage] = loadPage(centerPage);
        }
    }

    /**
     * @param page the page index to scroll to
     */
    @Override
    public void scrollToPage(int page) {
        super.scrollToPage(page);

        // This runs after super has clamped the scroll target, but the raw index is checked here,
        // so out-of-range pages only log.
        if (page >= 0 && page < loadedPages.length) {
            if (!loadedPages[page]) {
                loadedPages[page] = loadPage(page);
            }
        } else {
            Log.e("LazyViewPager", "LazyViewPager ERROR!!!!!!!!");
        }
    }

    /**
     * @param page
     * @return true if the page has been loaded, false otherwise
     */
    protected abstract boolean loadPage(int page);
}
