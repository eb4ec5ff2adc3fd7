/*
 * Lays out the items of several SlidingPage groups as a horizontal row of CommonLayout pages, one
 * pageWidth apart, and scrolls between them by drag, fling or call. The pages list holds groups,
 * and each group adds getPageCount() screens; getPageAt and getPageRange map a global page index
 * to its group and back. onLayout builds the layouts once per reset. Touch handling and
 * smoothScrollToPage start the Scroller, and computeScroll finishes the move and unwraps looped
 * positions. Wrapping runs across all children when the current group is not loaded (circular),
 * and within that group's range when it is loaded or a scroll is animating (loopEnabled).
 */
package com.nd.hilauncherdev.framework.view.commonview;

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

import com.daldato.dxhome.R;
import com.nd.hilauncherdev.framework.view.PageScrollListener;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonLayout;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonLightbar;
import com.nd.hilauncherdev.framework.view.commonsliding.SlidePosition;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingController;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;
import com.nd.hilauncherdev.kitset.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 嵌套翻页，多次翻页
 */
public abstract class NestedSlidingView extends ViewGroup implements View.OnClickListener, View.OnLongClickListener, PageScrollListener {

    /**
     * Measured size; page i sits at x = i * pageWidth, so a scrollX of i * pageWidth shows exactly
     * page i.
     */
    protected int pageWidth;
    protected int pageHeight;
    /**
     * Overscroll allowed past the first or last page when wrapping is off; onMeasure sets it to a
     * third of the width, e.g. 360 for 1080.
     */
    protected int edgeWidth = 0;

    /**
     * Obtained on the first touch event and recycled on ACTION_UP.
     */
    private VelocityTracker velocityTracker;
    private int maxFlingVelocity;
    private int touchSlop;


    /**
     * Holds one of the constants below; NONE means no gesture is in progress.
     */
    private int touchState = 0;
    private static final int NONE = 0;
    private static final int DOWN = 1;
    private static final int MOVING = 2;
    private static final int LONG_PRESS = 3;
    private static final int DRAG_UP = 4;
    private static final int DRAG_DOWN = 5;

    /**
     * Set once checkStartDrag sees movement beyond the touch slop; onTouchEvent only scrolls while
     * it is set.
     */
    private boolean dragging = false;
    /**
     * downX and downY are overwritten on every scrolling move, so each move's deltaX is
     * incremental; startY keeps the y of ACTION_DOWN.
     */
    private float downX;
    private float downY;
    private float startY;

    /**
     * Total vertical travel since ACTION_DOWN, updated on each scrolling move.
     */
    private int deltaY;

    protected Scroller scroller;
    /**
     * Global page index across all groups. smoothScrollToPage sets it to the destination as soon
     * as a scroll starts, not when the scroll ends.
     */
    int currentIndex = 0;
    private int previousIndex = currentIndex;
    /**
     * -999 means no scroll is pending. Any other value is the raw destination, which may be one
     * step outside the range (-1, childCount, first-1 or last+1) to mark a wrap that computeScroll
     * resolves.
     */
    protected int targetIndex = -999;

    /**
     * SlidingPage groups in order; their page counts laid end to end give the global page indices.
     */
    protected List pages;
    /**
     * Group holding currentIndex; its isLoaded flag picks group-range wrapping (loopEnabled) over
     * whole-row wrapping (circular).
     */
    protected SlidingPage currentPage;
    /**
     * Group remembered by refreshPages and restored by restoreCurrentPage after the next layout
     * pass.
     */
    private SlidingPage savedPage;
    /**
     * onLayout rebuilds the pages only while this is false; resetLayout and refreshPages clear it.
     */
    protected boolean layoutDone = false;
    /**
     * When true, layoutPages lays out only the startPage group, then clears the flag.
     */
    private boolean skipLayout = false;

    /**
     * Global index whose group layoutPages lays out first and makes currentPage.
     */
    protected int startPage = 0;

    /**
     * True from the start of a scroll in loaded mode until computeScroll finishes it, so the
     * visible range stays the group's range during the animation.
     */
    private boolean animating = false;

    /**
     * One CommonLayout per global page index, kept in the same order as this view's children.
     */
    public List pageLayouts = new ArrayList();
    protected ViewGroup.LayoutParams childLayoutParams;

    /**
     * Wrap across all children; dispatchDraw turns it off when there are fewer than two pages to
     * wrap, and restores circularDefault otherwise.
     */
    private boolean circular = true;
    private boolean circularDefault = circular;

    /**
     * Wrap within the current group's range; updateLoopState turns it off for groups with fewer
     * than two pages and restores loopDefault later.
     */
    private boolean loopEnabled = true;
    private boolean loopDefault = loopEnabled;

    /**
     * Lock state pushed in through setPageState. onInterceptTouchEvent uses it to decide whether
     * horizontal drags go to a nested view or to this one.
     */
    private boolean blockingLock = false;
    private boolean allowEdgeEscape = false;
    private int lockPageCount = 0;
    private int lockPageIndex = 0;

    private PageDataListener scrollListener;
    private ItemTouchCallback itemClickListener;
    private ItemTouchFilter itemLongClickListener;
    private PageUpdateListener pageChangeListener;
    private ScrollStateListener edgeListener;


    protected CommonLightbar lightbar;
    protected CommonLightbar secondaryLightbar;
    protected NestedLineLightbar lineLightbar;

    /**
     * checkLayoutTask is posted 100 ms after every layout pass while any indicator is attached.
     */
    protected Handler handler = new Handler();
    private Runnable checkLayoutTask = new NestedSlidingUpdater(this);

    /**
     * Told this view's page state on each intercepted ACTION_DOWN, through its setPageState.
     */
    private PageScrollListener touchLockListener;

    public NestedSlidingView(Context context) {
        super(context);
        init(context);
    }

    public NestedSlidingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NestedSlidingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 获取Touch屏幕滑动参数，实例化Scroller，调用子布局模板
     */
    public void init(Context context) {
        // Slop and maximum fling speed come from the system configuration, scaled for screen
        // density.
        ViewConfiguration vc = ViewConfiguration.get(getContext());
        touchSlop = vc.getScaledTouchSlop();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        scroller = new Scroller(getContext());

        // Shared MATCH_PARENT params for the page layouts added in obtainPageLayout.
        childLayoutParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // Runs from the constructor, so a subclass's own field initializers have not run yet when
        // setupViews executes.
        setupViews(context);
    }

    protected abstract void setupViews(Context context);

    /**
     * 设置页面宽度和编辑区边缘宽度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // pageWidth is the measured width including padding, so each page layout spans the whole
        // view.
        pageWidth = getMeasuredWidth();
        pageHeight = getMeasuredHeight();
        edgeWidth = pageWidth / 3;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Pages are built only on the first pass after a reset; later passes just snap the scroll
        // and redraw.
        if (!layoutDone) {
            layoutDone = true;
            layoutPages();
            restoreAfterLayout();
        }
        if (lightbar != null || secondaryLightbar != null || lineLightbar != null) {
            handler.postDelayed(checkLayoutTask, 100L);
        }
        // When no scroll is pending, align to currentIndex; smoothScrollToPage does nothing if
        // scrollX already matches.
        if (targetIndex == -999) {
            scrollToPage(currentIndex);
        }

        invalidate();
    }

    /**
     * Lays out the startPage group first, then every later group unless skipLayout is set; earlier
     * groups are not visited. Layouts at indices past the total page count are then removed, going
     * backward so the indices still to remove stay valid.
     */
    protected void layoutPages() {
        if (pages != null && pages.size() > 0) {
            SlidingPage firstPage = getPageAt(startPage);
            currentPage = firstPage;
            int range[] = getPageRange(firstPage);
            int i;
            for (i = range[0]; i < range[1]; i++) {
                layoutPage(i, range, firstPage);
            }

            if (!skipLayout) {
                int firstpageIndex = pages.indexOf(firstPage);
                for (i = firstpageIndex + 1; i < pages.size(); i++) {
                    SlidingPage nextPage = (SlidingPage) pages.get(i);
                    range = getPageRange(nextPage);
                    for (int j = range[0]; j < range[1]; j++) {
                        layoutPage(j, range, nextPage);
                    }
                }
            } else {
                skipLayout = false;
            }
        }

        // remove extra pages
        int totalPages = getTotalPageCount();
        for (int i = pageLayouts.size() - 1; i > totalPages - 1; i--) {
            removeLayoutAt(i);
        }
    }

    /**
     * Fills one global page with its group's rows × columns grid. The page's first item is
     * rows*columns*(id - range[0]); with 3 rows, 4 columns and id = range[0] + 2 that is item 24.
     * Cell width is width/columns capped by page.getPageIndex(), or exactly getPageIndex() while
     * the page is dragging. Cell height is capped by getPageOffset() in the same way.
     */
    private void layoutPage(int id, int range[], SlidingPage page) {
        if (id < range[0] || id > range[1] - 1)
            return;
        int offsetX = getPaddingLeft();
        int offsetY = getPaddingTop();

        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

        // Guards the divisions below against a zero column count; the row count r is guarded the
        // same way.
        int c = page.getColumns() > 0 ? page.getColumns() : 1;
        int itemWidth = width / c;
        int actualItemWidth = page.getPageIndex() > 0 ? page.getPageIndex() : 0;
        itemWidth = page.isDragging() ? actualItemWidth : itemWidth > actualItemWidth ? actualItemWidth : itemWidth;

        int r = page.getRows() > 0 ? page.getRows() : 1;
        int itemHeight = height / r;
        int actualItemHeight = page.getPageOffset() > 0 ? page.getPageOffset() : 0;
        itemHeight = page.isDragging() ? actualItemHeight : itemHeight > actualItemHeight ? actualItemHeight : itemHeight;

        CommonLayout pageLayout = obtainPageLayout(id);

        // Each item gets MATCH_PARENT params, so getChildMeasureSpec turns the EXACTLY cell size
        // into an EXACTLY spec of that size.
        ViewGroup.LayoutParams  childLayoutParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        int heightSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY), 0, childLayoutParams.height);
        int widthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY), 0, childLayoutParams.width);

        // Raw row and column counts, unlike the guarded c and r, drive the grid loops and the item
        // offset.
        int p = page.getRows();
        int gw = page.getColumns();
        int start = p * gw * (id - range[0]);

        // Spare width is shared as gaps; e.g. width 1000 with 4 cells of 200 gives (1000-800)/5 =
        // 40, with a margin at both ends.
        int scrollOffsetX;
        // 拖拽状态且可用宽度不足时，间距按列数减一均分
        if(page.isDragging() && (width / c) < actualItemWidth && page.getColumns() > 1) {
            // Here the gaps fall only between cells: when cells do not fit, e.g. 4 × 300 in 1000,
            // the gap is (1000-1200)/3 = -66 and cells overlap.
            scrollOffsetX = (width - page.getColumns() * itemWidth) / (page.getColumns() - 1);
        } else {
            scrollOffsetX = (width - page.getColumns() * itemWidth) / (page.getColumns() + 1);
        }

        int scrollOffsetY;
        if (page.isDragging() && (height / r < actualItemHeight) && page.getRows() > 1) {
            scrollOffsetY = (height - page.getRows() * itemHeight) / (page.getRows() - 1);
        } else {
            scrollOffsetY = (height - page.getRows() * itemHeight) / (page.getRows() + 1);
        }

        // Hands the computed metrics to the page: vertical gap, horizontal gap, cell height, and
        // cell width through setItemCount.
        page.setScrollState(scrollOffsetY);
        page.setScrollOffset(scrollOffsetX);
        page.setItemOffset(itemHeight);

        page.setItemCount(itemWidth);

        for (int j = 0; j < p; j++) {
            // A negative gap is not applied before the first row, so the grid still starts at the
            // top padding; the same rule holds for columns below.
            if (scrollOffsetY >= 0 || (scrollOffsetY < 0 && j > 0))
                offsetY += scrollOffsetY;

            // Stops when the group runs out of items, so the last page of a group may be partly
            // filled.
            for (int k = 0; k < gw && start < page.getItems().size(); k++) {
                View view = createItemView(page, start);
                // A placeholder view keeps the slot filled when the subclass returns null.
                if (view == null)
                    view = new TextView(getContext());

                view.setLayoutParams(childLayoutParams);
                view.measure(widthSpec, heightSpec);

                // startIndex is the item's index in its group, endIndex its index on this page,
                // and currentIndex the global page. With 3 × 4 cells, the third item of page
                // range[0] + 2 gets 26, 2 and that page.
                SlidePosition holder = new SlidePosition();
                holder.startIndex = start;
                holder.endIndex = start - (p * gw * (id - range[0]));
                holder.currentIndex = id;
                holder.slideState = (SlidingController) page.getItems().get(start);
                holder.slideState.setSlideAmount(start);

                // onClick and onLongClick read this tag back to find the item.
                view.setTag(R.id.common_view_holder, holder);
                view.setOnClickListener(this);
                view.setOnLongClickListener(this);
                view.setHapticFeedbackEnabled(false);

                if (scrollOffsetX >= 0 || (scrollOffsetX < 0 && k > 0))
                    offsetX += scrollOffsetX;

                view.layout(offsetX, offsetY, offsetX + itemWidth, offsetY + itemHeight);

                // addViewInLayout adds the view without requesting another layout during this
                // pass.
                pageLayout.addViewInLayout(view, pageLayout.getChildCount(), null, true);
                offsetX += itemWidth;
                start++;
            }
            // Start the next row at the left padding, one cell height lower.
            offsetX = getPaddingLeft();
            offsetY += itemHeight;
        }
    }

    /**
     * Reuses the layout at pageIndex after emptying it, or creates one and appends it as both
     * child and list entry. Either way it is placed at x = pageIndex * pageWidth. removeLayoutAt
     * depends on list index and child index staying equal.
     */
    private CommonLayout obtainPageLayout(int pageIndex) {
        CommonLayout pageLayout;
        if (pageIndex < pageLayouts.size()) {
            pageLayout = (CommonLayout) pageLayouts.get(pageIndex);
            pageLayout.removeAllViews();
            pageLayout.layout(pageWidth * pageIndex, pageLayout.getTop(), pageWidth * pageIndex + getMeasuredWidth(), getMeasuredHeight());
        } else {
            pageLayout = createLayout();
            pageLayout.layout(pageWidth * pageIndex, 0, pageWidth * pageIndex + getMeasuredWidth(), getMeasuredHeight());
            pageLayout.setTag(Integer.valueOf(pageIndex));

            addViewInLayout(pageLayout, getChildCount(), childLayoutParams, true);
            pageLayouts.add(pageLayout);
        }

        return pageLayout;
    }

    /**
     * Without an edgeListener, only horizontal movement beyond the slop starts a drag, and not
     * after a long press. With one, vertical movement beyond twice the slop also starts a gesture:
     * moving down sets DRAG_UP and moving up sets DRAG_DOWN. With a slop of 16, that takes more
     * than 32 px vertically.
     */
    protected void checkStartDrag(float x, float y) {
        boolean isBlockLock = edgeListener != null ? true : false;
        int deltaX = (int) Math.abs(downX - x);
        int deltaY = (int) Math.abs(downY - y);
        if (!dragging) {
            if (!isBlockLock) {
                if (deltaX > touchSlop && touchState != LONG_PRESS) {
                    touchState = MOVING;
                    dragging = true;
                }
            } else {
                if (deltaX > touchSlop && touchState != LONG_PRESS) {
                    touchState = MOVING;
                    dragging = true;
                } else {
                    if ((y - downY) > 0) {
                        if (deltaY > touchSlop * 2) {
                            touchState = DRAG_UP;
                            dragging = true;
                        }
                    } else {
                        if (deltaY > touchSlop * 2) {
                            touchState = DRAG_DOWN;
                            dragging = true;
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result;
        int action = ev.getAction();

        // Once a gesture is under way and no lock is held, every move is taken from the children
        // at once.
        if (action == MotionEvent.ACTION_MOVE && touchState != NONE && !blockingLock) {
            return true;
        }

        float x = ev.getX();
        float y = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                startY = y;

                // Each new gesture clears the previous lock, then offers this view's state to the
                // listener so a nested view can set its own lock.
                resetLockState();
                if (null != touchLockListener) {
                    touchLockListener.setPageState(true,circular, getTotalPageCount(), currentIndex);
                }

                // A down during a running scroll is intercepted, so onTouchEvent gets it and can
                // stop the animation.
                if (scroller.isFinished()) {
                    touchState = NONE;
                    dragging = false;
                    result = false;
                } else {
                    touchState = MOVING;
                    dragging = true;
                    result = true;
                }

                break;

            case MotionEvent.ACTION_MOVE:
                checkStartDrag(x, y);
                onPageScrolled(currentIndex - 1, currentIndex + 1);
                result = touchState != NONE;
                break;

            case MotionEvent.ACTION_UP:
                touchState = NONE;
                // UP and CANCEL end any gesture here; result is false, so the child keeps the
                // release.
                notifyScrollEnd();
                result = touchState != NONE;
                break;

            case MotionEvent.ACTION_CANCEL:
                touchState = NONE;
                notifyScrollEnd();
                result = touchState != NONE;
                break;

            default:
                result = touchState != NONE;
                break;
        }

        // Under a lock, a horizontal move beyond the slop is taken only when it drags past the
        // locked view's edge: finger moving right (deltaX < 0) on its first page, or left on its
        // last page. With lockPageCount 3 and lockPageIndex 2, a leftward drag is intercepted and
        // a rightward one is left to the child. allowEdgeEscape leaves every such drag to the
        // child.
        if (touchState != NONE) {
            int deltaX = (int) (downX - x);
            if (blockingLock && Math.abs(deltaX) > touchSlop) {
                if (allowEdgeEscape) {
                    return false;
                } else if ((deltaX < 0 && lockPageIndex == 0) || (deltaX > 0 && lockPageIndex == lockPageCount - 1)) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);

        int action = ev.getAction();
        float x = ev.getX();
        float y = ev.getY();
        boolean loaded = currentPage == null ? false : currentPage.isLoaded();
        int firstVisibleIndex = getFirstVisibleIndex();
        int lastVisibleIndex = getLastVisibleIndex();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A touch during a scroll stops it where it is and jumps to currentIndex, which
                // already names the scroll's destination.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                    setCurrentIndex(currentIndex);

                    scrollTo(currentIndex * pageWidth, getScrollY());
                    targetIndex = -999;
                    animating = false;
                    dragging = false;

                    if (lineLightbar != null){
                        lineLightbar.setOffset(getScrollX());
                    }

                    notifyScrollEnd();
                }
                touchState = DOWN;
                downX = x;
                downY = y;
                startY = y;
                if (touchState == MOVING) {
                    onPageScrolled(currentIndex - 1, currentIndex + 1);
                }
                break;

            // Moves scroll the row only while a horizontal drag is active, and only inside the
            // allowed range. In loaded mode without looping and with group range [3,6) and
            // pageWidth 1000, dragging right stops at 3000 - edgeWidth. The bound is tested before
            // scrollBy, so the last move can go past it by one delta.
            case MotionEvent.ACTION_MOVE:
                checkStartDrag(x, y);
                if ((touchState == MOVING || touchState == DOWN) && dragging) {
                    int deltaX = (int) (downX - x);
                    downX = x;
                    downY = y;

                    deltaY = (int) (startY - downY);

                    if (deltaX < 0) {
                        if (loaded) {
                            if (getScrollX() > (loopEnabled ? (firstVisibleIndex - 1) * pageWidth : pageWidth * firstVisibleIndex - edgeWidth)) {
                                scrollBy(deltaX, 0);
                            }
                        } else {
                            if (getScrollX() > (circular ? -pageWidth : -edgeWidth)) {
                                scrollBy(deltaX, 0);
                            }
                        }
                    } else if (deltaX > 0) {
                        if (loaded) {
                            // Rightward bound: the last visible page plus one page when looping,
                            // or plus edgeWidth when not.
                            if ((pageWidth * lastVisibleIndex - getScrollX() + (loopEnabled ? pageWidth : edgeWidth)) > 0) {
                                scrollBy(deltaX, 0);
                            }
                        } else {
                            // Not loaded: the bound is the last global page plus one page when
                            // circular, or plus edgeWidth when not.
                            if (((getTotalPageCount() - 1) * pageWidth - getScrollX() + (circular ? pageWidth : edgeWidth)) > 0) {
                                scrollBy(deltaX, 0);
                            }
                        }
                    }

                    // Page nearest the scroll position: scrollX 1499 with width 1000 gives
                    // floor(1999/1000) = 1, and 1500 gives 2.
                    int nextPage = (int) FloatMath.floor((float) (getScrollX() + pageWidth / 2) / pageWidth);
                    targetIndex = nextPage;
                    // Shows the page the drag would settle on, wrapped: when circular with 5
                    // children, nextPage -1 selects (5 - 1) % 5 = 4.
                    if (lightbar != null) {
                        if (loaded) {
                            if (loopEnabled && nextPage > lastVisibleIndex) {
                                lightbar.select(firstVisibleIndex);
                            } else if (loopEnabled && nextPage < firstVisibleIndex) {
                                lightbar.select(lastVisibleIndex);
                            } else {
                                lightbar.select(Math.max(firstVisibleIndex, Math.min(nextPage, lastVisibleIndex)));
                            }
                        } else if (circular) {
                            if (getChildCount() != 0) {
                                lightbar.select((getChildCount() + nextPage) % getChildCount());
                            }
                        } else {
                            lightbar.select(Math.max(0, Math.min(nextPage, getChildCount() - 1)));
                        }
                    }

                    // The secondary indicator counts pages within the current group, so the
                    // group's range start is subtracted.
                    if (secondaryLightbar != null) {
                        if (loaded) {
                            if (loopEnabled && nextPage > lastVisibleIndex) {
                                secondaryLightbar.select(0);
                            } else if (loopEnabled && nextPage < firstVisibleIndex) {
                                secondaryLightbar.select(lastVisibleIndex - getPageRange(currentPage)[0]);
                            } else {
                                secondaryLightbar.select(Math.max(0, Math.min(nextPage - getPageRange(currentPage)[0], lastVisibleIndex - getPageRange(currentPage)[0])));
                            }
                        } else if (circular) {
                            if (getChildCount() != 0) {
                                secondaryLightbar.select((nextPage + getChildCount()) % getChildCount() - getPageRange(currentPage)[0]);
                            }
                        } else {
                            secondaryLightbar.select(Math.max(0, Math.min(nextPage - getPageRange(currentPage)[0], getPageRange(currentPage)[1] - 1)));
                        }
                    }

                    if (lineLightbar != null){
                        lineLightbar.setOffset(getScrollX());
                    }
                }

                break;

            case MotionEvent.ACTION_UP:
                // A vertical gesture goes to edgeListener, with y for DRAG_UP, and the row snaps
                // back to currentIndex.
                if (touchState == DRAG_UP || touchState == DRAG_DOWN) {
                    if (touchState == DRAG_UP && edgeListener != null) {
                        edgeListener.onScrollStep((int) downY);
                    }
                    else if (touchState == DRAG_DOWN && edgeListener != null) {
                        edgeListener.onScrollStart();
                    }
                    scrollToPage(currentIndex);
                    touchState = NONE;
                    break;
                }

                // Pixels per second, capped at the maximum fling speed. A positive x velocity
                // means the finger moves right, toward the previous page; anything beyond ±500
                // counts as a fling.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getXVelocity();
                // This local int shadows the currentPage field for the rest of the case.
                int currentPage = (int) FloatMath.floor((float) (getScrollX() + pageWidth / 2) / pageWidth);
                float floatPage = getScrollX() / (float) pageWidth;
                if (loaded) {
                    if (velocity > 500 && currentIndex > (loopEnabled ? firstVisibleIndex - 1 : firstVisibleIndex)) {
                        // A fling moves at least one page from where the drag started. At scrollX
                        // 1700 with currentIndex 2, the rounded page is 2 but floatPage is 1.7, so
                        // lastPage is 1 and the target is min(2, 1) = 1.
                        int lastPage = floatPage < currentPage ? currentIndex - 1 : currentIndex;
                        currentPage = Math.min(currentPage, lastPage);
                        smoothScrollToPage(currentPage, velocity);
                    } else if (velocity < -500 && currentIndex < (loopEnabled ? lastVisibleIndex + 1 : lastVisibleIndex)) {
                        int lastPage = floatPage > currentPage ? currentIndex + 1 : currentIndex;
                        currentPage = Math.max(currentPage, lastPage);
                        smoothScrollToPage(currentPage, velocity);
                    } else {
                        scrollToPage(currentPage);
                    }
                } else if (velocity > 500 && currentIndex > (circular ? -1 : 0)) {
                    int lastPage = floatPage < currentPage ? currentIndex - 1 : currentIndex;
                    currentPage = Math.min(currentPage, lastPage);
                    smoothScrollToPage(currentPage, velocity);
                } else if (velocity < -500 && currentIndex < getChildCount() - (circular ? 0 : 1)) {
                    int lastPage = floatPage > currentPage ? currentIndex + 1 : currentIndex;
                    currentPage = Math.max(currentPage, lastPage);
                    smoothScrollToPage(currentPage, velocity);
                } else {
                    scrollToPage(currentPage);
                }

                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }

                touchState = NONE;
                break;

            case MotionEvent.ACTION_CANCEL:
                touchState = NONE;
                // A cancelled gesture returns to the current page.
                scrollToPage(currentIndex);
                break;
        }

        // Every event is consumed so the rest of the gesture keeps coming here.
        return true;
    }

    @Override
    public void computeScroll() {
        // While the Scroller runs, follow it and keep the line indicator in step.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            if (lineLightbar != null)
                lineLightbar.setOffset(scroller.getCurrX());
            invalidate();
        } else if (targetIndex != -999) {
            boolean loaded = currentPage == null ? false : currentPage.isLoaded();
            if (loaded || animating) {
                int firstVisibleIndex = getFirstVisibleIndex();
                int lastVisibleIndex = getLastVisibleIndex();
                if (targetIndex == firstVisibleIndex - 1 && loopEnabled) {
                    setCurrentIndex(lastVisibleIndex);
                    scrollTo((lastVisibleIndex - firstVisibleIndex + 1) * pageWidth + getScrollX(), getScrollY());
                } else if (targetIndex == lastVisibleIndex + 1 && loopEnabled) {
                    setCurrentIndex(firstVisibleIndex);
                    scrollTo(getScrollX() - (lastVisibleIndex - firstVisibleIndex + 1) * pageWidth, getScrollY());
                } else {
                    setCurrentIndex(Math.max(firstVisibleIndex, Math.min(targetIndex, lastVisibleIndex)));
                }
            } else if (targetIndex == -1 && circular) {
                setCurrentIndex(getChildCount() - 1);
                scrollTo(getChildCount() * pageWidth + getScrollX(), getScrollY());
            } else if (targetIndex == getChildCount() && circular) {
                setCurrentIndex(0);
                scrollTo(getScrollX() - getChildCount() * pageWidth, getScrollY());
            } else {
                setCurrentIndex(Math.max(0, Math.min(targetIndex, getChildCount() - 1)));
            }

            // Clearing the target and animating returns drawing to the single-page path and the
            // visible range to its idle value.
            targetIndex = -999;
            animating = false;
            if (lineLightbar != null) {
                lineLightbar.setOffset(getScrollX());
            }
            notifyScrollEnd();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // currentPage is read below, so the two-page path runs only when groups exist.
        if (pages == null || pages.size() == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        // Row wrapping needs at least two children and, when the group is loaded, a group of at
        // least two pages; otherwise circular is turned off. It is restored to its default when
        // two or more children return.
        if (!circular || (getChildCount() >= 2 && (!currentPage.isLoaded() || currentPage.getPageCount() >= 2))) {
            if (!circular && circularDefault && getChildCount() >= 2)
                circular = circularDefault;
        } else {
            circular = false;
        }
        // With no touch and no scroll pending, only the current page is drawn.
        boolean useStaticDrawing = touchState != DOWN && touchState != MOVING && targetIndex == -999;
        if (useStaticDrawing) {
            if (getChildAt(currentIndex) != null)
                drawChildView(canvas, getChildAt(currentIndex), getDrawingTime());
            else
                super.dispatchDraw(canvas);
        } else {
            long drawingTime = getDrawingTime();
            // Fractional page position: scrollX 2500 with width 1000 gives 2.5, so pages 2 and 3
            // are drawn.
            float f = (float) getScrollX() / (float) pageWidth;
            boolean drawLeftPage = false;
            int childCount = getChildCount();
            boolean loaded = currentPage == null ? false : currentPage.isLoaded();
            int firstVisibleIndex = getFirstVisibleIndex();
            int lastVisibleIndex = getLastVisibleIndex();
            int leftIndex;
            int rightIndex;
            // When wrapping, the right neighbour of the last page is the first page, and left of
            // the first is the last; the draw helpers shift these by the span width.
            if (!loaded && !animating) {
                if (f < 0.0F && circular) {
                    leftIndex = childCount - 1;
                    rightIndex = 0;
                } else if (f < 0.0F) {
                    leftIndex = -1;
                    rightIndex = 0;
                } else {
                    leftIndex = Math.min((int) f, childCount - 1);
                    rightIndex = leftIndex + 1;
                    if (circular) {
                        rightIndex %= childCount;
                        drawLeftPage = true;
                    }
                }
            } else if (f < firstVisibleIndex && loopEnabled) {
                rightIndex = firstVisibleIndex;
                leftIndex = lastVisibleIndex;
            } else if (f < firstVisibleIndex) {
                leftIndex = -1;
                rightIndex = firstVisibleIndex;
            } else {
                leftIndex = Math.min((int) f, lastVisibleIndex);
                rightIndex = leftIndex + 1;
                if (loopEnabled) {
                    drawLeftPage = true;
                    rightIndex = rightIndex > lastVisibleIndex ? firstVisibleIndex : rightIndex;
                }
            }
            drawLeftNeighbor(canvas, leftIndex, rightIndex, firstVisibleIndex, lastVisibleIndex, drawingTime, loaded, drawLeftPage);
            drawRightNeighbor(canvas, f, leftIndex, rightIndex, firstVisibleIndex, lastVisibleIndex, drawingTime, loaded, drawLeftPage);
        }
    }

    // 绘制右侧页面，首尾循环时平移到末页之后
    private void drawRightNeighbor(Canvas canvas, float f, int leftIndex, int rightIndex, int firstVisibleIndex, int lastVisibleIndex, long drawingTime, boolean loaded, boolean drawLeftPage) {
        // Skipped when the scroll sits exactly on leftIndex, since only that page shows. A wrapped
        // first page is drawn one span width to the right, after the last page.
        if (f != leftIndex && isPageVisible(rightIndex)) {
            if (!loaded && !animating) {
                if (circular && rightIndex == 0 && drawLeftPage) {
                    int offset = getChildCount() * pageWidth;
                    canvas.translate(offset, 0.0F);
                    drawChildView(canvas, getChildAt(rightIndex), drawingTime);
                    canvas.translate(-offset, 0.0F);
                } else {
                    drawChildView(canvas, getChildAt(rightIndex), drawingTime);
                }
            } else if (loopEnabled && rightIndex == firstVisibleIndex && drawLeftPage) {
                int offset = (lastVisibleIndex - firstVisibleIndex + 1) * pageWidth;
                canvas.translate(offset, 0.0F);
                drawChildView(canvas, getChildAt(rightIndex), drawingTime);
                canvas.translate(-offset, 0.0F);
            } else {
                drawChildView(canvas, getChildAt(rightIndex), drawingTime);
            }
        }
    }

    // 绘制左侧页面，首尾循环时平移到首页之前
    private void drawLeftNeighbor(Canvas canvas, int leftIndex, int rightIndex, int firstVisibleIndex, int lastVisibleIndex, long drawingTime, boolean loaded, boolean drawLeftPage) {
        // When the right page is the span's first page and not a wrapped neighbour, the left page
        // is the wrapped last page, drawn one span width to the left.
        if (isPageVisible(leftIndex)) {
            if (!loaded && !animating) {
                if (rightIndex == 0 && !drawLeftPage) {
                    int offset = getChildCount() * pageWidth;
                    canvas.translate(-offset, 0.0F);
                    drawChildView(canvas, getChildAt(leftIndex), drawingTime);
                    canvas.translate(offset, 0.0F);
                } else {
                    drawChildView(canvas, getChildAt(leftIndex), drawingTime);
                }
            } else if (rightIndex == firstVisibleIndex && !drawLeftPage) {
                int offset = (lastVisibleIndex - firstVisibleIndex + 1) * pageWidth;
                canvas.translate(-offset, 0.0F);
                drawChildView(canvas, getChildAt(leftIndex), drawingTime);
                canvas.translate(offset, 0.0F);
            } else {
                drawChildView(canvas, getChildAt(leftIndex), drawingTime);
            }
        }
    }

    /**
     * In loaded mode the index must fall in the group's range; otherwise it must be a valid child
     * index. currentPage must be non-null here.
     */
    private boolean isPageVisible(int index) {
        boolean visible = true;
        if (currentPage.isLoaded()) {
            if (index < getFirstVisibleIndex() || index > getLastVisibleIndex()) {
                visible = false;
            }
        } else if (index < 0 || index >= getChildCount()) {
            visible = false;
        }
        return visible;
    }

    public void scrollToPage(int index) {
        smoothScrollToPage(index, 0);
    }

    /**
     * Clamps the target to the range, allowing one step past each end when wrapping, then starts
     * the Scroller. Duration is (max(1, pages moved) + 1) steps of 150 ms, or 210 ms on slow
     * devices, plus 200 ms without velocity. One page with no velocity is 300 + 200 = 500 ms; at
     * 2500 px/s it is 300 * 0.4 + 300 = 420 ms. Nothing is updated when scrollX is already at the
     * target.
     */
    public void smoothScrollToPage(int index, int velocity) {
        boolean loaded = currentPage == null ? false : currentPage.isLoaded();
        int firstVisibleIndex = getFirstVisibleIndex();
        int lastVisibleIndex = getLastVisibleIndex();
        if (loaded) {
            index = Math.max(firstVisibleIndex + (loopEnabled ? -1 : 0), Math.min(index, lastVisibleIndex + (loopEnabled ? 1 : 0)));
        } else {
            index = Math.max(circular ? -1 : 0, Math.min(index, getChildCount() - (circular ? 0 : 1)));
        }

        // The hook gets the clamped target, which may still be a wrap index.
        onPageScrolled(currentIndex, index);

        if (getScrollX() != index * pageWidth) {
            targetIndex = index;
            int dx = index * pageWidth - getScrollX();
            int duration = Math.max(1, Math.abs(index - currentIndex)) + 1;
            duration = ViewUtils.needsSlowScroll(this) ? duration * 210 : duration * 150;
            velocity = Math.abs(velocity);
            if (velocity > 0) {
                duration = (int) (duration / (velocity / 2500.0F) * 0.4F + duration);
            } else {
                duration += 200;
            }
            scroller.startScroll(getScrollX(), 0, dx, 0, duration);
            // The destination is resolved to a real page now, so state and listeners reflect where
            // the scroll will end.
            if (loaded) {

                if (targetIndex == firstVisibleIndex - 1 && loopEnabled) {
                    index = lastVisibleIndex;
                } else if (targetIndex == lastVisibleIndex + 1 && loopEnabled) {
                    index = firstVisibleIndex;
                } else {
                    index = Math.max(firstVisibleIndex, Math.min(targetIndex, lastVisibleIndex));
                }
                // Keeps getFirstVisibleIndex and getLastVisibleIndex on the group's range until
                // computeScroll ends the scroll.
                animating = true;
            } else if (targetIndex == -1 && circular) {
                index = getChildCount() - 1;
            } else if (targetIndex == getChildCount() && circular) {
                index = 0;
            } else {
                index = Math.max(0, Math.min(targetIndex, getChildCount() - 1));
            }

            int oldPage = pages.indexOf(currentPage);
            int newPage = pages.indexOf(getPageAt(index));
            // Crossing into another group switches currentPage, refreshes its loop state, resizes
            // the secondary indicator and tells pageChangeListener the old and new group
            // positions.
            if (oldPage != -1 && newPage != -1 && oldPage != newPage) {
                currentPage = (SlidingPage) pages.get(newPage);
                updateLoopState(currentPage.isLoaded());

                if (secondaryLightbar != null)
                    secondaryLightbar.setCount(currentPage.getPageCount(), index - getPageRange(currentPage)[0]);

                if (pageChangeListener != null)
                    pageChangeListener.onPageUpdated(pages, oldPage, newPage);
            }

            if (scrollListener != null)
                scrollListener.onListUpdated(pages, currentIndex, index);

            if (lightbar != null)
                lightbar.select(index);

            if (secondaryLightbar != null)
                secondaryLightbar.select(index - getPageRange(currentPage)[0]);

            // Assigned directly rather than through setCurrentIndex, so previousIndex keeps its
            // earlier value.
            currentIndex = index;
            invalidate();
        }
    }

    public void scrollToNext() {
        scrollToPage(currentIndex + 1);
    }

    public void scrollToPrevious() {
        scrollToPage(currentIndex - 1);
    }

    /**
     * Sums every group's page count; with no groups it returns 1, so layoutPages keeps one layout.
     */
    protected int getTotalPageCount() {
        int totalCount;
        if (pages == null || pages.size() == 0) {
            totalCount = 1;
        } else {
            totalCount = 0;
            SlidingPage page;
            for (Iterator iterator = pages.iterator(); iterator.hasNext(); totalCount += page.getPageCount()) {
                page = (SlidingPage) iterator.next();
            }
        }

        return totalCount;
    }

    /**
     * Walks cumulative counts: with counts [2,3], ids 0–1 give the first group, 2–4 the second and
     * 5 gives null. A negative id gives the first group.
     */
    public SlidingPage getPageAt(int id) {
        if (pages == null) {
            return null;
        }
        int realPageIndex = 0;
        Iterator iterator = pages.iterator();
        while (iterator.hasNext()) {
            SlidingPage page = (SlidingPage) iterator.next();
            realPageIndex += page.getPageCount();
            if (id < realPageIndex) {
                return page;
            }
        }
        return null;
    }

    /**
     * Returns [start, end) in global indices; for counts [2,3], the second group gets [2,5).
     */
    public int[] getPageRange(SlidingPage page) {
        int pagesRange[] = new int[2];
        int id = pages.indexOf(page);
        int rangeStart = 0;


        for (int i = 0; i < id; i++) {
            SlidingPage tempPage = (SlidingPage) pages.get(i);
            rangeStart += tempPage.getPageCount();
        }

        pagesRange[0] = rangeStart;
        pagesRange[1] = rangeStart + page.getPageCount();
        return pagesRange;
    }

    /**
     * Starts over from global page 0; an empty list requests no relayout.
     */
    public void setPages(List pages) {
        startPage = 0;
        this.pages = pages;
        if (pages.size() != 0)
            resetLayout();
    }

    public List getPages() {
        return pages;
    }

    /**
     * 更新当前页面的状态
     * @param loaded
     */
    public void updateLoopState(boolean loaded) {
        // Stores the loaded flag on the current group, disables looping for a group with fewer
        // than two pages, and restores the default otherwise.
        if (null != currentPage) {
            currentPage.setLoaded(loaded);
            if (loopEnabled && (currentPage == null || currentPage.getPageCount() < 2)) {
                loopEnabled = false;
            }
            else if (loopDefault && !loopEnabled && currentPage != null && currentPage.getPageCount() >= 2) {
                loopEnabled = loopDefault;
            }
        }
    }

    /**
     * Only re-enables looping; it never turns it off.
     */
    private void syncLoopState() {
        if (loopDefault && !loopEnabled && currentPage != null && currentPage.getPageCount() >= 2)
            loopEnabled = loopDefault;
    }

    /**
     * Group start while loaded or animating, else 0; the last index is the group end - 1, else the
     * last child.
     */
    private int getFirstVisibleIndex() {
        return currentPage != null && currentPage.isLoaded() || animating ? getPageRange(currentPage)[0] : 0;
    }

    private int getLastVisibleIndex() {
        return currentPage != null && currentPage.isLoaded() || animating ? getPageRange(currentPage)[1] - 1 : getChildCount() - 1;
    }

    /**
     * Full rebuild that forgets any saved group; refreshPages below is the same but keeps the
     * current group.
     */
    private void resetLayout() {
        savedPage = null;
        startPage = 0;
        layoutDone = false;
        skipLayout = false;
        syncLoopState();
        requestLayout();
    }

    public void refreshPages() {
        saveCurrentPage();
        startPage = 0;
        layoutDone = false;
        skipLayout = false;
        syncLoopState();
        requestLayout();
    }

    /**
     * Saved so restoreCurrentPage can bring the current group back after rebuilding.
     */
    private void saveCurrentPage() {
        savedPage = currentPage;
    }

    /**
     * Runs after layoutPages has set currentPage to the startPage group; it restores the saved
     * group and clamps currentIndex into its new range. For range [4,6), index 7 becomes 5.
     */
    private void restoreCurrentPage() {
        if (savedPage != null) {
            int pageRange[] = getPageRange(savedPage);
            if (currentIndex < pageRange[0])
                setCurrentIndex(pageRange[0]);
            else if (currentIndex >= pageRange[1])
                setCurrentIndex(pageRange[1] - 1);
            currentPage = savedPage;
            savedPage = null;
        }
    }

    public void setLightbar(CommonLightbar lightbar) {
        this.lightbar = lightbar;
    }

    protected CommonLayout createLayout() {
        return new CommonLayout(getContext());
    }

    /**
     * Uses the layout index as the child index, so the two lists must stay aligned.
     */
    protected void removeLayoutAt(int pageIndex) {
        CommonLayout pageLayout = (CommonLayout) getChildAt(pageIndex);
        removeViewInLayout(pageLayout);
        if (pageIndex < pageLayouts.size())
            pageLayouts.remove(pageIndex);
    }

    public void clearPages() {
        pageLayouts.clear();
        removeAllViews();
    }

    /**
     * Moves the index without scrolling; callers scroll separately.
     */
    protected void setCurrentIndex(int index) {
        currentIndex = index;
        previousIndex = index;
    }

    public void setScrollListener(PageDataListener pageScrollListener) {
        scrollListener = pageScrollListener;
    }

    public void setItemClickListener(ItemTouchCallback callback) {
        itemClickListener = callback;
    }

    public abstract View createItemView(SlidingPage slidingPage, int index);

    @Override
    public void onClick(View view) {
        if (itemClickListener != null) {
            SlidePosition holder = (SlidePosition) view.getTag(R.id.common_view_holder);
            if (holder != null) {

                // The group is looked up from the item's global page, and the holder's indices go
                // to the callback.
                SlidingPage page = getPageAt(holder.currentIndex);
                itemClickListener.onItemTouch(view, holder.startIndex, holder.endIndex, holder.currentIndex, page);

            }
        }
    }

    @Override
    public boolean onLongClick(View view) {
        boolean result = false;
        SlidePosition holder = (SlidePosition) view.getTag(R.id.common_view_holder);
        if (holder != null) {
            SlidingPage slidingPage = getPageAt(holder.currentIndex);
            result = itemLongClickListener == null ? false : itemLongClickListener.accept(view, holder.startIndex, holder.endIndex, holder.currentIndex, slidingPage);
            // Set even when no listener accepts, so checkStartDrag starts no horizontal drag for
            // the rest of this gesture.
            touchState = LONG_PRESS;
        }

        return result;
    }

    /**
     * Runs right after layoutPages on each rebuild; subclasses can add their own restore steps.
     */
    protected void restoreAfterLayout() {
        restoreCurrentPage();
    }

    /**
     * Empty hook, called on moves and when a scroll starts.
     */
    public void onPageScrolled(int fromPage, int toPage) {
    }

    public void notifyScrollEnd() {
        onScrollEnd();
    }

    public void onScrollEnd() {
    }

    @Override
    public void setPageState(boolean isBlockMode, boolean isEscape, int countPage, int currentPage) {
        // Out-of-range input is ignored and the previous lock state kept.
        if (countPage <= 0 || currentPage < 0 || currentPage >= countPage) {
            return;
        }

        blockingLock = isBlockMode;
        allowEdgeEscape = isEscape;
        lockPageCount = countPage;
        lockPageIndex = currentPage;
    }

    /**
     * Called on each intercepted ACTION_DOWN, so a lock lasts one gesture at most.
     */
    public void resetLockState() {
        blockingLock = false;
        allowEdgeEscape = false;
        lockPageCount = 0;
        lockPageIndex = 0;
    }


    /**
     * Public wrapper around the protected drawChild, used by the draw helpers.
     */
    public boolean drawChildView(Canvas canvas, View view, long lTime) {
        return drawChild(canvas, view, lTime);
    }

    public void setTouchLockListener(PageScrollListener touchLockListener) {
        this.touchLockListener = touchLockListener;
    }


}
