/*
 * Horizontal pager that lays its children side by side with a 16 dp gap and scrolls so the current
 * child sits in the middle of a window as wide as the screen's shorter side. Layout fills
 * currentChildX and contentWidth, which scrollToPage then reads, and setCurrentPage keeps
 * currentPage and lastPage in step. Touch moves drag the content and report each new page to the
 * OnSlideChangeListener through scrollByAndNotify. On release a pixel delta goes to
 * SlideFlingRunnable or SlideScrollRunnable to settle. The compute methods derive those deltas
 * from a fresh SlideState of this view.
 */
package com.baidu.dx.personalize.theme.localmanage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class MySlideView2 extends ViewGroup {
	private int activePointerId;
	private int contentWidth;
	/**
	 * Left edge of the current page's child in content coordinates, recomputed by onLayout and by
	 * updateChildOffsets.
	 */
	int currentChildX;
	int currentPage;
	private SlideScrollRunnable flingScroller;
	private float density;
	private int gapWidth;
	private OnSlideChangeListener pageChangeListener;
	/**
	 * Last page set or announced; setCurrentPageAndNotify compares against it so that a page
	 * entered during a drag is reported once.
	 */
	private int lastPage;
	private int lastTouchX;
	private int lastTouchY;
	private int maxFlingVelocity;
	private int minFlingVelocity;
	/**
	 * Smaller of screen width and height in pixels, used as the width of the window that
	 * scrollToPage centres a child in.
	 */
	int minScreenSize;
	int scrollState;
	private int settleDuration;
	SlideBounceRunnable scrollHelper;
	private int touchSlop;
	/**
	 * -1 when idle, 0 after a finger goes down, 3 once a drag has passed the touch slop; ACTION_UP
	 * also treats 1 and 2 as a tap.
	 */
	int touchMode;
	private VelocityTracker velocityTracker;
	boolean scrollable;
	boolean flingable;
	SlideFlingRunnable snapScroller;
	int scrollOffset;
	int settleDistanceA;
	int settleDistanceB;

	public MySlideView2(Context context) {
		this(context, (AttributeSet) null);
	}

	public MySlideView2(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MySlideView2(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.currentPage = 0;
		this.lastPage = 0;
		this.gapWidth = 0;
		this.currentChildX = 0;
		this.scrollState = 0;
		this.settleDuration = 150;
		this.touchMode = -1;
		this.activePointerId = -1;
		this.scrollable = true;
		this.flingable = true;
		this.scrollOffset = 0;
		this.settleDistanceA = 120;
		this.settleDistanceB = 70;
		initScroller(context);
	}

	private void initScroller(Context context) {
		setFocusable(true);
		ViewConfiguration conf = ViewConfiguration.get(context);
		this.touchSlop = conf.getScaledTouchSlop();
		this.minFlingVelocity = conf.getScaledMinimumFlingVelocity();
		this.maxFlingVelocity = conf.getScaledMaximumFlingVelocity();
		this.density = getContext().getResources()
				.getDisplayMetrics().density;
		// Gap of 16 dp between children, e.g. 32 px at density 2.0.
		this.gapWidth = (int) (this.density * 16.0F);
		int w = context.getResources().getDisplayMetrics().widthPixels;
		int h = context.getResources().getDisplayMetrics().heightPixels;
		if (w >= h) {
			this.minScreenSize = h;
		} else {
			this.minScreenSize = w;
		}
	}

	public void setOnPageChangeListener(OnSlideChangeListener pageChangeListener) {
		this.pageChangeListener = pageChangeListener;
	}

	/**
	 * The listener is notified only when the state actually changes, and it receives the current
	 * page.
	 */
	public void setScrollState(int state) {
		if (state != this.scrollState) {
			this.scrollState = state;
			if (this.pageChangeListener != null) {
				this.pageChangeListener.onSlideChangedWithOffset(this, state,
						getCurrentPage());
			}
		}
	}

	/**
	 * Records the page without scrolling; the listener hears about it only when it differs from
	 * lastPage.
	 */
	public void setCurrentPageAndNotify(int state, int page) {
		this.scrollState = state;
		if (pageChangeListener != null && lastPage != page) {
			pageChangeListener.onSlideChangedWithOffset(this, state, page);
		}
		this.lastPage = page;
	}

	/**
	 * Always notifies, even when the page has not changed.
	 */
	public void scrollToPageAndNotify(int state, int page) {
		setCurrentPage(page);
		this.scrollState = state;
		if (pageChangeListener != null) {
			pageChangeListener.onSlideChangedWithOffset(this, state, page);
		}
	}

	/**
	 * scrollToPage moves the content, and scrollToPageAndNotify then reports state 4 for the new
	 * page; nothing happens on the first page.
	 */
	public void scrollToPrevious() {
		int currPage = getCurrentPage();
		if (currPage > 0) {
			currPage--;
			scrollToPage(currPage);
			scrollToPageAndNotify(4, currPage);
		}
	}

	/**
	 * Does nothing on the last page or when currentPage is negative.
	 */
	public void scrollToNext() {
		int currPage = getCurrentPage();
		if (currPage >= 0 && currPage < getChildCount() - 1) {
			currPage++;
			scrollToPage(currPage);
			scrollToPageAndNotify(4, currPage);
		}
	}

	/**
	 * The scroll offset is the child's left edge plus half the amount by which the child is wider
	 * than minScreenSize. Example: a child at 1232 px that is 600 px wide, with minScreenSize 480,
	 * gives scrollX 1292, so the window 1292–1772 has the same centre (1532) as the child.
	 * Out-of-range indexes are ignored.
	 */
	public void scrollToPage(int pageIndex) {
		if (pageIndex < 0 || pageIndex >= getChildCount())
			return;
		setCurrentPage(pageIndex);
		View view = getChildAt(pageIndex);
		int vw = view.getWidth();
		int w = (vw - this.minScreenSize) / 2;
		int x = this.currentChildX + w;
		int y = 0;
		scrollTo(x, y);
		onPageScrolled();
	}

	protected void onPageScrolled() {
	}

	protected void onScrollEnd() {
	}

	public int getCurrentPage() {
		return this.currentPage;
	}

	/**
	 * Out-of-range indexes are ignored. lastPage is synced as well, so later drag notifications
	 * compare against the new page; the child then gets focus.
	 */
	public void setCurrentPage(int pageIndex) {
		if (pageIndex < 0 || pageIndex >= getChildCount()) {
			return;
		}
		this.currentPage = pageIndex;
		this.lastPage = pageIndex;
		updateChildOffsets();
		View v = getChildAt(pageIndex);
		v.requestFocus();
	}

	/**
	 * Walks the children left to right, adding laid-out width plus gap for each non-GONE child,
	 * and stores the running total reached at the current page as currentChildX.
	 */
	private void updateChildOffsets() {
		int x = 0;
		int currPageIndex = getCurrentPage();
		int gap = getGap();
		int i = 0;
		int count = getChildCount();
		while (i < count) {
			View child = getChildAt(i);
			if (i == currPageIndex) {
				this.currentChildX = x;
			}
			int vis = child.getVisibility();
			if (vis != GONE) {
				int w = child.getWidth() + gap;
				x += w;
			}
			++i;
		}
	}

	public int getGap() {
		return this.gapWidth;
	}

	/**
	 * Width is the sum of the visible children's measured widths (gaps excluded) and height is the
	 * tallest child, each resolved against the parent's spec; 8 is View.GONE.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		int childCount = getChildCount();
		int widthSize = 0;
		int heightSize = 0;
		for (int i = 0;;) {
			if (i >= childCount) {
				widthSize = resolveSize(widthSize, widthMeasureSpec);
				heightSize = resolveSize(heightSize, heightMeasureSpec);
				setMeasuredDimension(widthSize, heightSize);
				return;
			}
			View child = getChildAt(i);
			if (child.getVisibility() != 8) {
				widthSize += child.getMeasuredWidth();
				heightSize = Math.max(heightSize, child.getMeasuredHeight());
			}
			++i;
		}
	}

	/**
	 * Places each non-GONE child at the running x with its top at 0 and a gap after it, then
	 * scrolls back to the current page so it stays centred after any relayout.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top,
			int right, int bottom) {
		int gap = getGap();
		int i = 0;
		int count = getChildCount();
		int x = 0;
		while (i < count) {
			View child = getChildAt(i);
			if (i == getCurrentPage()) {
				this.currentChildX = x;
			}
			int vis = child.getVisibility();
			if (vis != GONE) {
				int cw = child.getMeasuredWidth();
				int h = child.getMeasuredHeight();
				child.layout(x, 0, (x + cw), h);
				x += cw + gap;
			}
			++i;
		}
		// The trailing gap is dropped: two 300 px children with a 32 px gap end at x 664, which
		// gives contentWidth 632.
		this.contentWidth = (x - gap);
		scrollToPage(getCurrentPage());
		return;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return super.onInterceptTouchEvent(event);
	}

	/**
	 * Always consumes the event, so touches are never passed back to the parent through this
	 * return value.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean ret;
		int dx;
		int activePointerIndex;
		int x;
		int y;
		int finalXVelocity;
		int dw;

		ret = true;

		int touchType = event.getAction();

		// With no children nothing is tracked, but the event is still consumed.
		int childCount = getChildCount();
		if (childCount <= 0)
			return true;
		if (this.velocityTracker == null) {
			this.velocityTracker = VelocityTracker.obtain();
		}
		this.velocityTracker.addMovement(event);

		// Masking with 255 strips the pointer index, so multi-touch actions match the plain action
		// constants.
		switch (touchType & 255) {
		case MotionEvent.ACTION_DOWN: {
			this.activePointerId = event.getPointerId(0);
			x = (int) event.getX();
			y = (int) event.getY();
			this.touchMode = 0;
			this.lastTouchX = x;
			this.lastTouchY = y;
		}
			break;
		case MotionEvent.ACTION_MOVE: {
			if (this.activePointerId != -1) {
				activePointerIndex = event
						.findPointerIndex(this.activePointerId);
				if (activePointerIndex != -1) {
					x = (int) event.getX(activePointerIndex);

					// lastTouchX moves only after dragging starts, so the slop is measured from
					// the down point; the content scrolls opposite to dx.
					dx = x - this.lastTouchX;
					switch (this.touchMode) {
					case 0:
						if (startDragIfPastSlop(dx)) {
							scrollByAndNotify(-dx, 0);
							this.lastTouchX = x;
						}
						break;
					case 3: {
						scrollByAndNotify(-dx, 0);
						this.lastTouchX = x;
					}
					}
				}
			}
		}
			break;
		case MotionEvent.ACTION_UP: {
			switch (this.touchMode) {
			case 0:
			case 1:
			// A release without a drag counts as a tap. performClick returns false when this view
			// has no click listener, and then the parent gets the click. The content then snaps to
			// a page.
			case 2: {
				touchMode = -1;
				if (!performClick())
					((View) getParent()).performClick();
				snapToNearestPage();
			}
				break;
			case 3: {
				VelocityTracker vt = this.velocityTracker;
				// Velocity is in pixels per second, capped at the system's maximum fling velocity.
				vt.computeCurrentVelocity(1000, this.maxFlingVelocity);
				finalXVelocity = (int) vt.getXVelocity();
				// Overscroll past the first or last page takes priority and springs back.
				// Otherwise a fast enough fling settles toward the neighbour over settleDuration
				// (150 ms), and a slow release snaps to the nearest page.
				int snapDelta = computeFlingTarget();
				if (snapDelta != 0) {
					if (this.snapScroller == null)
						this.snapScroller = new SlideFlingRunnable(this);
					this.snapScroller.fling(snapDelta);
				} else if (Math.abs(finalXVelocity) > this.minFlingVelocity) {
					dw = computeSettleDelta(finalXVelocity);
					if (this.flingScroller == null)
						this.flingScroller = new SlideScrollRunnable(this);
					this.flingScroller.startFling(dw, this.settleDuration);
				} else {
					snapToNearestPage();
				}
			}
			}
		}
			break;

		case MotionEvent.ACTION_CANCEL: {
			snapToNearestPage();
		}
			break;
		default:
			break;
		} // end switch outter

		return ret;
	}

	/**
	 * Returns true and enters drag mode (touchMode 3, scroll state 1) once the move exceeds the
	 * touch slop; otherwise returns false so the caller keeps waiting.
	 */
	private boolean startDragIfPastSlop(int dx) {
		boolean bRet = true;
		if (Math.abs(dx) > this.touchSlop) {
			this.touchMode = 3;
			setScrollState(1);
		} else {
			bRet = false;
		}
		return bRet;
	}

	/**
	 * Reports the raw dx, scrolls, and fires onScrollEnd when pushing past the first or last page.
	 * It then compares the SlideState centre with the page edges and bounds. Passing an edge
	 * announces the neighbour once via setCurrentPageAndNotify (state 3), and reaching a bound
	 * commits to it with scrollToPageAndNotify (state 4). Returns false unless computeFlingTarget
	 * reports overscroll.
	 */
	public boolean scrollByAndNotify(int dx, int dy) {
		boolean bRet = true;
		int childCount = getChildCount();
		if (childCount == 0)
			return bRet;
		if (this.pageChangeListener != null) {
			this.pageChangeListener.onSlideChanged(this, dx);
		}
		scrollBy(dx, 0);
		if (((this.currentPage == 0) && (dx < 0))
				|| ((this.currentPage == childCount - 1) && (dx > 0))) {
			onScrollEnd();
		}
		SlideState slideState = new SlideState(this);
		int enteredPage = -1;
		if ((dx > 0) && (slideState.center > slideState.rightEdge)) {
			enteredPage = slideState.currentIndex + 1;
		} else if ((dx < 0) && (slideState.center < slideState.leftEdge)) {
			enteredPage = slideState.currentIndex - 1;
		}
		if ((enteredPage >= 0) && (enteredPage != this.lastPage)) {
			setCurrentPageAndNotify(3, enteredPage);
		}
		int crossedPage = -1;
		if ((dx > 0) && (slideState.center >= slideState.nextBound)) {
			crossedPage = slideState.currentIndex + 1;
		} else if ((dx < 0) && (slideState.center <= slideState.prevBound)) {
			crossedPage = slideState.currentIndex - 1;
		}
		if ((crossedPage >= 0) && (crossedPage != slideState.currentIndex)) {
			scrollToPageAndNotify(4, crossedPage);
		}
		if (computeFlingTarget() == 0)
			bRet = false;
		return bRet;
	}

	/**
	 * Returns 0 when there is no neighbour in the fling direction (negative width). A negative
	 * velocity goes to nextBound if the centre is already at or past currentCenter, otherwise back
	 * to currentCenter; a positive velocity mirrors this with prevBound.
	 */
	private int computeSettleDelta(int velocity) {
		int delta = 0;
		SlideState state = new SlideState(this);
		if ((velocity < 0) && (state.nextWidth >= 0)) {
			if (state.center >= state.currentCenter) {
				delta = state.nextBound - state.center;
			} else {
				delta = state.currentCenter - state.center;
			}
		} else if ((velocity > 0) && (state.prevWidth >= 0)) {
			if (state.center <= state.currentCenter) {
				delta = state.prevBound - state.center;
			} else {
				delta = state.currentCenter - state.center;
			}
		}
		return delta;
	}

	/**
	 * Non-zero only for overscroll. With no neighbours any offset is pulled back to currentCenter.
	 * With no previous page only a centre left of currentCenter is corrected, and with no next
	 * page only a centre right of it.
	 */
	final int computeFlingTarget() {
		int delta = 0;
		SlideState slideState = new SlideState(this);
		if ((slideState.prevWidth < 0) && (slideState.nextWidth < 0)) {
			delta = slideState.currentCenter - slideState.center;
		} else if ((slideState.prevWidth < 0)) {
			if (slideState.center < slideState.currentCenter) {
				delta = slideState.currentCenter - slideState.center;
			}
		} else if ((slideState.nextWidth < 0)) {
			if (slideState.center > slideState.currentCenter) {
				delta = slideState.currentCenter - slideState.center;
			}
		}
		return delta;
	}

	/**
	 * Takes the bound on the side the centre moved toward, but keeps whichever of that and
	 * recentring is shorter, with ties going to recentring. Example: a centre 40 past
	 * currentCenter with nextBound 200 past it gives 160 against -40, so -40; a centre 260 past
	 * with nextBound 300 past gives 40 against -260, so 40.
	 */
	final int computeSnapDelta()
	{
		SlideState slideState = new SlideState(this);
		int centerDelta = slideState.currentCenter - slideState.center;
		int delta = 0;
		if ((slideState.center > slideState.currentCenter) && (slideState.nextWidth >= 0))
			delta = slideState.nextBound - slideState.center;
		else if ((slideState.center < slideState.currentCenter) && (slideState.prevWidth >= 0))
			delta = slideState.prevBound - slideState.center;
		if (Math.abs(delta) >= Math.abs(centerDelta))
			delta = centerDelta;
		return delta;
	}
	
	/**
	 * The runnable is created lazily and reused, and it is started even when the delta is 0.
	 */
	final void snapToNearestPage() {
		 int delta = computeSnapDelta();
		 if (this.snapScroller == null)
		 this.snapScroller = new SlideFlingRunnable(this);
		 this.snapScroller.fling(delta);
		return;
	}
}
