/*
 * Abstract horizontal pager in which each child is one page placed side by side and the scroll
 * position selects the page. Touches are intercepted once horizontal movement exceeds the touch
 * slop, dragged with scrollBy, and on release a Scroller animates to a page chosen from fling
 * velocity and position; computeScroll steps that animation and, when it ends, commits
 * pendingPage. In circular mode the pager may scroll one page past either end, to -1 or
 * childCount, and then jumps by a whole cycle of pages so the wrap is seamless. dispatchDraw draws
 * only the one or two pages in view, shifting a wrapped page by a full cycle. Subclasses supply
 * onInitialize and may override onPageSelected.
 */
package com.nd.hilauncherdev.launcher.screens.dockbar;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public abstract class DockbarSlidingView extends ViewGroup {
    private int maxFlingVelocity;
    private int touchSlop;
    private float downX;
    private float downY;
    private VelocityTracker velocityTracker;
    protected Scroller scroller;
    protected int pageWidth;
    protected int pageHeight;
    /**
     * 0 means at rest, 1 touched, 2 dragging; 3 keeps handleMove from starting a drag, and 4 or 5
     * make a release snap back to the current page.
     */
    private int touchState = 0;
    private boolean dragging = false;
    protected int currentPage = 1;//当前页
    protected int lastPage = currentPage;
    /**
     * -999 means no scroll target is pending.
     */
    protected int pendingPage = -999;
    protected boolean animating = false;
    protected int pageOffset = 0;
    private boolean circular = false;//true 无限循环，false 直接停住
    protected Handler handler = new Handler();
    /**
     * Runs from init inside the superclass constructor, so the subclass's own field initializers
     * have not run yet when it is called.
     */
    protected abstract void onInitialize(Context context);

    public DockbarSlidingView(Context context) {
        super(context);
        this.init(context);
    }

    public DockbarSlidingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public DockbarSlidingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context);
    }

    public void init(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(this.getContext());
        this.touchSlop = configuration.getScaledTouchSlop();
        this.maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        this.scroller = new Scroller(this.getContext());
        //页面横向滑动 初始化
        this.onInitialize(context);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int count = this.getChildCount();

        for (int i = 0; i < count; ++i) {
            this.getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }

        // Keeps the scroll aligned with the current page after a size change: page 2 at width 480
        // gives scrollX 960.
        this.scrollTo(this.currentPage * widthSize, 0);
        this.pageWidth = this.getMeasuredWidth();
        this.pageHeight = this.getMeasuredHeight();
    }


    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = 0;
        int childCount = this.getChildCount();

        for (int i = 0; i < childCount; ++i) {
            View view = this.getChildAt(i);
            if (view.getVisibility() != View.GONE) {
                int childWidth = view.getMeasuredWidth();
                // Pages are stacked left to right at their measured widths; GONE children take no
                // space.
                view.layout(x, 0, x + childWidth, view.getMeasuredHeight());
                x += childWidth;
            }
        }

        // Snaps to the current page only when no target is pending, so a layout pass does not cut
        // into a running page animation.
        if (this.pendingPage == -999) {
            this.scrollToPage(this.currentPage);
        }
    }

    protected void handleMove(float x, float y) {
        int xDiff = (int) Math.abs(this.downX - x);
        int yDiff = (int) Math.abs(this.downY - y);
        // A drag begins only on horizontal movement beyond the slop, and only once per gesture.
        if (!this.dragging && xDiff > this.touchSlop && this.touchState != 3) {
            this.touchState = 2;
            this.dragging = true;
        }
    }


    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean handled = true;
        int action = ev.getAction();
        // Once the state is non-zero, move events are claimed without further checks.
        if (action != MotionEvent.ACTION_MOVE || this.touchState == 0) {
            float x = ev.getX();
            float y = ev.getY();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    this.downX = x;
                    this.downY = y;
                    // A touch that lands while the scroller is still running claims the gesture at
                    // once, so the user can catch a moving page.
                    if (this.scroller.isFinished()) {
                        this.touchState = 0;
                        this.dragging = false;
                    } else {
                        this.touchState = 2;
                        this.dragging = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    this.touchState = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    this.handleMove(x, y);
                    break;
            }

            if (this.touchState == 0) {
                handled = false;
            }
        }

        return handled;
    }


    public boolean onTouchEvent(MotionEvent ev) {
        // With one page or none, events are claimed but ignored.
        if (getChildCount() > 1) {
            if (this.velocityTracker == null)
                this.velocityTracker = VelocityTracker.obtain();
            this.velocityTracker.addMovement(ev);
            int action = ev.getAction();
            float x = ev.getX();
            float y = ev.getY();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    if (!this.scroller.isFinished()) {
                        this.scroller.abortAnimation();
                    }
                    this.touchState = 1;
                    this.downX = x;
                    this.downY = y;
                    break;
                case MotionEvent.ACTION_UP:
                    if (this.touchState == 4 || this.touchState == 5)
                        scrollToPage(currentPage);
                    else {
                        //滚动
                        velocityTracker.computeCurrentVelocity(1000, this.maxFlingVelocity);
                        int velocityX = (int) velocityTracker.getXVelocity();
                        // edge is the nearest page and scrollPage the exact position: scrollX 900
                        // at width 480 gives edge floor(1140/480) = 2 and scrollPage 1.875.
                        int edge = (int) Math.floor((float) (getScrollX() + pageWidth / 2) / pageWidth);
                        float scrollPage = (float) getScrollX() / pageWidth;
                        // A fling right faster than 600 px/s goes back a page; from page 2 at
                        // scrollX 900, scrollPage 1.875 is below edge 2, so prePage is 1 and
                        // min(2, 1) selects page 1. In circular mode page 0 may fling on to -1.
                        if (velocityX > 600 && currentPage > (this.circular ? -1 : 0)) {
                            int prePage = scrollPage < edge ? currentPage - 1 : currentPage;
                            smoothScrollToPage(Math.min(edge, prePage), velocityX);
                        } else if (velocityX < -600 && currentPage < getChildCount() - (circular ? 0 : 1)) {
                            int newPage = scrollPage > edge ? currentPage + 1 : currentPage;
                            smoothScrollToPage(Math.max(edge, newPage), velocityX);
                        } else
                            scrollToPage(edge);

                        if (velocityTracker != null) {
                            velocityTracker.recycle();
                            velocityTracker = null;
                        }
                    }

                    this.touchState = 0;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    this.touchState = 0;
                    this.scrollToPage(this.currentPage);
                    break;
                case MotionEvent.ACTION_MOVE:
                    handleMove(x, y);
                    if ((this.touchState == 2 || this.touchState == 1) && this.dragging) {
                        // The scroll follows the finger delta; the start point moves with each
                        // event so deltas do not accumulate.
                        int deltaX = (int) (downX - x);
                        this.downX = x;
                        this.downY = y;
                        if (deltaX < 0) {
                            // Dragging right may overscroll up to half a page before page 0, or a
                            // full page when circular.
                            if (getScrollX() > (this.circular ? -1 * this.pageWidth : -this.pageWidth / 2))
                                scrollBy(deltaX, 0);
                        } else if (deltaX > 0) {
                            // Room left before the last page: 3 pages at width 480 and scrollX 700
                            // leave 260, and half a page of overscroll (a full page when circular)
                            // is still allowed past it.
                            int availableToScroll = (this.getPageCount() - 1) * this.pageWidth - getScrollX();
                            if (availableToScroll + (this.circular ? this.pageWidth : this.pageWidth / 2) > 0)
                                scrollBy(deltaX, 0);
                        }
                    }
                    break;
            }

        }
        return true;
    }


    public void computeScroll() {
        if (getChildCount() <= 1)
            return;
        // While the scroller runs, each frame applies its position and asks for another frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        } else if (pendingPage != -999) {
            // After wrapping past the first page to -1, the last page becomes current and the
            // scroll jumps one cycle right: 3 pages at width 480 move scrollX from -480 to 960,
            // which shows the same content.
            if (pendingPage == -1 && circular) {
                setCurrentPage(getChildCount() - 1);
                scrollTo(getScrollX() + getChildCount() * pageWidth, getScrollY());
            } else if (pendingPage == getChildCount() && circular) {
                setCurrentPage(0);
                scrollTo(getScrollX() - getChildCount() * pageWidth, getScrollY());
            } else {
                // Non-wrapping targets are clamped into the page range.
                setCurrentPage(Math.max(0, Math.min(pendingPage, getChildCount() - 1)));
            }
            pendingPage = -999;
        }
    }

    protected void dispatchDraw(Canvas canvas) {
        // Circular mode is turned off when fewer than two pages exist.
        if (circular && getChildCount() < 2)
            circular = false;

        // When the pager is neither touched nor animating, only the current page is drawn; if that
        // index has no child, the default drawing of all children is used.
        boolean allScreensAligned = !(touchState == 1 || touchState == 2) && pendingPage == -999;
        if (allScreensAligned) {
            View currentPageView = getChildAt(currentPage);
            if (currentPageView != null) {
                drawChild(canvas, getChildAt(currentPage), getDrawingTime());
            } else {
                super.dispatchDraw(canvas);
            }
        } else {
            long drawingTime = getDrawingTime();
            int pageWidth = this.pageWidth;
            // The fractional position picks the pages in view: 1.5 gives left page 1 and right
            // page 2.
            float scrollPos = (float) getScrollX() / pageWidth;
            int pendingLayer = (int) scrollPos + 1;
            int childCount = getChildCount();
            int leftScreen;
            int rightScreen;
            boolean offScreenLeft = false;

            // A negative position in circular mode lies between the last page, shown before page
            // 0, and page 0.
            if (scrollPos < 0 && circular) {
                leftScreen = childCount - 1;
                rightScreen = 0;
            } else {
                leftScreen = Math.min((int) scrollPos, childCount - 1);
                rightScreen = leftScreen + 1;
                if (circular) {
                    rightScreen %= childCount;
                    offScreenLeft = true;
                }
            }

            if (isValidPage(leftScreen)) {
                if (rightScreen == 0 && !offScreenLeft) {
                    // Draws the last page one cycle to the left: with 3 pages at width 480 it is
                    // laid out at 960 and drawn at -480.
                    canvas.translate(-childCount * pageWidth, 0.0F);
                    drawChild(canvas, getChildAt(leftScreen), drawingTime);
                    canvas.translate(childCount * pageWidth, 0.0F);
                } else {
                    drawChild(canvas, getChildAt(leftScreen), drawingTime);
                }
            }

            // The right page is skipped when the position sits exactly on the left page.
            if (scrollPos != leftScreen &&  isValidPage(rightScreen)) {
                // Past the last page in circular mode, page 0 is drawn one cycle to the right, at
                // 1440 for 3 pages of width 480.
                if (circular && rightScreen == 0 && offScreenLeft) {
                    canvas.translate(childCount * pageWidth, 0.0F);
                    drawChild(canvas, getChildAt(rightScreen), drawingTime);
                    canvas.translate(-childCount * pageWidth, 0.0F);
                } else {
                    drawChild(canvas, getChildAt(rightScreen), drawingTime);
                }
            }
        }

    }

    private boolean isValidPage(int pageIndex) {
        return pageIndex >= 0 && pageIndex < getChildCount();
    }

    /**
     * Velocity 0 selects the default timing in smoothScrollToPage.
     */
    public void scrollToPage(int page) {
        smoothScrollToPage(page, 0);
    }

    public void smoothScrollToPage(int newPage, int velocity) {
        // Despite its name, newX is a page index, clamped to 0..n-1, or to -1..n when circular.
        int newX = Math.max(this.circular ? -1 : 0, Math.min(newPage, this.getChildCount() - (this.circular ? 0 : 1)));
        int delta = newX * this.pageWidth - this.getScrollX();
        // If the pager is already on the target, nothing changes and no callback fires.
        if (delta != 0) {
            this.pendingPage = newX;
            // From page 1 to 2 the base is (1+1)*150 = 300 ms; with no velocity 200 is added for
            // 500 ms, and a velocity of 5000 adds 300 / 2 * 0.4 = 60 for 360 ms.
            int duration = (Math.max(1, Math.abs(newX - this.currentPage)) + 1) * 150;
            velocity = Math.abs(velocity);


            if (velocity > 0) {
                duration += (duration / (velocity / 2500.0F)) * 0.4F;
            } else {
                duration += 200;
            }

            this.scroller.startScroll(this.getScrollX(), 0, delta, 0, duration);
            int selectedPage;
            // The current page is updated as the animation starts, mapping the wrap targets -1 and
            // childCount to the last page and page 0; computeScroll corrects the scroll position
            // once the animation ends.
            if (this.pendingPage == -1 && this.circular) {
                selectedPage = this.getChildCount() - 1;
            } else if (this.pendingPage == this.getChildCount() && this.circular) {
                selectedPage = 0;
            } else {
                selectedPage = Math.max(0, Math.min(this.pendingPage, this.getChildCount() - 1));
            }

            if (this.currentPage != selectedPage) {
                // The callback fires only when the selected page actually changes.
                this.onPageSelected(selectedPage);
            }
            this.currentPage = selectedPage;

            this.invalidate();
        }
    }

    public int getPageCount() {
        return this.getChildCount();
    }

    /**
     * No-op hook for subclasses, called from smoothScrollToPage when the current page changes.
     */
    public void onPageSelected(int page) {
    }

    /**
     * Changes the index without scrolling or calling onPageSelected.
     */
    protected void setCurrentPage(int page) {
        this.currentPage = page;
    }

    public void setCircular(boolean circular) {
        this.circular = circular;
    }
}
