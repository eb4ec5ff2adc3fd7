/*
 * Horizontal pager that lays its children side by side, each as wide as the pager, so page n sits
 * at scrollX n*width. Interception starts once a mostly horizontal drag passes the touch slop.
 * onTouchEvent then drags the content and, on release, flings to a neighbouring page or snaps to
 * the nearest one through scrollToPage. scrollToPage starts a Scroller animation, and
 * computeScroll steps it each frame, moves the tab bar tip and reports currentPage to the
 * page-change listener at the end. setTabBar must be called before any drag or animation, because
 * both use tabBar without a null check.
 */
package com.nd.hilauncherdev.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 滑动页面
 *
 * @ClassName: MyPhoneViewPager
 * @see {@link MyPhoneViewPagerTab}
 */
public class MyPhoneViewPager extends ViewGroup implements PageScrollListener {

    /**
     * Target page. It is set by setInitialPage, by the first measure, and when scrollToPage starts
     * an animation, not when the animation ends.
     */
    private int currentPage;

    private float lastX;
    private float lastY;

    private PageChangeListener pageChangeListener;
    private PageScrollListener stateListener;
    private Scroller scroller;

    /**
     * 下面tab指示器
     */
    private MyPhoneViewPagerTab tabBar;

    private int touchSlop;

    private static final int INVALID_SCREEN = -1;
    private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_SCROLLING = 1;

    /**
     * 指示页面index
     */
    private int pendingPage = INVALID_SCREEN;

    /**
     * REST or SCROLLING. onInterceptTouchEvent sets it; up and cancel reset it.
     */
    private int touchState = TOUCH_STATE_REST;

    /**
     * 当前滑动速度
     */
    private VelocityTracker velocityTracker;
    /**
     * Pixels per second, because the velocity is computed over 1000 ms.
     */
    private static final int snapVelocity = 600;

    private boolean firstLayout = true;
    private EdgeListener edgeListener;

    /**
     * Edge-block state is filled by setPageState and cleared by resetTouchState on each
     * intercepted down.
     */
    private boolean edgeBlockEnabled = false;
    private boolean edgeBlocked = false;
    private int pageCount = 0;
    private int pageIndex = 0;

    public MyPhoneViewPager(Context context) {
        super(context);
        init(context);
    }

    public MyPhoneViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyPhoneViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 初始化参数
     *
     * @param context
     */
    private void init(Context context) {
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Every child is measured with the pager's own specs, so each page fills the pager's
        // width; the scroll offsets depend on this.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }

        // Only the first measure sets the start position. For example, 5 children, width 1080 and
        // no valid pending page give currentPage 2 and scrollX 2160.
        if (firstLayout) {
            if (pendingPage != INVALID_SCREEN && pendingPage >= 0 && pendingPage < getChildCount()) {
                scrollTo(pendingPage * width, 0);
            } else {
                currentPage = (getChildCount() - 1) / 2;
                scrollTo(currentPage * width, 0);
            }
            firstLayout = false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // GONE children take no space, so the pages after them shift left.
        int childLeft = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                final int childWidth = child.getMeasuredWidth();
                child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
                childLeft += childWidth;
            }
        }
    }

    /**
     * 重新布局子类。确保每一个页面完整显示在框中。使用touch切换页面有慢慢切换和快速切换
     */
    public void snapToNearestPage() {
        int newX = getScrollX();
        int width = getWidth();
        // Rounds to the nearest page: width 1000 and scrollX 1600 give (1600+500)/1000 = 2.
        int whichPage = (newX + width / 2) / width;

        scrollToPage(whichPage);
    }

    public void scrollToPage(int whichPage) {
        // 如果滑动超出范围，则执行回调
        if ((whichPage >= getChildCount()) && (edgeListener != null)) {
            edgeListener.onEdgeReached();
        }

        // 滑动的页面index。因该在0~childNum-1之间
        whichPage = Math.max(0, Math.min(whichPage, getChildCount() - 1));
        // If the pager is already exactly on the target, nothing happens: currentPage is not
        // updated and no page-change callback fires.
        if (getScrollX() != (whichPage * getWidth())) {

            int delta = whichPage * getWidth() - getScrollX();
            int duration = 500;

            // 滑动时长与距离成正比，最长0.5秒
            duration = Math.abs(delta) * 2;
            duration = Math.min(duration, 500);

            // scrollerx , scrollery are current, deltax, deltay, scroll
            scroller.startScroll(getScrollX(), 0, delta, 0, duration);

            currentPage = whichPage;
            invalidate();
        }
    }

    /**
     * 计算滑动过程
     *
     * @see {@link Scroller}
     */
    @Override
    public void computeScroll() {
        // The isFinished branch runs once, on the final animation step. postInvalidate keeps
        // frames coming until then.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
            tabBar.moveTip(scroller.getCurrX());
            if (scroller.isFinished()) {
                tabBar.updateSelectedFromTip();
                if (pageChangeListener != null) {
                    pageChangeListener.onPageChanged(currentPage);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action;
        float x;
        float y;

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);

        action = ev.getAction();
        x = ev.getX();
        y = ev.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 如果touch时，页面正在滑动，这个时候直接停止
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves left, which moves toward higher pages. There is
                // no bounds check here, so a drag can go past either end until release snaps it
                // back.
                int deltaX = (int) (lastX - x);
                lastX = x;
                lastY = y;
                if (scrollable) {
                    scrollBy(deltaX, 0);
                    tabBar.moveTip(getScrollX());
                }
                break;
            case MotionEvent.ACTION_UP:
                final VelocityTracker velocityTracker = this.velocityTracker;
                velocityTracker.computeCurrentVelocity(1000);
                int velocityX = (int) velocityTracker.getXVelocity();
                // Positive velocity means the finger moves right, which means the previous page.
                // When paging is disabled, a qualifying fling leaves the content where it is
                // without snapping.
                if (velocityX > snapVelocity && currentPage > 0) {
                    // Fling hard enough to move left
                    if (scrollable) {
                        scrollToPage(currentPage - 1);
                    }
                } else if (velocityX < -snapVelocity && currentPage < (getChildCount() - 1)) {
                    // Fling hard enough to move right
                    if (scrollable) {
                        scrollToPage(currentPage + 1);
                    }
                } else {
                    // snap to nearest page
                    snapToNearestPage();
                }

                // The field is read again because the local variable above hides it.
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                touchState = TOUCH_STATE_REST;
                break;
            case MotionEvent.ACTION_CANCEL:
                snapToNearestPage();
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                touchState = TOUCH_STATE_REST;
                break;
        }
        // Returning true for every event keeps the whole gesture coming to the pager.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        // Once scrolling, later moves are claimed at once, unless edge blocking is on; then they
        // go through the edge checks below.
        if ((action == MotionEvent.ACTION_MOVE) && (touchState != TOUCH_STATE_REST) && !edgeBlockEnabled) {
            return true;
        }

        final float x = ev.getX();
        final float y = ev.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                lastX = x;
                lastY = y;

                // 重置边缘拦截状态
                resetTouchState();
                if (stateListener != null) {
                    stateListener.setPageState(true, false, getChildCount(), currentPage);
                }
                // A touch that lands during an animation is claimed at once.
                touchState = scroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final int xDiff = (int) Math.abs(lastX - x);
                final int yDiff = (int) Math.abs(lastY - y);
                // lastX and lastY are not updated on moves here, so the differences are measured
                // from the down point.
                if (xDiff > touchSlop && yDiff < touchSlop && xDiff > yDiff) {
                    touchState = TOUCH_STATE_SCROLLING;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                touchState = TOUCH_STATE_REST;
                break;
            }
        }
        boolean result = touchState != TOUCH_STATE_REST;

        // With edge blocking on and a drag past the slop, the pager intercepts only when not
        // blocked and when pulling right on page 0 or left on the last page. Otherwise the
        // children keep the event.
        if (result) {
            int deltaX = (int) (lastX - x);
            if (this.edgeBlockEnabled && (Math.abs(deltaX) > this.touchSlop)) {
                if (this.edgeBlocked) {
                    result = false;
                } else if (deltaX < 0 && this.pageIndex == 0) {
                    result = true;
                } else {
                    result = deltaX > 0.0F && this.pageIndex == this.pageCount - 1 ? true : false;
                }
            }
        }
        return result;
    }

    public void setTabBar(MyPhoneViewPagerTab tabBar) {
        this.tabBar = tabBar;
    }

    /**
     * Takes effect only before the first measure. An out-of-range value is ignored there, but
     * currentPage keeps it.
     */
    public void setInitialPage(int whichPage) {
        pendingPage = whichPage;
        currentPage = whichPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setOnPageChangeListener(PageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    @Override
    public void setPageState(boolean edgeBlockEnabled, boolean edgeBlocked, int pageCount, int pageIndex) {
        // Invalid arguments leave the previous edge state unchanged.
        if (pageCount > 0 && pageIndex >= 0 && pageIndex < pageCount) {
            this.edgeBlockEnabled = edgeBlockEnabled;
            this.edgeBlocked = edgeBlocked;
            this.pageCount = pageCount;
            this.pageIndex = pageIndex;
        }
    }

    public void resetTouchState() {
        this.edgeBlockEnabled = false;
        this.edgeBlocked = false;
        this.pageCount = 0;
        this.pageIndex = 0;
    }

    /**
     * 是否允许滑动
     */
    private boolean scrollable = true;

    /**
     * 允许禁止滑动
     *
     * @param scrollable
     */
    public void setPagingEnabled(boolean scrollable) {
        // Turning this off blocks drags and flings, but release still snaps to the nearest page
        // and scrollToPage calls still animate.
        this.scrollable = scrollable;
    }
}
