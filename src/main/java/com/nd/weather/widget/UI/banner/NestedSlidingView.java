/*
 * An abstract horizontal pager that builds its pages from a list of SlidingPage groups, filling
 * each page with a grid of item views made by createItemView. onLayout builds CommonLayout pages
 * side by side, one pageWidth apart, for the group holding pendingIndex and, unless preserveLayout
 * is set, for every later group. onInterceptTouchEvent and onTouchEvent turn horizontal drags into
 * scrollBy calls and, on release, into scrollToPage, which starts a Scroller animation.
 * computeScroll runs that animation and, once it ends, turns a step past either end into a
 * wrap-around when looping is on. dispatchDraw draws only the pages the viewport overlaps, and the
 * lightbars follow the target page.
 */
package com.nd.weather.widget.UI.banner;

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
import com.nd.hilauncherdev.framework.view.commonsliding.CommonLayout;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonLightbar;
import com.nd.hilauncherdev.framework.view.commonsliding.SlidePosition;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingController;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;
import com.nd.hilauncherdev.kitset.ViewUtils;
import com.nd.weather.widget.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @desc 可拖拽、循环、支持分组的、嵌套滚动的view组件
 */
public abstract class NestedSlidingView extends ViewGroup implements View.OnClickListener, View.OnLongClickListener, PageScrollListener {

    /**
     * Given the global page index and the group owning that page when an item view is clicked.
     */
    private BannerClickListener itemClickListener;
    private ItemLongClickListener itemLongClickListener;
    /**
     * Only whether it is set matters here: when non-null, detectDrag also recognises vertical
     * drags (states 4 and 5).
     */
    private DragListener dragListener;
    private GroupChangeListener groupChangeListener;
    /**
     * Told the page being left and the page being scrolled to each time scrollToPage starts an
     * animation.
     */
    private OnSwipeListener pageChangeListener;

    /**
     * Set in onMeasure to the measured size; page i rests at scroll x = i * pageWidth.
     */
    protected int pageWidth;
    protected int pageHeight;
    /**
     * Density-scaled slop from ViewConfiguration: horizontal drags must exceed it, vertical drags
     * twice it.
     */
    private int touchSlop;

    // 滑动速度
    private int maxFlingVelocity;

    private int touchState = 0; // 触摸状态：0 空闲，1 按下，2 水平滑动，3 长按，4 向下拖动，5 向上拖动
    /**
     * Once true, detectDrag stops classifying, so the first direction detected holds until a down
     * resets it.
     */
    private boolean dragStarted = false; // 拖动状态

    /**
     * Updated on down and on each handled horizontal move, so deltaX in onTouchEvent is the step
     * since the previous move.
     */
    private float lastX;
    private float lastY;

    private float downY;
    private int moveDeltaY;

    // 当前屏幕索引
    int currentIndex;
    private int lastIndex;
    // 当前滚动屏幕索引
    protected int targetIndex = -999;
    // 是否已经执行onLayout中的页面布局
    protected boolean layoutDone;
    // 为true时只布局当前分组的页面
    private boolean preserveLayout;
    // 待加载的页索引
    protected int pendingIndex = 0;

    /**
     * Set when scrollToPage animates inside a loaded group, and cleared when computeScroll
     * finishes or a down aborts the animation. While it is true, getGroupStart, getGroupEnd and
     * dispatchDraw keep using the group range.
     */
    private boolean inGroupScroll;

    /**
     * Raw list of SlidingPage. Its order fixes the global page indices, with each group taking
     * getPageCount() consecutive indices.
     */
    protected List groups;
    /**
     * Group of the page on screen. If it reports isLoaded(), clamping, dragging limits and looping
     * are confined to its range.
     */
    protected SlidingPage currentGroup;
    /**
     * Saved by resetAndLayout and made current by applyPendingGroup at the end of the next
     * rebuild.
     */
    private SlidingPage pendingGroup;

    // 不循环时边界处可拖出的宽度
    protected int edgeDragWidth = 0;

    /**
     * CommonLayout pages in page order. A page's list position is also its index, so
     * layoutGroupPage reuses an entry instead of adding a new child.
     */
    public List pageViews = new ArrayList();

    protected Scroller scroller;
    protected ViewGroup.LayoutParams childLayoutParams;

    /**
     * Live loop flag. dispatchDraw turns it off while fewer than two pages exist (or the loaded
     * group has fewer than two) and restores it from loopAllowed once two or more children exist.
     */
    private boolean loopEnabled = true;
    private boolean loopAllowed = loopEnabled; // 屏幕循环标志
    /**
     * Live loop flag inside a loaded group. It is turned off when scrollToPage switches to a group
     * with fewer than two pages, and restored from groupLoopAllowed by refreshGroupLoop or by a
     * later switch.
     */
    private boolean groupLoopEnabled = true;
    private boolean groupLoopAllowed = groupLoopEnabled; // 分组内屏幕循环标志

    private boolean moveHandled = false; // 为true时按页位置决定是否拦截滑动
    private boolean moveRejected = false; // 为true时不拦截滑动

    /**
     * Outer pager's page count and position, taken from setPageState. A down resets both to 0, so
     * until the outer pager reports again, its position counts as the first page.
     */
    private int pageCount = 0;
    private int pageIndex = 0;

    /**
     * Indicator driven by the global page index.
     */
    protected CommonLightbar lightbar;
    /**
     * Indicator driven by the page index relative to the current group's first page.
     */
    protected CommonLightbar subLightbar;
    /**
     * Given the raw scroll x on every handled move and every animation frame.
     */
    protected NestedLineLightbar lineLightbar;

    /**
     * Used to post UpdateRunnable 100 ms after each layout pass when any indicator is set.
     */
    protected Handler handler = new Handler();

    /**
     * Told on each down whether this view loops, its total page count and its current page.
     */
    private PageScrollListener scrollStateListener;

    /**
     * Both constructors end in init, so slop, fling limit, Scroller and page layout params are
     * ready before the first layout or touch.
     */
    public NestedSlidingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NestedSlidingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Called by layoutGroupPage for each grid slot, with index being the item's position in
     * group.getItems(). A null return is replaced by an empty TextView, so the slot still exists
     * and keeps its tag and listeners.
     */
    public abstract View createItemView(SlidingPage group, int index);

    public final void setLightbar(CommonLightbar lightbar) {
        this.lightbar = lightbar;

    }

    public final void setItemClickListener(BannerClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 监听每页的切换
     *
     * @param pageChangeListener
     */
    public final void setPageChangeListener(OnSwipeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    /**
     * Reads the scaled touch slop and maximum fling velocity once. These fix the drag thresholds
     * and cap the velocity computed on release.
     */
    private void init() {
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        scroller = new Scroller(getContext());
        childLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Classifies a gesture once, against lastX/lastY. A horizontal move beyond touchSlop gives
     * state 2 unless a long press set state 3; with a dragListener set, a vertical move beyond
     * twice the slop gives 4 (down) or 5 (up). The horizontal test runs first: with slop 8, dx 10
     * and dy 30 give state 2.
     */
    private void detectDrag(float x, float y) {
        boolean isDragListenerEnable = dragListener != null;
        int dx = (int) Math.abs(lastX - x);
        int dy = (int) Math.abs(lastY - y);
        if (!dragStarted) {
            if (!isDragListenerEnable) {
                if (dx > touchSlop && touchState != 3) {
                    touchState = 2;
                    dragStarted = true;
                }
            } else if (dx > touchSlop && touchState != 3) {
                touchState = 2; // 水平滑动
                dragStarted = true;
            } else if ((y - lastY > 0)) {
                // 向下滑动
                if (dy > (2 * touchSlop)) {
                    touchState = 4;
                    dragStarted = true;
                }
            } else {
                // 向上滑动
                if (dy > (2 * touchSlop)) {
                    touchState = 5;
                    dragStarted = true;
                }
            }
        }
    }

    /**
     * Turns group looping back on only when it is allowed, currently off, and the current group
     * has at least two pages. It never turns looping off.
     */
    private void refreshGroupLoop() {
        if (groupLoopAllowed && !groupLoopEnabled && currentGroup != null && currentGroup.getPageCount() >= 2) {
            groupLoopEnabled = groupLoopAllowed;
        }
    }

    /**
     * First global index of the current group when that group is loaded or a group scroll is still
     * animating; otherwise 0, covering the whole strip.
     */
    private int getGroupStart() {
        if ((currentGroup != null && currentGroup.isLoaded()) || inGroupScroll) {
            return getGroupRange(currentGroup)[0];
        } else {
            return 0;
        }
    }

    /**
     * Inclusive last index, so one less than range[1]. Without a group it gives the last child.
     */
    private int getGroupEnd() {
        if ((currentGroup != null && currentGroup.isLoaded()) || inGroupScroll) {
            return getGroupRange(currentGroup)[1] - 1;
        } else {
            return getChildCount() - 1;
        }
    }

    /**
     * Clamps index, starts the Scroller toward index * pageWidth, then settles the logical page at
     * once. A step past either end maps to the opposite end when looping, so the animation slides
     * onto a neighbour that dispatchDraw paints, and computeScroll later jumps the scroll back by
     * one strip width. If the view already rests at the target, nothing happens, and no listener
     * or indicator is called.
     */
    private void scrollToPage(int index, int velocity) {
        boolean hasGroup = currentGroup != null && currentGroup.isLoaded();
        int groupStart = getGroupStart();
        int groupEnd = getGroupEnd();
        // One extra step is allowed on either side only when looping. Example with 4 pages, no
        // group and looping on: 7 becomes 4 and -3 becomes -1. With looping off they become 3 and
        // 0.
        index = hasGroup
                ? Math.max(groupStart + (groupLoopEnabled ? -1 : 0),
                Math.min(index, groupEnd + (groupLoopEnabled ? 1 : 0)))
                : Math.max(loopEnabled ? -1 : 0,
                Math.min(index, getChildCount() - (loopEnabled ? 0 : 1)));

        int prevIndex = currentIndex;

        if (getScrollX() != index * pageWidth) {
            targetIndex = index;

            int dX = index * pageWidth - getScrollX();
            // 150 ms for each page travelled plus 150 ms more, so a one-page move takes 300 ms;
            // views needing slow scrolling add 40%.
            int duration = 150 * (Math.max(1, Math.abs(index - currentIndex)) + 1);
            if (ViewUtils.needSlowScroll(this)) {
                duration += duration * 40 / 100;
            }
            // A fling adds 0.4 * duration * 2500 / speed, so a 5000 px/s fling on a 300 ms scroll
            // adds 60 ms. A release without fling speed adds a flat 200 ms instead.
            int velocityXAbs = Math.abs(velocity);
            if (velocityXAbs > 0) {
                duration += (duration / (velocityXAbs / 2500f)) * 0.4f;
            } else {
                duration += 200;
            }

            scroller.startScroll(getScrollX(), 0, dX, 0, duration);

            // Logical page the animation lands on. With looping on and 4 pages, a target of -1
            // maps to 3 and a target of 4 maps to 0.
            int toScreen;
            if (hasGroup) {
                if (targetIndex == groupStart - 1 && groupLoopEnabled) {
                    toScreen = groupEnd;
                } else if (targetIndex == groupEnd + 1 && groupLoopEnabled) {
                    toScreen = groupStart;
                } else {
                    toScreen = Math.max(groupStart, Math.min(targetIndex, groupEnd));
                }
                inGroupScroll = true;
            } else {
                if (targetIndex == -1 && loopEnabled) {
                    toScreen = getChildCount() - 1;
                } else if (targetIndex == getChildCount() && loopEnabled) {
                    toScreen = 0;
                } else {
                    toScreen = Math.max(0, Math.min(targetIndex, getChildCount() - 1));
                }
            }

            // When the landing page lies in another group, that group becomes current, its loop
            // flag is reset from its page count, and the sub indicator is recounted for it.
            int fromGroupPos = groups.indexOf(currentGroup);
            int toGroupPos = groups.indexOf(findGroupForIndex(toScreen));
            if (fromGroupPos != -1 && toGroupPos != -1 && fromGroupPos != toGroupPos) {
                currentGroup = (SlidingPage) groups.get(toGroupPos);
                boolean loaded = currentGroup.isLoaded();
                if (currentGroup != null) {
                    currentGroup.setLoaded(loaded);
                    if (groupLoopEnabled && (currentGroup == null || currentGroup.getPageCount() < 2)) {
                        groupLoopEnabled = false;
                    } else if (groupLoopAllowed && !groupLoopEnabled && currentGroup != null
                            && currentGroup.getPageCount() >= 2) {
                        groupLoopEnabled = groupLoopAllowed;
                    }
                }
                if (subLightbar != null) {
                    subLightbar.setCount(currentGroup.getPageCount(), toScreen
                            - getGroupRange(currentGroup)[0]);
                }
            }
            // The listener receives the old page before currentIndex changes to the new one.
            if (pageChangeListener != null) {
                pageChangeListener.onSwipeDirection(currentIndex, toScreen);
            }
            if (lightbar != null) {
                lightbar.select(toScreen);
            }
            if (subLightbar != null) {
                subLightbar.select(toScreen - getGroupRange(currentGroup)[0]);
            }
            // currentIndex changes when the animation starts; computeScroll later confirms it and
            // fixes the scroll position.
            currentIndex = toScreen;
            invalidate();
        }
    }

    /**
     * Decides whether dispatchDraw may draw a page: it must lie inside the loaded group's range,
     * or otherwise between 0 and the last child. The -1 used by dispatchDraw fails both tests, so
     * nothing is drawn for it. currentGroup must be non-null here.
     */
    private boolean isValidIndex(int index) {
        if (currentGroup.isLoaded()) {
            return index >= getGroupStart() && index <= getGroupEnd();
        } else {
            return index >= 0 && index < getChildCount();
        }
    }

    /**
     * Sums page counts group by group and returns the first group whose running total exceeds
     * scrn. With counts 2 and 3, index 1 gives the first group, 2 to 4 give the second, and 5
     * gives null. A null list also gives null.
     */
    private SlidingPage findGroupForIndex(int scrn) {
        if (groups != null) {
            int pageCount = 0;

            Iterator itr = groups.iterator();
            while (itr.hasNext()) {
                SlidingPage sd = (SlidingPage) itr.next();

                pageCount += sd.getPageCount();
                if (scrn < pageCount) {
                    return sd;
                }
            }
        }
        return null;
    }

    /**
     * Keeps lastIndex equal to currentIndex whenever the page is settled.
     */
    private void setCurrentIndex(int index) {
        currentIndex = index;
        lastIndex = index;
    }

    /**
     * Fills one page of a group with a rows x columns grid of item views inside a CommonLayout
     * placed at x = index * pageWidth; pages outside the range are ignored. An existing page at
     * that position is emptied and reused. Otherwise a new one is appended both as a child and to
     * pageViews, which keeps child order equal to page order only while pages are built in
     * ascending order.
     */
    private void layoutGroupPage(final int index, int[] groupRange, final SlidingPage groupData) {
        if (index < groupRange[0] || index > groupRange[1] - 1) {
            return;
        }

        int contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();

        // Item width is the content width divided by columns, capped by the getPageIndex() value
        // (0 if negative); while the group isDragging, that value is used as is. Example: 720 px
        // content, 4 columns and a value of 160 give 160.
        int maxWidth = contentWidth / (groupData.getColumns() > 0 ? groupData.getColumns() : 1);
        int columnWidth = groupData.getPageIndex() > 0 ? groupData.getPageIndex() : 0;
        if (groupData.isDragging()) {
            maxWidth = columnWidth;
        } else if (maxWidth > columnWidth) {
            maxWidth = columnWidth;
        }

        // Item height follows the same rule, using rows and the getPageOffset() value.
        int maxHeight = contentHeight / (groupData.getRows() > 0 ? groupData.getRows() : 1);
        int rowHeight = groupData.getPageOffset() > 0 ? groupData.getPageOffset() : 0;
        if (groupData.isDragging()) {
            maxHeight = rowHeight;
        } else if (maxHeight > rowHeight) {
            maxHeight = rowHeight;
        }

        CommonLayout pageLayout = null;
        // A reused page is emptied first, so its items are rebuilt from scratch on each pass.
        if (index < pageViews.size()) {
            pageLayout = (CommonLayout) pageViews.get(index);
            pageLayout.removeAllViews();
            pageLayout.layout(index * pageWidth, pageLayout.getTop(), index * pageWidth + getMeasuredWidth(), getMeasuredHeight());
        } else {
            pageLayout = new CommonLayout(getContext());
            pageLayout.layout(index * pageWidth, 0, index * pageWidth + getMeasuredWidth(), getMeasuredHeight());
            pageLayout.setTag(index);
            addViewInLayout(pageLayout, getChildCount(), childLayoutParams, true);
            pageViews.add(pageLayout);
        }

        ViewGroup.LayoutParams layoutParame = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int childHeightSpec = getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.EXACTLY), 0, layoutParame.height);
        int childWidthSpec = getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.EXACTLY), 0, layoutParame.width);

        int idx = 0;
        int rows = groupData.getRows();
        int columns = groupData.getColumns();
        // Index in group.getItems() of this page's first item; for example, the third page of a 2
        // x 4 group starts at item 16.
        int total = (index - groupRange[0]) * (rows * columns);

        // Gap between columns. Normally the spare width is split into columns + 1 equal gaps,
        // outer margins included: 720 px with four 160 px items gives 80 / 5 = 16. While dragging
        // with items wider than an even share, the negative spare width is split into columns - 1
        // gaps, so items overlap evenly and the outer edges meet the padding.
        int columnOffset;
        if (groupData.isDragging() && contentWidth / (groupData.getColumns() > 0 ? groupData.getColumns() : 1) < columnWidth && groupData.getColumns() > 1) {
            columnOffset = (contentWidth - groupData.getColumns() * maxWidth) / (groupData.getColumns() - 1);
        } else {
            columnOffset = (contentWidth - groupData.getColumns() * maxWidth) / (groupData.getColumns() + 1);
        }

        // Row gap, computed by the same rule as the column gap.
        int rowOffset;
        if (groupData.isDragging() && contentHeight / (groupData.getRows() > 0 ? groupData.getRows() : 1) < rowHeight && groupData.getRows() > 1) {
            rowOffset = (contentHeight - groupData.getRows() * maxHeight) / (groupData.getRows() - 1);
        } else {
            rowOffset = (contentHeight - groupData.getRows() * maxHeight) / (groupData.getRows() + 1);
        }
        groupData.setScrollState(rowOffset);
        groupData.setScrollOffset(columnOffset);
        groupData.setItemOffset(maxHeight);
        groupData.setItemCount(maxWidth);

        for (idx = 0; idx < rows; idx++) {
            // A negative gap is skipped before the first row, so the top row starts exactly at the
            // top padding.
            if ((rowOffset >= 0 || (rowOffset < 0 && idx > 0))) {
                paddingTop += rowOffset;
            }
            for (int idy = 0; idy < columns; idy++) {
                // A short last page stops placing items once the group's item count is reached,
                // leaving the rest of the slots empty.
                if (total >= groupData.getItems().size()) {
                    break;
                }
                View child = createItemView(groupData, total);
                if (child == null) {
                    child = new TextView(getContext());
                }
                child.setLayoutParams(layoutParame);
                child.measure(childWidthSpec, childHeightSpec);
                // startIndex is the item's index in the group, endIndex its slot on this page, and
                // currentIndex the global page index. onClick and onLongClick read this tag.
                SlidePosition data = new SlidePosition();
                data.startIndex = total;
                data.endIndex = total - (rows * columns) * (index - groupRange[0]);
                data.currentIndex = index;
                data.slideState = (SlidingController) groupData.getItems().get(data.startIndex);
                data.slideState.setSlideAmount(total);
                child.setTag(R.id.weather_common_view_holder, data);
                child.setOnClickListener(this);
                child.setOnLongClickListener(this);
                child.setHapticFeedbackEnabled(false);
                // As with rows, a negative gap is skipped for the first column, so the row starts
                // at the left padding.
                if (columnOffset >= 0 || (columnOffset < 0 && idy > 0)) {
                    paddingLeft += columnOffset;
                }
                child.layout(paddingLeft, paddingTop, paddingLeft + maxWidth, paddingTop + maxHeight);
                pageLayout.addViewInLayout(child, pageLayout.getChildCount(), null, true);
                total++;
                paddingLeft += maxWidth;
            }
            // Each row restarts at the left padding and moves down by one item height.
            paddingLeft = getPaddingLeft();
            paddingTop += maxHeight;
        }
    }

    /**
     * Returns the first page and one past the last page of groupData, in global indices, by
     * summing the page counts of the groups before it. With counts 2, 3 and 1, the second group
     * gives [2, 5]. A group not in the list gets indexOf -1, so its start is 0.
     */
    public final int[] getGroupRange(SlidingPage groupData) {
        int[] start = new int[2];
        int groupPos = groups.indexOf(groupData);
        int startIndex = 0;
        for (int i = 0; i < groupPos; i++) {
            startIndex += ((SlidingPage) groups.get(i)).getPageCount();
        }
        start[0] = startIndex;
        start[1] = groupData.getPageCount() + startIndex;
        return start;
    }

    /**
     * Moves currentIndex into the pending group's range when it lies outside, clamping to the
     * first or last page, then makes that group current. It does nothing when no group is pending.
     */
    protected void applyPendingGroup() {
        if (pendingGroup != null) {
            int[] range = getGroupRange(pendingGroup);
            if (currentIndex < range[0]) {
                setCurrentIndex(range[0]);
            } else if (currentIndex >= range[1]) {
                setCurrentIndex(range[1] - 1);
            }
            currentGroup = pendingGroup;
            pendingGroup = null;
        }
    }

    /**
     * An outer pager reports its state: with dragEnable a horizontal move goes to it only past its
     * first or last page, with dragAtEdge never. Counts or positions out of range are ignored.
     */
    @Override
    public void setPageState(boolean dragEnable, boolean dragAtEdge, int pageCount, int pagePosition) {
        // These values hold until the next down in onInterceptTouchEvent clears them.
        if (pageCount > 0 && pagePosition >= 0 && pagePosition < pageCount) {
            this.moveHandled = dragEnable;
            this.moveRejected = dragAtEdge;
            this.pageCount = pageCount;
            this.pageIndex = pagePosition;
        }
    }

    /**
     * Animates one page left with no fling speed. Before the first page it wraps only when
     * looping.
     */
    public final void scrollPrevious() {
        scrollToPage(currentIndex - 1, 0);
    }

    public final void scrollNext() {
        scrollToPage(currentIndex + 1, 0);
    }

    /**
     * Sums the page counts of all groups. With no groups it reports 1, so an empty view still
     * counts one page.
     */
    protected final int getTotalCount() {
        int pageCount = 0;
        if (groups == null || groups.size() == 0) {
            pageCount = 1;
        } else {
            for (SlidingPage group : (List<SlidingPage>) groups) {
                pageCount += group.getPageCount();
            }
        }
        return pageCount;
    }

    public final List getGroups() {
        return groups;
    }

    /**
     * groups must be non-null. A non-empty list forces a full rebuild from page 0 with no pending
     * group; an empty list is stored, but no layout is requested, so existing pages stay on
     * screen.
     */
    public final void setGroups(List groups) {
        pendingIndex = 0;
        this.groups = groups;
        if (groups.size() != 0) {
            pendingGroup = null;
            pendingIndex = 0;
            layoutDone = false;
            preserveLayout = false;
            refreshGroupLoop();

            requestLayout();
        }
    }

    /**
     * Reports the page index stored in the item's tag and the group owning that page. Views
     * without the tag are ignored.
     */
    @Override
    public void onClick(View view) {
        if (itemClickListener != null) {
            SlidePosition data = (SlidePosition) view.getTag(R.id.weather_common_view_holder);
            if (data != null) {
                itemClickListener.onItemClick(data.currentIndex, findGroupForIndex(data.currentIndex));
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        boolean flag = true;
        // ACTION_MOVE is 2. A move during a gesture already under way is intercepted at once,
        // without detection, unless an outer pager has reported its state.
        if (action != 2 || touchState == 0 || moveHandled) {

            float x = event.getX();
            float y = event.getY();

            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    detectDrag(x, y);
                    break;

                // A new gesture forgets the outer pager's state and asks the listener for it
                // again. If an animation is still running, the gesture is claimed at once so the
                // touch catches the moving page.
                case MotionEvent.ACTION_DOWN:
                    lastX = x;
                    lastY = y;
                    downY = y;
                    moveHandled = false;
                    moveRejected = false;
                    pageCount = 0;
                    pageIndex = 0;

                    if (scrollStateListener != null) {
                        scrollStateListener.setPageState(true, loopEnabled, getTotalCount(),
                                currentIndex);
                    }

                    if (scroller.isFinished()) {
                        touchState = 0;
                        dragStarted = false;
                    } else {
                        touchState = 2;
                        dragStarted = true;
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    touchState = 0;
                    break;

                case MotionEvent.ACTION_CANCEL:
                    touchState = 0;
                    break;
                default:
                    break;
            }
            // Intercepts once the touch state is no longer idle. When an outer pager's state is
            // known and a horizontal move passes the slop, its position decides: intercept only
            // when it is at its first page with the finger moving right, or at its last page
            // moving left. With moveRejected set, never intercept.
            flag = touchState != 0;

            if (flag) {
                int deltaX = (int) (lastX - x);
                if (moveHandled && Math.abs(deltaX) > touchSlop) {
                    if (moveRejected) {
                        return false;
                    }
                    if (deltaX < 0 && pageIndex == 0 || deltaX > 0 && pageIndex == pageCount - 1) {
                        return true;
                    }
                    return false;
                }
            }
        }
        return flag;
    }

    /**
     * Pages are built only once per requested rebuild, guarded by layoutDone. Every pass, though,
     * posts an indicator refresh and, when no animation is pending, snaps to currentIndex.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (!layoutDone) {
            layoutDone = true;

            if (groups != null && groups.size() > 0) {
                // The group holding pendingIndex becomes current before its pages are built.
                SlidingPage group = findGroupForIndex(pendingIndex);
                currentGroup = group;
                int[] range = getGroupRange(group);

                // Builds the whole group of pendingIndex, then, unless preserveLayout is set, every
                // later group. preserveLayout applies to one pass only.
                for (int i = range[0]; i < range[1]; i++) {
                    layoutGroupPage(i, range, group);
                }

                if (!preserveLayout) {
                    for (int idx = groups.indexOf(group) + 1; idx < groups.size(); idx++) {
                        group = (SlidingPage) groups.get(idx);
                        range = getGroupRange(group);
                        for (int i = range[0]; i < range[1]; i++) {
                            layoutGroupPage(i, range, group);
                        }
                    }
                } else {
                    preserveLayout = false;
                }
            }

            // Drops trailing pages beyond the total page count, removing from the end; shrinking
            // from 6 pages to 4 removes pages 5 and 4.
            for (int i = pageViews.size() - 1; i > getTotalCount() - 1; i--) {
                removeViewInLayout((CommonLayout) getChildAt(i));
                if (i < pageViews.size()) {
                    pageViews.remove(i);
                }
            }

            // Runs after the rebuild, so a group saved by resetAndLayout replaces the one chosen
            // from pendingIndex.
            applyPendingGroup();
        }

        if (lightbar != null || subLightbar != null || lineLightbar != null) {
            handler.postDelayed(new UpdateRunnable(this), 100);
        }

        // With no animation pending, snaps to currentIndex. scrollToPage does nothing if the
        // scroll already matches.
        if (targetIndex == -999) {
            scrollToPage(currentIndex, 0);
        }
        invalidate();
    }

    /**
     * Keeps the current group as pending, so that after pages are rebuilt from the first group,
     * applyPendingGroup restores it and clamps currentIndex into it.
     */
    public final void resetAndLayout() {
        pendingGroup = currentGroup;
        pendingIndex = 0;
        layoutDone = false;
        preserveLayout = false;
        refreshGroupLoop();

        requestLayout();
    }

    /**
     * Empties both the list and the children, so the next layout creates new CommonLayouts for
     * every page.
     */
    public final void clearPages() {
        pageViews.clear();
        removeAllViews();
    }

    /**
     * Setting state 3 after a long press on a tagged item stops detectDrag from starting a
     * horizontal drag in the same gesture. The result comes from the listener, and is false
     * without one.
     */
    @Override
    public boolean onLongClick(View view) {
        boolean flag = false;
        SlidePosition data = (SlidePosition) view.getTag(R.id.weather_common_view_holder);
        if (data != null) {
            SlidingPage group = findGroupForIndex(data.currentIndex);
            if (itemLongClickListener != null) {
                flag = itemLongClickListener.onItemLongClick();
            }
            touchState = 3;
        }
        return flag;
    }

    /**
     * Each page takes the view's full measured size, and a third of the width may be dragged past
     * a non-looping end.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        pageWidth = getMeasuredWidth();
        pageHeight = getMeasuredHeight();
        edgeDragWidth = pageWidth / 3;
    }

    /**
     * Down stops a running animation and snaps to currentIndex. Moves scroll by the finger's step
     * within limits and keep the indicators on the nearest page. Up picks a page from position and
     * fling speed, and cancel snaps back. Always returns true, so the whole gesture is received.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        velocityTracker.addMovement(event);

        int index = event.getAction();
        float x = event.getX();
        float y = event.getY();

        boolean hasGroup = currentGroup == null ? false : currentGroup.isLoaded();
        int groupStart = getGroupStart();
        int groupEnd = getGroupEnd();
        switch (index) {
            case MotionEvent.ACTION_MOVE:
                detectDrag(x, y);
                if ((touchState == 2 || touchState == 1) && dragStarted) {
                    int deltaX = (int) (lastX - x);
                    lastX = x;
                    lastY = y;
                    moveDeltaY = (int) (downY - y);

                    // Moving the finger right (deltaX < 0) scrolls toward lower pages only while
                    // the scroll is above the left limit: one page before the start when looping,
                    // otherwise edgeDragWidth before it. With width 300, no group and looping off,
                    // the limit is -100.
                    if (deltaX < 0) {
                        if (hasGroup) {
                            if (getScrollX() > (groupLoopEnabled ? (groupStart - 1) * pageWidth
                                    : (groupStart * pageWidth - edgeDragWidth))) {
                                scrollBy(deltaX, 0);
                            }
                        } else {
                            if (getScrollX() > (loopEnabled ? -pageWidth : -edgeDragWidth)) {
                                scrollBy(deltaX, 0);
                            }
                        }
                    } else if (deltaX > 0) {
                        // Mirror of the left limit: scrolling toward higher pages stops one page,
                        // or edgeDragWidth, past the last page.
                        if (hasGroup) {
                            if ((groupEnd * pageWidth - getScrollX() + (groupLoopEnabled ? pageWidth
                                    : edgeDragWidth)) > 0) {
                                scrollBy(deltaX, 0);
                            }
                        } else {
                            if (((getTotalCount() - 1) * pageWidth - getScrollX() + (loopEnabled ? pageWidth
                                    : edgeDragWidth)) > 0) {
                                scrollBy(deltaX, 0);
                            }
                        }
                    }

                    // Nearest page, found by rounding the scroll to whole pages: a scroll of 450
                    // with width 300 gives floor(600 / 300) = 2.
                    int targetWidth = (int) FloatMath.floor((float) (getScrollX() + pageWidth / 2)
                            / pageWidth);
                    targetIndex = targetWidth;

                    if (lightbar != null) {
                        if (hasGroup) {
                            if (groupLoopEnabled && targetIndex > groupEnd) {
                                lightbar.select(groupStart);
                            } else if (groupLoopEnabled && targetIndex < groupStart) {
                                lightbar.select(groupEnd);
                            } else {
                                lightbar
                                        .select(Math.max(groupStart,
                                                Math.min(targetIndex, groupEnd)));
                            }
                        } else {
                            // When looping, the raw index may be -1 or the child count and is
                            // wrapped: with 4 pages, -1 selects 3.
                            if (loopEnabled) {
                                if (getChildCount() != 0) {
                                    lightbar
                                            .select((this.targetIndex + getChildCount()) % getChildCount());
                                }
                            } else {
                                lightbar.select(Math.max(0, Math
                                        .min(targetIndex, getChildCount() - 1)));
                            }
                        }
                    }
                    if (subLightbar != null) {
                        if (hasGroup) {
                            if (groupLoopEnabled && targetIndex > groupEnd) {
                                subLightbar.select(0);
                            } else if (groupLoopEnabled && targetIndex < groupStart) {
                                subLightbar.select(groupEnd - getGroupRange(currentGroup)[0]);
                            } else {
                                subLightbar.select(Math.max(
                                        0,
                                        Math.min(targetIndex - getGroupRange(currentGroup)[0], groupEnd
                                                - getGroupRange(currentGroup)[0])));
                            }
                        } else {
                            if (loopEnabled) {
                                if (getChildCount() != 0) {
                                    subLightbar
                                            .select((targetIndex + getChildCount()) % getChildCount()
                                                    - getGroupRange(currentGroup)[0]);
                                }
                            } else {
                                subLightbar.select(Math.max(0, Math.min(targetIndex
                                        - getGroupRange(currentGroup)[0], getGroupRange(currentGroup)[1]
                                        - 1)));
                            }
                        }
                    }

                    if (lineLightbar != null) {
                        lineLightbar.update(getScrollX());
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // Catching a running animation jumps straight to the page it was heading for and
                // clears the pending target, so computeScroll has nothing left to settle.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                    setCurrentIndex(currentIndex);
                    scrollTo(currentIndex * pageWidth, getScrollY());
                    targetIndex = -999;
                    inGroupScroll = false;

                    dragStarted = false;

                    if (lineLightbar != null) {
                        lineLightbar.update(getScrollX());
                    }
                }

                touchState = 1;
                lastX = x;
                lastY = y;
                downY = y;
                break;
            case MotionEvent.ACTION_UP:
                // Vertical drag states 4 and 5 only snap back to the current page, with no fling
                // decision.
                if (touchState != 4 && touchState != 5) {  //滚动跳转
                    // Velocity is in px per second, capped at the device's maximum fling velocity.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);

                    int velocityX = (int) velocityTracker.getXVelocity();
                    int targetWidth = (int) FloatMath
                            .floor((float) (getScrollX() + pageWidth / 2) / pageWidth);

                    float f = (float) getScrollX() / pageWidth;
                    if (hasGroup) {
                        // A rightward fling over 500 px/s moves back one page unless the scroll is
                        // already nearer a lower page. Example: width 300, on page 2, scroll 520
                        // gives f = 1.73 and nearest page 2, so page 1; a scroll of 420 gives
                        // nearest page 1, also page 1.
                        if (velocityX > 500 && currentIndex > groupStart
                                + (groupLoopEnabled ? -1 : 0)) {
                            scrollToPage(
                                    Math.min(targetWidth, f < targetWidth ? currentIndex - 1 : currentIndex),
                                    velocityX);
                        } else if (velocityX < -500 && currentIndex < groupEnd
                                + (groupLoopEnabled ? 1 : 0)) {
                            scrollToPage(
                                    Math.max(targetWidth, f > targetWidth ? currentIndex + 1 : currentIndex),
                                    velocityX);
                        } else {
                            scrollToPage(targetWidth, 0);
                        }
                    } else {
                        // Same fling rule as inside a group, with the whole strip as the range.
                        if (velocityX > 500 && currentIndex > (loopEnabled ? -1 : 0)) {

                            scrollToPage(
                                    Math.min(targetWidth, f < targetWidth ? currentIndex - 1 : currentIndex),
                                    velocityX);
                        } else if (velocityX < -500
                                && currentIndex < getChildCount() - (loopEnabled ? 0 : 1)) {
                            scrollToPage(
                                    Math.max(targetWidth, f > targetWidth ? currentIndex + 1 : currentIndex),
                                    velocityX);
                        } else {
                            scrollToPage(targetWidth, 0);
                        }
                    }
                    // Recycled so the next gesture obtains a fresh tracker.
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                } else {
                    scrollToPage(currentIndex, 0);
                }
                touchState = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                touchState = 0;
                scrollToPage(currentIndex, 0);
                break;
        }
        return true;
    }

    /**
     * Obtained on the first event of a gesture and recycled after a horizontal release.
     */
    private VelocityTracker velocityTracker;

    /**
     * Draws at most the two pages the viewport overlaps, instead of every child. When at rest
     * (idle or long-press state and no target), only the current page is drawn.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {

        if (groups != null && groups.size() != 0) {
            // Loop flags are refreshed before drawing, so a strip that drops below two pages stops
            // wrapping.
            if (loopEnabled && (getChildCount() < 2 || currentGroup.isLoaded() && currentGroup.getPageCount() < 2)) {
                loopEnabled = false;
            } else if ((!loopEnabled && loopAllowed
                    && getChildCount() >= 2)) {
                loopEnabled = loopAllowed;
            }

            boolean noAnimation = !(touchState == 1) && !(touchState == 2) && targetIndex == -999;

            if (noAnimation) {
                if (getChildAt(currentIndex) != null) {
                    drawChild(canvas, getChildAt(currentIndex), getDrawingTime());
                } else {
                    super.dispatchDraw(canvas);
                }
            } else {
                long drawingTime = getDrawingTime();

                int screnWidth = pageWidth;
                float xPos = (float) getScrollX() / screnWidth;

                int xIndex = (int) xPos;
                int childCount = getChildCount();

                boolean hasGroup = currentGroup == null ? false : currentGroup.isLoaded();

                int groupStart = getGroupStart();
                int groupEnd = getGroupEnd();
                int nextXIndex = -1;
                boolean nextScreenLoop = false;

                // xIndex is the page at the viewport's left edge and nextXIndex the one to its
                // right. Left of the start with looping on, the last page fills the gap; without
                // looping the left slot is -1 and stays empty.
                if (!hasGroup && !inGroupScroll) {
                    if (xPos < 0 && loopEnabled) {
                        xIndex = childCount - 1;
                        nextXIndex = 0;
                    } else if (xPos < 0) {
                        xIndex = -1;
                        nextXIndex = 0;
                    } else {
                        xIndex = Math.min(xIndex, childCount - 1);
                        nextXIndex = xIndex + 1;

                        if (loopEnabled) {
                            nextXIndex = nextXIndex % childCount;
                            nextScreenLoop = true;
                        }
                    }
                } else {
                    if (xPos < groupStart && groupLoopEnabled) {
                        xIndex = groupEnd;
                        nextXIndex = groupStart;
                    } else if (xPos < groupStart) {
                        xIndex = -1;
                        nextXIndex = groupStart;
                    } else {
                        xIndex = Math.min(xIndex, groupEnd);
                        nextXIndex = xIndex + 1;

                        if (groupLoopEnabled) {
                            nextXIndex = nextXIndex > groupEnd ? groupStart : nextXIndex;
                            nextScreenLoop = true;
                        }
                    }
                }

                if (isValidIndex(xIndex)) {
                    if (!hasGroup && !inGroupScroll) {
                        // A page shown left of the start is the wrapped last page, so the canvas
                        // shifts left by the strip width. With 4 pages of 300, page 3 laid out at
                        // 900 is drawn at -300.
                        if (nextXIndex == 0 && !nextScreenLoop) {
                            canvas.translate(-(getChildCount() * pageWidth), 0);
                            drawChild(canvas, getChildAt(xIndex), drawingTime);
                            canvas.translate(getChildCount() * pageWidth, 0);
                        } else {
                            drawChild(canvas, getChildAt(xIndex), drawingTime);
                        }
                    } else {
                        if (nextXIndex == groupStart && !nextScreenLoop) {
                            canvas.translate(-((groupEnd - groupStart + 1) * pageWidth), 0);
                            drawChild(canvas, getChildAt(xIndex), drawingTime);
                            canvas.translate((groupEnd - groupStart + 1) * pageWidth, 0);
                        } else {
                            drawChild(canvas, getChildAt(xIndex), drawingTime);
                        }
                    }
                }

                // The right neighbour is drawn unless the scroll sits exactly on a page. When it
                // is page 0 after the last page, it shifts right by the strip width so it appears
                // past the end.
                if (xPos != xIndex && isValidIndex(nextXIndex)) {
                    if (!hasGroup && !inGroupScroll) {
                        if (loopEnabled && nextXIndex == 0 && nextScreenLoop) {
                            canvas.translate(getChildCount() * pageWidth, 0);
                            drawChild(canvas, getChildAt(nextXIndex), drawingTime);
                            canvas.translate(-(getChildCount() * pageWidth), 0);
                        } else {
                            drawChild(canvas, getChildAt(nextXIndex), drawingTime);
                        }
                    } else {
                        if (groupLoopEnabled && nextXIndex == groupStart && nextScreenLoop) {
                            canvas.translate((groupEnd - groupStart + 1) * pageWidth, 0);
                            drawChild(canvas, getChildAt(nextXIndex), drawingTime);
                            canvas.translate(-((groupEnd - groupStart + 1) * pageWidth), 0);
                        } else {
                            drawChild(canvas, getChildAt(nextXIndex), drawingTime);
                        }
                    }
                }
            }
        } else {
            super.dispatchDraw(canvas);
        }
    }

    /**
     * While the Scroller runs, follows it and redraws. Once it ends with a target set, fixes
     * currentIndex from targetIndex; a step beyond either end jumps the scroll by the strip or
     * group width, so the same picture sits at the real page. Example: 4 pages of 300 with target
     * 4 turn a scroll of 1200 into 0 with page 0 current.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            if (lineLightbar != null) {
                lineLightbar.update(scroller.getCurrX());
            }
            invalidate();
        } else if (targetIndex != -999) {
            if ((currentGroup == null ? true : !currentGroup.isLoaded()) && !inGroupScroll) {
                if (targetIndex == -1 && loopEnabled) {
                    setCurrentIndex(getChildCount() - 1);
                    scrollTo(getScrollX() + (getChildCount() * pageWidth), getScrollY());
                } else if (targetIndex == getChildCount() && loopEnabled) {
                    setCurrentIndex(0);
                    scrollTo(getScrollX() - (getChildCount() * pageWidth), getScrollY());
                } else {
                    setCurrentIndex(Math.max(0, Math.min(targetIndex, getChildCount() - 1)));
                }
            } else {
                int groupStart = getGroupStart();
                int groupEnd = getGroupEnd();

                if (targetIndex == groupStart - 1 && groupLoopEnabled) {
                    setCurrentIndex(groupEnd);
                    scrollTo(getScrollX() + (groupEnd - groupStart + 1) * pageWidth, getScrollY());
                } else if (targetIndex == groupEnd + 1 && groupLoopEnabled) {
                    setCurrentIndex(groupStart);
                    scrollTo(getScrollX() - (groupEnd - groupStart + 1) * pageWidth, getScrollY());
                } else {
                    setCurrentIndex(Math.max(groupStart, Math.min(targetIndex, groupEnd)));
                }
            }
            // Clearing the target and group-scroll flag lets dispatchDraw return to drawing only
            // the current page.
            targetIndex = -999;
            inGroupScroll = false;
            if (lineLightbar != null) {
                lineLightbar.update(getScrollX());
            }
        }
    }
}
