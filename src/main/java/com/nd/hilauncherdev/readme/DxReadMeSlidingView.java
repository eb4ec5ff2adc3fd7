/*
 * Paged sliding view for read-me pages. It hands out page views cached in a sparse array by page
 * id, attaches a callback to each, and reports page changes to an external listener. Whenever
 * paging reports a new position, it releases every cached ReadMePageView except the current one
 * and gives the current one a fresh callback. Touch handling records where a press began, so a
 * long leftward drag on the last page can signal that sliding is finished.
 */
package com.nd.hilauncherdev.readme;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.OnPageScrollListener;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;
import com.nd.hilauncherdev.readme.page.ReadMeCallback;
import com.nd.hilauncherdev.readme.page.ReadMePageView;

import java.util.List;

public class DxReadMeSlidingView extends CommonSlidingView implements OnPageScrollListener {

    /**
     * Receives page-change and finish notifications; while it is null, atLastPage is never
     * updated, so the finish swipe cannot fire.
     */
    private SlidingViewCallback listener;

    private LayoutInflater inflater;

    private SparseArray<View> pageViews = new SparseArray<View>();

    private boolean atLastPage = false;

    private ReadMeCallback callback = new DxSlidingViewListenerA(this);

    private float touchDownX = 0;

    /**
     * Page whose layout was last prepared; -1 means none yet, so the first scroll always runs the
     * release pass.
     */
    private int currentPage4 = -1;

    public DxReadMeSlidingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initChildViews(Context context) {
        // Registering itself routes paging updates into onPageScrolled.
        setOnPageScrollListener(this);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View createItemView(SlidingPage slidingPage, int pageId) {
        // Returns the cached view for this id, or null if none was stored; nothing is inflated
        // here.
        View childView  = pageViews.get(pageId);
        if (childView instanceof ReadMePageView) {
            ((ReadMePageView) childView).setCallback(callback);
        }

        return childView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The press position is recorded during interception so it is set even when a child
            // view ends up handling the ACTION_DOWN.
            touchDownX = event.getX();
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean comsume = super.onTouchEvent(event);

        float x = event.getX();
        switch (event.getAction()) {
        case MotionEvent.ACTION_MOVE:
            // 在最后一页向左滑动超过宽度的 45% 时通知结束
            if (listener != null && atLastPage) {
                // On a 1080-pixel-wide view the threshold is 486 pixels. The check runs on every
                // move event, so onSlideFinished can be called more than once during one drag.
                int move = (int) (getMeasuredWidth() * 0.45f);
                if (touchDownX - x >= move) {
                    listener.onSlideFinished();
                }
            }
            break;
        default:
            // Nothing
            break;
        }

        return comsume;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Resets the inherited edgeSize to 0 after every measure, overriding whatever the parent
        // computed.
        edgeSize = 0;
    }

    @Override
    public void onPageScrolled(List slidingPages, int checkedPosition,
            int childPosition) {
        // Index of the last child, clamped to 0 when there are no children; for example, 4
        // children give totalCount 3.
        int totalCount = Math.max(getChildCount() - 1, 0);
        obtainPageLayout(childPosition);
        if (listener != null) {
            listener.onSlideChanged(totalCount, checkedPosition, childPosition);
            // Page 0 never counts as last, so a single-page view (totalCount 0) never triggers the
            // finish swipe.
            atLastPage = childPosition != 0 && childPosition == totalCount;
        }
    }

    private void obtainPageLayout(int page) {
        if (currentPage4 != page) {
            // Keys are read as 0 through size()-1, so this pass reaches only pages stored under
            // those ids.
            for (int i = 0; i < pageViews.size(); i++) {
                View pageView = pageViews.get(i);
                if (pageView != null && pageView instanceof ReadMePageView) {
                    ReadMePageView page2 = (ReadMePageView) pageView;
                    if (i != page) {
                        page2.release();
                    } else {
                        page2.setCallback(new DxSlidingViewListenerB(this));
                    }
                }
            }
            currentPage4 = page;
        }
    }
}
