/*
 * Horizontal pager that lays its children side by side and pages between them by scrolling its own
 * content. While a finger moves, the content scrolls directly with it. On release, a fast fling
 * moves one page and a slow one snaps to the nearest page. setCurrentItem animates through the
 * Scroller, and computeScroll drives that animation: it moves the linked ViewPagerTab's indicator
 * and, when the scroll ends, updates the tab and notifies the PageSelectedListener. setTab must be
 * called before any scrolling, because computeScroll and onTouchEvent use the tab without a null
 * check. Through setPageState a nested pager reports whether it can be dragged, and
 * onInterceptTouchEvent leaves horizontal drags to it until it reaches its first or last page.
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

public class ViewPager extends ViewGroup implements PageScrollListener {

	private float lastX;
	private float lastY;
	private int touchSlop;
	private Scroller scroller;
	private int currentItem;
	/**
	 * -1 means none chosen, in which case the first measure opens on the middle child.
	 */
	private int initialItem = -1;
	private VelocityTracker velocityTracker;
	/**
	 * 0 when idle; 1 once a horizontal drag is claimed or a scroll animation was still running at
	 * touch down.
	 */
	private int dragState = 0;
	private ViewPagerTab tab;
	private boolean firstLayout = true;
	/**
	 * Nested-pager state reported through setPageState and cleared on every ACTION_DOWN.
	 */
	private boolean isDragEnabled = false;
	private boolean isDragAtEdge = false;
	private int pageCount = 0;
	private int pagePosition = 0;

	private PageSelectedListener pageSelectedListener;
	private PageOverflowListener overflowListener;
	private PageScrollListener pageScrollListener;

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
		for (int i = 0, count = getChildCount(); i < count; i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
		// Runs on the first measure only: it opens at initialItem when that is in range, otherwise
		// at the middle child, e.g. 5 children give (5-1)/2 = 2.
		if (firstLayout) {
			if (initialItem == -1 || initialItem < 0
					|| initialItem >= getChildCount()) {
				currentItem = (getChildCount() - 1) / 2;
				scrollTo(currentItem * width, 0);
			} else {
				currentItem = initialItem;
				scrollTo(initialItem * width, 0);
			}
			firstLayout = false;
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Children are placed left to right at their measured widths; GONE children take no space.
		int left = 0;
		for (int i = 0, count = getChildCount(); i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			child.layout(left, 0, left + w, child.getMeasuredHeight());
			left += w;
		}
	}

	public void snapToNearestPage() {
		int pageWidth = getWidth();
		// Rounds the scroll position to the nearest page; e.g. width 1000 and scrollX 1600 give
		// (1600+500)/1000 = 2.
		int page = (getScrollX() + (pageWidth / 2)) / pageWidth;
		setCurrentItem(page);
	}

	public void setCurrentItem(int item) {
		// A request past the last page still notifies the overflow listener; the target is then
		// clamped to 0..childCount-1.
		if (item >= getChildCount() && overflowListener != null) {
			overflowListener.onOverflow();
		}
		int targetPage = Math.max(0, Math.min(item, getChildCount() - 1));
		// Already at the target offset means no animation and no change to currentItem. Otherwise
		// the duration is 2 ms per pixel, capped at 500 ms; e.g. 150 px takes 300 ms.
		if (getScrollX() != (getWidth() * targetPage)) {
			int delta = (getWidth() * targetPage) - getScrollX();
			int duration = Math.abs(delta) * 2;
			scroller.startScroll(getScrollX(), 0, delta, 0,
					(duration > 500) ? 500 : duration);
			currentItem = targetPage;
			invalidate();
		}
	}

	@Override
	public void computeScroll() {
		// Runs on each redraw while the Scroller is active; postInvalidate keeps frames coming
		// until the scroll finishes.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
			tab.setIndicatorOffset(scroller.getCurrX());
			if (scroller.isFinished()) {
				tab.updateSelection();
				if (pageSelectedListener != null) {
					pageSelectedListener.onPageSelected(currentItem);
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The tracker is created lazily for each gesture and recycled on UP or CANCEL.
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
			// A finger moving right gives a negative delta, so the content scrolls back toward
			// lower pages.
			int deltaX = (int) (lastX - x);
			lastX = x;
			lastY = y;
			scrollBy(deltaX, 0);
			tab.setIndicatorOffset(getScrollX());
			break;
		case MotionEvent.ACTION_UP:
			final VelocityTracker velocityTracker = this.velocityTracker;
			// Velocity is in pixels per second. Above 600 (rightwards) goes back one page, below
			// -600 goes forward one, and anything slower, or already at an end page, snaps to the
			// nearest page.
			velocityTracker.computeCurrentVelocity(1000);
			int initialVelocity = (int) velocityTracker.getXVelocity();

			if ((initialVelocity > 600) && currentItem > 0) {
				setCurrentItem(currentItem - 1);
			} else if ((initialVelocity < -600)
					&& currentItem < getChildCount() - 1) {
				setCurrentItem(currentItem + 1);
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
		}
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		// Once a drag is claimed and no nested pager can drag, every further MOVE is intercepted
		// without further checks.
		if (action == MotionEvent.ACTION_MOVE && dragState != 0 && !isDragEnabled) {
			return true;
		}

		final float x = event.getX();
		final float y = event.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastX = x;
			lastY = y;
			// Each new gesture clears the nested state, then reports this pager's own child count
			// and position to its pageScrollListener.
			resetPageState();
			if (pageScrollListener != null) {
				pageScrollListener.setPageState(true, false,
						getChildCount(), currentItem);
			}

			// A touch during a running scroll claims the gesture at once, so the moving page can
			// be caught.
			dragState = scroller.isFinished() ? 0 : 1;
			break;
		case MotionEvent.ACTION_MOVE:
			final int xDiff = (int) Math.abs(lastX - x);
			final int yDiff = (int) Math.abs(lastY - y);

			// Claims the drag only for clearly horizontal movement past the touch slop.
			if ((xDiff > touchSlop) && (yDiff < touchSlop) && (xDiff > yDiff)) {
				dragState = 1;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			dragState = 0;
			break;
		}

		boolean intercept = dragState!=0;
		if (intercept) {
			// lastX is not updated on MOVE here, so deltaX is measured from the ACTION_DOWN point.
			// When the nested pager reports isDragAtEdge, the gesture is always left to it;
			// otherwise this pager takes over only when pulling right at the nested pager's first
			// page, or left at its last page.
			int deltaX = (int) (lastX - x);
			if (isDragEnabled && Math.abs(deltaX) > touchSlop) {
				if (isDragAtEdge) {
					return false;
				} else {
					// Only take over the drag when the inner pager is at its edge
					if ((deltaX < 0 && pagePosition == 0)
							|| (deltaX > 0 && pagePosition == (pageCount - 1))) {
						return true;
					} else {
						return false;
					}
				}
			}
		}
		return intercept;
	}

	public void setTab(ViewPagerTab tab) {
		this.tab = tab;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setPageSelectedListener(PageSelectedListener listener) {
		this.pageSelectedListener = listener;
	}

	@Override
	public void setPageState(boolean dragEnable, boolean dragAtEdge,
			int pageCount, int pagePosition) {
		// Inconsistent reports, e.g. pageCount 0 or pagePosition equal to pageCount, are ignored
		// and the previous state is kept.
		if (pageCount > 0 && pagePosition >= 0 && pagePosition < pageCount) {
			this.isDragEnabled = dragEnable;
			this.isDragAtEdge = dragAtEdge;
			this.pageCount = pageCount;
			this.pagePosition = pagePosition;
		}
	}

	public void resetPageState() {
		this.isDragEnabled = false;
		this.isDragAtEdge = false;
		this.pageCount = 0;
		this.pagePosition = 0;
	}
}
