/*
 * Horizontal pager that lays its children side by side and moves between them by scrolling its own
 * content with a Scroller. A drag scrolls the content directly. On release, a fast fling moves one
 * page and anything slower snaps to the nearest page. Each scroll animation drives computeScroll,
 * which moves the tab indicator if tabs is set and, when the animation ends, updates tab selection
 * and reports the page. onInterceptTouchEvent decides whether a horizontal drag belongs to the
 * pager or to a child, using edge state that nested content reports through setPageState.
 */
package com.baidu.dx.personalize.theme.shop.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.nd.hilauncherdev.framework.view.PageScrollListener;

public class ViewPager extends ViewGroup implements PageScrollListener {

    private PageSelectedListener pageChangeListener;
    private PageScrollListener pageInfoListener;
    private int initialPage = -1;
    private int currentPage;
    private EndReachedListener endListener;
    /**
     * 0 means no drag is owned; any other value means the pager is taking the horizontal gesture.
     * It is set in onInterceptTouchEvent and cleared on UP or CANCEL.
     */
    private int dragState = 0;
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private int touchSlop;
    private float lastY;
    private float lastX;

    private boolean needsInitialScroll = true;
    private boolean edgeAware = false;
    private boolean blockAtEdge = false;
    private int pageCount = 0;
    private int pageIndex = 0;
    private ViewPagerTab tabs;
    /**
     * Gates dragging and flinging only. A slow release or a cancel still snaps to the nearest
     * page.
     */
    private boolean scrollEnabled = true;

    public ViewPager(Context context) {
        super(context);
        init(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);

        int multiplier = getChildCount();
        for (int i = 0; i < multiplier; i++) {
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }

        if (needsInitialScroll) {
            if (initialPage != -1 && initialPage >= 0 && initialPage < getChildCount()) {
                scrollTo(width * initialPage, 0);
                currentPage = initialPage;
            } else {
                // Example: with 5 children the pager starts on page (5-1)/2 = 2, scrolled to 2 ×
                // width. With no children, (0-1)/2 truncates to 0.
                scrollTo(width * ((getChildCount() - 1) / 2), 0);
                currentPage = (getChildCount() - 1) / 2;
            }
            needsInitialScroll = false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int childCount = getChildCount();
        int currentX = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                int childWidth = child.getMeasuredWidth();
                child.layout(currentX, 0, currentX + childWidth, child.getMeasuredHeight());
                currentX += childWidth;
            }
        }

    }

    public void snapToNearestPage() {
        int viewWidth = getWidth();
        // Rounds to the nearest page. With width 480, scrollX 700 gives (700+240)/480 = 1 and
        // scrollX 730 gives 2. A width of 0 makes this division throw ArithmeticException.
        int currentPage = (getScrollX() + viewWidth / 2) / viewWidth;

        scrollToPage(currentPage);
    }

    public void scrollToPage(int whichPage) {
        final int maxDuration = 500;

        // This is checked before clamping, so an index past the end still notifies the end
        // listener. That happens, for example, when a snap lands beyond the last page after
        // dragging past it.
        if (whichPage >= getChildCount() && endListener != null) {
            endListener.onEndReached();
        }

        whichPage = Math.max(0, Math.min(whichPage, getChildCount() - 1));

        // Offsets are index × getWidth(). When the pager is already at the target offset, nothing
        // starts, currentPage keeps its value and no page-selected callback follows.
        if (getScrollX() != (whichPage * getWidth())) {
            int delta = (whichPage * getWidth()) - getScrollX();
            // Two milliseconds per pixel, capped at 500: a 100px move takes 200ms and a 480px move
            // takes 500ms.
            int duration = (Math.abs(delta) * 2);

            if (duration > maxDuration) {
                duration = maxDuration;
            }

            scroller.startScroll(getScrollX(), 0, delta, 0, duration);
            currentPage = whichPage;
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        // The framework calls this while drawing. Each true result applies one animation step, and
        // postInvalidate requests the next frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();

            // tabs is optional; the indicator only moves when it is set.
            if (tabs != null)
                tabs.moveIndicator(scroller.getCurrX());

            // computeScrollOffset still returns true on the step that reaches the end, so the
            // finishing work runs here on that final frame.
            if (scroller.isFinished()) {
                if (tabs != null)
                    tabs.updateSelection();
                if (pageChangeListener != null)
                    pageChangeListener.onPageSelected(currentPage);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        velocityTracker.addMovement(event);

        final int action = event.getAction();
        final float x = event.getX();
        final float y = event.getY();

        switch (action) {
        case MotionEvent.ACTION_DOWN:
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }
            lastX = x;
            lastY = y;
            break;

        case MotionEvent.ACTION_MOVE:
            // Positive when the finger moves left, which scrolls toward later pages. scrollBy is
            // not clamped, so a drag can pull past either end until the release snaps back.
            int delta = (int) (lastX - x);
            lastX = x;
            lastY = y;

            if (scrollEnabled) {
                scrollBy(delta, 0);
                if (tabs != null)
                    tabs.moveIndicator(getScrollX());
            }

            break;

        case MotionEvent.ACTION_UP:
            VelocityTracker velocityTracker = this.velocityTracker;
            velocityTracker.computeCurrentVelocity(1000);

            int velocityX = (int) velocityTracker.getXVelocity();

            // Velocity is in pixels per second. Above 600 (rightward) goes to the previous page,
            // and below -600 goes to the next. With scrollEnabled false, such a fling neither
            // moves nor snaps.
            if (velocityX > 600 && currentPage > 0) {
                if (scrollEnabled)
                    scrollToPage(currentPage - 1);
            } else if (velocityX < -600 && currentPage < (getChildCount() - 1)) {
                if (scrollEnabled)
                    scrollToPage(currentPage + 1);
            } else {
                snapToNearestPage();
            }

            if (this.velocityTracker != null) {
                this.velocityTracker.recycle();
                this.velocityTracker = null;
            }

            dragState = 0;

            break;

        case MotionEvent.ACTION_CANCEL:
            snapToNearestPage();
            if (this.velocityTracker != null) {
                this.velocityTracker.recycle();
                this.velocityTracker = null;
            }
            dragState = 0;
            break;
        }

        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercept = false;
        final int action = event.getAction();

        // Once a drag is owned and no child has reported edge state, all further moves go straight
        // to onTouchEvent.
        if (action == MotionEvent.ACTION_MOVE && (dragState != 0) && !edgeAware) {
            return true;
        }

        final float x = event.getX();
        final float y = event.getY();

        switch (action) {
        case MotionEvent.ACTION_DOWN:
            lastX = x;
            lastY = y;

            // Edge state from the previous gesture is dropped. Then this pager reports its own
            // page count and position to pageInfoListener, when one is set.
            resetPageInfo();
            if (pageInfoListener != null) {
                pageInfoListener.setPageState(true, false, getChildCount(), currentPage);
            }
            // Touching down while a scroll animation runs makes the pager take the gesture at
            // once.
            dragState = scroller.isFinished() ? 0 : 1;
            break;

        case MotionEvent.ACTION_MOVE:
            // Is the drag going in the right direction?
            int xDist = (int) Math.abs(lastX - x);
            int yDist = (int) Math.abs(lastY - y);

            // A move counts as a page drag only when it passes the slop horizontally, stays within
            // it vertically and is more horizontal than vertical.
            if (xDist > touchSlop && yDist < touchSlop && xDist > yDist) {
                dragState = 1;
            }

            break;

        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            dragState = 0;
            break;
        }

        intercept = dragState != 0;

        if (intercept) {
            int delta = (int) (lastX - x);
            // When a child has reported edge state, the pager gives up the drag if blockAtEdge is
            // set, or if the child still has a page in the drag direction. Example: with the child
            // at page 1 of 3 and the finger moving right (delta < 0), the drag stays with the
            // child; at page 0, the pager takes it.
            if ((edgeAware) && Math.abs(delta) > touchSlop) {
                if (blockAtEdge) {
                    intercept = false;
                } else {
                    if ((delta < 0 && pageIndex != 0)
                            || (delta > 0 && pageIndex != pageCount - 1)) {
                        intercept = false;
                    }
                }
            }
        }

        return intercept;
    }

    @Override
    public void setPageState(boolean edgeAware, boolean blockAtEdge, int pageCount, int pageIndex) {
        // Reports with no pages or an out-of-range index are ignored, and the previous values are
        // kept.
        if (pageCount > 0 && pageIndex >= 0 && pageIndex < pageCount) {
            this.edgeAware = edgeAware;
            this.blockAtEdge = blockAtEdge;
            this.pageCount = pageCount;
            this.pageIndex = pageIndex;
        }
    }

    public void resetPageInfo() {
        edgeAware = false;
        blockAtEdge = false;
        pageCount = 0;
        pageIndex = 0;
    }

}
