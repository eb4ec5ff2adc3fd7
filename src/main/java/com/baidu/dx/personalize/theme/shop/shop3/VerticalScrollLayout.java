/*
 * Pages vertically through its children, each measured to the full height of the layout and
 * stacked one below the other. Drags scroll the content directly. On release, handleFling picks
 * the previous, next or nearest page from the vertical velocity, and snapToScreen animates there
 * with the Scroller, which computeScroll advances frame by frame. onInterceptTouchEvent takes a
 * gesture from the children once it moves past the touch slop or while an animation runs; both
 * touch methods share lastY and touchState.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class VerticalScrollLayout extends LinearLayout {
    private Scroller scroller;
    /**
     * 0 when idle; 1 once a drag past the slop or a running animation means this layout owns the
     * gesture.
     */
    private int touchState = 0;
    /**
     * Y of the down event or of the last applied scroll; onInterceptTouchEvent also sets it, so an
     * intercepted drag continues from where it started.
     */
    private float lastY;
    /**
     * Page last snapped to, clamped by snapToScreen; onMeasure uses it to restore the scroll
     * offset.
     */
    private int currentScreen;
    private int defaultScreen = 0;
    private int touchSlop;
    Handler handler;
    private OnScrollPageListener pageListener;
    /**
     * Obtained on the first touch event and recycled in handleFling, so each gesture starts with a
     * fresh tracker.
     */
    private VelocityTracker velocityTracker;

    public VerticalScrollLayout(Context context, AttributeSet attr) {
        super(context, attr);
        this.pageListener = new ScrollPageListener(this); // 页面切换时的回调
        this.scroller = new Scroller(context); // 实例化Scroller
        this.currentScreen = this.defaultScreen;
        this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.d("VerticalScrollLayout", "onLayout");
        int count = getChildCount();
        // Children stack from y 0 whatever the layout's own position: two visible 800-pixel
        // children occupy 0 to 800 and 800 to 1600, and GONE children take no space.
        int top = 0;
        int bottom = 0;
        // 遍历,让里面每一个子view都垂直排放
        for(int index = 0; index < count; ++ index) {
            View childView = getChildAt(index);
            // 如果子view不显示
            if(childView.getVisibility() == View.GONE) {
                continue;
            }
            int childHeight = childView.getMeasuredHeight();
            bottom = top + childHeight;
            childView.layout(0, top, childView.getMeasuredWidth(), bottom);
            top += childHeight;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.d("VerticalScrollLayout", "onMeasure");

        // After this sets the layout's own size, every child gets the parent's exact specs, so
        // each page is exactly as tall as the layout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 获取测量规范中的宽度
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // 宽度和高度的测量模式都必须是EXACTLY
        if(MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            throw new IllegalStateException("VerticalScrollLayout only can mCurScreen run at EXACTLY mode!");
        } else {
            if(MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                throw new IllegalStateException("VerticalScrollLayout only can run at EXACTLY mode!");
            } else {
                // 测量每一个子view
                int count = this.getChildCount();
                for(int index = 0; index < count; ++index) {
                    this.getChildAt(index).measure(widthMeasureSpec, heightMeasureSpec);
                }
                // This scrolls on Y to currentScreen * height, since paging is vertical;
                // with currentScreen 2 and height 800 it scrolls to x = 0, y = 1600.
                this.scrollTo(0, this.currentScreen * MeasureSpec.getSize(heightMeasureSpec));
                return;
            }
        }
    }

    /**
     * 根据当前滚动位置,滑到最近的一页
     */
    public void snapToNearestPage() {
        // Adding half a height before integer division rounds to the nearest page: with height
        // 800, scrollY 1000 gives 1400 / 800 = 1, and scrollY 1300 gives 1700 / 800 = 2.
        int height = this.getHeight();
        this.snapToScreen((height / 2 + this.getScrollY()) / height);
    }

    public void snapToScreen(int page) {
        // With 3 children, page 5 becomes 2 and -1 becomes 0; with no children the result is 0.
        page = Math.max(0, Math.min(page, this.getChildCount() - 1));
        // 如果还没有停在目标页,就滚动过去
        if(this.getScrollY() != this.getHeight() * page) {
            int offset = this.getHeight() * page - this.getScrollY();
            // Two milliseconds per pixel, so 400 pixels take 800 ms; the page index and listener
            // change at the start of the animation, and not at all when the layout already rests
            // on the page.
            this.scroller.startScroll(0, this.getScrollY(), 0, offset, Math.abs(offset) * 2);
            this.currentScreen = page;
            if(this.pageListener != null) {
                this.pageListener.onPageChanged(this.currentScreen);
            }
            // 刷新界面
            this.invalidate();
        }
    }

    @Override
    public void computeScroll() {
        // The framework calls this while drawing; each call moves to the Scroller's current
        // position and asks for another frame until the animation ends.
        if(this.scroller.computeScrollOffset()) {
            scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
            this.postInvalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        // 记录事件,用于计算松手时的滑动速度
        this.velocityTracker.addMovement(event);
        int action = event.getAction();
        float y = event.getY();
        switch(action) {
        case MotionEvent.ACTION_DOWN:
            Log.d("VerticalScrollLayout", "event down!");
            // A touch during an animation stops it in place, so the finger picks the page up
            // mid-scroll.
            if(!this.scroller.isFinished()) {
                this.scroller.abortAnimation();
            }
            this.lastY = y;
            break;
        case MotionEvent.ACTION_UP:
            Log.d("VerticalScrollLayout", "event : up");
            this.handleFling();
            break;
        case MotionEvent.ACTION_MOVE:
            // 看两点之间的滑动像素是否大于准则
            boolean isScaled = (int)Math.abs(y - this.lastY) > this.touchSlop;
            // lastY updates only when the slop is exceeded, so small moves add up: with a slop of
            // 8, moves of 5 and then 5 scroll nothing and then 10 pixels.
            if(isScaled) {
                // The delta is positive when the finger moves up, which scrolls toward later
                // pages.
                int delta = (int)(this.lastY - y);
                this.lastY = y;
                this.scrollBy(0, delta); // 触发scrollTo等一些列函数
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            this.touchState = 0;
        }
        // Every event is consumed so this view keeps receiving the rest of the gesture.
        return true;
    }

    public void handleFling() {
        if(this.velocityTracker != null) {
            VelocityTracker velocityTracker = this.velocityTracker;
            // Units of 1000 give pixels per second; a positive Y velocity means the finger moved
            // down.
            velocityTracker.computeCurrentVelocity(1000);
            int velocity = (int)velocityTracker.getYVelocity();
            // Faster than 600 pixels per second, a fling turns the page however short the drag; on
            // the first or last page an outward fling falls back to the nearest page.
            if(velocity > 600 && this.currentScreen > 0) {
                // 快速向下滑动,跳到上一页
                Log.d("VerticalScrollLayout", "snap top");
                this.snapToScreen(this.currentScreen - 1);
            }
            else if(velocity < -600 && this.currentScreen < this.getChildCount() - 1) {
                // 快速向上滑动,跳到下一页
                Log.d("VerticalScrollLayout", "snap bottom");
                this.snapToScreen(this.currentScreen + 1);
            }
            else {
                // 滑到最近的一页
                this.snapToNearestPage();
            }
            if(this.velocityTracker != null) {
                this.velocityTracker.recycle();
                this.velocityTracker = null;
            }
            this.touchState = 0;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Once the gesture is owned, later moves are intercepted without recomputing.
        if(action == MotionEvent.ACTION_MOVE && this.touchState != 0) {
            return true;
        }
        float y = event.getY();
        switch(action) {
        case MotionEvent.ACTION_DOWN:
            // 纪录当前y坐标
            this.lastY = y;
            // 如果此时滚动已经结束
            boolean isFinished = this.scroller.isFinished();
            // A down during a running animation claims the gesture at once, so the following
            // events go to onTouchEvent instead of the children.
            if (isFinished) {
                this.touchState = 0;
			} else
				this.touchState = 1;
            break;
        case MotionEvent.ACTION_MOVE: {
            int delta = (int)Math.abs(this.lastY - y);
            // 看两点之间的滑动像素是否大于准则
            if(delta > this.touchSlop) {
                this.touchState = 1;
            }
            break;
        }
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            this.touchState = 0;
        }
        // Returning true hands the rest of the gesture to onTouchEvent, and the child that had it
        // receives a cancel event.
        return this.touchState != 0;
    }
}
