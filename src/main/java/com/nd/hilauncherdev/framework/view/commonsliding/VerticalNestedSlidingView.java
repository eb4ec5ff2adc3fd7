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

/**
 * 竖向的多层嵌套滑动视图 描述：以页为单位，比如指定多少页。　在每页的子视图中每个item的定位可以根据定义的参数进行定位
 */
public abstract class VerticalNestedSlidingView extends ViewGroup implements
        View.OnClickListener, View.OnLongClickListener, PageScrollListener {

    /**
     * 不循环时可越界拖动的距离
     */
    protected int pageGap = 0;
    /**
     * 触摸屏幕状态
     */
    private int touchMode = 0;
    /**
     * 是否处于滑动状态
     */
    private boolean sliding = false;
    /**
     * 当前的页索引
     */
    private int currentIndex = 0;
    /**
     * 最后设置的页索引
     */
    private int lastSetIndex = currentIndex;
    /**
     * 页面视图宽度
     */
    protected int viewWidth;
    /**
     * 页面视图高度
     */
    protected int viewHeight;
    /**
     * 未定的页索引，默认-999
     */
    protected int pendingIndex = -999;
    /**
     * 页面集合
     */
    protected List pages;
    /**
     * 当前的页对象
     */
    protected SlidingPage currentPage;
    /**
     * 设置页的布局参数
     */
    protected LayoutParams layoutParams;
    /**
     * 触发滑动的最小距离
     */
    private int touchSlop;
    /**
     * 配置最大值,抬起时计算最大速率用
     */
    private int maxFlingVelocity;
    /**
     * 上次点击的x坐标
     */
    private float lastX;
    /**
     * 上次点击的y坐标
     */
    private float lastY;
    /**
     * 触摸按下时y坐标
     */
    private float startY;
    /**
     * 触摸按下时x坐标
     */
    private float startX;
    /**
     * 移动的距离
     */
    private int dragDistance;
    /**
     * 手指移动的速度，判断移动的快慢
     */
    private VelocityTracker velocityTracker;
    /**
     * 是否已完成页面布局
     */
    protected boolean laidOut = false;
    /**
     * 是否跳过后续页面的布局
     */
    private boolean skipNext = false;
    /**
     * 保存的页，刷新后恢复时使用
     */
    private SlidingPage savedPage;
    /**
     * layoutPages()开始布局的页
     */
    protected int startPage = 0;
    /**
     * 正在执行滚动动画时
     */
    private boolean isScrolling = false;
    /**
     * 页面滚动器
     */
    protected Scroller scroller;
    /**
     * 所有的滑动页布局视图层次列表
     */
    public List layouts = new ArrayList();
    /**
     * 所有页之间是否循环滑动
     */
    private boolean wrapStart = true;
    /**
     * Initial wrapStart value; dispatchDraw turns wrapStart off when there are too few screens and
     * restores it from this value once at least two children exist.
     */
    private boolean wrapStartDefault = wrapStart;
    /**
     * 当前页组内是否循环滑动
     */
    private boolean wrapEnd = true;
    /**
     * Initial wrapEnd value; setCurrentPageLoaded and restoreWrapEnd restore wrapEnd from it when
     * the current group has at least two screens.
     */
    private boolean wrapEndDefault = wrapEnd;

    protected Handler handler = new Handler();

    /**
     * 嵌套子视图的滑动状态
     */
    private boolean pageScrollActive = false;
    /**
     * Set by a nested child through setPageState; when true, onInterceptTouchEvent hands any drag
     * beyond touch slop to the child.
     */
    private boolean pageScrollOpposite = false;
    /**
     * Page count and current index reported by the nested child; together they tell whether a drag
     * has reached the child's first or last page.
     */
    private int pageScrollCount = 0;
    private int pageScrollIndex = 0;

    // ========================================================//
    // Property                                                //
    // ========================================================//

    public VerticalNestedSlidingView(Context context) {
        // Every constructor ends in init, which calls the abstract initViews, so a subclass's
        // initViews runs during the superclass constructor, before the subclass's own field
        // initializers and constructor body.
        super(context);
        init(context);
    }

    public VerticalNestedSlidingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VerticalNestedSlidingView(Context context, AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Reads the platform touch slop and maximum fling velocity used by the gesture code, creates
     * the scroller that setCurrentPage starts and computeScroll drives, and prepares the
     * fill-parent params given to each screen layout.
     */
    public void init(Context context) {

        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        scroller = new Scroller(getContext());
        layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        this.initViews(context);
    }

    /**
     * Subclass hook invoked from init during construction.
     */
    abstract protected void initViews(Context context);

    // ========================================================//
    // Overrides                                               //
    // ========================================================//

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Measured size drives all screen geometry: screen i sits at top viewHeight * i, and
        // scroll position divided by viewHeight gives the screen index.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // Overscroll allowance when not wrapping; for a 1920 px tall view the content may be
        // pulled 640 px past the first or last screen.
        pageGap = viewHeight / 3;
    }

    // ========================================================//
    // Layout everything                                       //
    // ========================================================//
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Screens are rebuilt only on the first layout pass after resetLayout or refreshLayout
        // cleared laidOut; later passes keep the existing child views.
        if (!laidOut) {
            laidOut = true;
            layoutPages();
            onLayoutFinished();
        }
        // With no animation pending, re-aims at currentIndex; setCurrentPage does nothing when the
        // scroll already sits on that screen, so this only corrects a misaligned position.
        if (pendingIndex == -999) {
            setCurrentPage(currentIndex);
        }
        invalidate();
    }

    /**
     * Scrap everything and regenerate
     */
    @Override
    protected void onSizeChanged(int width, int height, int oldWidth,
                                 int oldHeight) {

        // Cleanup
        clearAll();

        // Refresh
        refreshLayout();

        // Runs after every screen layout has been removed and refreshLayout has saved the current
        // group and cleared laidOut, so the next layout pass rebuilds all screens at the new size
        // and onLayoutFinished restores that group.
        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }

    // ========================================================//
    // Layout pages                                            //
    // ========================================================//

    /**
     * Loops through pages and lays out their items
     */
    protected void layoutPages() {
        // Without pages nothing is laid out, and the removal loop below then keeps at most one
        // layout because getTotalCount reports 1.
        if (pages != null && pages.size() > 0) {

            // currentPage is reset to the group holding startPage; a group saved by refreshLayout
            // is put back afterwards by onLayoutFinished.
            SlidingPage layoutPage = pageAt(startPage);
            currentPage = layoutPage;
            int[] range = rangeOf(layoutPage);

            // Current page
            for (int startSlidingIndex = startPage; startSlidingIndex < range[1]; startSlidingIndex++) {
                layoutItems(startSlidingIndex, range, layoutPage);
            }

            // Following pages
            if (!skipNext) {
                // Later groups are filled screen by screen in list order, so each screen index
                // maps to the layout at the same position in layouts and among the children.
                for (int i = pages.indexOf(layoutPage) + 1; i < pages.size(); i++) {
                    layoutPage = (SlidingPage) pages.get(i);
                    range = rangeOf(layoutPage);
                    for (int startSlidingIndex = range[0]; startSlidingIndex < range[1]; startSlidingIndex++) {
                        layoutItems(startSlidingIndex, range, layoutPage);
                    }
                }
            } else {
                // skipNext suppresses the later groups for one pass only and is cleared here.
                skipNext = false;
            }
        }

        // 最后再移除多余的视图
        for (int i = layouts.size() - 1; i > getTotalCount() - 1; i--) {
            // Removes layouts left over from a larger earlier set, walking from the highest index
            // down so lower indices stay aligned with layouts and the children.
            removeLayout(i);
        }
    }

    /**
     * 每一页的布局
     */
    private void layoutItems(int startSlidingIndex, final int[] range,
                             SlidingPage layoutPage) {

        // Ignores screen indices outside the group's [start, end) range.
        if (startSlidingIndex >= range[0] && startSlidingIndex <= range[1] - 1) {

            // Area inside the padding that the grid of cells and gaps must share.
            int estimatedWidth = getMeasuredWidth() - getPaddingLeft()
                    - getPaddingRight();
            int estimatedHeight = getMeasuredHeight() - getPaddingTop()
                    - getPaddingBottom();

            int paddingLeft = getPaddingLeft();
            int paddingTop = getPaddingTop();

            // A non-positive column or row count counts as 1 when dividing the area, but the raw
            // getColumns()/getRows() values are used for the gap formulas and the loops below.
            int columns = layoutPage.getColumns() > 0 ? layoutPage.getColumns()
                    : 1;
            int realWidth = estimatedWidth / columns;
            // The value from getPageIndex() caps the cell width (non-positive counts as 0); while
            // the group is dragging it replaces the width outright. Example: 1080 px across 4
            // columns gives 270, and a cap of 200 makes the cell 200 px wide.
            int structureWidth = layoutPage.getPageIndex() > 0 ? layoutPage
                    .getPageIndex() : 0;
            if (layoutPage.isDragging()) {
                realWidth = structureWidth;
            } else {
                realWidth = realWidth > structureWidth ? structureWidth
                        : realWidth;
            }

            int rows = layoutPage.getRows() > 0 ? layoutPage.getRows() : 1;
            // Same rule for height, with getPageOffset() as the cap.
            int realHeight = estimatedHeight / rows;
            int structureHeight = layoutPage.getPageOffset() > 0 ? layoutPage
                    .getPageOffset() : 0;
            if (layoutPage.isDragging()) {
                realHeight = structureHeight;
            } else {
                realHeight = realHeight > structureHeight ? structureHeight
                        : realHeight;
            }

            // Screen container for this index, emptied if it is reused.
            CommonLayout cl = obtainLayout(startSlidingIndex);

            LayoutParams cellParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            // Parent spec EXACTLY plus a FILL_PARENT child gives an EXACTLY spec of the cell size,
            // so every item is measured to exactly realWidth by realHeight.
            int heightSpec = MeasureSpec.makeMeasureSpec(realHeight,
                    MeasureSpec.EXACTLY);
            heightSpec = getChildMeasureSpec(heightSpec, 0, cellParams.height);
            int widthSpec = MeasureSpec.makeMeasureSpec(realWidth,
                    MeasureSpec.EXACTLY);
            widthSpec = getChildMeasureSpec(widthSpec, 0, cellParams.width);

            int rowCount = layoutPage.getRows();
            int columnCount = layoutPage.getColumns();

            // Index in the group's item list of this screen's first item. Example: 3 rows by 4
            // columns on the group's third screen (offset 2) starts at 3 * 4 * 2 = 24.
            int structureItemCount = rowCount
                    * columnCount
                    * (startSlidingIndex - range[0]);
            // Horizontal gap between cells. Normally the spare width is split into columns + 1
            // equal gaps: (1080 - 4 * 200) / 5 = 56 px, giving margins and gaps of 56. While
            // dragging with cells wider than an even share, it is split into columns - 1 gaps and
            // goes negative: cells of 300 give (1080 - 1200) / 3 = -40, so neighbours overlap by
            // 40 px and the row still spans exactly 1080.
            int offsetWidth = (layoutPage.isDragging() && estimatedWidth
                    / columns < structureWidth && layoutPage.getColumns() > 1) ? (estimatedWidth - layoutPage
                    .getColumns() * realWidth)
                    / (layoutPage.getColumns() - 1)
                    : (estimatedWidth - layoutPage.getColumns() * realWidth)
                    / (layoutPage.getColumns() + 1);
            // Vertical gap, computed the same way from rows and the cell height.
            int offsetHeight = (layoutPage.isDragging() && estimatedHeight
                    / rows < structureHeight && layoutPage.getRows() > 1) ? (estimatedHeight - layoutPage
                    .getRows() * realHeight)
                    / (layoutPage.getRows() - 1)
                    : (estimatedHeight - layoutPage.getRows() * realHeight)
                    / (layoutPage.getRows() + 1);
            // The computed gaps and cell size are written back onto the group for code that reads
            // them from the page.
            layoutPage.setScrollState(offsetHeight);
            layoutPage.setScrollOffset(offsetWidth);
            layoutPage.setItemOffset(realHeight);
            layoutPage.setItemCount(realWidth);

            for (int row = 0; row < rowCount; row++) {
                // A positive gap is added before every row, giving a top margin; a negative gap is
                // skipped for the first row so the grid starts at the padding edge and only later
                // rows overlap.
                paddingTop += (offsetHeight >= 0 || (offsetHeight < 0 && row > 0)) ? offsetHeight : 0;
                // Stops early on the group's last screen once the item list runs out, leaving the
                // rest of the grid empty.
                for (int column = 0; (column < columnCount)
                        && structureItemCount < layoutPage.getItems().size(); column++, structureItemCount++) {

                    View child = this.getItemView(layoutPage, structureItemCount);
                    // A missing item view is replaced by an empty TextView so the grid position is
                    // still filled.
                    if (child == null) {
                        child = new TextView(getContext());
                    }
                    child.setLayoutParams(cellParams);
                    child.measure(widthSpec, heightSpec);

                    // Position record read back by onClick and onLongClick: startIndex is the
                    // item's index in the group's list, endIndex its slot on this screen (0 to
                    // rows * columns - 1), currentIndex the screen index. With 12 cells per
                    // screen, item 26 on screen offset 2 has slot 2.
                    SlidePosition sp = new SlidePosition();
                    sp.startIndex = structureItemCount;
                    sp.endIndex = structureItemCount
                            - rowCount
                            * columnCount
                            * (startSlidingIndex - range[0]);
                    sp.currentIndex = startSlidingIndex;
                    sp.slideState = (SlidingController) layoutPage.getItems()
                            .get(structureItemCount);
                    // Each item's controller is told its index within the group.
                    sp.slideState.setSlideAmount(structureItemCount);
                    child.setTag(R.id.common_view_holder, sp);
                    child.setOnClickListener(this);
                    // This view handles clicks and long clicks for every item; haptic feedback is
                    // disabled for them.
                    child.setOnLongClickListener(this);
                    child.setHapticFeedbackEnabled(false);
                    // Same edge rule as the rows: a negative gap is skipped before the first
                    // column.
                    paddingLeft += (offsetWidth >= 0 || (offsetWidth < 0 && column > 0)) ? offsetWidth : 0;
                    child.layout(paddingLeft, paddingTop,
                            realWidth + paddingLeft, realHeight + paddingTop);
                    // Added without requesting layout, since this already runs inside a layout
                    // pass.
                    cl.addViewInLayout(child, cl.getChildCount(), null, true);
                    paddingLeft += realWidth;
                }
                // Each row restarts at the left padding and moves down by one cell height (plus
                // the next gap).
                paddingLeft = getPaddingLeft();
                paddingTop += realHeight;
            }
        }
    }

    /**
     * 获取CommonLayout
     */
    private CommonLayout obtainLayout(int i) {
        // Keeps layouts, the children and screen indices aligned: index i is always the layout
        // placed at top viewHeight * i. New layouts are appended, so layoutPages must request
        // indices in increasing order.
        CommonLayout layout;
        // Reused layouts are emptied and placed again like new ones, one view height apart.
        if (i < layouts.size()) {
            layout = (CommonLayout) layouts.get(i);
            layout.removeAllViews();
            // A reused layout keeps its left edge, is moved to its screen's top and resized to the
            // current measured size.
            int layoutLeft = layout.getLeft();
            int layoutTop = viewHeight * i;
            int layoutRight = layoutLeft + getMeasuredWidth();
            int layoutBottom = layoutTop + getMeasuredHeight();
            layout.layout(layoutLeft, layoutTop, layoutRight, layoutBottom);
        } else {
            layout = createLayout();
            int layoutTop = viewHeight * i;
            int layoutLeft = 0;
            int layoutBottom = layoutTop + getMeasuredHeight();
            int layoutRight = layoutLeft + getMeasuredWidth();
            layout.layout(layoutLeft, layoutTop, layoutRight, layoutBottom);
            // The screen index is stored as the tag, and the layout is attached without triggering
            // another layout request.
            layout.setTag(i);
            addViewInLayout(layout, getChildCount(), layoutParams, true);
            layouts.add(layout);
        }
        return layout;
    }

    // ========================================================//
    // Touch events                                            //
    // ========================================================//

    /*
     * 根据移动距离更新touchMode
     */
    protected void updateTouchState(float x, float y) {
        // Differences are measured from lastX/lastY, which stay at the down point until sliding
        // starts, so they are cumulative. Vertical movement beyond touchSlop wins and starts a
        // vertical slide unless a long click already happened. Horizontal slides are only
        // considered when a progress listener exists, need twice the slop, and are not blocked by
        // a long click. Once sliding is true, the mode is no longer changed for the rest of the
        // gesture.
        final boolean canHorizontal = progressListener != null;
        int xDiff = (int) Math.abs(lastX - x);
        int yDiff = (int) Math.abs(lastY - y);
        if (!sliding) {//不在滚动中
            if (!canHorizontal) {//是否可横向滑动，由listener决定
                if (yDiff > touchSlop && touchMode!=TOUCH_MODE_LONG_CLICK) {//判断滑动
                    touchMode = TOUCH_MODE_SCROLL;
                    sliding = true;
                }
            } else {
                if (yDiff > touchSlop && touchMode!=TOUCH_MODE_LONG_CLICK) {//判断滑动
                    touchMode = TOUCH_MODE_SCROLL;
                    sliding = true;
                } else {
                    // Finger moving right is left-to-right; any other horizontal direction is
                    // right-to-left.
                    if (x - lastX > 0) {
                        if (xDiff > touchSlop * 2) {
                            touchMode = TOUCH_LEFT_TO_RIGHT;
                            sliding = true;
                        }
                    } else {
                        if (xDiff > touchSlop * 2) {
                            touchMode = TOUCH_RIGHT_TO_LEFT;
                            sliding = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Take over the touch events ONLY if we've started scrolling using a
     * complete swipe
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = false;
        // Child views keep the gesture until a mode other than rest is set; the nested-child rules
        // below can still hand a drag back to the child.
        int action = ev.getAction();

        // Already scrolling
        if (action == MotionEvent.ACTION_MOVE
                && (touchMode != TOUCH_MODE_REST && pageScrollActive == false)) {
            // With a mode already set and no active nested child, every further move is taken
            // without more checks.
            return true;
        }
        float x = ev.getX();
        float y = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Down records the start point and clears the nested child's state; the child can
                // report again through setPageState before later moves.
                lastX = x;
                lastY = y;
                startY = y;
                startX = x;
                resetPageState();
                if (pageScrollListener != null) {
                    // Reports this view's own screen count and index, passing wrapStart as the
                    // opposite flag, to an attached page scroll listener.
                    pageScrollListener.setPageState(true, wrapStart,
                            getTotalCount(), currentIndex);
                }
                // Handle the first down differently
                if (scroller.isFinished()) {
                    // A down during a running animation is treated as already sliding, so the
                    // gesture is taken at once.
                    touchMode = TOUCH_MODE_REST;
                    sliding = false;
                } else {
                    touchMode = TOUCH_MODE_SCROLL;
                    sliding = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Each intercepted move may change the mode and asks subclasses to preload the
                // neighbouring screens.
                updateTouchState(x, y);
                // 预加载，通知listener
                preloadPages(currentIndex - 1, currentIndex + 1);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // End of gesture returns to rest and fires the scroll-end hook.
                touchMode = TOUCH_MODE_REST;
                onScrollEnd();
                break;
        }
        // The drag is measured from lastY, the down point here. With an active nested child and a
        // drag beyond slop: an opposite child always keeps the drag; otherwise this view takes it
        // only when pulling down at the child's first page or up at its last page, and leaves it
        // to the child in every other case.
        intercepted = touchMode != TOUCH_MODE_REST;
        if (intercepted) {
            int pageScrollDeltaY = (int) (lastY - y);
            if (pageScrollActive && Math.abs(pageScrollDeltaY) > touchSlop) {
                if (pageScrollOpposite) {
                    return false;
                } else {
                    if ((pageScrollDeltaY < 0 && pageScrollIndex == 0)
                            || (pageScrollDeltaY > 0 && pageScrollIndex == pageScrollCount - 1)) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }
        return intercepted;

    }

    private OnPageUpdateListener updateListener;

    private OnPageRefreshListener refreshListener;

    private OnSlideChangeListener changeListener;

    private OnSlideTouchListener touchListener;

    private OnSlideProgressListener progressListener;

    private PageScrollListener pageScrollListener;

    private static final int TOUCH_MODE_REST = 0;

    private static final int TOUCH_MODE_HORIZONTAL_SCROLLING = 1;

    private static final int TOUCH_MODE_SCROLL = 2;

    private static final int TOUCH_LEFT_TO_RIGHT = 4;

    private static final int TOUCH_RIGHT_TO_LEFT = 5;
    
    private static final int TOUCH_MODE_LONG_CLICK = 3;

    /**
     * 触屏幕滑动处理，当发生滑动时不进行子控件的下发
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Convert and handle the event as a scroll
        int action;
        // One tracker collects the whole gesture for the fling speed computed on up.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        int scrollOffset;
        // Scope choice used throughout: a loaded current group limits movement to that group's
        // screens via getFirstIndex/getLastIndex; otherwise the range is all children.
        boolean canWrap = currentPage == null ? false : currentPage.isLoaded();
        int firstIndex = getFirstIndex();
        int lastIndex = getLastIndex();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Stop scrolling on down event, place on current page
                if (!scroller.isFinished()) {
                    // A down during an animation stops it and jumps straight to currentIndex,
                    // which setCurrentPage already set to the target, then clears the pending
                    // state so computeScroll does nothing more.
                    scroller.abortAnimation();
                    setIndex(currentIndex);
                    scrollTo(getScrollX(), currentIndex * viewHeight);
                    pendingIndex = -999;
                    isScrolling = false;
                    sliding = false;
                    onScrollEnd();
                }

                // Every down that reaches this method sets this mode; moves then scroll vertically
                // in it as soon as sliding is true.
                touchMode = TOUCH_MODE_HORIZONTAL_SCROLLING;

                lastX = x;
                lastY = y;
                startY = y;
                startX = x;
                // 预加载，通知listener
                if (touchMode == TOUCH_MODE_SCROLL) {
                    preloadPages(currentIndex - 1, currentIndex + 1);
                }

                break;
            case MotionEvent.ACTION_MOVE:
            	updateTouchState(x, y);
            	boolean nowScroll = false;
            	// Only vertical modes scroll; horizontal swipe and long-click modes leave the
            	// content in place.
            	if(touchMode == TOUCH_MODE_SCROLL || touchMode == TOUCH_MODE_HORIZONTAL_SCROLLING){
        			nowScroll = sliding;
        		}
            	if(nowScroll){//满足大于最小值,不包括fling
            		  // lastX/lastY advance only here, so each scrolling move applies just the
            		  // delta since the previous move; positive means the finger moved up and the
            		  // content heads for later screens.
            		  final float deltaY2 = lastY - y;
            		  scrollOffset = (int) deltaY2;
                      lastX = x;
                      lastY = y;
                      int offset;
                      // Total distance from the down point.
                      dragDistance = (int) (startY - y);
                      if (scrollOffset < 0) {
                          if (canWrap) {
                              // Pulling toward earlier screens within a loaded group: allowed
                              // while scrollY exceeds one screen before the group's first
                              // (wrapEnd) or pageGap before it. Example: height 1000, first screen
                              // 2, no wrap, pageGap 333: allowed while scrollY > 1667. The whole
                              // delta is applied or dropped, so the limit can be passed by at most
                              // one move.
                              offset = getScrollY() > (wrapEnd ? (firstIndex -1) * viewHeight
                                      : viewHeight * firstIndex - pageGap) ? scrollOffset : 0;
                              scrollBy(0, offset);
                          } else {
                              // Across all screens the limit is -viewHeight with wrapStart,
                              // leaving room to show the wrapped last screen, or -pageGap without
                              // it.
                              offset = getScrollY() > (wrapStart ? -viewHeight
                                      : -pageGap) ? scrollOffset : 0;
                              scrollBy(0, offset);
                          }
                      } else if (scrollOffset > 0) {
                          if (canWrap) {
                              // Pulling toward later screens: allowed while scrollY is below
                              // viewHeight * lastIndex plus one screen (wrapEnd) or pageGap.
                              // Example: last index 4, height 1000, wrapEnd: allowed while scrollY
                              // < 5000. Both scopes use this same bound.
                              offset = (viewHeight * lastIndex - getScrollY())
                                      + (wrapEnd ? viewHeight : pageGap) > 0 ? scrollOffset
                                      : 0;
                              scrollBy(0, offset);
                          } else {
                              offset = (viewHeight * lastIndex - getScrollY())
                                      + (wrapEnd ? viewHeight : pageGap) > 0 ? scrollOffset
                                      : 0;
                              scrollBy(0, offset);
                          }
                      }
                      // Nearest screen to the current position: scrollY 1600 with height 1000
                      // gives floor(2100 / 1000) = 2; scrollY 1400 gives 1.
                      pendingIndex = (int) FloatMath.floor((float) (getScrollY() + viewHeight / 2) / viewHeight);

            	}
            	
            	break;
            	
            case MotionEvent.ACTION_UP:
                if (touchMode != TOUCH_LEFT_TO_RIGHT && touchMode != TOUCH_RIGHT_TO_LEFT) {
                	// Velocity in pixels per second, clamped to the platform maximum; positive
                	// means the finger moved down, toward earlier screens.
                	velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocityY = (int) velocityTracker.getYVelocity();
                    int index = (int) FloatMath.floor((float) (getScrollY() + viewHeight / 2) / viewHeight);
                    float floatIndex = (float) getScrollY() / viewHeight;
                    if(canWrap){
                        // A fling faster than 500 px/s in either direction moves at least one
                        // screen when the content has moved that way. Example: current 3, height
                        // 1000, scrollY 2900: index 3, floatIndex 2.9 < 3, so a downward fling
                        // targets min(3, 2) = 2; at exactly 3000 it stays on 3. Slow releases snap
                        // to the nearest screen.
                        if (velocityY > 500 && (currentIndex > firstIndex + (wrapEnd ? -1 : 0))) {
                            setCurrentPage(Math.min(index, floatIndex < index ? currentIndex - 1 : currentIndex), velocityY);
                        } else if (velocityY < -500 && (currentIndex < lastIndex + (wrapEnd ? 1 : 0))) {
                            setCurrentPage(Math.max(index, floatIndex > index ? currentIndex + 1 : currentIndex), velocityY);
                        } else {
                            setCurrentPage(index);
                        }
                    }else{
                        // Across all screens, backward flings are allowed down to index -1 with
                        // wrapStart and forward flings up to the child count, the wrap positions
                        // that setCurrentPage accepts.
                        if (velocityY > 500 && currentIndex > (wrapStart ? -1 : 0)) {
                            setCurrentPage(Math.min(index, floatIndex < index ? currentIndex - 1 : currentIndex), velocityY);
                        } else if (velocityY < -500 && (currentIndex < (getChildCount() - (wrapStart ? 0 : 1)))) {
                            setCurrentPage(Math.max(index, floatIndex > index ? currentIndex + 1 : currentIndex), velocityY);
                        } else {
                            setCurrentPage(index);
                        }
                    }
                    // Released after the fling decision so the next gesture obtains a new tracker.
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                } else {
                	// A horizontal swipe is reported to the progress listener, left-to-right with
                	// the last x position, and the content is brought back to the current screen.
                	if(touchMode == TOUCH_LEFT_TO_RIGHT && progressListener != null){
                		progressListener.onSlideLeftToRight((int)lastX);
                	}else if(touchMode == TOUCH_RIGHT_TO_LEFT && progressListener != null){
                		progressListener.onSlideRightToLeft();
                	}
                    setCurrentPage(currentIndex);
                }
                // Up always ends in the rest mode.
                touchMode = TOUCH_MODE_REST;
                break;

            case MotionEvent.ACTION_CANCEL:
                touchMode = TOUCH_MODE_REST;
                // Cancel abandons any drag and settles on the current screen.
                setCurrentPage(currentIndex);
                break;
        }
        // Every event delivered here is consumed.
        return true;
    }

    @Override
    public void computeScroll() {
        // Called by the framework while drawing; each step moves to the scroller's position and
        // invalidates to request the next frame until the animation ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        } else if (pendingIndex != -999) {
            // After the animation, resolves the wrap positions. Whole-set scope applies when the
            // current group is not loaded and no group-scoped animation ran.
            if ((currentPage == null ? true : !currentPage.isLoaded()) && !isScrolling) {
                if (pendingIndex == -1 && wrapStart) {
                    // Wrap to last page
                    setIndex(getChildCount() - 1);
                    scrollTo(getScrollX(), getChildCount() * viewHeight
                            + getScrollY());
                } else if (pendingIndex == getChildCount() && wrapStart) {
                    // Wrap to first
                    setIndex(0);
                    scrollTo(getScrollX(), getScrollY() - getChildCount()
                            * viewHeight);
                } else {
                    // Normal route
                    setIndex(Math.max(0,
                            Math.min(pendingIndex, getChildCount() - 1)));
                }
            } else {
                // Group scope wraps by the group's span: screens 3 to 5 span 3, so ending at index
                // 2 (scrollY 2000) jumps to 5000 as screen 5, and index 6 jumps back to screen 3.
                int startSlidingIndex = getFirstIndex();
                int lastSlidingIdex = getLastIndex();
                if (pendingIndex == startSlidingIndex - 1 && wrapEnd) {
                    // Wrap to last page
                    setIndex(lastSlidingIdex);
                    scrollTo(getScrollX(), (lastSlidingIdex - startSlidingIndex + 1)
                            * viewHeight + getScrollY());
                } else if (pendingIndex == lastSlidingIdex + 1 && wrapEnd) {
                    // Wrap to first
                    setIndex(startSlidingIndex);
                    scrollTo(getScrollX(), getScrollY()
                            - (lastSlidingIdex - startSlidingIndex + 1) * viewHeight);
                } else {
                    // Normal route
                    setIndex(Math.max(startSlidingIndex,
                            Math.min(pendingIndex, lastSlidingIdex)));
                }
            }
            // Clearing these returns drawing and touch handling to the at-rest paths, and the
            // scroll-end hook fires.
            pendingIndex = -999;
            isScrolling = false;
            onScrollEnd();
        }
    }

    /**
     * Dispatch draw event
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {

        // Nothing to page through: children are drawn the usual way.
        if (pages == null || pages.size() == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        // 避免有一个空白页
        if (wrapStart
                && (getChildCount() < 2 || (currentPage.isLoaded() && currentPage
                .getPageCount() < 2))) {
            // Whole-set wrapping is turned off with fewer than two children, or when the current
            // loaded group has fewer than two screens, so the same page would not appear as its
            // own neighbour.
            wrapStart = false;
        } else if (!wrapStart && wrapStartDefault && getChildCount() >= 2) {
            // Whole-set wrapping comes back from its default once at least two children exist.
            wrapStart = wrapStartDefault;
        }

        // Draw child according to current scroll position,否则绘制预加载中的滚动页
        if (touchMode != TOUCH_MODE_HORIZONTAL_SCROLLING
                && touchMode != TOUCH_MODE_SCROLL && pendingIndex == -999) {
            // At rest only the child at currentIndex is drawn, which matches the screen because
            // obtainLayout keeps child order equal to screen order.
            if (getChildAt(currentIndex) != null) {
                drawPage(canvas, getChildAt(currentIndex), getDrawingTime());
            } else {
                super.dispatchDraw(canvas);
            }
        } else {
            final long drawingTime = getDrawingTime();
            int scrollHeight = viewHeight;
            // Fractional screen position: i1 is the screen at or above the top edge and i2 the one
            // below it; with scrollY 2400 and height 1000 they are 2 and 3.
            float floatIndex = (float) getScrollY() / scrollHeight;
            int index = (int) floatIndex + 1;
            boolean canScroll = false;
            int numberOfPages = getChildCount();
            boolean canWrap = currentPage == null ? false : currentPage.isLoaded();

            int i1, i2;

            int startSlidingIndex = getFirstIndex();
            int lastSlidingIdex = getLastIndex();

            // Whole-set scope. Above the first screen with wrapStart, the last screen is paired
            // above screen 0; without wrapping, i1 is -1 and is skipped by isPageVisible. Past the
            // end, i2 wraps with the modulo and canScroll marks that the wrapped screen must be
            // shifted below.
            if (!canWrap && !isScrolling) {
                if (floatIndex < 0 && wrapStart) {
                    i1 = numberOfPages - 1;
                    i2 = 0;
                } else if (floatIndex < 0) {
                    i1 = -1;
                    i2 = 0;
                } else {
                    i1 = Math.min((int) floatIndex, numberOfPages - 1);
                    i2 = i1 + 1;
                    if (wrapStart) {
                        i2 = i2 % numberOfPages;
                        canScroll = true;
                    }
                }
            } else {
                // Group scope mirrors the rules above using the group's first and last screens and
                // wrapEnd.
                if (floatIndex < startSlidingIndex && wrapEnd) {
                    i1 = lastSlidingIdex;
                    i2 = startSlidingIndex;
                } else if (floatIndex < startSlidingIndex) {
                    i1 = -1;
                    i2 = startSlidingIndex;
                } else {
                    i1 = Math.min((int) floatIndex, lastSlidingIdex);
                    i2 = i1 + 1;
                    if (wrapEnd) {
                        i2 = i2 > lastSlidingIdex ? startSlidingIndex : i2;
                        canScroll = true;
                    }
                }
            }
            // Upper screen first, then the lower one.
            drawPageRange(canvas, i1, i2, startSlidingIndex, lastSlidingIdex, drawingTime, canWrap, canScroll);
            drawEdgePage(floatIndex, canvas, i1, i2, startSlidingIndex, lastSlidingIdex, drawingTime, canWrap, canScroll);
        }
    }

    /**
     * Draws the lower screen i2 unless the position sits exactly on i1. When i2 has wrapped to the
     * first screen it is shifted down by the span height: with 5 screens of 1000 px, screen 0 laid
     * out at 0 is drawn at 5000, just below screen 4.
     */
    private void drawEdgePage(float floatIndex, Canvas canvas, int i1, int i2,
                              int startSlidingIndex, int lastSlidingIdex, final long drawingTime, boolean canWrap,
                              boolean canScroll) {
        if (floatIndex != i1 && isPageVisible(i2)) {
            if (!canWrap && !isScrolling) {
                if (wrapStart && i2 == 0 && canScroll) {
                    int offset = getChildCount() * viewHeight;
                    canvas.translate(0, offset);
                    drawPage(canvas, getChildAt(i2), drawingTime);
                    canvas.translate(0, -offset);
                } else {
                    drawPage(canvas, getChildAt(i2), drawingTime);
                }
            } else {
                if (wrapEnd && i2 == startSlidingIndex && canScroll) {
                    int offset = (lastSlidingIdex - startSlidingIndex + 1) * viewHeight;
                    canvas.translate(0, offset);
                    drawPage(canvas, getChildAt(i2), drawingTime);
                    canvas.translate(0, -offset);
                } else {
                    drawPage(canvas, getChildAt(i2), drawingTime);
                }
            }
        }

    }

    /**
     * Draws the upper screen i1. When scrolled above the first screen with wrapping (i2 is the
     * first screen and canScroll is false), i1 is the last screen and is shifted up by the span:
     * with 5 screens of 1000 px, screen 4 at 4000 is drawn at -1000, just above screen 0.
     */
    private void drawPageRange(Canvas canvas, int i1, int i2, int startSlidingIndex,
                               int lastSlidingIdex, final long drawingTime, boolean canWrap, boolean canScroll) {
        if (isPageVisible(i1)) {
            if (!canWrap && !isScrolling) {
                if (i2 == 0 && !canScroll) {
                    int offset = getChildCount() * viewHeight;
                    canvas.translate(0, -offset);
                    drawPage(canvas, getChildAt(i1), drawingTime);
                    canvas.translate(0, offset);
                } else {
                    drawPage(canvas, getChildAt(i1), drawingTime);
                }
            } else {
                if (i2 == startSlidingIndex && !canScroll) {
                    int offset = (lastSlidingIdex - startSlidingIndex + 1) * viewHeight;
                    canvas.translate(0, -offset);
                    drawPage(canvas, getChildAt(i1), drawingTime);
                    canvas.translate(0, offset);
                } else {
                    drawPage(canvas, getChildAt(i1), drawingTime);
                }
            }
        }
    }

    /**
     * 页是否可见
     */
    private boolean isPageVisible(int index) {
        // In group scope only the group's screens are drawable; otherwise any existing child index
        // is.
        boolean more = true;
        if (currentPage.isLoaded()) {
            more = (index < getFirstIndex() || index > getLastIndex()) ? false
                    : true;
        } else {
            more = (index < 0 || index >= getChildCount()) ? false : true;
        }
        return more;
    }

    /**
     * Set the current page
     *
     * @param index
     */
    public void setCurrentPage(int index) {
        // Animates with no fling speed, so the fixed extra duration is used.
        setCurrentPage(index, 0);
    }

    /**
     *
     * @param index
     * @param velocityY Y轴滑动的速度
     */
    public void setCurrentPage(int index, int velocityY) {

        int newIndex;
        int time;
        int dy;
        // Same scope rule as in onTouchEvent.
        boolean canWrap = currentPage == null ? false : currentPage.isLoaded();

        int startSlidingIndex = getFirstIndex();
        int lastSlidingIdex = getLastIndex();

        if (canWrap) {
            // The target is clamped to the allowed range plus one step beyond each end when
            // wrapping. Examples: 5 screens with wrapStart allow -1 to 5, without it 0 to 4; a
            // group on screens 3 to 5 with wrapEnd allows 2 to 6.
            newIndex = Math.max(startSlidingIndex
                    + (wrapEnd ? -1 : 0), Math.min(index,
                    (wrapEnd ? 1 : 0) + lastSlidingIdex));
        } else {
            newIndex = Math.max(wrapStart ? -1 : 0,
                    Math.min(index, (getChildCount() - (wrapStart ? 0: 1))));
        }

        // Subclasses get the chance to prepare the screens between the old and new index.
        preloadPages(currentIndex, newIndex);

        // If the scroll already sits on the target nothing changes, not even currentIndex or the
        // listeners.
        if (getScrollY() != (viewHeight * newIndex)) {
            pendingIndex = newIndex;

            int currentX = 0;
            int currentY = getScrollY();
            // The scroller moves to the clamped target itself, possibly the wrap position one step
            // beyond the ends; computeScroll converts it afterwards.
            dy = (viewHeight * newIndex) - getScrollY();

            // Animation speed
            // 值越大加载越慢
            time = (ViewUtils.useLongScrollDuration(this) ? 210 : 150)
                    * (Math
                    .max(1, Math.abs(newIndex - currentIndex)) + 1);
            int speed = Math.abs(velocityY);
            if (speed > 0) {
                time += (time / (speed / 2500f)) * 0.4f;
            } else {
                time += 200;
            }
            scroller.startScroll(currentX, currentY, 0, dy, time);

            // currentIndex is set now to the real screen the animation ends on: in the group
            // example, a target of 2 becomes screen 5 while the scroller still heads for scrollY
            // 2000.
            if (canWrap) {
                newIndex = pendingIndex == (startSlidingIndex - 1) && wrapEnd ? lastSlidingIdex
                        : pendingIndex == (lastSlidingIdex + 1) && wrapEnd ? startSlidingIndex
                        : Math.max(startSlidingIndex,
                        Math.min(pendingIndex, lastSlidingIdex));
                // Keeps getFirstIndex, getLastIndex and drawing in group scope until computeScroll
                // settles, even if the target lies in another group.
                isScrolling = true;
            } else {
                // Whole-set mapping of the wrap positions: -1 to the last child, the child count
                // to 0, anything else clamped.
                if (pendingIndex == -1 && wrapStart) {
                    // Wrap to last page
                    newIndex = getChildCount() - 1;
                } else if (pendingIndex == getChildCount() && wrapStart) {
                    // Wrap to first
                    newIndex = 0;
                } else {
                    // Normal route
                    newIndex = Math.max(0,
                            Math.min(pendingIndex, getChildCount() - 1));
                }
            }

            // When the resolved screen belongs to another group, that group becomes current, its
            // loaded flag is re-applied (which also re-checks wrapEnd for its screen count) and
            // the update listener hears the old and new group positions.
            int previousIndex = pages.indexOf(currentPage);
            int nextIndex = pages.indexOf(pageAt(newIndex));

            if (previousIndex != -1 && nextIndex != -1
                    && previousIndex != nextIndex) {
                currentPage = (SlidingPage) pages.get(nextIndex);
                setCurrentPageLoaded(currentPage.isLoaded());
                if (updateListener != null) {
                    updateListener.onPageUpdate(pages, previousIndex, nextIndex);
                }
            }
            // Fires on every started animation with the old and new screen index.
            if (refreshListener != null) {
                refreshListener.onPageRefresh(pages, currentIndex, newIndex);
            }

            // currentIndex changes before the animation ends; invalidate starts the computeScroll
            // cycle.
            currentIndex = newIndex;
            invalidate();
        }
    }

    /**
     * Scroll to the previous page (with wrapping)
     */
    public void scrollToPrevious() {
        // Below the first screen the target is clamped by setCurrentPage: it wraps when allowed,
        // otherwise stays put.
        setCurrentPage(currentIndex - 1);
    }

    /**
     * Scroll to next page (with wrapping)
     */
    public void scrollToNext() {
        setCurrentPage(currentIndex + 1);
    }

    // ========================================================//
    // Helpers                                                 //
    // ========================================================//

    protected int getTotalCount() {
        // Sum of every group's screen count; with no pages it is 1, so one screen layout can
        // remain.
        int sum = 1;
        if (!(pages == null || pages.size() == 0)) {
            sum = 0;
            for (SlidingPage page : (List<SlidingPage>) pages) {

                sum += page.getPageCount();
            }
        }
        return sum;
    }

    /**
     * Return SlidingPage at index, null if out of range
     *
     * @param index
     * @return
     */
    public SlidingPage pageAt(int index) {
        // Walks cumulative screen counts: with groups of 2 and 3 screens, indices 0 to 1 give the
        // first, 2 to 4 the second and 5 gives null. A negative index returns the first group.
        if (pages != null) {
            SlidingPage page = null;
            int count = 0;
            for (Iterator iterator = pages.iterator(); iterator.hasNext();) {
                page = (SlidingPage) iterator.next();
                count += page.getPageCount();
                if (index < count) {
                    return page;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * 页对象所占的滑动屏索引范围 [起始, 结束)
     *
     * @param page
     * @return
     */
    public int[] rangeOf(SlidingPage page) {
        // Half-open range of screen indices: with groups of 2 and 3 screens, the second group
        // covers [2, 5). A page not in the list gets a range starting at 0.
        int[] range = new int[2];
        int index = pages.indexOf(page);
        int pageSum = 0;
        for (int i = 0; i < index; i++) {
            pageSum += ((SlidingPage) pages.get(i)).getPageCount();
        }
        range[0] = pageSum;
        range[1] = pageSum + page.getPageCount();
        return range;
    }

    // ========================================================//
    // Setup, new pages, refresh and cleanup                   //
    // ========================================================//

    /**
     * Set the pages
     *
     * @param pages List(SlidingPage)
     */
    public void setPages(List pages) {
        // An empty list is stored but does not trigger a relayout.
        startPage = 0;
        this.pages = pages;
        if (pages.size() != 0) {
            resetLayout();
        }
    }

    /**
     * Set the currentPage to loaded
     *
     * @param flag
     */
    public void setCurrentPageLoaded(boolean flag) {
        // Set loaded flag on model
        if (currentPage != null) {
            // Also re-checks group wrapping: a group with fewer than two screens disables wrapEnd,
            // and one with two or more restores it from its default.
            currentPage.setLoaded(flag);
            if (wrapEnd && (currentPage == null || currentPage.getPageCount() < 2)) {
                wrapEnd = false;
            } else if (wrapEndDefault && !wrapEnd && currentPage != null && currentPage.getPageCount() >= 2) {
                wrapEnd = wrapEndDefault;
            }
        }
    }

    private void restoreWrapEnd(){
        // Restores group wrapping before a relayout when the current group has at least two
        // screens.
        if(wrapEndDefault && !wrapEnd && currentPage != null && currentPage.getPageCount() >= 2){
            wrapEnd = wrapEndDefault;
        }
    }
    private int getFirstIndex(){
        // Group range while the current group is loaded or a group-scoped animation runs;
        // otherwise screen 0 (and for getLastIndex the last child).
        if((currentPage != null && currentPage.isLoaded()) || isScrolling){
            return rangeOf(currentPage)[0];
        }else{
            return 0;
        }
    }
    private int getLastIndex(){
        if((currentPage != null && currentPage.isLoaded()) || isScrolling){
            return rangeOf(currentPage)[1] - 1;
        }else{
            return getChildCount() - 1;
        }
    }

    // ========================================================//
    // Policies and state                                      //
    // ========================================================//

    /**
     * 重写布局
     */
    private void resetLayout() {
        // Full reset for new pages: no group is restored after layout and the next layout pass
        // rebuilds every screen.
        savedPage = null;
        startPage = 0;
        laidOut = false;
        skipNext = false;

        restoreWrapEnd();
        requestLayout();
    }

    /**
     * Refresh page view
     */
    public void refreshLayout() {
        // Like resetLayout, but keeps the current group so onLayoutFinished can make it current
        // again after layoutPages resets currentPage.
        saveCurrentPage();
        startPage = 0;
        laidOut = false;
        skipNext = false;
        restoreWrapEnd();
        requestLayout();
    }

    /**
     * Save the current page for restoring later
     */
    private void saveCurrentPage() {
        savedPage = currentPage;
    }

    /**
     * Restore the saved page as the current page
     */
    private void restoreSavedPage() {
        // Clamps currentIndex into the saved group's screens: with range [3, 6), index 1 becomes 3
        // and index 7 becomes 5; the saved reference is then dropped.
        if (savedPage != null) {
            int range[] = rangeOf(savedPage);
            if (currentIndex < range[0]) {
                setIndex(range[0]);
            } else if (currentIndex >= range[1]) {
                setIndex(range[1] - 1);
            }
            currentPage = savedPage;
            savedPage = null;
        }
    }

    // ========================================================//
    // Layout and view management                              //
    // ========================================================//
    protected CommonLayout createLayout() {
        // Subclasses may return a different container for each screen.
        return new CommonLayout(getContext());
    }

    /**
     * Remove the CommonLayout at index
     *
     * @param i
     */
    protected void removeLayout(int i) {
        // Removes the child and the list entry at the same index so both stay aligned.
        CommonLayout cl = (CommonLayout) getChildAt(i);
        removeViewInLayout(cl);
        if (i < layouts.size()) {
            layouts.remove(i);
        }
    }

    // ========================================================//
    // Clear and refresh                                       //
    // ========================================================//

    /**
     * Removes all the pages
     */
    public void clearAll() {
        // The next layout pass creates fresh screen layouts through obtainLayout.
        layouts.clear();
        removeAllViews();
    }

    // ========================================================//
    // Scroller                                                //
    // ========================================================//

    protected void setIndex(int index) {
        // Moves the index without animating or notifying listeners; callers adjust the scroll
        // position themselves.
        currentIndex = index;
        lastSetIndex = index;
    }

    // ========================================================//
    // Listeners				                                //
    // ========================================================//

    /**
     * 设置页滑动监听
     */
    public void setRefreshListener(OnPageRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setChangeListener(OnSlideChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public void setTouchListener(OnSlideTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void onClick(View v) {
        // Passes the item's index in the group's list, its slot on the screen, the screen index
        // and the group holding that screen.
        if (changeListener != null) {
            SlidePosition sp = (SlidePosition) v
                    .getTag(R.id.common_view_holder);
            if (sp != null) {
                SlidingPage ap = pageAt(sp.currentIndex);
                changeListener.onItemClick(v, sp.startIndex, sp.endIndex,
                        sp.currentIndex, ap);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Any tagged item switches to long-click mode, which keeps updateTouchState from starting
        // a vertical slide for the rest of the gesture; the result comes from the touch listener,
        // false without one.
        boolean handled = false;
        SlidePosition sp = (SlidePosition)v.getTag(R.id.common_view_holder);
        if(sp!=null){
        	SlidingPage ap = pageAt(sp.currentIndex);
        	handled = touchListener == null ? false : touchListener.onItemLongClick(v, sp.startIndex, sp.endIndex, sp.currentIndex, ap);
        	touchMode = TOUCH_MODE_LONG_CLICK;
        }
        return handled;
    }

    /**
     * Runs once after each rebuild in onLayout; an override that skips this call leaves a group
     * saved by refreshLayout unrestored.
     */
    protected void onLayoutFinished() {
        restoreSavedPage();
    }

    // virtual method
    public void preloadPages(int from, int to) {
    }

    // virtual method
    public void onScrollEnd() {
        // Called when an animation settles, a running one is stopped by a down, or an intercepted
        // gesture ends.
        onScrollFinished();
    }

    // virtual method
    public void onScrollFinished() {
    }

    /**
     * Nested-child state is stored only when the index lies inside 0 to count - 1; other reports
     * leave the previous state unchanged.
     */
    @Override
    public void setPageState(boolean active, boolean oppositeThreshold,
                             int count, int index) {
        if (count > 0 && index >= 0 && index < count) {
            pageScrollActive = active;
            pageScrollOpposite = oppositeThreshold;
            pageScrollCount = count;
            pageScrollIndex = index;
        }
    }

    /**
     * Cleared on every intercepted down, so the nested child must report again for each gesture.
     */
    public void resetPageState() {
        pageScrollActive = false;
        pageScrollOpposite = false;
        pageScrollCount = 0;
        pageScrollIndex = 0;
    }

    /**
     * 子View的绘制
     */
    public boolean drawPage(Canvas canvas, View v, long time) {
        // Every page draw passes through here with the shared drawing time; subclasses can
        // override it to change how a screen is drawn.
        return drawChild(canvas, v, time);
    }

    /**
     * 获取指定位置的item视图
     *
     * @param page
     * @param index
     * @return
     */
    public abstract View getItemView(SlidingPage page, int index);
}
