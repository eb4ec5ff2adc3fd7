/*
 * A horizontally paging ViewGroup that lays out a list of SlidingPage groups as a row of
 * full-width screens, each screen a CommonLayout filled with a grid of item views built by the
 * subclass's createItemView. Each SlidingPage spans getPageCount() consecutive screens, so a
 * global screen index maps to its page through getPageRange and getPageAt. Touch handling turns
 * drags into scrollBy calls, then smoothScrollToPage starts the Scroller and computeScroll settles
 * currentIndex; in loop mode one virtual screen is allowed past either end and is swapped for the
 * real screen when the animation ends. Layout is rebuilt lazily: setPages, invalidateLayout and
 * onPageRangeChanged clear layoutInitialized and request layout, and onLayout then rebuilds
 * screens and restores the remembered page. Indicators, the line bar and the listeners are updated
 * on every scroll step.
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

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.framework.effect.PageEffectRenderer;
import com.nd.hilauncherdev.framework.effect.TransitionConfig;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingController;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;
import com.nd.hilauncherdev.framework.view.draggersliding.DrawerLayout;
import com.nd.hilauncherdev.kitset.ViewUtils;
import com.nd.hilauncherdev.launcher.settings.SettingsPreference;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 逐格滑动的ViewGroup基类， 支持多屏幕的左右滑动，每个页面中逐格排列子组件，可以绑定组件数据
 */
public abstract class CommonSlidingView extends ViewGroup implements
        View.OnClickListener, View.OnLongClickListener {

    private OnPageLoadListener pageChangeListener;

    private OnPageScrollListener pageScrollListener;

    private OnSlideStartListener itemClickListener;
    private OnSlideInterceptListener itemLongClickListener;

    private OnSlideEndListener tapListener;
    private OnSlidePageListener dragListener;

    /**
     * Raw list of SlidingPage objects in display order; the global screen index of a page's first
     * screen is the sum of getPageCount() over all earlier pages.
     */
    protected List pageList;

    /**
     * The SlidingPage that owns currentIndex; when its isLoaded() is true, scrolling, clamping and
     * indicators are limited to that page's screen range instead of all children.
     */
    protected SlidingPage currentPage;

    protected CommonLightbar pageIndicator;
    protected CommonLightbar secondaryIndicator;
    protected BaseLineLightbar lineLightbar;
    protected OnSlideSwitchListener scrollObserver;

    /**
     * Measured width of this view, used as the scroll distance of one screen, so screen i sits at
     * scrollX = i * pageWidth.
     */
    public int pageWidth;
    protected int pageHeight;
    protected int edgeSize = 0;   // 离边缘多少距离可以挪动
    /**
     * Last X and Y seen; during a drag these move with every ACTION_MOVE, so deltaX in
     * onTouchEvent is the step since the previous event, not since the press.
     */
    private float touchDownX;
    private float touchDownY;
    /**
     * Y at the press, kept fixed for the whole gesture so dragDeltaY is the total vertical travel.
     */
    private float touchStartY;

    private long touchDownTime;
    /**
     * Gesture state: 0 idle, 1 pressed, 2 horizontal scrolling, 3 set after a long click, 4
     * vertical drag downward, 5 vertical drag upward.
     */
    private int touchMode = 0;
    private boolean isDragging = false;
    private int dragDeltaY;
    private int touchSlop;
    private int tapTimeout;

    /**
     * Global screen index shown or being animated to; it is the index of both the child view and
     * its entry in pageLayouts.
     */
    int currentIndex = 0;
    protected int lastIndex = currentIndex;
    /**
     * Target screen of a running scroll; -999 means no target is pending. Values one below the
     * first or one above the last visible screen are virtual loop positions resolved in
     * computeScroll.
     */
    protected int pendingIndex = -999;

    /**
     * False whenever the screens must be rebuilt; onLayout rebuilds them once and sets it back to
     * true.
     */
    protected boolean layoutInitialized = false;
    /**
     * When true, the next layoutPages call rebuilds only the page at layoutStartIndex and not the
     * pages after it, then clears the flag.
     */
    private boolean skipNextLayout = false;

    protected ViewGroup.LayoutParams defaultLayoutParams;
    /**
     * First global screen index rebuilt by the next layoutPages; screens before it keep their
     * current views.
     */
    protected int layoutStartIndex = 0;
    /**
     * Set while smoothScrollToPage animates inside a loaded page, so first and last visible
     * indexes stay bound to currentPage's range until computeScroll clears it.
     */
    private boolean isAnimatingToPage = false;

    /**
     * CommonLayout per screen, in the same order as this view's children, so index i here and
     * getChildAt(i) are the same view.
     */
    public List pageLayouts = new ArrayList();
    protected Scroller scroller;
    private VelocityTracker velocityTracker;
    private int maxFlingVelocity;

    /**
     * Allows wrapping from the last child to the first and back when the current page is not
     * loaded; dispatchDraw turns it off when there are fewer than two screens to wrap between.
     */
    private boolean loopBackward = true;
    private boolean defaultLoopBackward = loopBackward;
    /**
     * Allows wrapping within the current page's range when that page is loaded; setCurrentLoop
     * turns it off when the page has fewer than two screens and restores the default later.
     */
    private boolean loopForward = true;
    private boolean defaultLoopForward = loopForward;
    /**
     * When true, neighbour screens are drawn through PageEffectRenderer instead of a plain
     * drawChild, and ACTION_DOWN refreshes the sub transition type from the drawer setting.
     */
    public boolean effectEnabled = false;
    /**
     * Set when a scroll animation starts so that computeScroll calls onPageSettled exactly once
     * when that animation ends.
     */
    private boolean pendingFinish = false;
    public Handler handler = new Handler();
    /**
     * One-shot flag: the next animated scroll that moves lasts 50 ms, after which the flag resets
     * to false.
     */
    public boolean instantScroll = false;

    /**
     * Page remembered across a layout rebuild so that currentIndex can be clamped back into its
     * new range by restorePendingPage.
     */
    private SlidingPage pendingPage;

    /**
     * Posted 100 ms after each layout when any indicator, line bar or scroll observer is attached.
     */
    private Runnable deferredLayout = new CommonSlidingRunnable(this);

    public CommonSlidingView(Context context) {
        super(context);
        this.init(context);
    }

    public CommonSlidingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public CommonSlidingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context);
    }

    /**
     * Reads touch slop, tap timeout and maximum fling velocity from ViewConfiguration, creates the
     * Scroller and then calls initChildViews. All constructors end here, so subclass
     * implementations of initChildViews run before the subclass's own field initializers.
     */
    public void init(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(this.getContext());
        this.touchSlop = configuration.getScaledTouchSlop();
        this.tapTimeout = ViewConfiguration.getTapTimeout();
        this.maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        this.scroller = new Scroller(this.getContext());
        this.defaultLayoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.initChildViews(context);
    }

    protected abstract void initChildViews(Context context);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        pageWidth = this.getMeasuredWidth();
        pageHeight = this.getMeasuredHeight();
        // One third of the width is how far the content may be pulled past the first or last
        // screen when looping is off, e.g. 480 px wide gives 160 px.
        edgeSize = pageWidth / 3;
    }

    /**
     * Rebuilds screens only on the first layout after an invalidation, then restores the
     * remembered page. A layout with no scroll target pending also snaps to currentIndex, which
     * starts an animation only when scrollX is not already on that screen.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if(!layoutInitialized) {
            layoutInitialized = true;
            layoutPages();
            applyPendingPage();
        }

        if(pageIndicator != null || secondaryIndicator != null || lineLightbar != null || scrollObserver != null){
            handler.postDelayed(this.deferredLayout, 100L);
        }

        if(pendingIndex == -999) {
            snapToPage(currentIndex);
        }

        invalidate();
    }

    /**
     * Any size change invalidates the whole layout because cell sizes and screen offsets depend on
     * the measured size; the current page is remembered and restored afterwards.
     */
    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
    {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        invalidateLayout();
    }

    /**
     * Rebuilds screens starting at layoutStartIndex: first the rest of the page containing it,
     * then, unless skipNextLayout is set, every screen of every later page, since their positions
     * follow from earlier pages. Finally removes surplus CommonLayouts beyond getPageCount().
     */
    protected void layoutPages() {
        if(pageList != null && pageList.size() > 0) {
            SlidingPage page = getPageAt(layoutStartIndex);
            currentPage = page;

            int[] range = getPageRange(page);
            // Starts at layoutStartIndex rather than the page's range start, so earlier screens of
            // the same page keep their views.
            for(int i = layoutStartIndex; i < range[1]; i++){
                layoutItemView(i, range, page);
            }

            if(!skipNextLayout) {
                for(int i = pageList.indexOf(page) + 1; i < pageList.size(); i++){
                    SlidingPage pg = (SlidingPage) pageList.get(i);
                    int[] rg = getPageRange(pg);
                    for(int j = rg[0]; j < rg[1]; j++) {
                        layoutItemView(j, rg, pg);
                    }
                }
            }else {
                skipNextLayout = false;
            }
        }

        // Iterates from the end so that removing by index does not shift the indexes still to be
        // removed; getPageCount() returns 1 for an empty list, so one screen layout is kept.
        for(int i = pageLayouts.size() - 1; i > getPageCount() - 1; i--){
            removePageLayout(i);
        }
    }

    /**
     * Fills the CommonLayout of one global screen with a rows by columns grid of item views. Cell
     * size is the share of the padded area per column or row, capped by the page's getPageIndex()
     * for width and getPageOffset() for height; while the page isDragging the cap values are used
     * as they are. Leftover space becomes the gaps between cells.
     */
    private void layoutItemView(int index, int[] pageRange, SlidingPage page){
        // Indexes outside the page's screen range are ignored, so a caller may pass any index.
        if(index < pageRange[0] || index > pageRange[1] -1) {
            return;
        }

        int width = this.getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = this.getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int left = getPaddingLeft();
        int top = getPaddingTop();

        // A column or row count of zero or below is treated as 1 for the cell size, avoiding a
        // division by zero here.
        int newColumns = page.getColumns() > 0 ? page.getColumns() : 1;
        int cellWidth = width / newColumns;

        // Example: padded width 480 with 4 columns gives 120; with getPageIndex() 100 and not
        // dragging, the cell width becomes the smaller value, 100.
        int settingCellWidth = page.getPageIndex() > 0 ? page.getPageIndex() : 0;

        if (page.isDragging()) {
            cellWidth = settingCellWidth;
        } else {
            if (cellWidth > settingCellWidth) {
                cellWidth = settingCellWidth;
            }
        }

        int newRows = page.getRows() > 0 ? page.getRows() : 1;

        int cellHeight = height / newRows;

        int settingCellHeight = page.getPageOffset() > 0 ? page.getPageOffset() : 0;
        if (page.isDragging()) {
            cellHeight = settingCellHeight;
        } else {
            if (cellHeight > settingCellHeight) {
                cellHeight = settingCellHeight;
            }
        }
        CommonLayout pageLayout = obtainPageLayout(index);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.MATCH_PARENT);
        int childHeightSpec = getChildMeasureSpec(
                View.MeasureSpec.makeMeasureSpec(cellHeight, View.MeasureSpec.EXACTLY), 0, params.height);
        int childWidthSpec = getChildMeasureSpec(
                View.MeasureSpec.makeMeasureSpec(cellWidth, View.MeasureSpec.EXACTLY), 0, params.width);

        int newRow = page.getRows();
        int newCol = page.getColumns();
        // Index of the first item on this screen: items per screen times the screen's offset
        // inside the page, e.g. 4 rows, 4 columns, index 5 in range [3,6] gives 16 * 2 = 32.
        int startIndex = newRow * newCol * (index - pageRange[0]);

        int horizontalGap;
        // When dragging and the cells are wider than an even share, the gap divides by columns - 1
        // and is negative, so cells overlap and the last one ends at the right edge. Example:
        // width 480, 4 columns of 150 gives (480 - 600) / 3 = -40, and cells start at 0, 110, 220,
        // 330.
        if (page.isDragging()) {
            int w1 = width / newColumns;
            if (w1 < settingCellWidth && page.getColumns() > 1) {
                horizontalGap = (width - page.getColumns() * cellWidth) / (page.getColumns() - 1);
            } else {
                horizontalGap = (width - page.getColumns() * cellWidth) / (page.getColumns() + 1);
            }
        } else {
            // Not dragging, gaps surround each cell, e.g. (480 - 4 * 100) / 5 = 16, giving cell
            // lefts 16, 132, 248, 364.
            horizontalGap = (width - page.getColumns() * cellWidth) / (page.getColumns() + 1);
        }

        int verticalGap;
        if (page.isDragging()) {
            int h = height / newRows;
            if (h < settingCellHeight && page.getRows() > 1) {
                verticalGap = (height - page.getRows() * cellHeight) / (page.getRows() - 1);
            } else {
                verticalGap = (height - page.getRows() * cellHeight) / (page.getRows() + 1);
            }
        } else {
            verticalGap = (height - page.getRows() * cellHeight) / (page.getRows() + 1);
        }

        // The computed gaps and cell sizes are handed back to the page through setScrollState,
        // setScrollOffset, setItemOffset and setItemCount, in that order.
        page.setScrollState(verticalGap);
        page.setScrollOffset(horizontalGap);
        page.setItemOffset(cellHeight);
        page.setItemCount(cellWidth);
        for (int y = 0; y < newRow; y++)
        {
            // A negative gap is not applied before the first row or first column, so the grid
            // starts at the padding edge and overlap only pulls later cells back.
            if ((verticalGap < 0) && (y <= 0)) {
                top += 0;
            } else {
                top += verticalGap;
            }
            for (int x = 0; x < newCol; x++) {
                // Stops filling this row once the page's items run out; later rows still run but
                // place nothing, so a partly filled last screen has empty trailing cells.
                if (startIndex >= page.getItems().size()) {
                    break;
                }
                View pageItem = this.createItemView(page, startIndex);

                // A null from createItemView is replaced by an empty TextView so that each item
                // index still takes a cell and receives its tag and listeners.
                if(pageItem == null) {
                    pageItem = new TextView(this.getContext());
                }

                pageItem.setLayoutParams(params);
                pageItem.measure(childWidthSpec, childHeightSpec);

                SlidePosition slidePosition = new SlidePosition();
                slidePosition.startIndex = startIndex;
                // endIndex is the item's position within this screen, e.g. item 34 on a screen
                // starting at 32 gives 2; currentIndex records the global screen index used later
                // by getPageAt.
                slidePosition.endIndex = startIndex - newRow * newCol * (index - pageRange[0]);
                slidePosition.currentIndex = index;
                slidePosition.slideState = (SlidingController) page.getItems().get(startIndex);
                slidePosition.slideState.setSlideAmount(startIndex);

                pageItem.setTag(R.id.common_view_holder, slidePosition);

                pageItem.setOnClickListener(this);
                pageItem.setOnLongClickListener(this);
                pageItem.setHapticFeedbackEnabled(false);

                // Each item is laid out with this view as the click and long-click listener, so
                // onClick and onLongClick read the SlidePosition back from the tag.
                if((horizontalGap < 0) && (x <= 0)) {
                    left += 0;
                } else {
                    left += horizontalGap;
                }
                pageItem.layout(left, top, left + cellWidth, top + cellHeight);

                pageLayout.addViewInLayout(pageItem, pageLayout.getChildCount(), null, true);
                left += cellWidth;
                startIndex++;
            }
            // The X position resets to the left padding and Y advances by one cell height after
            // every row.
            left = getPaddingLeft();
            top += cellHeight;
        }
    }

    /**
     * Reuses the CommonLayout already stored for this screen index after removing all its
     * children, or creates a new one, tags it with the index and adds it both as a child and to
     * pageLayouts. Either way the layout is placed at pageWidth * index, e.g. screen 2 at 480 px
     * wide spans 960 to 1440.
     */
    private CommonLayout obtainPageLayout(int index) {
        CommonLayout layout;
        if(index < pageLayouts.size()) {
            layout = (CommonLayout) pageLayouts.get(index);
            layout.removeAllViews();
            final int reusedLeft = pageWidth * index;
            layout.layout(reusedLeft, layout.getTop(), reusedLeft + getMeasuredWidth(), getMeasuredHeight());
        } else {
            layout = createPageLayout();
            final int left = pageWidth * index;

            layout.layout(left, 0, left + getMeasuredWidth(), this.getMeasuredHeight());
            layout.setTag(index);
            addViewInLayout(layout, getChildCount(), defaultLayoutParams, true);
            pageLayouts.add(layout);
        }
        return layout;
    }

    /**
     * Decides, once per gesture, whether movement has become a drag. Horizontal travel beyond
     * touchSlop starts a horizontal scroll (mode 2) unless a long click set mode 3; with a
     * dragListener attached, vertical travel beyond twice touchSlop instead starts mode 4 for
     * downward or mode 5 for upward movement.
     */
    protected void updateDragState(float eventX, float eventY) {
        boolean hasDrawer = false;

        if ((dragListener != null) ) {
            hasDrawer = true;
        }

        int dragX = (int) Math.abs(touchDownX - eventX);
        int dragY = (int) Math.abs(touchDownY - eventY);

        if (!isDragging) {
            if (!hasDrawer) {
                if ((dragX > touchSlop) && (touchMode != 3)) {
                    touchMode = 2;
                    isDragging = true;
                }
            } else {
                if ((dragX > touchSlop) && (touchMode != 3)) {
                    touchMode = 2;
                    isDragging = true;
                } else {
                    // A positive value means the finger moved down the screen, since Y grows
                    // downward.
                    float dragDeta = eventY - touchDownY;
                    if (dragDeta > 0) {
                        if (dragY > touchSlop * 2) {
                            touchMode = 4;
                            isDragging = true;
                        }
                    } else if (dragY > touchSlop * 2) {
                        touchMode = 5;
                        isDragging = true;
                    }
                }
            }
        }
    }

    /**
     * Once any touch mode is active, moves are intercepted without further checks so children stop
     * receiving them. A press while the Scroller is still running claims the gesture at once as a
     * horizontal scroll, letting the user catch a moving page.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        float x, y;

        if (action == MotionEvent.ACTION_MOVE && touchMode != 0) {
            return true;
        }

        x = event.getX();
        y = event.getY();

        switch (action) {
        case MotionEvent.ACTION_MOVE:
            updateDragState(x, y);
            // Lets subclasses prepare the screens on both sides of the current one before they
            // become visible.
            onPageScrolled(currentIndex - 1, currentIndex + 1);
            break;

        case MotionEvent.ACTION_DOWN:
            touchDownX = x;
            touchDownY = y;
            touchStartY = y;
            touchDownTime = System.currentTimeMillis();
            if (scroller.isFinished()) {
                touchMode = 0;
                isDragging = false;
            } else {
                touchMode = 2;
                isDragging = true;
            }

            // The sub transition type read here decides, in dispatchDraw and onTouchEvent, the
            // drawing order and extra redraws for this gesture.
            if (effectEnabled) {
            	TransitionConfig.setSubTransitionType(SettingsPreference.getInstance().getDrawerSlideEffect());

            }

            break;

        case MotionEvent.ACTION_UP:

        case MotionEvent.ACTION_CANCEL:
           touchMode = 0;
           this.onSwipeEnd();
           break;
        }
        // Returning true hands the rest of the gesture to onTouchEvent.
        return (touchMode != 0);
    }

    /**
     * Drives paging: a press stops any running animation and aligns to the current screen, moves
     * scroll by the finger's step within loop or edge limits and update indicators, and the
     * release either reports a tap, hands a vertical drag to dragListener, or chooses the target
     * screen from position and fling velocity.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        final int action = event.getAction();
        float x, y;

        x = event.getX();
        y = event.getY();

        boolean isLoaded = currentPage == null ? false : currentPage
                .isLoaded();
        int firstIndex = getFirstVisibleIndex();
        int lastIndex = getLastVisibleIndex();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            // Remember where the motion event started
            if (!scroller.isFinished()) {
                // Stopping mid-animation pins the view to currentIndex, which smoothScrollToPage
                // already set to the destination, and clears the pending target so computeScroll
                // does not resolve it again.
                scroller.abortAnimation();
                setCurrentIndex(currentIndex);
                scrollTo(currentIndex * pageWidth, getScrollY());
                pendingIndex = -999;
                isAnimatingToPage = false;
                isDragging = false;
                if (lineLightbar != null) {
                    lineLightbar.moveTo(getScrollX());
                }

                if (scrollObserver != null) {
                    scrollObserver.onScroll(getScrollX());
                }

                onSwipeEnd();
            }

            // Mode 1 marks a press that has not yet become a drag; updateDragState upgrades it on
            // later moves.
            touchMode = 1;
            touchDownX = x;
            touchDownY = y;
            touchStartY = y;
            touchDownTime = System.currentTimeMillis();
            if (touchMode == 2) {
                onPageScrolled(currentIndex - 1, currentIndex + 1);
            }

            if (scrollObserver != null) {
                scrollObserver.onScrollStart(currentIndex);
            }
            break;
        case MotionEvent.ACTION_MOVE:

            updateDragState(x, y);
            // Only a press or a horizontal drag scrolls; vertical modes 4 and 5 and the long-click
            // mode 3 leave the position unchanged.
            if ((touchMode == 2 || touchMode == 1) && isDragging) {

                final int deltaX = (int) (touchDownX - x);

                touchDownX = x;
                touchDownY = y;
                dragDeltaY = (int) (touchStartY - y);

                // A negative step means the finger moved right, which scrolls toward lower
                // screens. The limit is checked before scrolling, so the view may pass it by at
                // most one step. Example at 480 px, loaded page starting at screen 3, edge 160:
                // looping allows scrolling while scrollX > 960, otherwise while scrollX > 1280.
                if (deltaX < 0) {
                	if (isLoaded) {
                        if (getScrollX() > (loopForward ? (firstIndex - 1) * pageWidth
                                : pageWidth * firstIndex - edgeSize)) {
                            scrollBy(deltaX, 0);
                        }
                    } else {
                        if (getScrollX() > (loopBackward ? -pageWidth : -edgeSize)) {
                            scrollBy(deltaX, 0);
                        }
                    }
                } else if (deltaX > 0) {
                	// Moving left is bounded the same way on the far side: looping allows up to
                	// one full screen past the last, otherwise up to edgeSize past it.
                	if (isLoaded) {
                        if (pageWidth * lastIndex - getScrollX()
                                + (loopForward ? pageWidth : edgeSize) > 0) {
                            scrollBy(deltaX, 0);
                        }
                    } else {
                        int max = (getPageCount() - 1) * pageWidth;
                        if (max - getScrollX()
                                + (loopBackward ? pageWidth : edgeSize) > 0) {
                            scrollBy(deltaX, 0);
                        }
                    }
                }

                // Nearest screen to the current position, e.g. scrollX 700 at 480 px gives
                // floor((700 + 240) / 480) = 1.
                int targetPage = (int) FloatMath.floor((float) (getScrollX() + pageWidth / 2) / pageWidth);

                pendingIndex = targetPage;
                // In loop mode a position beyond either end is shown as the screen it wraps to.
                // For all children, (count + target) % count maps -1 to count - 1 and count to 0,
                // e.g. 5 screens give 4 and 0.
                if (pageIndicator != null) {
                    if (isLoaded) {
                        if (loopForward && targetPage > lastIndex) {
                            pageIndicator.select(firstIndex);
                        } else if (loopForward && targetPage < firstIndex) {
                            pageIndicator.select(lastIndex);
                        } else {
                            pageIndicator.select(Math.max(firstIndex, Math.min(targetPage, lastIndex)));
                        }
                    } else {
                        if (loopBackward) {
                            if (getChildCount() != 0) {
                                pageIndicator.select((getChildCount() + targetPage) % getChildCount());
                            }
                        } else {
                            pageIndicator.select(Math.max(0, Math.min(targetPage, getChildCount() - 1)));
                        }
                    }
                }
                // The secondary indicator counts screens inside currentPage only, so every
                // selection subtracts the page's range start.
                if (secondaryIndicator != null) {
                    if (isLoaded) {
                        if (loopForward && targetPage > lastIndex) {
                            secondaryIndicator.select(0);
                        } else if (loopForward && targetPage < firstIndex) {
                            secondaryIndicator.select(lastIndex - getPageRange(currentPage)[0]);
                        } else {
                            secondaryIndicator.select(Math.max(0, Math.min(targetPage - getPageRange(currentPage)[0],
                                            lastIndex - getPageRange(currentPage)[0])));
                        }
                    } else {
                        if (loopBackward) {
                            if (getChildCount() != 0) {
                                int newIndex = (getChildCount() + targetPage) % getChildCount();
                                secondaryIndicator.select(newIndex - getPageRange(currentPage)[0]);
                            }
                        } else {
                            secondaryIndicator.select(Math.max(
                                    0, Math.min(targetPage - getPageRange(currentPage)[0],
                                            getPageRange(currentPage)[1] - 1)));
                        }
                    }
                }

                if (lineLightbar != null) {
                    lineLightbar.moveTo(getScrollX());
                }
                if (scrollObserver != null) {
                    scrollObserver.onScroll(getScrollX());
                }

            }
            break;

        case MotionEvent.ACTION_UP:
            // A vertical drag is reported to dragListener, and the horizontal position is snapped
            // back to the current screen.
            if (touchMode == 4 || touchMode == 5) {
                if (touchMode == 4 && dragListener != null) {
                    dragListener.onSlideDown((int) touchDownY);
                } else if (touchMode == 5 && dragListener != null) {
                    dragListener.onSlideUp();
                }

                snapToPage(currentIndex);
                touchMode = 0;
                // Sub transition types 12 to 14 need an extra redraw after the gesture ends.
                if (TransitionConfig.getSubTransitionType() >= 12
                        && TransitionConfig.getSubTransitionType() <= 14) {
                    invalidate();
                }

                break;
            }

            final long duration = System.currentTimeMillis() - touchDownTime;
            final int deltaX = (int) Math.abs(touchDownX - x);
            final int deltaY = (int) Math.abs(touchDownY - y);

            // A tap is a gesture that never became a drag, lasted at most tapTimeout and moved at
            // most touchSlop on both axes since the last recorded point.
            if (touchMode == 1
                    && duration <= tapTimeout
                    && (

                    deltaX <= touchSlop && deltaY <= touchSlop)) {
                if (tapListener != null) {
                    tapListener.onSlideEnd();
                }
            } else {
                // Velocity is in pixels per second, capped at maxFlingVelocity; a positive X
                // velocity means the finger moved right, toward the previous screen.
                velocityTracker.computeCurrentVelocity(1000,
                        maxFlingVelocity);
                int initialVelocity = (int) velocityTracker.getXVelocity();

                int targetPage = (int) FloatMath.floor((float) (getScrollX() + pageWidth / 2)
                        / pageWidth);

                // Fractional screen position used to choose the fling target. Example:
                // currentIndex 2, scrollX 880 at 480 px gives 1.83 and a nearest screen of 2; a
                // rightward fling moves to min(2, currentIndex - 1) = 1 even after this small
                // drag.
                final float scrolledPage = (float) getScrollX() / pageWidth;

                if (isLoaded) {
                    // A fling of more than 500 px/s goes to the neighbour screen only while one
                    // exists, counting the virtual loop position; a slower release snaps to the
                    // nearest screen.
                    if (initialVelocity > 500
                            && currentIndex > firstIndex
                                    + (loopForward ? -1 : 0)) {
                        targetPage = Math.min(targetPage,
                                scrolledPage < targetPage ? currentIndex - 1
                                        : currentIndex);
                        smoothScrollToPage(targetPage, initialVelocity);
                    } else if (initialVelocity < -500
                            && currentIndex < lastIndex
                                    + (loopForward ? 1 : 0)) {
                        targetPage = Math.max(targetPage,
                                scrolledPage > targetPage ? currentIndex + 1
                                        : currentIndex);
                        smoothScrollToPage(targetPage, initialVelocity);
                    } else {
                        snapToPage(targetPage);
                    }
                } else {
                    if (initialVelocity > 500
                            && currentIndex > (loopBackward ? -1 : 0)) {
                        targetPage = Math.min(targetPage, scrolledPage < targetPage ? currentIndex - 1
                                : currentIndex);
                        smoothScrollToPage(targetPage, initialVelocity);
                    } else if (initialVelocity < -500
                            && currentIndex < getChildCount()
                                    - (loopBackward ? 0 : 1)) {
                        targetPage = Math.max(targetPage, scrolledPage > targetPage ? currentIndex + 1
                                : currentIndex);
                        smoothScrollToPage(targetPage, initialVelocity);
                    } else {
                        snapToPage(targetPage);
                    }
                }

                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
            }

            // Any release returns the gesture to idle so that the next press starts fresh.
            touchMode = 0;

            if (TransitionConfig.getSubTransitionType() >= 12
                    && TransitionConfig.getSubTransitionType() <= 14) {
                invalidate();
            }

            break;

        case MotionEvent.ACTION_CANCEL:
            touchMode = 0;
            snapToPage(currentIndex);
            break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // While the Scroller runs, the view follows it and keeps the line bar and observer in
        // step. When it has finished and a target is pending, the target is resolved once: a
        // virtual position beyond either end is replaced by the screen it wraps to, and scrollX
        // jumps by the loop length so the same content stays on screen.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());

            if (lineLightbar != null) {
                lineLightbar.moveTo(scroller.getCurrX());
            }
            if (scrollObserver != null) {
                scrollObserver.onScroll(scroller.getCurrX());
            }
            invalidate();
        } else if (pendingIndex != -999) {
            // Example in loop mode for a loaded page spanning screens 3 to 5 at 480 px: target 2
            // becomes screen 5, and scrollX 960 jumps by 3 * 480 to 2400, which is 5 * 480.
            boolean isLoaded = currentPage == null ? false : currentPage
                    .isLoaded();
            if (isLoaded || isAnimatingToPage) {
                int firstIndex = getFirstVisibleIndex();
                int lastIndex = getLastVisibleIndex();
                if (pendingIndex == firstIndex - 1 && loopForward) {
                    setCurrentIndex(lastIndex);
                    scrollTo((lastIndex - firstIndex + 1) * pageWidth + getScrollX(), getScrollY());
                } else if (pendingIndex == lastIndex + 1 && loopForward) {
                    setCurrentIndex(firstIndex);
                    scrollTo(getScrollX() - (lastIndex - firstIndex + 1) * pageWidth, getScrollY());
                } else {
                    setCurrentIndex(Math.max(firstIndex, Math.min(
                            pendingIndex, lastIndex)));
                }
            } else {
                // Example for 4 children at 480 px: target -1 becomes screen 3, and scrollX -480
                // jumps by 1920 to 1440.
                if (pendingIndex == -1 && loopBackward) {
                    setCurrentIndex(getChildCount() - 1);
                    scrollTo(getChildCount() * pageWidth + getScrollX(), getScrollY());
                } else if (pendingIndex == getChildCount() && loopBackward) {
                    setCurrentIndex(0);
                    scrollTo(getScrollX() - getChildCount() * pageWidth, getScrollY());
                } else {
                    setCurrentIndex(Math.max(0, Math.min(pendingIndex,
                            getChildCount() - 1)));
                }
            }
            pendingIndex = -999;
            isAnimatingToPage = false;
            if (lineLightbar != null) {
                lineLightbar.moveTo(getScrollX());
            }
            if (scrollObserver != null) {
                scrollObserver.onScroll(getScrollX());
            }
            this.onSwipeEnd();

            // onPageSettled runs only for animations started by smoothScrollToPage, not for layout
            // passes that found nothing to move.
            if (pendingFinish) {
                this.onPageSettled();
                pendingFinish = false;
            }
        }
    }

    /**
     * With no pages the default drawing is used. When idle only the current screen is drawn;
     * during a gesture or animation the two screens around scrollX are drawn, with the wrapped
     * screen shifted by the loop length so it appears beside the other end.
     */
    @Override
    protected  void dispatchDraw(Canvas canvas) {
        if(pageList == null || pageList.size() == 0) {
            super.dispatchDraw(canvas);
            return;
        }

        // Check for more than one loop-able screen
        if (loopBackward && (getChildCount() < 2 || (currentPage.isLoaded() && currentPage.getPageCount() < 2))) {
            // The backward loop is recomputed on each draw: it turns off when there are fewer than
            // two children or a loaded page with fewer than two screens, and returns to its
            // default once there are at least two children.
            loopBackward = false;
        } else if (!loopBackward && defaultLoopBackward && getChildCount() >= 2) {
            loopBackward = defaultLoopBackward;
        }

        // Idle means no press, no horizontal drag and no pending scroll target; then
        // getChildAt(currentIndex) is the only screen drawn.
        final boolean idle = (touchMode != 1 && touchMode != 2 && pendingIndex == -999);
        if (idle) {
            if (getChildAt(currentIndex) != null) {
                drawChildWithEffect(canvas, getChildAt(currentIndex), getDrawingTime());
            } else {
                super.dispatchDraw(canvas);
            }

        } else {
            final long drawingTime = getDrawingTime();
            // While scrolling, draw the two pages around the current scroll position
            final float pageOffset = (float) getScrollX()  / pageWidth;
            // The cast truncates toward zero, so a small negative offset such as -0.3 gives 0; the
            // branches below handle positions before the first screen separately.
            final int leftPageIndex = (int) pageOffset;
            final int rightPageIndex = leftPageIndex + 1;
            boolean rightNeedsOffset = false;
            final int itemCount = getChildCount();

            final boolean isLoaded = currentPage == null ? false : currentPage.isLoaded();
            int firstIndex = getFirstVisibleIndex();
            int lastIndex = getLastVisibleIndex();

            int li;
            int ri;
            // Before the first screen with looping, the last screen is drawn on the left; without
            // looping the left slot is -1, which isPageVisible rejects. Otherwise the right
            // neighbour wraps from past the last screen to the first, and rightNeedsOffset marks
            // that the right screen must be shifted.
            if (isLoaded || isAnimatingToPage) {
                if (pageOffset < firstIndex && loopForward) {
                    ri = firstIndex;
                    li = lastIndex;
                } else if (pageOffset < firstIndex) {
                    li = -1;
                    ri = firstIndex;
                } else {
                    li = Math.min(leftPageIndex, lastIndex);
                    ri = li + 1;
                    if (loopForward) {
                        rightNeedsOffset = true;
                        ri = ri > lastIndex ? firstIndex : ri;
                    }
                }
            } else {
                if (pageOffset < 0 && loopBackward) {
                    ri = 0;
                    li = itemCount - 1;
                } else if (pageOffset < 0) {
                    li = -1;
                    ri = 0;
                } else {
                    li = Math.min(leftPageIndex, itemCount - 1);
                    ri = li + 1;
                    if (loopBackward) {
                        ri = ri % itemCount;
                        rightNeedsOffset = true;
                    }
                }
            }

            // The order decides which screen is painted on top: with sub transitions enabled the
            // right screen is drawn last.
            if (TransitionConfig.isSubTransitionEnabled()) {
                drawLeftNeighbor(canvas, li, ri, firstIndex, lastIndex, drawingTime, isLoaded, rightNeedsOffset);
                drawRightNeighbor(pageOffset, canvas, li, ri, firstIndex, lastIndex,
                        drawingTime, isLoaded, rightNeedsOffset);
            } else {
                drawRightNeighbor(pageOffset, canvas, li, ri, firstIndex, lastIndex,
                        drawingTime, isLoaded, rightNeedsOffset);
                drawLeftNeighbor(canvas, li, ri, firstIndex, lastIndex,
                        drawingTime, isLoaded, rightNeedsOffset);
            }
        }
    }

    /**
     * Draws the right-hand screen unless scrollX rests exactly on the left screen. A wrapped right
     * screen flagged for offset is translated forward by the loop length, e.g. 4 screens at 480 px
     * gives 1920, and translated back afterwards so later drawing is unaffected.
     */
    private void drawRightNeighbor(float pageOffset, Canvas canvas,
            int leftPageIndex, int rightPageNdx, int firstIndex,int lastIndex,
            long drawingTime, boolean loaded, boolean leftNeedsOffset) {
        if (pageOffset != leftPageIndex && isPageVisible(rightPageNdx)) {
            if (!loaded && !isAnimatingToPage) {
                if (loopBackward && rightPageNdx == 0
                        && leftNeedsOffset) {
                    // With effects enabled the renderer draws the screen for every case, offset or
                    // not.
                    if (effectEnabled) {
                        PageEffectRenderer.getInstance().drawBackward(canvas,
                                rightPageNdx, drawingTime, this);
                    } else {
                        int offset = getChildCount() * pageWidth;
                        canvas.translate(offset, 0);
                        drawChildWithEffect(canvas, getChildAt(rightPageNdx),
                                drawingTime);
                        canvas.translate(-offset, 0);
                    }
                } else {
                    if (effectEnabled) {
                        PageEffectRenderer.getInstance().drawBackward(canvas,
                                rightPageNdx, drawingTime, this);
                    } else {
                        drawChildWithEffect(canvas, getChildAt(rightPageNdx),
                                drawingTime);
                    }
                }
            } else {
                if (loopForward && rightPageNdx == firstIndex
                        && leftNeedsOffset) {
                    if (effectEnabled) {
                        PageEffectRenderer.getInstance().drawBackward(canvas,
                                rightPageNdx, drawingTime, this);
                    } else {
                        int offset = (lastIndex - firstIndex + 1) * pageWidth;
                        canvas.translate(offset, 0);
                        drawChildWithEffect(canvas, getChildAt(rightPageNdx),
                                drawingTime);
                        canvas.translate(-offset, 0);
                    }
                } else {
                    if (effectEnabled) {
                        PageEffectRenderer.getInstance().drawBackward(canvas,
                                rightPageNdx, drawingTime, this);
                    } else {
                        drawChildWithEffect(canvas, getChildAt(rightPageNdx),
                                drawingTime);
                    }
                }
            }
        }
    }

    /**
     * Draws the left-hand screen. When the right screen is the first one and was not wrapped
     * forward, the view sits before the first screen, so the left screen is the last one and is
     * translated back by the loop length, then restored.
     */
    private void drawLeftNeighbor(Canvas canvas, int leftPageIndex,
            int rightPageNdx, int firstIndex, int lastIndex, long drawingTime, boolean loaded,
            boolean rightNeedsOffset) {
        if (isPageVisible(leftPageIndex)) {
            if (!loaded && !isAnimatingToPage) {
                if (rightPageNdx == 0
                        && !rightNeedsOffset) {
                    if (effectEnabled) {
                        PageEffectRenderer.getInstance().drawForward(canvas, leftPageIndex,
                                drawingTime, this);
                    } else {
                        int offset = getChildCount() * pageWidth;
                        canvas.translate(-offset, 0);
                        drawChildWithEffect(canvas, getChildAt(leftPageIndex),
                                drawingTime);
                        canvas.translate(offset, 0);
                    }
                } else {
                    if (effectEnabled) {
                        PageEffectRenderer.getInstance().drawForward(canvas, leftPageIndex,
                                drawingTime, this);
                    } else {
                        drawChildWithEffect(canvas, getChildAt(leftPageIndex),
                                drawingTime);
                    }
                }
            } else {
                if (rightPageNdx == firstIndex
                        && !rightNeedsOffset) {
                    if (effectEnabled) {
                        PageEffectRenderer.getInstance().drawForward(canvas, leftPageIndex,
                                drawingTime, this);
                    } else {
                        int offset = (lastIndex - firstIndex + 1) * pageWidth;
                        canvas.translate(-offset, 0);
                        drawChildWithEffect(canvas, getChildAt(leftPageIndex),
                                drawingTime);
                        canvas.translate(offset, 0);
                    }
                } else {
                    if (effectEnabled) {
                        PageEffectRenderer.getInstance().drawForward(canvas, leftPageIndex,
                                drawingTime, this);
                    } else {
                        drawChildWithEffect(canvas, getChildAt(leftPageIndex),
                                drawingTime);
                    }
                }
            }
        }
    }

    /**
     * In a loaded page only screens inside its range count as visible; otherwise any existing
     * child index does, so -1 and indexes past the last child are never drawn.
     */
    private boolean isPageVisible(int index) {
        boolean loaded = currentPage == null ? false : currentPage
                .isLoaded();
        if (loaded) {
            int firstIndex = getFirstVisibleIndex();
            int lastIndex = getLastVisibleIndex();
            if (index < firstIndex || index > lastIndex) {
                return false;
            }
        } else {
            if (index < 0 || index >= getChildCount()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Velocity 0 gives the slower snap timing in smoothScrollToPage.
     */
    public void snapToPage(int pageNo) {
        smoothScrollToPage(pageNo, 0);
    }

    /**
     * Clamps the target, starts the Scroller when scrollX is not already there, and at once moves
     * currentIndex, currentPage, indicators and listeners to the screen the target resolves to.
     * computeScroll later swaps a virtual loop target for that real screen.
     */
    public void smoothScrollToPage(int pageNo, int velocity) {
        boolean isLoaded = currentPage == null ? false : currentPage
                .isLoaded();
        int firstIndex = getFirstVisibleIndex();
        int lastIndex = getLastVisibleIndex();
        int targetPage;
        if (isLoaded) {
            // Loaded pages allow one virtual screen either side of their range when looping;
            // otherwise the target stays within the range. For all children the limits are -1 and
            // the child count when looping, else 0 and count - 1.
            targetPage = Math.max(
                    firstIndex + (loopForward ? -1 : 0),
                    Math.min(pageNo, lastIndex + (loopForward ? 1 : 0)));
        } else {
            targetPage = Math.max(loopBackward ? -1 : 0,
                    Math.min(pageNo, getChildCount()
                            - (loopBackward ? 0 : 1)));
        }
        onPageScrolled(currentIndex, targetPage);

        if (getScrollX() != pageWidth * targetPage) {
            pendingIndex = targetPage;

            final int dx = pageWidth * targetPage - getScrollX();
            // Duration grows with the number of screens crossed, counting at least one, plus one.
            // Example: from 1 to 3 with layers enabled gives 210 * 3 = 630 ms, then a 5000 px/s
            // fling adds 630 / 2 * 0.4 = 126 for 756 ms, while velocity 0 adds 200 for 830 ms.
            final int pxS = Math.max(1, Math.abs(targetPage - currentIndex)) + 1;
            int duration = (ViewUtils.isLayerEnabled(this) ? 210 : 150) * pxS;
            int absVelocity = Math.abs(velocity);
            if (absVelocity > 0) {
                duration += (duration / (absVelocity / 2500f)) * 0.4f;
            } else {
                duration += 200;
            }

            if (instantScroll) {
                duration = 50;
                instantScroll = false;
            }

            scroller.startScroll(getScrollX(), 0, dx, 0, duration);
            pendingFinish = true;

            // Resolves a virtual loop target to the real screen it will end on, e.g. target
            // lastIndex + 1 in loop mode becomes firstIndex.
            int newChildIndex;
            if (isLoaded) {
                newChildIndex = pendingIndex == firstIndex - 1
                        && loopForward ? lastIndex
                        : pendingIndex == lastIndex + 1 && loopForward ? firstIndex
                                : Math.max(firstIndex,
                                        Math.min(pendingIndex, lastIndex));
                isAnimatingToPage = true;
            } else {
                if (pendingIndex == -1 && loopBackward) {
                    newChildIndex = getChildCount() - 1;
                } else if (pendingIndex == getChildCount()
                        && loopBackward) {
                    newChildIndex = 0;
                } else {
                    newChildIndex = Math.max(0,
                            Math.min(pendingIndex, getChildCount() - 1));
                }
            }

            // When the destination screen belongs to another SlidingPage, that page becomes
            // current, its loop state and secondary indicator are reset, and pageChangeListener is
            // told the old and new list positions. pageScrollListener hears of every animated
            // move.
            if (pageList != null) {
                int prevPageIndex = pageList.indexOf(currentPage);
                int newPageIndex = pageList.indexOf(getPageAt(newChildIndex));

                if (prevPageIndex != -1 && newPageIndex != -1
                        && prevPageIndex != newPageIndex) {
                    currentPage = (SlidingPage) pageList
                            .get(newPageIndex);
                    setCurrentLoop(currentPage.isLoaded());
                    if (secondaryIndicator != null) {
                        secondaryIndicator.setCount(currentPage.getPageCount(),

                        (newChildIndex - getPageRange(currentPage)[0]));
                    }
                    if (pageChangeListener != null) {
                        pageChangeListener.onPageChanged(pageList, prevPageIndex, newPageIndex);
                    }
                }
                if (pageScrollListener != null) {
                    pageScrollListener.onPageScrolled(pageList, currentIndex, newChildIndex);
                }
            }

            if (pageIndicator != null) {
                pageIndicator.select(newChildIndex);
            }
            if (secondaryIndicator != null) {
                secondaryIndicator.select((newChildIndex - getPageRange(currentPage)[0]));
            }
            // currentIndex already holds the destination while the animation runs, so
            // getCurrentIndex reports where the view is going.
            currentIndex = newChildIndex;
            invalidate();
        }

    }

    /**
     * Jumps without animation to the first screen of the given page, cancelling any running scroll
     * and dropping the page remembered for relayout. Null is ignored.
     */
    public void setCurrentPage(SlidingPage page) {
        if (page != null) {
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
                pendingIndex = -999;
            }
            clearPendingPage();
            currentPage = page;
            setCurrentIndex(getPageRange(currentPage)[0]);
            setCurrentLoop(currentPage.isLoaded());
            scrollTo(currentIndex * pageWidth, getScrollY());
            if (pageIndicator != null) {
                pageIndicator.select(currentIndex);
            }
            if (secondaryIndicator != null) {
                secondaryIndicator.setCount(currentPage.getPageCount(), (currentIndex - getPageRange(currentPage)[0]));
            }
            if (lineLightbar != null) {
                lineLightbar.moveTo(currentIndex * pageWidth);
            }
            if (scrollObserver != null) {
                scrollObserver.onScroll(currentIndex * pageWidth);
            }
        }
    }

    public void scrollToPreviousPage() {
        snapToPage(currentIndex - 1);
    }

    public void scrollToNextPage() {
        snapToPage(currentIndex + 1);
    }

    /**
     * With no current page the answer is false. When the active loop mode is on there is always a
     * previous screen; otherwise there is one unless currentIndex is the first visible screen.
     */
    public boolean hasPreviousPage() {
        boolean hasPrev = false;
        boolean currentLoaded = currentPage == null ? false : currentPage.isLoaded();
        if (currentPage != null) {
            if ((currentLoaded && !loopForward) || (!currentLoaded && !loopBackward)) {
                if (currentIndex != getFirstVisibleIndex()) {
                    hasPrev = true;
                }
            } else {
                hasPrev = true;
            }
        }
        return hasPrev;
    }

    /**
     * Mirrors hasPreviousPage toward the last visible screen.
     */
    public boolean hasNextPage() {
        boolean hasNext = false;
        boolean currentLoaded = currentPage == null ? false : currentPage
                .isLoaded();
        if (currentPage != null) {
            if ((currentLoaded && !loopForward) || (!currentLoaded && !loopBackward)) {
                if (currentIndex != getLastVisibleIndex()) {
                    hasNext = true;
                }
            } else {
                hasNext = true;
            }
        }
        return hasNext;
    }

    /**
     * Total screens across all pages, e.g. page counts 2, 3 and 1 give 6; no pages still counts as
     * 1.
     */
    protected int getPageCount() {
        int pageCount = 0;
        if (pageList == null || pageList.size() == 0) {
            pageCount = 1;
        } else {
            for (Iterator it = pageList.iterator(); it.hasNext();) {
                SlidingPage page = (SlidingPage) it.next();
                pageCount += page.getPageCount();
            }
        }
        return pageCount;
    }

    /**
     * Walks the cumulative screen counts and returns the page whose span contains the index, e.g.
     * counts 2, 3, 1 and index 4 give the second page. An index at or beyond the total, or a null
     * list, gives null.
     */
    public SlidingPage getPageAt(int index) {
    	if (pageList != null) {
    		int position = 0;
    		for (Iterator it = pageList.iterator(); it.hasNext();) {
                SlidingPage page = (SlidingPage) it.next();
                position += page.getPageCount();
                if (index < position) {
                    return page;
                }
            }
        }
        return null;
    }
    
    /**
     * Compares each page's tag with data using the tag's equals, so every page checked before a
     * match must have a non-null tag.
     */
    public SlidingPage findPageByData(Object data) {
    	if (pageList != null) {
    		for (Iterator it = pageList.iterator(); it.hasNext();) {
                SlidingPage page = (SlidingPage) it.next();
                if ((page.getTag()).equals(data)) {
                    return page;
                }
            }
        }
        return null;
    }

    /**
     * Returns the page's start screen and one past its end screen, e.g. counts 2, 3, 1 give [2, 5]
     * for the second page. A page not in the list starts at 0, and a null page or list gives [0,
     * 0].
     */
    public int[] getPageRange(SlidingPage page) {
        int[] pageRange = new int[] { 0, 0 };
        if (pageList != null && page != null) {
            int pageIndex = pageList.indexOf(page);
            int startIndex = 0;
            for (int i = 0; i < pageIndex; i++) {
                SlidingPage slidingPage = (SlidingPage) pageList.get(i);
                startIndex += slidingPage.getPageCount();
            }
            pageRange[0] = startIndex;
            pageRange[1] = startIndex + page.getPageCount();
        }
        return pageRange;
    }

    /**
     * The list must be non-null. An empty list is stored without a relayout; otherwise the layout
     * is rebuilt from screen 0 and no earlier page is restored.
     */
    public void setPages(List pageList) {
        this.layoutStartIndex = 0;
        this.pageList = pageList;
        if (this.pageList.size() == 0) {
            return;
        }
        resetLayout();
    }

    public List<SlidingPage> getPages() {
        return pageList;
    }

    /**
     * Records the loaded flag on the current page and turns forward looping off when that page has
     * fewer than two screens, or back to its default when it has two or more.
     */
    public void setCurrentLoop(boolean value) {
        if (currentPage != null) {
            currentPage.setLoaded(value);
            if (loopForward
                    && (currentPage == null || currentPage.getPageCount() < 2)) {
                loopForward = false;
            } else if (defaultLoopForward && !loopForward
                    && currentPage != null && currentPage.getPageCount() >= 2) {
                loopForward = defaultLoopForward;
            }
        }
    }

    /**
     * Only re-enables forward looping; it never turns it off.
     */
    private void updateLoopForward() {
        if (defaultLoopForward && !loopForward && currentPage != null
                && currentPage.getPageCount() >= 2) {
            loopForward = defaultLoopForward;
        }
    }

    /**
     * First index the user may reach: the current page's range start when that page is loaded or
     * an animation inside it is running, otherwise 0.
     */
    private int getFirstVisibleIndex() {
        boolean isLoaded = currentPage != null && currentPage.isLoaded() ? true
                : isAnimatingToPage;
        if (isLoaded) {
            return getPageRange(currentPage)[0];
        } else {
            return 0;
        }
    }

    /**
     * Last reachable index: the end of the current page's range under the same condition,
     * otherwise the last child.
     */
    private int getLastVisibleIndex() {
        boolean isLoaded = currentPage != null && currentPage.isLoaded() ? true
                : isAnimatingToPage;
        if (isLoaded) {
            return getPageRange(currentPage)[1] - 1;
        } else {
            return getChildCount() - 1;
        }
    }

    /**
     * Full rebuild for new data: unlike invalidateLayout it forgets the remembered page, so
     * currentIndex is not clamped to any page afterwards.
     */
    private void resetLayout() {
        pendingPage = null;
        layoutStartIndex = 0;
        layoutInitialized = false;
        skipNextLayout = false;
        updateLoopForward();
        requestLayout();
    }

    /**
     * Full rebuild that keeps the user on the current page; the page is restored and currentIndex
     * clamped to its new range in onLayout.
     */
    public void invalidateLayout() {
        savePendingPage();
        layoutStartIndex = 0;
        layoutInitialized = false;
        skipNextLayout = false;
        updateLoopForward();
        requestLayout();
    }

    /**
     * Applies only when the view is already laid out or the new start is earlier than one still
     * pending, so several requests before the next layout keep the smallest start. Example:
     * pending start 4, a request for 8 is ignored because rebuilding from 4 already covers every
     * later screen.
     */
    public void setLayoutStartIndex(int startIndex) {
        if (layoutInitialized || layoutStartIndex > startIndex) {
            savePendingPage();
            this.layoutStartIndex = startIndex;
            layoutInitialized = false;
            skipNextLayout = false;
            updateLoopForward();
            requestLayout();
        }
    }

    /**
     * Called when a page's screens change. Before the first layout a full rebuild is requested;
     * otherwise the page's range as now computed is compared with the given one.
     */
    public void onPageRangeChanged(SlidingPage slidingPage, int[] pageRange) {
        if (!layoutInitialized) {
            invalidateLayout();
        } else {
            savePendingPage();
            int[] lastPageRange = getPageRange(slidingPage);
            // Equal ranges mean later pages keep their positions, so only this page's screens are
            // rebuilt. Different ranges rebuild from this page's start through every later page.
            if (lastPageRange[0] == pageRange[0]
                    && lastPageRange[1] == pageRange[1]) {
                skipNextLayout = true;
                layoutStartIndex = lastPageRange[0];
                layoutInitialized = false;
                updateLoopForward();
                requestLayout();
            } else {
                setLayoutStartIndex(lastPageRange[0]);
            }
        }
    }

    private void savePendingPage() {
        pendingPage = currentPage;
    }

    /**
     * Clamps currentIndex into the remembered page's new range and makes that page current again.
     * Example: a range that shrinks from [3, 6] to [3, 5] moves currentIndex 5 to 4.
     */
    private void restorePendingPage() {
        if (pendingPage != null) {
            int[] newPageRange = getPageRange(pendingPage);
            if (currentIndex < newPageRange[0]) {
                setCurrentIndex(newPageRange[0]);
            } else if (currentIndex >= newPageRange[1]) {
                setCurrentIndex(newPageRange[1] - 1);
            }
            currentPage = pendingPage;
            pendingPage = null;
        }
    }

    public int getPageWidth() {
        return pageWidth;
    }

    public void setPageIndicator(CommonLightbar pageIndicator) {
        this.pageIndicator = pageIndicator;
    }

    public void setSecondaryIndicator(CommonLightbar secondaryIndicator) {
        this.secondaryIndicator = secondaryIndicator;
    }

    /**
     * Subclasses may return their own CommonLayout subclass for each screen.
     */
    protected CommonLayout createPageLayout() {
        return new CommonLayout(getContext());
    }

    /**
     * Relies on children and pageLayouts sharing indexes, removing the child at the same position
     * as the list entry.
     */
    protected void removePageLayout(int index) {
        removeViewInLayout((CommonLayout) getChildAt(index));
        if (index < pageLayouts.size()) {
            pageLayouts.remove(index);
        }
    }

    /**
     * Drops every screen view and layout without changing layoutInitialized, so screens come back
     * only after the next invalidation.
     */
    public void removeAllPages() {
        this.pageLayouts.clear();
        removeAllViews();
    }

    public abstract View createItemView(SlidingPage page, int index);

    public SlidingPage getCurrentPage() {
        return currentPage;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Keeps lastIndex equal to currentIndex on each change made through this setter.
     */
    protected void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        this.lastIndex = currentIndex;
    }

    public CommonLayout getPageLayout(int pageIndex) {
        return (CommonLayout) pageLayouts.get(pageIndex);
    }

    public void setOnPageChangeListener(
            OnPageLoadListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public void setOnPageScrollListener(
            OnPageScrollListener pageScrollListener) {
        this.pageScrollListener = pageScrollListener;
    }

    public void setOnItemClickListener(OnSlideStartListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(
            OnSlideInterceptListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public void setOnTapListener(OnSlideEndListener tapListener) {
        this.tapListener = tapListener;
    }

    public void setDragListener(OnSlidePageListener dragListener) {
        this.dragListener = dragListener;
    }

    /**
     * Sets both the current and the default value of both loop flags, so later automatic disabling
     * can restore them.
     */
    public void setLoopEnabled(boolean loopEnabled) {
        this.defaultLoopForward = loopEnabled;
        this.loopForward = loopEnabled;
        this.defaultLoopBackward = loopEnabled;
        this.loopBackward = loopEnabled;
    }

    /**
     * Reports the item's index within the page, its index within its screen, the global screen
     * index and the page that owns that screen.
     */
    @Override
    public void onClick(View itemView) {
        if (itemClickListener != null) {
            SlidePosition slidePosition = (SlidePosition) itemView
                    .getTag(R.id.common_view_holder);
            if (slidePosition != null) {
                SlidingPage page = this.getPageAt(slidePosition.currentIndex);
                itemClickListener.onItemClick(itemView, slidePosition.startIndex, slidePosition.endIndex, slidePosition.currentIndex,
                        page);
            }
        }
    }

    /**
     * Besides reporting to the listener, switching to mode 3 keeps updateDragState from starting a
     * horizontal scroll for the rest of this gesture.
     */
    @Override
    public boolean onLongClick(View itemView) {
        SlidePosition slidePosition = (SlidePosition) itemView.getTag(R.id.common_view_holder);
        boolean result = false;
        if (slidePosition != null) {
            SlidingPage page = this.getPageAt(slidePosition.currentIndex);
            result = itemLongClickListener == null ? false
                    : itemLongClickListener.onItemLongClick(itemView, slidePosition.startIndex, slidePosition.endIndex,
                            slidePosition.currentIndex, page);
            touchMode = 3;
        }
        return result;
    }

    /**
     * Called by onLayout right after the screens are rebuilt, so the remembered page's new range
     * is already known.
     */
    protected void applyPendingPage() {
        restorePendingPage();
    }

    /**
     * Total vertical travel of the current gesture, positive when the finger moved up.
     */
    public int getDragDeltaY() {
        return dragDeltaY;
    }

    public int getTouchMode() {
    	return touchMode;
    }

    /**
     * Called when a press lands on a moving scroll, on each intercepted release or cancel, and
     * when a scroll animation settles.
     */
    public void onSwipeEnd() {
       onSwipeSettled();
    }
    /**
     * Empty hooks for subclasses: swipe end, page settle once after an animation, and the pair of
     * screens around a coming scroll.
     */
    public void onSwipeSettled() { }
    protected void onPageSettled() { }
    public void onPageScrolled(int leftPageIndex, int rightPageIndex) { }

    /**
     * When hardware layers are in use and a DrawerLayout child needs one, its layer is enabled
     * before the normal drawChild call, whose result is returned.
     */
    public boolean drawChildWithEffect(Canvas canvas, View child,
            long drawingTime) {
        if (ViewUtils.isLayerEnabled(this) && child instanceof DrawerLayout) {
            if (ViewUtils.needsLayer(child)) {
                final DrawerLayout applicationLayout = (DrawerLayout) child;
                applicationLayout.enableLayer();
            }
        }

        return drawChild(canvas, child, drawingTime);
    }

    /**
     * Drops the page remembered for relayout, so the next onLayout leaves currentIndex and
     * currentPage as they are.
     */
    protected void clearPendingPage() {
        pendingPage = null;
    }

}
