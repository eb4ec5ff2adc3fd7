/*
 * Lays out a list of SlidingPage groups as one row of full-width screens, one CommonLayout child
 * per screen at x = index * pageWidth, each filled with a grid of item views built by the
 * subclass's createItemView. Touch moves scrollX, and on release smoothScrollToPage picks a
 * screen, starts the Scroller and at once updates currentIndex, currentPage, the lightbars and the
 * listeners. computeScroll then runs the animation and, when it ends, maps a target one past
 * either end back to a real screen. When the current group's isLoaded() is true, scrolling and
 * drawing stay inside that group's range (innerLooping wraps there); otherwise they span all
 * children (looping wraps). dispatchDraw draws only the current screen at rest, and while moving
 * it draws the two screens around scrollX, shifting the canvas to show a wrapped neighbour.
 */
package com.nd.hilauncherdev.framework.view.commonsliding;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.view.PageScrollListener;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingController;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;
import com.nd.hilauncherdev.kitset.ViewUtils;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class NestedSlidingView extends ViewGroup implements View.OnClickListener, View.OnLongClickListener, PageScrollListener {

	protected Scroller scroller;

	protected ViewGroup.LayoutParams defaultParams;

	protected CommonLightbar primaryLightbar;
	protected CommonLightbar secondaryLightbar;
	protected NestedLineLightbar lineLightbar;

	/**
	 * SlidingPage groups in order; each takes getPageCount() consecutive screens, so a group's
	 * screens start after the sum of the counts of the groups before it.
	 */
	protected List pages;

	/**
	 * Overscroll allowed past the first or last screen when wrapping is off; set to a third of the
	 * measured width in onMeasure.
	 */
	protected int edgeOffset = 0;

	protected int pageWidth;
	protected int pageHeight;

	protected SlidingPage currentPage;
	private SlidingPage pendingPage;

	private float downX;
	private float downY;

	private float initialY;

	private int touchSlop;
	private int maxFlingVelocity;

	/**
	 * Touch codes set here: 0 idle, 1 finger down, 2 horizontal drag, 4 pull down, 5 pull up.
	 */
	private int touchState = 0;
	private boolean dragStarted = false;

	/**
	 * Global screen index, counted over all groups and equal to the child index of its
	 * CommonLayout.
	 */
	int currentIndex = 0;
	private int savedPosition = 0;

	// -999 means no scroll target is pending
	protected int pendingScrollTarget = -999;

	/**
	 * Wrapping across all children; dispatchDraw turns it off with fewer than two screens and
	 * restores loopingDefault once there are two or more.
	 */
	private boolean looping = true;
	private boolean loopingDefault = looping;

	/**
	 * Wrapping inside the current group only; setLooping switches it by the group's page count,
	 * restoring innerLoopingDefault.
	 */
	private boolean innerLooping = true;
	private boolean innerLoopingDefault = innerLooping;

	protected boolean laidOut = false;
	private boolean skipLayout = false;

	private VelocityTracker velocityTracker;

	protected int initialPage = 0;
	/**
	 * Set by smoothScrollToPage in group mode so that getFirstIndex and getLastIndex keep using
	 * the group range until computeScroll ends the animation.
	 */
	private boolean animating = false;

	private OnPageDataListener pageSwitchListener;
	private OnPageItemsListener pageChangeListener;
	private OnSlideStateListener dragListener;

	/**
	 * One CommonLayout per screen, kept in the same order as the child views so removeLayout can
	 * use one index for both.
	 */
	public List layouts = new ArrayList();
	private boolean touchEnabled = false;
	private boolean flinging = false;

	private int reservedA = 0;
	private int reservedB = 0;

	protected Handler handler = new Handler();
	private Runnable lightbarUpdater = new NestedSlidingRunnable(this);
	private int dragOffsetY;

	public NestedSlidingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScroller(context);
	}

	public NestedSlidingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initScroller(context);
	}

	/**
	 * Runs from both constructors, so setupPages runs inside the superclass constructor: this
	 * class's field initializers have already run, but a subclass's own field initializers have
	 * not.
	 */
	public void initScroller(final Context context) {
		ViewConfiguration cfg = ViewConfiguration.get(getContext());
		touchSlop = cfg.getScaledTouchSlop();
		maxFlingVelocity = cfg.getScaledMaximumFlingVelocity();

		scroller = new Scroller(getContext());

		defaultParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

		setupPages(context);
	}

	protected abstract void setupPages(final Context context);

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		pageWidth = getMeasuredWidth();
		pageHeight = getMeasuredHeight();
		// For example, a 480-pixel width gives an edgeOffset of 160.
		edgeOffset = pageWidth / 3;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Pages are built only on the first layout pass; later passes keep the existing children
		// and only refresh the lightbars and scroll position.
		if (!laidOut) {
			laidOut = true;
			layoutPages();
			onLayoutReady();
		}

		if (primaryLightbar != null || secondaryLightbar != null || lineLightbar != null) {
			handler.postDelayed(lightbarUpdater, 100);
		}

		// With no animation pending, snap to the current screen; scrollToPage does nothing further
		// if scrollX is already there.
		if (pendingScrollTarget == -999) {
			scrollToPage(currentIndex);
		}
		invalidate();
	}

	/**
	 * Builds the screens of the group holding initialPage, then every later group unless
	 * skipLayout is set; groups before it are not built here.
	 */
	protected void layoutPages() {
		if (pages != null && pages.size() > 0) {
			SlidingPage page = getPageAt(initialPage);
			currentPage = page;

			int range[] = getPageRange(page);
			int count = range[1];

			for (int i = range[0]; i < count; i++) {
				layoutItem(i, range, page);
			}

			if (!skipLayout) {
				int index = pages.indexOf(page) + 1;
				while (index < pages.size()) {
					SlidingPage p = (SlidingPage) pages.get(index);
					range = getPageRange(p);

					int start = range[0];
					count = range[1];

					for (int i = start; i < count; i++) {
						layoutItem(i, range, p);
					}
					index++;
				}
			} else {
				// skipLayout only suppresses one pass; it is cleared so the next layout builds all
				// later groups again.
				skipLayout = false;
			}
		}
		// Drops trailing layouts beyond the total screen count, for example after groups shrink.
		int i = layouts.size() - 1;
		while (i > (getPageCount() - 1)) {
			removeLayout(i);
			i--;
		}
	}

	/**
	 * Fills screen index of the given group with a rows by columns grid. The cell width is width /
	 * columns, capped by getPageIndex() (or forced to it while dragging), and the cell height
	 * likewise uses getPageOffset(). Index values outside the group's range are ignored.
	 */
	private void layoutItem(int index, int range[], SlidingPage page) {
		if (index < range[0] || index > range[1] - 1)
			return;

		final int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		final int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int columns = page.getColumns() > 0 ? page.getColumns() : 1;
		int columnWidth = width / columns;
		int maxWidth = page.getPageIndex() > 0 ? page.getPageIndex() : 0;

		if (page.isDragging()) {
			columnWidth = maxWidth;
		} else {
			columnWidth = columnWidth > maxWidth ? maxWidth : columnWidth;
		}

		int rows = page.getRows() > 0 ? page.getRows() : 1;
		int rowHeight = height / rows;
		int maxHeight = page.getPageOffset() > 0 ? page.getPageOffset() : 0;

		if (page.isDragging()) {
			rowHeight = maxHeight;
		} else {
			rowHeight = rowHeight > maxHeight ? maxHeight : rowHeight;
		}

		CommonLayout layout = obtainLayout(index);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		int childHeightSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY), 0, params.height);
		int childWidthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY), 0, params.width);

		int offset = 0;
		int rowOffset = page.getRows();
		int columnOffset = page.getColumns();

		// Position in the group's item list of this screen's first item; with 4 rows, 4 columns
		// and the group's second screen this is 16.
		int last = (rowOffset * columnOffset) * (index - range[0]);

		// Gap between cells. For example, width 480, 4 columns, cell 100: (480 - 400) / 5 = 16,
		// giving equal gaps at both edges too. While dragging with a 140 cap above 120 the cell is
		// 140 and the gap is (480 - 560) / 3 = -26, so the cells overlap.
		if (page.isDragging() && (width / columns) < maxWidth && page.getColumns() > 1) {
			offset = (width - page.getColumns() * columnWidth) / (page.getColumns() - 1);
		} else {
			offset = (width - page.getColumns() * columnWidth) / (page.getColumns() + 1);
		}

		int vOffset = 0;
		if (page.isDragging() && (height / rows) < maxHeight && page.getRows() > 1) {
			vOffset = (height - page.getRows() * rowHeight) / (page.getRows() - 1);
		} else {
			vOffset = (height - page.getRows() * rowHeight) / (page.getRows() + 1);
		}

		// The computed gaps and cell sizes are passed back to the page through these setters.
		page.setScrollState(vOffset);
		page.setScrollOffset(offset);
		page.setItemOffset(rowHeight);
		page.setItemCount(columnWidth);

		for (int row = 0; row < rowOffset; row++) {
			// A negative gap is not applied before the first row or column, so the grid still
			// starts at the padding edge.
			if ((vOffset >= 0) || (vOffset < 0 && row > 0)) {
				y += vOffset;
			}

			for (int col = 0; col < columnOffset; col++) {
				// The last screen of a group may be partly filled; slots past the end of the item
				// list get no view and do not move x.
				if ((last < (page.getItems().size()))) {

					View v = createItemView(page, last);
					if (v == null) {
						v = new TextView(getContext());
					}

					v.setLayoutParams(params);
					v.measure(childWidthSpec, childHeightSpec);

					SlidePosition position = new SlidePosition();
					position.startIndex = last;
					// startIndex is the index in the group's items, endIndex the slot within this
					// screen (0 to rows * columns - 1), and currentIndex the screen.
					position.endIndex = last - ((rowOffset * columnOffset) * (index - range[0]));
					position.currentIndex = index;
					position.slideState = (SlidingController) page.getItems().get(last);

					position.slideState.setSlideAmount(last);

					v.setTag(R.id.common_view_holder, position);
					v.setOnClickListener(this);
					v.setOnLongClickListener(this);

					v.setHapticFeedbackEnabled(false);

					if ((offset >= 0) || (offset < 0 && col > 0)) {
						x += offset;
					}

					v.layout(x, y, x + columnWidth, y + rowHeight);
					layout.addViewInLayout(v, layout.getChildCount(), null, true);

					last++;
					x += columnWidth;
				}
			}
			x = getPaddingLeft();
			y += rowHeight;
		}
	}

	public abstract View createItemView(SlidingPage page, final int position);

	/**
	 * Reuses the layout for this screen after emptying it and moving it to x = pageWidth * index,
	 * or creates one, tags it with its index and adds it without requesting a new layout.
	 */
	private CommonLayout obtainLayout(int index) {
		CommonLayout layout;
		if (index < layouts.size()) {
			layout = (CommonLayout) layouts.get(index);
			layout.removeAllViews();
			layout.layout(pageWidth * index, layout.getTop(), pageWidth * index + getMeasuredWidth(), getMeasuredHeight());
		} else {
			layout = createLayout();

			int offset = pageWidth * index;
			layout.layout(offset, 0, offset + getMeasuredWidth(), getMeasuredHeight());
			layout.setTag(Integer.valueOf(index));

			addViewInLayout(layout, getChildCount(), defaultParams, true);
			layouts.add(layout);
		}
		return layout;
	}

	/**
	 * Decides once per gesture, after the move passes the touch slop, whether it is a horizontal
	 * drag or a vertical pull. Horizontal wins when both apply. Vertical pulls need twice the slop
	 * and are only detected when a drag listener is set.
	 */
	protected void updateDragState(float x, float y) {
		int threshHold = touchSlop;
		boolean hasDragListener = (dragListener != null);

		int dx = (int) Math.abs(downX - x);
		int dy = (int) Math.abs(downY - y);

		if ((dragStarted == false) && hasDragListener == false) {
			if (dx > threshHold && touchState != 3) {
				this.touchState = 2;
				dragStarted = true;
			}
		} else if ((dragStarted == false)) {
			if (dx > threshHold && touchState != 3) {
				this.touchState = 2;
				dragStarted = true;
			} else if ((y - downY) > 0) {
				if (dy > threshHold * 2) {
					this.touchState = 4;
					dragStarted = true;
				}
			} else if (dy > threshHold * 2) {
				this.touchState = 5;
				dragStarted = true;
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent evt) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(evt);

		int action = evt.getAction();

		float x = evt.getX();
		float y = evt.getY();

		// True when the current group's isLoaded() holds, which limits navigation to that group's
		// screens.
		boolean onlyOnePage = currentPage == null ? false : currentPage.isLoaded();

		int firstIndex = getFirstIndex();
		int lastIndex = getLastIndex();

		switch (action) {
			case MotionEvent.ACTION_DOWN:

				// Touching during an animation stops it at once and jumps to the target screen,
				// clearing the pending target so computeScroll does not finish it again.
				if (!scroller.isFinished()) {
					scroller.abortAnimation();
					setCurrentPosition(currentIndex);
					scrollTo(currentIndex * pageWidth, getScrollY());
					pendingScrollTarget = -999;
					animating = false;
					dragStarted = false;

					if (lineLightbar != null)
						lineLightbar.moveTo(getScrollX());

					notifyScrollStart();
				}

				touchState = 1;
				dragStarted = false;
				downX = x;
				downY = y;
				initialY = y;

				if (touchState == 2) {
					onPageChanged(currentIndex - 1, currentIndex + 1);
				}

				break;

			case MotionEvent.ACTION_MOVE: {

				updateDragState(x, y);

				if ((touchState == 2 || (touchState == 1)) && dragStarted) {

					// Positive dx means the finger moved left, so content scrolls toward higher
					// screens; downX is reset each move so dx is the step since the last event.
					int dx = (int) (downX - x);
					downX = x;
					downY = y;

					dragOffsetY = (int) (initialY - y);

					if (dx < 0) {
						if (onlyOnePage) {
							// Stops scrolling left once scrollX reaches one page before the range
							// when wrapping, or edgeOffset before it when not.
							if (getScrollX() > (innerLooping ? (firstIndex - 1) * pageWidth : (firstIndex * pageWidth - edgeOffset))) {
								scrollBy(dx, 0);
							}
						} else {
							if (getScrollX() > (looping ? -pageWidth : -edgeOffset)) {
								scrollBy(dx, 0);
							}
						}
					} else if (dx > 0) {
						if (onlyOnePage) {
							int limit = (pageWidth * lastIndex) - getScrollX();
							if (limit + (innerLooping ? pageWidth : edgeOffset) > 0) {
								scrollBy(dx, 0);
							}
						} else {
							int limit = (getPageCount() - 1) * pageWidth - getScrollX();
							if (limit + (looping ? pageWidth : edgeOffset) > 0) {
								scrollBy(dx, 0);
							}
						}
					}

					// Rounds scrollX to the nearest screen: with width 480, scrollX 700 gives
					// floor(940 / 480) = 1, while 730 gives 2.
					int screenOffset = (int) FloatMath.floor((getScrollX() + pageWidth / 2) / (float) pageWidth);
					pendingScrollTarget = screenOffset;

					if (primaryLightbar != null) {
						if (onlyOnePage) {
							if (innerLooping && (screenOffset > lastIndex)) {
								primaryLightbar.select(firstIndex);
							} else if (innerLooping && (screenOffset < firstIndex)) {
								primaryLightbar.select(lastIndex);
							} else {
								primaryLightbar.select(Math.max(firstIndex, Math.min(screenOffset, lastIndex)));
							}
						} else {
							if (looping) {
								if (getChildCount() != 0) {
									// Maps a virtual screen back into range; with 5 children,
									// screen -1 selects 4 and screen 5 selects 0.
									primaryLightbar.select((getChildCount() + screenOffset) % getChildCount());
								}
							} else {
								primaryLightbar.select(Math.max(0, Math.min(screenOffset, getChildCount() - 1)));
							}
						}
					}

					if (secondaryLightbar != null) {
						if (onlyOnePage) {
							if (innerLooping && (screenOffset > lastIndex)) {
								secondaryLightbar.select(0);
							} else if (innerLooping && (screenOffset < firstIndex)) {
								// The secondary lightbar counts screens inside the current group,
								// so global indexes are shifted by the group's start.
								secondaryLightbar.select(lastIndex - getPageRange(currentPage)[0]);
							} else {
								secondaryLightbar.select(Math.max(0, Math.min(screenOffset - getPageRange(currentPage)[0], lastIndex - getPageRange(currentPage)[0])));
							}
						} else {
							if (looping) {
								if (getChildCount() != 0) {
									secondaryLightbar.select((screenOffset + getChildCount()) % getChildCount() - getPageRange(currentPage)[0]);
								}
							} else {
								secondaryLightbar.select(Math.max(0, Math.min(screenOffset - getPageRange(currentPage)[0], getPageRange(currentPage)[1] - 1)));
							}
						}
					}

					if (lineLightbar != null)
						lineLightbar.moveTo(getScrollX());
				}
				break;
			}
			case MotionEvent.ACTION_UP:
				// A vertical pull reports to the drag listener and snaps back to the current
				// screen instead of paging.
				if (touchState == 4 || touchState == 5) {

					if (touchState == 4 && dragListener != null) {
						dragListener.onPullDown((int) downY);
					} else if (touchState == 5 && dragListener != null) {
						dragListener.onPullUp();
					}

					scrollToPage(currentIndex);
					touchState = 0;
					break;

				}

				touchState = 0;

				// Velocity in pixels per second, capped at the system maximum; positive means the
				// finger moved right, toward lower screens.
				velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
				int velocityX = (int) velocityTracker.getXVelocity();

				int screenOffset = (int) FloatMath.floor((getScrollX() + pageWidth / 2) / (float) pageWidth);
				float scrollPos = getScrollX() / ((float) pageWidth);

				if (onlyOnePage) {
					// A fling goes one screen in its direction unless the drag already passed the
					// midpoint. With currentIndex 2, width 480 and scrollX 900, scrollPos is 1.875
					// and screenOffset is 2, so the target is min(2, 1) = 1.
					if (velocityX > 500 && currentIndex > firstIndex - (innerLooping ? 1 : 0)) {
						smoothScrollToPage(Math.min(screenOffset, (scrollPos < screenOffset ? currentIndex - 1 : currentIndex)), velocityX);
					} else if (velocityX < -500 && currentIndex < lastIndex + (innerLooping ? 1 : 0)) {
						smoothScrollToPage(Math.max(screenOffset, (scrollPos > screenOffset ? currentIndex + 1 : currentIndex)), velocityX);
					} else {
						scrollToPage(screenOffset);
					}
				} else {
					if (velocityX > 500 && currentIndex > (looping ? -1 : 0)) {
						smoothScrollToPage(Math.min(screenOffset, (scrollPos < screenOffset ? currentIndex - 1 : currentIndex)), velocityX);
					} else if (velocityX < -500 && currentIndex < (getChildCount() - (looping ? 0 : 1))) {
						smoothScrollToPage(Math.max(screenOffset, (scrollPos > screenOffset ? currentIndex + 1 : currentIndex)), velocityX);
					} else {
						scrollToPage(screenOffset);
					}
				}

				if (velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
				break;

			case MotionEvent.ACTION_CANCEL:
				touchState = 0;
				scrollToPage(currentIndex);
				break;

			default:
				break;
		}
		return true;
	}

	@Override
	public void computeScroll() {
		// While the Scroller runs it moves scrollX and the line lightbar each frame. After it
		// ends, one pass turns the pending target into the real current screen.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());

			if (lineLightbar != null)
				lineLightbar.moveTo(scroller.getCurrX());

			invalidate();
		} else if (pendingScrollTarget != -999) {
			boolean onlyOnePage = currentPage == null ? false : currentPage.isLoaded();

			if (onlyOnePage || animating) {
				int firstIndex = getFirstIndex();
				int lastIndex = getLastIndex();

				// The virtual screen before the group becomes its last screen, and scrollX shifts
				// by the group width so nothing moves on screen. With range 3 to 5, width 480 and
				// target 2, scrollX 960 becomes 960 + 3 * 480 = 2400, which is screen 5.
				if (pendingScrollTarget == firstIndex - 1 && innerLooping) {
					setCurrentPosition(lastIndex);
					scrollTo(((lastIndex - firstIndex) + 1) * pageWidth + getScrollX(), getScrollY());
				} else if (pendingScrollTarget == lastIndex + 1 && innerLooping) {
					setCurrentPosition(firstIndex);
					scrollTo(getScrollX() - (((lastIndex - firstIndex) + 1) * pageWidth), getScrollY());
				} else {
					setCurrentPosition(Math.max(firstIndex, Math.min(pendingScrollTarget, lastIndex)));
				}

			} else if (pendingScrollTarget == -1 && looping) {
				setCurrentPosition(getChildCount() - 1);
				scrollTo((getChildCount() * pageWidth) + getScrollX(), getScrollY());
			} else if (pendingScrollTarget == getChildCount() && looping) {
				setCurrentPosition(0);
				scrollTo(getScrollX() - (getChildCount() * pageWidth), getScrollY());
			} else {
				setCurrentPosition(Math.max(0, Math.min(pendingScrollTarget, getChildCount() - 1)));
			}

			pendingScrollTarget = -999;
			animating = false;

			if (lineLightbar != null)
				lineLightbar.moveTo(getScrollX());

			notifyScrollStart();
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (pages == null || pages.size() == 0) {
			super.dispatchDraw(canvas);
			return;
		}

		// Wrapping needs at least two screens to show a different neighbour, so it is switched off
		// below that.
		if (looping && (getChildCount() < 2 || (currentPage.isLoaded() && currentPage.getPageCount() < 2))) {
			looping = false;
		} else if (!looping && loopingDefault && getChildCount() >= 2) {
			looping = loopingDefault;
		}

		// At rest with no pending scroll only the current screen is drawn.
		boolean fastDraw = touchState != 1 && touchState != 2 && pendingScrollTarget == -999;
		if (fastDraw) {
			if (getChildAt(currentIndex) != null) {
				drawPageChild(canvas, getChildAt(currentIndex), getDrawingTime());
			} else {
				super.dispatchDraw(canvas);
			}
			return;
		}

		final long drawingTime = getDrawingTime();
		// While moving, leftScreen and rightScreen are the two screens partly visible at scrollX;
		// wrap marks a right neighbour reached by wrapping past the end.
		final float scrollPos = (float) getScrollX() / pageWidth;
		int leftScreen = 0;
		int rightScreen = (int) scrollPos + 1;
		boolean wrap = false;
		final int childCount = getChildCount();

		boolean onlyOnePage = currentPage == null ? false : currentPage.isLoaded();

		int firstIndex = getFirstIndex();
		int lastIndex = getLastIndex();

		if (onlyOnePage || animating) {
			if (scrollPos < firstIndex && innerLooping) {
				leftScreen = lastIndex;
				rightScreen = firstIndex;
			} else if (scrollPos < firstIndex) {
				leftScreen = -1;
				rightScreen = firstIndex;
			} else {
				leftScreen = Math.min((int) scrollPos, lastIndex);
				rightScreen = leftScreen + 1;
				if (innerLooping) {
					wrap = true;
					rightScreen = rightScreen > lastIndex ? firstIndex : rightScreen;
				}
			}

		} else if (scrollPos < 0 && looping) {
			leftScreen = childCount - 1;
			rightScreen = 0;
			wrap = false;
		} else if (scrollPos < 0) {
			leftScreen = -1;
			rightScreen = 0;
		} else {
			leftScreen = Math.min((int) scrollPos, childCount - 1);
			rightScreen = (leftScreen + 1);

			if (looping) {
				wrap = true;
				rightScreen = rightScreen % childCount;
			}
		}

		drawEdgePage(canvas, leftScreen, rightScreen, firstIndex, lastIndex, drawingTime, onlyOnePage, wrap);
		drawWrappedPage(scrollPos, canvas, leftScreen, rightScreen, firstIndex, lastIndex, drawingTime, onlyOnePage, wrap);
	}

	/**
	 * Draws the right-hand screen unless scrollX sits exactly on leftScreen. A screen reached by
	 * wrapping is shifted forward by the total width (all children, or the group) so it sits just
	 * past the end.
	 */
	private void drawWrappedPage(final float scrollPos, Canvas canvas, int leftScreen, int rightScreen, int firstIndex, int lastIndex, long drawingTime, boolean onlyOnePage, boolean wrap) {
		if (scrollPos != leftScreen && isPageVisible(rightScreen)) {
			if (!onlyOnePage && !animating) {
				if (looping && rightScreen == 0 && wrap) {
					canvas.translate(getChildCount() * pageWidth, 0);
					drawPageChild(canvas, getChildAt(rightScreen), drawingTime);
					canvas.translate(-(getChildCount() * pageWidth), 0);
				} else {
					drawPageChild(canvas, getChildAt(rightScreen), drawingTime);
				}
			} else if (innerLooping && rightScreen == firstIndex && wrap) {
				int diff = (lastIndex - firstIndex + 1) * pageWidth;
				canvas.translate(diff, 0);
				drawPageChild(canvas, getChildAt(rightScreen), drawingTime);
				canvas.translate(-diff, 0);
			} else {
				drawPageChild(canvas, getChildAt(rightScreen), drawingTime);
			}
		}
	}

	/**
	 * Draws the left-hand screen, shifting it back by the total width when it is the wrapped last
	 * screen shown before the start.
	 */
	private void drawEdgePage(Canvas canvas, int leftScreen, int rightScreen, int firstIndex, int lastIndex, long drawingTime, boolean onlyOnePage, boolean wrap) {
		if (isPageVisible(leftScreen)) {
			if (!onlyOnePage && !animating) {
				if (rightScreen == 0 && !wrap) {
					canvas.translate(-(getChildCount() * pageWidth), 0);
					drawPageChild(canvas, getChildAt(leftScreen), drawingTime);
					canvas.translate(getChildCount() * pageWidth, 0);
				} else {
					drawPageChild(canvas, getChildAt(leftScreen), drawingTime);
				}
			} else {
				if (rightScreen == firstIndex && !wrap) {
					int diff = (lastIndex - firstIndex + 1) * pageWidth;
					canvas.translate(-diff, 0);
					drawPageChild(canvas, getChildAt(leftScreen), drawingTime);
					canvas.translate(diff, 0);
				} else {
					drawPageChild(canvas, getChildAt(leftScreen), drawingTime);
				}
			}
		}
	}

	/**
	 * A screen index is drawable if it lies in the group range in group mode, or is a valid child
	 * index otherwise.
	 */
	private boolean isPageVisible(int page) {
		boolean onlyOnePage = currentPage.isLoaded();

		if (onlyOnePage) {
			return page >= getFirstIndex() && page <= getLastIndex();
		} else {
			return page >= 0 && page < getChildCount();
		}
	}

	public void scrollToPage(int page) {
		smoothScrollToPage(page, 0);
	}

	/**
	 * Clamps the target, allowing one virtual screen beyond each end when wrapping, and starts the
	 * Scroller. currentIndex, currentPage, the lightbars and the listeners are updated now to the
	 * real screen, while pendingScrollTarget keeps the virtual one for computeScroll to resolve.
	 */
	public void smoothScrollToPage(int page, int velocity) {
		boolean onlyOnePage = currentPage == null ? false : currentPage.isLoaded();

		int firstIndex = getFirstIndex();
		int lastIndex = getLastIndex();

		if (onlyOnePage) {
			page = Math.max(firstIndex + (innerLooping ? -1 : 0), Math.min(page, lastIndex + (innerLooping ? 1 : 0)));
		} else {
			page = Math.max((looping ? -1 : 0), Math.min(page, getChildCount() - (looping ? 0 : 1)));
		}

		onPageChanged(currentIndex, page);

		final int newX = page * pageWidth;
		final int delta = newX - getScrollX();

		// Nothing is animated or reported if scrollX is already on the target.
		if (getScrollX() != newX) {

			this.pendingScrollTarget = page;

			int distance = Math.abs(page - currentIndex);

			// Duration is (max(1, distance) + 1) times 150 ms, or 210 with slow scroll. For one
			// screen that is 300 ms, plus 200 ms without velocity (500 ms in all). At velocity
			// 5000, 300 / 2 * 0.4 = 60 is added, giving 360 ms.
			int duration = Math.max(1, Math.abs(distance)) + 1;

			if (ViewUtils.useSlowScroll(this)) {
				duration *= 210;
			} else {
				duration *= 150;
			}

			velocity = Math.abs(velocity);

			if (velocity > 0) {
				float ratio = (float) velocity / 2500.0f;
				float offset = duration / ratio;
				offset = offset * 0.4f;
				duration += offset;
			} else {
				duration += 200;
			}

			scroller.startScroll(getScrollX(), 0, delta, 0, duration);

			// Turns a virtual target into the real screen, as computeScroll will do when the
			// animation ends.
			if (onlyOnePage) {
				page = (pendingScrollTarget == firstIndex - 1 && innerLooping) ? lastIndex : (pendingScrollTarget == lastIndex + 1 && innerLooping) ? firstIndex : Math.max(firstIndex, Math.min(pendingScrollTarget, lastIndex));
				animating = true;
			} else if (pendingScrollTarget == -1 && looping) {
				page = getChildCount() - 1;
			} else if (pendingScrollTarget == getChildCount() && looping) {
				page = 0;
			} else {
				page = Math.max(0, Math.min(pendingScrollTarget, getChildCount() - 1));
			}

			int from = pages.indexOf(currentPage);
			int to = pages.indexOf(getPageAt(page));

			// Crossing into another group makes it current, recomputes innerLooping for it and
			// resets the secondary lightbar to the new group's size.
			if (from != -1 && to != -1 && from != to) {
				currentPage = (SlidingPage) pages.get(to);
				setLooping(currentPage.isLoaded());

				if (secondaryLightbar != null) {
					secondaryLightbar.setCount(currentPage.getPageCount(), page - getPageRange(currentPage)[0]);
				}

				if (pageChangeListener != null) {
					pageChangeListener.onPageGroupChanged(pages, from, to);
				}
			}

			if (pageSwitchListener != null) {
				pageSwitchListener.onPageSwitched(pages, this.currentIndex, page);
			}

			if (primaryLightbar != null) {
				primaryLightbar.select(page);
			}
			if (secondaryLightbar != null) {
				secondaryLightbar.select(page - getPageRange(currentPage)[0]);
			}

			currentIndex = page;
			invalidate();
		}
	}

	/**
	 * Total screens across all groups, or 1 when there are no groups.
	 */
	protected int getPageCount() {
		if (pages == null || pages.size() == 0) {
			return 1;
		}
		int s = 0;
		for (Iterator it = pages.iterator(); it.hasNext();) {
			s += ((SlidingPage) it.next()).getPageCount();
		}
		return s;
	}

	/**
	 * Finds the group holding a global screen. With counts 3 and 2, screen 4 is in the second
	 * group, and 5 or more gives null.
	 */
	public SlidingPage getPageAt(int index) {
		if (pages != null) {
			int s = 0;
			for (Iterator it = pages.iterator(); it.hasNext();) {
				SlidingPage page = (SlidingPage) it.next();
				s += page.getPageCount();
				if (index < s) {
					return page;
				}
			}
		}
		return null;
	}

	/**
	 * Returns the group's start screen and end screen, the end exclusive. With counts 3 and 2 the
	 * second group gives 3 and 5, and a group not in the list starts at 0.
	 */
	public int[] getPageRange(SlidingPage b) {
		int range[] = new int[2];

		int occObjs = pages.indexOf(b);
		int s = 0;

		for (int i = 0; i < occObjs; i++) {
			s += ((SlidingPage) pages.get(i)).getPageCount();
		}

		range[0] = s;
		range[1] = s + b.getPageCount();
		return range;
	}

	public List getPages() {
		return pages;
	}

	/**
	 * Sets the current group's loaded flag and turns innerLooping off for a group with fewer than
	 * two screens, or back to its default for two or more.
	 */
	public void setLooping(boolean loop) {
		if (currentPage != null) {
			currentPage.setLoaded(loop);

			if (innerLooping && (currentPage == null || currentPage.getPageCount() < 2)) {
				innerLooping = false;
			} else if (innerLoopingDefault && !innerLooping && currentPage != null && currentPage.getPageCount() >= 2) {
				innerLooping = innerLoopingDefault;
			}
		}
	}

	/**
	 * First and last reachable screens: the current group's range in group mode or while
	 * animating, otherwise 0 to childCount - 1.
	 */
	private int getFirstIndex() {
		return (currentPage != null && currentPage.isLoaded()) || animating ? (getPageRange(currentPage)[0]) : 0;
	}

	private int getLastIndex() {
		return (currentPage != null && currentPage.isLoaded()) || animating ? (getPageRange(currentPage)[1] - 1) : getChildCount() - 1;
	}

	/**
	 * Makes pendingPage current after the first layout, first clamping currentIndex into its range
	 * so the index never points outside the group.
	 */
	private void applyPendingPage() {
		if (pendingPage != null) {
			int range[] = getPageRange(pendingPage);
			if (currentIndex < range[0]) {
				setCurrentPosition(range[0]);
			} else if (currentIndex >= range[1]) {
				setCurrentPosition(range[1] - 1);
			}
			currentPage = pendingPage;
			pendingPage = null;
		}
	}

	protected CommonLayout createLayout() {
		return new CommonLayout(getContext());
	}

	/**
	 * Removes the child and its matching layout entry at the same index, relying on both lists
	 * having the same order.
	 */
	protected void removeLayout(int index) {
		removeViewInLayout((CommonLayout) getChildAt(index));

		if (index < layouts.size()) {
			layouts.remove(index);
		}
	}

	/**
	 * savedPosition is kept in step with currentIndex on each settled position change.
	 */
	protected void setCurrentPosition(int position) {
		currentIndex = position;
		savedPosition = position;
	}

	protected void onLayoutReady() {
		applyPendingPage();
	}

	public void onPageChanged(int oldPage, int newPage) {
	}

	/**
	 * Runs when an animation ends or is stopped by a touch, and forwards to the onScrollFinished
	 * hook.
	 */
	public void notifyScrollStart() {
		onScrollFinished();
	}

	public void onScrollFinished() {
	}

	public boolean drawPageChild(Canvas canvas, View page, long drawingTime) {
		return drawChild(canvas, page, drawingTime);
	}
}
