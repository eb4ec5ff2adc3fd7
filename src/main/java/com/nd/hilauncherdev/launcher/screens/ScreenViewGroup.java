package com.nd.hilauncherdev.launcher.screens;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.nd.hilauncherdev.drawer.item.DrawerElement;
import com.nd.hilauncherdev.framework.effect.ScreenEffect;
import com.nd.hilauncherdev.framework.effect.TransitionConfig;
import com.nd.hilauncherdev.framework.view.commonsliding.LightbarIndicator;
import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.config.CellSizeCalculator;
import com.nd.hilauncherdev.launcher.config.DataChangeNotifier;
import com.nd.hilauncherdev.launcher.drag.DragController;
import com.nd.hilauncherdev.launcher.drag.DragListener;
import com.nd.hilauncherdev.launcher.drag.DragScroller;
import com.nd.hilauncherdev.launcher.drag.DragSource;
import com.nd.hilauncherdev.launcher.drag.WorkspaceDragController;
import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.info.PandaWidgetInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.model.BaseLauncherModel;
import com.nd.hilauncherdev.launcher.screens.dockbar.PageIndicator;
import com.nd.hilauncherdev.launcher.settings.LauncherPreferenceBase;
import com.nd.hilauncherdev.launcher.support.CellItem;
import com.nd.hilauncherdev.launcher.support.WallpaperScroller;
import com.nd.hilauncherdev.launcher.view.DragView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The home screen's pages: a horizontal row of CellLayouts, one page wide each, scrolled by a
 * swipe or snapped to by index. It places item views into their cells, keeps the current, default
 * and pending page, takes drags (as drag scroller and drag listener, handing the cell work to a
 * WorkspaceDragController) and holds the edit, preview and spring states the launcher switches.
 */
public abstract class ScreenViewGroup extends ViewGroup implements DragScroller, DragListener, DragSource {

    public static final int MAX_SCREEN_COUNT = 9;

    /**
     * Pixels per second, since the tracker computes velocity over 1000 ms. A faster release moves
     * one page regardless of position.
     */
    private static final int SNAP_VELOCITY = 600;

    private static final int TOUCH_STATE_REST = 0;
    /**
     * The pages follow the finger; this is also the state while a snap is running.
     */
    private static final int TOUCH_STATE_SCROLLING = 1;
    /** A mostly vertical move: a swipe gesture, the pages stay. */
    private static final int TOUCH_STATE_GESTURE = 2;

    /** The context this group was made with. */
    protected final Context mContext;

    protected BaseLauncher mLauncher;

    /**
     * addScreen refuses to add a page once this many exist.
     */
    public int maxScreenCount = MAX_SCREEN_COUNT;

    /** Pages made when no count is stored. */
    protected int screenCount = 3;

    /**
     * Kept within 0 to page count - 1 by setCurrentScreen and computeScroll; a drag leaves it
     * unchanged until its snap ends.
     */
    protected int currentScreen;

    /**
     * Static, so every instance shares one default page.
     */
    public static int defaultScreen;

    /** The page a running scroll ends on, or -1. */
    protected int pendingScreen = -1;

    protected final Scroller scroller;

    /**
     * Obtained on the first onTouchEvent and recycled on up or cancel.
     */
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private float lastMotionX;
    private float downMotionX;
    private float downMotionY;
    private final GestureDetector doubleTapDetector;
    private int touchState = TOUCH_STATE_REST;
    private boolean touchEnabled = true;
    /**
     * Fractions of the page width the drag may go past the first and last page.
     */
    private float overScrollLeft;
    private float overScrollRight;

    protected DragController dragDropHandler;

    protected WorkspaceDragController dropHandler;

    /** The cell under the last long press. */
    protected TouchTarget dropTarget;

    protected View.OnLongClickListener containerListener;

    protected WallpaperScroller wallpaperHelper;

    protected PageIndicator pageIndicator;

    protected LightbarIndicator lightbar;

    /**
     * One list per page index, grown on demand by addCellItem and kept in step by
     * notifyScreenRemoved and reorderScreens.
     */
    private final List<List<CellItem>> cellItems = new ArrayList<List<CellItem>>();

    private boolean active = true;
    private boolean locked;
    private boolean editing;
    private boolean preview;
    private boolean previewShowing;
    private boolean springMode;
    private int bottomPadding;
    /**
     * Moves every page down by this many pixels in onLayout; offsetPreview adds to it.
     */
    private int previewOffset;

    public ScreenViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        doubleTapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return ScreenViewGroup.this.onDoubleTap();
            }
        });
        setHapticFeedbackEnabled(false);
        // The pages end above the dock; updateDockbarHeight changes this only when the dock moves.
        setBottomPadding(CellSizeCalculator.getWorkspacePaddingBottom());
    }

    // ------------------------------------------------------------------ set-up

    public void setLauncher(BaseLauncher launcher) {
        mLauncher = launcher;
        containerListener = launcher;
        // Pages added before the launcher was set get the listener here; later ones get it in
        // addScreen.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnLongClickListener(containerListener);
        }
    }

    public BaseLauncher getLauncher() {
        return mLauncher;
    }

    public BaseLauncher getBaseLauncher() {
        return mLauncher;
    }

    public BaseLauncher getHostLauncher() {
        return mLauncher;
    }

    public void setDragController(DragController dragController) {
        dragDropHandler = dragController;
    }

    public DragController getDragController() {
        return dragDropHandler;
    }

    /** The drag controller that owns the drag layer. */
    public DragController getDragLayer() {
        return dragDropHandler;
    }

    public void setWallpaperHelper(WallpaperScroller helper) {
        wallpaperHelper = helper;
    }

    public void setPageIndicator(PageIndicator indicator) {
        pageIndicator = indicator;
        notifyScreensChanged();
    }

    public PageIndicator getScreenIndicator() {
        return pageIndicator;
    }

    /** The page dots shown while the pages are edited. */
    public void setLightbar(LightbarIndicator indicator) {
        lightbar = indicator;
        // The indicator must not be null; it is shown the current page at once.
        indicator.onPageSelected(currentScreen, getChildCount());
    }

    public LightbarIndicator getLightbar() {
        return lightbar;
    }

    public void initLightbar() {
    }

    public View.OnLongClickListener getLongClickListener() {
        return containerListener;
    }

    /** Over-scroll allowed past the first and last page, as a share of the page width. */
    public void setOverScrollRatio(float left, float right) {
        overScrollLeft = left;
        overScrollRight = right;
    }

    public void setBottomPadding(int padding) {
        bottomPadding = padding;
        // The padding is stored as well, because onMeasure subtracts it from the pages' height
        // itself.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), padding);
    }

    // ------------------------------------------------------------------ pages

    public int getCurrentScreen() {
        return currentScreen;
    }

    public int getTargetScreen() {
        return pendingScreen != -1 ? pendingScreen : currentScreen;
    }

    public int getDefaultScreen() {
        return defaultScreen;
    }

    public void setDefaultScreen(int screen) {
        defaultScreen = screen;
    }

    public int getHomeScreen() {
        return defaultScreen;
    }

    public void setHomeScreen(int screen) {
        setDefaultScreen(screen);
        LauncherPreferenceBase.getInstance().setDefaultScreen(screen);
    }

    public boolean isDefaultScreenShowing() {
        return currentScreen == defaultScreen;
    }

    public CellLayout getCellLayoutAt(int index) {
        View child = getChildAt(index);
        // Null when the index is out of range or the child is not a CellLayout.
        return child instanceof CellLayout ? (CellLayout) child : null;
    }

    public CellLayout getCellLayout(int index) {
        return getCellLayoutAt(index);
    }

    public View getScreenAt(int index) {
        return getChildAt(index);
    }

    public CellLayout getCurrentCellLayout() {
        return getCellLayoutAt(currentScreen);
    }

    /** The page a drop goes to: the one being scrolled to, else the current one. */
    public CellLayout getDragTargetLayout() {
        return getCellLayoutAt(getTargetScreen());
    }

    public View getScreenView() {
        return getCurrentCellLayout();
    }

    public int getPageWidth() {
        return getWidth();
    }

    public int getScreenWidth() {
        return getWidth();
    }

    public int getScreenHeight() {
        return getHeight();
    }

    public int getCellLayoutHeight() {
        CellLayout layout = getCurrentCellLayout();
        return layout == null ? 0 : layout.getHeight();
    }

    public int getCellLayoutTop() {
        CellLayout layout = getCurrentCellLayout();
        return getTop() + (layout == null ? 0 : layout.getTop());
    }

    public int getContentTop() {
        return getPaddingTop();
    }

    public int getScreenTop() {
        return getTop();
    }

    public int getVerticalOffset() {
        return previewOffset;
    }

    /** Left edge of the page in this group's scroll space. */
    public int getScreenPosition(int screen) {
        // Page 2 on a 1080-wide group starts at 2160.
        return screen * getWidth();
    }

    public int getTouchState() {
        return touchState;
    }

    public boolean isScrolling() {
        return touchState == TOUCH_STATE_SCROLLING;
    }

    public boolean isPageMoving() {
        return !scroller.isFinished();
    }

    public boolean hasNavigationScreen() {
        return false;
    }

    public boolean addScreen() {
        // At the cap nothing is added and false is returned, which also ends addInScreen's loop.
        if (getChildCount() >= maxScreenCount) {
            return false;
        }
        CellLayout screen = new CellLayout(mContext);
        addView(screen);
        // The id is set after addView, so the count already includes the new page.
        screen.setScreenId(getChildCount() - 1);
        screen.setParentScreen(this);
        screen.setOnLongClickListener(containerListener);
        notifyScreensChanged();
        return true;
    }

    public void removeScreen(int index) {
        // Out-of-range indexes are ignored, and the last page is never removed.
        if (index < 0 || index >= getChildCount() || getChildCount() <= 1) {
            return;
        }
        removeViewAt(index);
        // Pages after the removed one shift down one index, and the default page shifts with them.
        // If the default page itself was removed and was not the last, the index now names the
        // page that took its place.
        if (defaultScreen >= getChildCount() || defaultScreen > index) {
            defaultScreen = Math.max(0, defaultScreen - 1);
        }
        // setCurrentScreen also scrolls, so the view follows the shifted index at once.
        if (currentScreen >= getChildCount() || currentScreen > index) {
            setCurrentScreen(Math.max(0, currentScreen - 1));
        }
        // The removed page's cell items go too, so cellItems stays aligned with page indexes.
        notifyScreenRemoved(index);
        notifyScreensChanged();
    }

    /** Moves the page at from to index to, the pages between shifting by one. */
    public void moveScreen(int from, int to) {
        if (from == to || from < 0 || to < 0 || from >= getChildCount() || to >= getChildCount()) {
            return;
        }
        View page = getChildAt(from);
        removeViewAt(from);
        // Indexes are taken after the removal, so the page ends at index to. For pages [A, B, C],
        // moving 0 to 2 gives [B, C, A].
        addView(page, to);
        requestLayout();
    }

    /** The moved page's cell items follow it (the caller moved the page and sets the home page). */
    public void reorderScreens(int from, int to) {
        if (from < cellItems.size() && to < cellItems.size()) {
            // The same remove-then-insert as moveScreen, so both lists end in the same order.
            cellItems.add(to, cellItems.remove(from));
        }
    }

    /** Gives every page its index again and saves the items' new screen numbers. */
    public void saveScreenOrder() {
        for (int i = 0; i < getChildCount(); i++) {
            CellLayout layout = getCellLayoutAt(i);
            if (layout == null) {
                continue;
            }
            layout.setScreenId(i);
            for (int j = 0; j < layout.getChildCount(); j++) {
                Object tag = layout.getChildAt(j).getTag();
                // Only items whose screen number changed are written to the database.
                if (tag instanceof ItemInfo && ((ItemInfo) tag).screen != i) {
                    ((ItemInfo) tag).screen = i;
                    BaseLauncherModel.updateItemInDatabase(mContext, (ItemInfo) tag);
                }
            }
        }
    }

    public void notifyScreenRemoved(int index) {
        if (index < cellItems.size()) {
            cellItems.remove(index);
        }
    }

    public void notifyScreensChanged() {
        DataChangeNotifier.notifyScreenCountChanged(mContext, getChildCount());
        if (pageIndicator != null) {
            pageIndicator.setPageCount(getChildCount());
        }
        if (lightbar != null) {
            lightbar.onPageSelected(currentScreen, getChildCount());
        }
    }

    public void refreshScreens() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).invalidate();
        }
    }

    /**
     * A page was added ("add") or the pages were rebuilt; refresh puts the layout and indicator
     * in step.
     */
    public void refreshScreens(boolean refresh, String reason) {
        // "add" appends one page, subject to the cap; any other reason only refreshes.
        if ("add".equals(reason)) {
            addScreen();
        }
        if (refresh) {
            requestLayout();
            refreshScreens();
        }
        notifyScreensChanged();
    }

    public void postRefresh(int screen) {
        post(new Runnable() {
            public void run() {
                refreshScreens();
            }
        });
    }

    public void refreshLayout() {
        requestLayout();
    }

    public void refreshIcons() {
        refreshScreens();
    }

    public void onCellCountChanged() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).requestLayout();
        }
    }

    public void setCurrentScreen(int screen) {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        // Kept within 0 to count - 1; with no pages, min gives -1 and max lifts it to 0.
        currentScreen = Math.max(0, Math.min(screen, getChildCount() - 1));
        // Clearing pendingScreen stops computeScroll from switching a second time when the aborted
        // snap ends.
        pendingScreen = -1;
        scrollTo(currentScreen * getWidth(), 0);
        onScreenSwitched(currentScreen);
        invalidate();
    }

    public void moveToScreen(int screen) {
        setCurrentScreen(screen);
    }

    public void moveToDefaultScreen(boolean animate) {
        if (animate) {
            snapToScreen(defaultScreen);
        } else {
            setCurrentScreen(defaultScreen);
        }
    }

    public void snapToDefault(boolean animate, boolean notify) {
        moveToDefaultScreen(animate);
    }

    public void snapToScreen(int screen) {
        snapToScreen(screen, 0, true, false, false);
    }

    /**
     * Scrolls to the page; duration 0 takes the default time of the distance.
     */
    public void snapToScreen(int screen, int duration, boolean horizontal, boolean vertical, boolean affect) {
        screen = Math.max(0, Math.min(screen, getChildCount() - 1));
        boolean changed = screen != currentScreen;
        pendingScreen = screen;
        // The distance is measured from the present scroll position, not from currentScreen's
        // edge. A snap that starts mid-drag or mid-animation therefore continues from where the
        // pages are.
        int delta = screen * getWidth() - getScrollX();
        if (duration <= 0) {
            // Milliseconds, the Scroller's unit: 200 plus one per pixel, capped at 600. A full
            // 1080 px page takes 600 ms and a 100 px remainder takes 300 ms.
            duration = Math.min(600, Math.abs(delta) + 200);
        }
        scroller.startScroll(getScrollX(), 0, delta, 0, duration);
        // onScrollStarted runs only when the target differs from the page now showing.
        if (changed) {
            onScrollStarted();
        }
        invalidate();
    }

    public void scrollToScreen(int screen) {
        setCurrentScreen(screen);
    }

    public void scrollToScreen(int screen, int duration, boolean horizontal, boolean vertical, boolean affect) {
        snapToScreen(screen, duration, horizontal, vertical, affect);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (pageIndicator != null) {
            pageIndicator.setScrollOffset(l);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            if (wallpaperHelper != null) {
                wallpaperHelper.onScroll(mContext, getScrollX(), false);
            }
            // Keeps computeScroll called every frame until the scroller finishes.
            postInvalidate();
        } else if (pendingScreen != -1) {
            currentScreen = Math.max(0, Math.min(pendingScreen, getChildCount() - 1));
            pendingScreen = -1;
            onScreenSwitched(currentScreen);
            onScrollFinished(currentScreen);
        }
    }

    /** The page now showing has changed to screen. */
    protected void onScreenSwitched(int screen) {
        if (lightbar != null) {
            lightbar.onPageSelected(screen, getChildCount());
        }
    }

    public void updateWallpaper() {
        if (wallpaperHelper != null) {
            wallpaperHelper.onScroll(mContext, getScrollX(), false);
        }
    }

    // ------------------------------------------------------------------ layout and touch

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The bottom padding is subtracted here by hand, and a padding taller than the group gives
        // height 0, not a negative spec.
        int height = MeasureSpec.getSize(heightMeasureSpec) - bottomPadding;
        // Every page gets exactly the group's width. getScreenPosition, the snap and the touch
        // math all assume one page equals one width.
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                int w = child.getMeasuredWidth();
                // Pages sit side by side, each exactly one group width wide, and previewOffset
                // moves them all down together.
                child.layout(left, previewOffset, left + w, previewOffset + child.getMeasuredHeight());
                left += w;
            }
        }
        // Only when the size changed and no snap is running. This keeps the current page in view
        // after a resize; during a snap it would fight the scroller.
        if (changed && scroller.isFinished()) {
            scrollTo(currentScreen * (r - l), 0);
        }
    }

    /** The double tap is watched on the touches that hit no item, also those a page takes itself. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        if (touchEnabled && !locked && !getCurrentCellLayout().hasTouchedChild()) {
            doubleTapDetector.onTouchEvent(ev);
        }
        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!touchEnabled || locked) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastMotionX = downMotionX = ev.getX();
                downMotionY = ev.getY();
                // A touch landing on a running snap counts as scrolling at once, so the group
                // takes the gesture and the finger catches the moving pages.
                touchState = scroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
                onTouchStart(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                checkTouchMove(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // An intercepted scroll ends in onTouchEvent, which calls onTouchEnd there.
                if (touchState != TOUCH_STATE_SCROLLING) {
                    onTouchEnd(ev);
                }
                touchState = TOUCH_STATE_REST;
                break;
            default:
                break;
        }
        // True steals the rest of the gesture from the item under the finger; later events go to
        // onTouchEvent.
        return touchState != TOUCH_STATE_REST;
    }

    /**
     * Past the touch slop a move at rest becomes a page scroll when sideways, else a swipe: down,
     * up, or with two fingers up the hide gesture (an ordinary swipe up when that answers false).
     */
    private void checkTouchMove(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downMotionX);
        float dy = ev.getY() - downMotionY;
        // The decision is made once per touch, from rest, measured from the down point. Once
        // scrolling or gesturing, later moves don't reclassify the touch.
        if (touchState != TOUCH_STATE_REST || Math.max(dx, Math.abs(dy)) <= touchSlop) {
            return;
        }
        // The item under the finger must not start its long-press drag once the touch has become a
        // scroll or swipe.
        cancelChildLongPress();
        // An exactly diagonal move counts as sideways.
        if (dx >= Math.abs(dy)) {
            touchState = TOUCH_STATE_SCROLLING;
            // The scroll starts from here, so the pages don't jump by the slop distance.
            lastMotionX = ev.getX();
            return;
        }
        touchState = TOUCH_STATE_GESTURE;
        // Screen y grows downward, so a positive dy is a swipe down.
        if (dy > 0) {
            onGestureDown((int) dy);
        } else if (ev.getPointerCount() < 2 || !onHideGesture()) {
            onGestureUp();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!touchEnabled || locked) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastMotionX = downMotionX = ev.getX();
                downMotionY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                checkTouchMove(ev);
                if (touchState != TOUCH_STATE_SCROLLING) {
                    break;
                }
                // The finger moving left gives a positive dx, which scrolls toward later pages.
                float dx = lastMotionX - ev.getX();
                lastMotionX = ev.getX();
                // Example: width 1080, three pages, ratios 0.2 and 0.2 give a range of -216 to (2
                // + 0.2) × 1080 = 2376.
                int min = (int) (-overScrollLeft * getWidth());
                int max = (int) ((getChildCount() - 1 + overScrollRight) * getWidth());
                int x = (int) Math.max(min, Math.min(max, getScrollX() + dx));
                scrollTo(x, 0);
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (touchState == TOUCH_STATE_GESTURE) {
                    // A swipe never moved the pages, so there is nothing to snap.
                    onGestureReset((int) (ev.getY() - downMotionY));
                } else {
                    velocityTracker.computeCurrentVelocity(1000);
                    int velocity = (int) velocityTracker.getXVelocity();
                    int width = Math.max(1, getWidth());
                    // The nearest page by rounding half a width: scrollX 1700 on a 1080-wide page
                    // gives (1700 + 540) / 1080 = 2. The max(1, ...) above keeps this from
                    // dividing by zero before the first layout.
                    int whichScreen = (getScrollX() + width / 2) / width;
                    // A fling wins over the position. Positive velocity means the finger moved
                    // right, so the previous page shows. It is counted from currentScreen, which a
                    // drag never changes, so one fling moves at most one page from where the touch
                    // began.
                    if (velocity > SNAP_VELOCITY && currentScreen > 0) {
                        whichScreen = currentScreen - 1;
                    } else if (velocity < -SNAP_VELOCITY && currentScreen < getChildCount() - 1) {
                        whichScreen = currentScreen + 1;
                    }
                    snapToScreen(whichScreen);
                }
                releaseVelocityTracker();
                touchState = TOUCH_STATE_REST;
                onTouchEnd(ev);
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                if (touchState == TOUCH_STATE_GESTURE) {
                    onGestureReset((int) (ev.getY() - downMotionY));
                }
                // A cancelled touch returns to the page it started on.
                snapToScreen(currentScreen);
                releaseVelocityTracker();
                touchState = TOUCH_STATE_REST;
                break;
            default:
                break;
        }
        // While touch is enabled every event is consumed, including the down that starts a scroll.
        return true;
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void cancelChildLongPress() {
        CellLayout layout = getCurrentCellLayout();
        if (layout != null) {
            layout.cancelLongPress();
        }
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public boolean allowLongPress() {
        // No long press while a touch moves the pages, while a snap runs or while locked.
        return touchState == TOUCH_STATE_REST && scroller.isFinished() && !locked;
    }

    public void onTouchStart(MotionEvent event) {
    }

    public void onTouchEnd(MotionEvent event) {
    }

    public void onScrollStarted() {
    }

    /** A swipe down on the pages, dy pixels past its start. */
    public void onGestureDown(int dy) {
    }

    public void onGestureUp() {
    }

    /** The swipe ended, dy pixels from its start. */
    public void onGestureReset(int dy) {
    }

    public void onScrollFinished(int screen) {
    }

    // ------------------------------------------------------------------ items

    /**
     * Puts the item's view into its cells on the page (pages are added up to that index).
     */
    public void addInScreen(View child, int screen, int cellX, int cellY, int spanX, int spanY) {
        addInScreen(child, screen, cellX, cellY, spanX, spanY, false, false);
    }

    public void addInScreen(View child, int screen, int cellX, int cellY, int spanX, int spanY,
                            boolean insertFirst, boolean animate) {
        // The loop stops when the page exists or addScreen refuses at maxScreenCount. In the
        // refused case getCellLayoutAt returns null and the view is not added.
        while (screen >= getChildCount() && addScreen()) {
            // pages are added until the index exists
        }
        CellLayout layout = getCellLayoutAt(screen);
        if (layout == null || child == null) {
            return;
        }
        // A view can have only one parent, so it leaves its old container before the page takes
        // it.
        if (child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        layout.addCellView(child, cellX, cellY, spanX, spanY, insertFirst);
        child.setHapticFeedbackEnabled(false);
        if (containerListener != null) {
            child.setOnLongClickListener(containerListener);
        }
        // Child views that listen for drags are registered here; onChildRemoved unregisters them.
        if (child instanceof DragListener && dragDropHandler != null) {
            dragDropHandler.addDragListener((DragListener) child);
        }
    }

    /** Adds the views of the items to the page, each in its own cell. */
    public void addItems(int screen, Object item, ArrayList items) {
        if (items == null) {
            addItemToScreen(screen, null, item);
            return;
        }
        for (Object each : items) {
            addItemToScreen(screen, null, each);
        }
    }

    public void addItemsToScreen(int screen, Object item, ArrayList items) {
        addItems(screen, item, items);
    }

    /** Drawer items are rows of the drawer's own table: the page gets copies, saved as new rows. */
    public void addItemsFromDrawer(Object item, ArrayList items) {
        // With a null or empty list, only the single item is added.
        for (Object each : items == null || items.isEmpty() ? Collections.singletonList(item) : items) {
            if (each instanceof ItemInfo) {
                // Drawer elements are converted to launcher items; other items are copied.
                // Clearing the id keeps the copy apart from the source row.
                ItemInfo copy = each instanceof DrawerElement ? ((DrawerElement) each).toLauncherItem() : ((ItemInfo) each).copy();
                copy.id = ItemInfo.NO_ID;
                addItemToScreen(getTargetScreen(), null, copy);
            }
        }
    }

    /**
     * Makes a view for the item and puts it into a free cell of the page; the item is saved.
     */
    public boolean addItemToScreen(int screen, View view, Object item) {
        if (!(item instanceof ItemInfo)) {
            return false;
        }
        ItemInfo info = (ItemInfo) item;
        CellLayout layout = getCellLayoutAt(screen);
        if (layout == null) {
            return false;
        }
        // The search starts at the top-left cell, so the item takes the free cell nearest that
        // corner. Spans below 1 count as 1. With no room, nothing is saved and false is returned.
        int[] cell = layout.findNearestEmptySpan(0, 0, Math.max(1, info.spanX), Math.max(1, info.spanY), null, false, null);
        if (cell == null) {
            return false;
        }
        // The same container value that moveScreenItem saves with.
        info.container = -100;
        info.screen = screen;
        info.cellX = cell[0];
        info.cellY = cell[1];
        // The view is made after the cell is set, so it is built with its final position.
        if (view == null) {
            view = createItemView(info);
        }
        // An id of -1 is inserted as a new row; any other id updates its existing row.
        if (info.id == -1) {
            BaseLauncherModel.addItemToDatabase(mContext, info, false);
        } else {
            BaseLauncherModel.updateItemInDatabase(mContext, info);
        }
        addInScreen(view, screen, info.cellX, info.cellY, Math.max(1, info.spanX), Math.max(1, info.spanY));
        return true;
    }

    public boolean addApplication(ShortcutInfo info, int screen, int unused) {
        return addItemToScreen(screen, null, info);
    }

    /** Moves the item's view on the current page to the given cell and saves it. */
    public void moveScreenItem(int screen, int[] cell) {
        if (dropTarget == null || dropTarget.view == null) {
            return;
        }
        CellLayout layout = getCellLayoutAt(screen);
        if (layout == null) {
            return;
        }
        View view = dropTarget.view;
        // An item dragged from another page is reparented into this one before it is placed.
        if (view.getParent() != layout) {
            ((ViewGroup) view.getParent()).removeView(view);
            layout.addView(view);
        }
        layout.placeViewAtCell(view, cell);
        Object tag = view.getTag();
        if (tag instanceof ItemInfo) {
            ItemInfo info = (ItemInfo) tag;
            info.screen = screen;
            info.cellX = cell[0];
            info.cellY = cell[1];
            BaseLauncherModel.moveItemInDatabase(mContext, info, -100L);
        }
    }

    public void removeViewInScreen(int screen, View view) {
        CellLayout layout = getCellLayoutAt(screen);
        if (layout != null) {
            layout.removeView(view);
        }
    }

    /** The view under a drag stops its running animation; it stays on its page. */
    public void detachView(View view) {
        view.clearAnimation();
    }

    public abstract View createItemView(ItemInfo item);

    public View createWidgetView(PandaWidgetInfo info) {
        return createItemView(info);
    }

    public void onChildRemoved(View view) {
        if (dragDropHandler != null && view instanceof DragListener) {
            dragDropHandler.removeDragListener((DragListener) view);
        }
    }

    public void addCellItem(int screen, CellItem item) {
        // Missing pages get empty lists up to this index.
        while (cellItems.size() <= screen) {
            cellItems.add(new ArrayList<CellItem>());
        }
        cellItems.get(screen).add(item);
    }

    public void removeCellItem(int screen, CellItem item) {
        if (screen < cellItems.size()) {
            cellItems.get(screen).remove(item);
        }
    }

    // ------------------------------------------------------------------ cells

    public void setTouchTarget(TouchTarget target) {
        dropTarget = target;
    }

    /** Records the cell under the target's view as the current drop target. */
    public void findCellForTarget(TouchTarget target) {
        dropTarget = target;
    }

    public void createDropHandler(TouchTarget target) {
        dropHandler = new WorkspaceDragController(this, target);
    }

    public int[] findNearestCell(int x, int y, int spanX, int spanY, CellLayout layout, int[] result) {
        if (result == null) {
            result = new int[2];
        }
        // x and y are on the screen (the drag view's centre), the cells count from the page's corner.
        int[] origin = new int[2];
        layout.getLocationOnScreen(origin);
        x -= origin[0];
        y -= origin[1];
        // max(1, ...) avoids a division by zero when the page has no cell size yet.
        int cellWidth = Math.max(1, layout.getCellWidth());
        int cellHeight = Math.max(1, layout.getCellHeight());
        // Clamped so the span fits: with 4 columns and span 2, cellX is at most 2.
        result[0] = Math.max(0, Math.min(x / cellWidth, layout.getCellCountX() - spanX));
        result[1] = Math.max(0, Math.min(y / cellHeight, layout.getCellCountY() - spanY));
        return result;
    }

    public int[] findNearestArea(int x, int y, int spanX, int spanY, CellLayout layout, int[] result) {
        return findNearestCell(x, y, spanX, spanY, layout, result);
    }

    public int[] findNearestVacantArea(int x, int y, int spanX, int spanY, View ignoreView, CellLayout layout, int[] result) {
        // Occupied cells are skipped; (-1, -1), no room for the span, is null for the callers.
        result = layout.findNearestEmptySpan(x, y, spanX, spanY, ignoreView, true, result);
        return result[0] < 0 ? null : result;
    }

    public boolean isCellFree(CellLayout layout, int[] cell) {
        // Bounds are checked first; occupiedCells is indexed [x][y].
        return cell != null && layout.occupiedCells != null && cell[0] >= 0 && cell[1] >= 0
                && cell[0] < layout.occupiedCells.length && cell[1] < layout.occupiedCells[cell[0]].length
                && !layout.occupiedCells[cell[0]][cell[1]];
    }

    /** True when the cell is the one the dragged item came from. */
    public boolean isDragSourceCell(CellLayout layout, int[] cell) {
        return dropTarget != null && cell != null && layout == getCellLayoutAt(dropTarget.screen)
                && dropTarget.cellX == cell[0] && dropTarget.cellY == cell[1];
    }

    public Rect computeHitRect(int[] cell, Rect out) {
        CellLayout layout = getCurrentCellLayout();
        if (out == null) {
            out = new Rect();
        }
        if (layout != null && cell != null) {
            // The rectangle is in page coordinates, one cell large.
            int left = cell[0] * layout.getCellWidth();
            int top = cell[1] * layout.getCellHeight();
            out.set(left, top, left + layout.getCellWidth(), top + layout.getCellHeight());
        }
        return out;
    }

    public void prepareDrag() {
        if (dropTarget != null && dropTarget.view != null) {
            dropTarget.view.setVisibility(INVISIBLE);
        }
    }

    public void prepareForInsert() {
        CellLayout layout = getDragTargetLayout();
        if (layout != null) {
            layout.resetOccupancy();
        }
    }

    public void finishLayout() {
        requestLayout();
    }

    public void updateHover() {
        CellLayout layout = getDragTargetLayout();
        if (layout != null) {
            layout.invalidateHover();
        }
    }

    public void clearDragFeedback() {
        for (int i = 0; i < getChildCount(); i++) {
            CellLayout layout = getCellLayoutAt(i);
            if (layout != null) {
                layout.clearHoverRect();
            }
        }
    }

    public void cancelDragHover() {
        clearDragFeedback();
        if (dropHandler != null) {
            dropHandler.clearHover();
        }
    }

    public boolean isFixedItem(ItemInfo info) {
        return false;
    }

    public boolean isItemLocked(ItemInfo info) {
        return locked;
    }

    public boolean isItemDropDisabled(ItemInfo info) {
        return false;
    }

    public boolean isViewDropDisabled(View view) {
        return false;
    }

    public boolean isProtectedItem(View view) {
        return false;
    }

    public boolean isUndeletableItem(View view) {
        return false;
    }

    public boolean cannotAddToFolder(ItemInfo info) {
        return info instanceof FolderInfo;
    }

    /** Only shortcuts can be merged into a folder. */
    public boolean cannotMergeItem(ItemInfo info) {
        return !(info instanceof ShortcutInfo);
    }

    public boolean cannotMergeTag(Object tag) {
        // As a drop target, a folder accepts a merge even though a folder can't itself be merged.
        return !(tag instanceof ShortcutInfo) && !(tag instanceof FolderInfo);
    }

    public boolean cannotMergeView(View view) {
        return view == null || cannotMergeTag(view.getTag());
    }

    public boolean isAnimationDisabled() {
        return false;
    }

    public void launchIntent(Intent intent) {
        try {
            // A failed start, such as no activity for the intent, is printed and not thrown.
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ------------------------------------------------------------------ drag scrolling and drops

    @Override
    public void scrollLeft() {
        // Only when no snap is running, so a drag held at the edge moves one page per finished
        // snap.
        if (scroller.isFinished() && currentScreen > 0) {
            snapToScreen(currentScreen - 1);
        }
    }

    @Override
    public void scrollRight() {
        if (scroller.isFinished() && currentScreen < getChildCount() - 1) {
            snapToScreen(currentScreen + 1);
        }
    }

    /**
     * Where the drop page lies on the screen. The drag controller passes raw (screen) points; less
     * this origin they are points of the page, the space the cell searches compare in.
     */
    private int[] pageOrigin() {
        int[] origin = new int[2];
        CellLayout page = getDragTargetLayout();
        if (page != null) {
            page.getLocationOnScreen(origin);
        }
        return origin;
    }

    @Override
    public void onDragEnter(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object info) {
        if (dropHandler == null) {
            // The drop handler is made lazily with the last long-press target, which may be null
            // for drags from elsewhere.
            createDropHandler(dropTarget);
        }
        int[] page = pageOrigin();
        // Raw screen points become page points before the handler compares them with cells.
        dropHandler.onDragEnter(source, x - page[0], y - page[1], xOffset, yOffset, dragView, info);
    }

    @Override
    public void onDragOver(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object info) {
        if (dropHandler != null) {
            int[] page = pageOrigin();
            dropHandler.onDragOver(source, x - page[0], y - page[1], xOffset, yOffset, dragView, info);
        }
    }

    @Override
    public void onDragExit(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object info) {
        if (dropHandler != null) {
            int[] page = pageOrigin();
            dropHandler.onDragEnd(source, x - page[0], y - page[1], xOffset, yOffset, dragView, info);
        }
    }

    /**
     * The drop handler places (or merges) in its onDragExit and only clears hover in onDragEnd.
     * It leaves a page's own item dropped on a free cell to us: the item moves to that cell.
     */
    @Override
    public void onDrop(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object info) {
        if (getDragTargetLayout() != null) {
            // The page's reorder is finished before the handler places the item, so placement sees
            // the settled cells.
            getDragTargetLayout().finishReorder();
        }
        if (dropHandler != null) {
            int[] page = pageOrigin();
            dropHandler.onDragExit(source, x - page[0], y - page[1], xOffset, yOffset, dragView, info);
            // Only this group's own items, and only when the target cell is still free after
            // placement.
            if (source == this && isCellFree(getDragTargetLayout(), dropHandler.getTargetCell())) {
                dropHandler.moveViewToScreen(getTargetScreen(), dropHandler.getTargetCell());
            }
        }
        onDragFinished();
    }

    @Override
    public boolean acceptDrop(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object info) {
        // Only the locked flag refuses drops here; an inactive group (see isLocked) still accepts
        // them.
        if (locked) {
            return false;
        }
        if (dropHandler == null) {
            createDropHandler(dropTarget);
        }
        int[] page = pageOrigin();
        return dropHandler.acceptDrag(source, x - page[0], y - page[1], xOffset, yOffset, dragView, info);
    }

    @Override
    public int getTargetIndex() {
        return getTargetScreen();
    }

    /**
     * A drop target that took the dragged item tells its source so (PreviewCellView, the dock):
     * the item's view leaves its page. The drag controller's own calls, with the dragged view
     * itself, leave it there.
     */
    @Override
    public void setHighlighted(View target, boolean success) {
        // A drop back onto this group, or onto the dragged view itself, must not remove the item.
        if (success && target != this && dropTarget != null && target != dropTarget.view) {
            removeViewInScreen(dropTarget.screen, dropTarget.view);
        }
    }

    public void onDragScreenChanged(int screen) {
    }

    public void onDragFinished() {
    }

    // ------------------------------------------------------------------ states

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isBusy() {
        // Busy while a snap runs or while a touch is classified as scroll or gesture.
        return !scroller.isFinished() || touchState != TOUCH_STATE_REST;
    }

    public boolean isLocked() {
        // An inactive group counts as locked too.
        return locked || !active;
    }

    public boolean isDragLocked() {
        return isLocked() || isBusy();
    }

    public boolean isEditing() {
        return editing;
    }

    public boolean isEditMode() {
        return editing;
    }

    /** The edit state is active while a drag runs. */
    public DragController getEditState() {
        return dragDropHandler;
    }

    /** Back in edit mode with no drag: the edit panel is laid out again. */
    public void restoreEditState() {
        refreshEditView();
    }

    /** An item pushed aside has taken its cell: the page's occupancy and the hover follow. */
    public void onReorderFinished() {
        CellLayout page = getDragTargetLayout();
        if (page != null) {
            page.updateOccupancy(dropTarget != null ? dropTarget.view : null, false);
        }
        updateHover();
    }

    public void exitEditMode() {
        if (editing) {
            editing = false;
            closeEditView();
            requestLayout();
        }
    }

    public boolean isInPreview() {
        return preview;
    }

    public boolean isPreviewMode() {
        return preview;
    }

    public boolean isPreviewShowing() {
        return previewShowing;
    }

    public boolean isPreviewEnabled() {
        // The preview is refused while editing or in spring mode.
        return !editing && !springMode;
    }

    public void setPreviewState(boolean showing, int screen) {
        previewShowing = showing;
        // Showing implies being in preview, and hiding through here leaves preview as well.
        preview = showing;
        if (showing) {
            onPreviewScreenShown(screen);
        }
    }

    public void beginPreview() {
        preview = true;
        onPreviewShowStart();
    }

    public void showPreview() {
        previewShowing = true;
        onPreviewShown();
    }

    public void hidePreview() {
        previewShowing = false;
        onPreviewHidden();
    }

    public void exitPreview() {
        if (preview) {
            // The hide-start hook runs while the preview flags are still set; onPreviewHidden runs
            // after they are cleared.
            onPreviewHideStart();
            preview = false;
            previewShowing = false;
            onPreviewHidden();
        }
    }

    public void exitPreviewMode() {
        exitPreview();
    }

    /** Shows the screen preview starting at the page. */
    public void showScreenPreview(int screen) {
        beginPreview();
        setPreviewState(true, screen);
    }

    public void showPreviewPanel(float height, String description) {
        editing = true;
        showEditView(height, description);
    }

    public void offsetPreview(int offset) {
        // The offset accumulates; a later call with the negative value undoes it.
        previewOffset += offset;
        requestLayout();
    }

    public boolean isOnSpringMode() {
        return springMode;
    }

    public boolean isSpringState() {
        return springMode;
    }

    public void exitSpringMode() {
        springMode = false;
        requestLayout();
    }

    public void exitSpringModeIfNeeded() {
        if (springMode) {
            exitSpringMode();
        }
    }

    public void restoreScreenState() {
        editing = false;
        springMode = false;
        // Re-snaps the scroll to the current page without animation, dropping any running snap.
        setCurrentScreen(currentScreen);
    }

    public void dismissPopups() {
    }

    public void prepareFolderClose() {
    }

    public boolean isFading() {
        return false;
    }

    public boolean isFadingIn() {
        return false;
    }

    public boolean isLightweightDraw() {
        return isPageMoving();
    }

    public boolean isEffectActive() {
        return false;
    }

    public float getLayoutScale() {
        return 1f;
    }

    public void prepareDraw() {
    }

    // Hooks of the screen preview and edit panel; subclasses override what they need.

    public void onLauncherResume() {
    }

    public void onWorkspaceShown() {
    }

    public void onWorkspaceHidden() {
    }

    public void onDrawerClosed() {
    }

    public void onEditModeLongClick() {
        editing = true;
    }

    /** A long press on an item drags it (drop handler made for this target) and shows its menu. */
    public boolean onItemLongClick(TouchTarget target) {
        // The target is recorded even when the drag can't start, so later drop calls see the last
        // pressed cell.
        dropTarget = target;
        if (target == null || target.view == null || dragDropHandler == null) {
            return false;
        }
        // A fresh drop handler per drag, bound to this target.
        createDropHandler(target);
        dragDropHandler.startDrag(target.view, this);
        dragDropHandler.getDropPopup().showMenu(target, target.view, this);
        return true;
    }

    public void onDeleteAnimationEnd() {
    }

    public void onPreviewBlankClick() {
        exitPreview();
    }

    public void onPreviewItemClick(View view) {
    }

    public void onPreviewShowStart() {
    }

    public void onPreviewShowAnimationStart() {
    }

    public void onPreviewShown() {
    }

    public void onPreviewScreenShown(int screen) {
    }

    public void onPreviewHideStart() {
    }

    public void onPreviewHideAnimationStart() {
    }

    public void onPreviewHideAnimationEnd() {
    }

    public void onPreviewHidden() {
    }

    public void onPreviewMetricsReset() {
    }

    public void showDesktopButtons() {
    }

    public void closeEditView() {
    }

    public void showEditView(float editHeight, String editDesc) {
    }

    public void refreshEditView() {
    }

    public void onScreensReset() {
    }

    public void onDragItemsChanged(int index, int count) {
    }

    public boolean isDraggableContent(View content) {
        return true;
    }

    public boolean isCustomItem(Object dragInfo) {
        return false;
    }

    public boolean isWidgetShortcut(ItemInfo item) {
        return false;
    }

    public int getIconBottom(View view) {
        return view.getHeight();
    }

    public Bitmap createDragBitmap(DragView dragView, Canvas canvas, int canvasPadding) {
        return null;
    }

    public void onItemClick(View view) {
    }

    public boolean onDoubleTap() {
        return false;
    }

    public boolean onHideGesture() {
        return false;
    }

    public void dismissBubble(View view) {
    }

    public void checkViewInScreen(View view, boolean inScreen) {
    }

    /** A free cell on the current page for a 1x1 item, or null. */
    public int[] findVacantCell(Context context) {
        CellLayout layout = getCurrentCellLayout();
        return layout == null ? null : layout.findNearestEmptySpan(0, 0, 1, 1, null, false, null);
    }

    /** Called after an item on a page has started its activity. */
    public void afterItemLaunched() {
    }

    /**
     * Adds the dragged shortcut to the folder and saves it there; false when it can't go in.
     */
    public boolean dropToFolder(int screen, FolderInfo folder, Object item) {
        // Only shortcuts go into folders; cannotAddToFolder refuses folders as well.
        if (!(item instanceof ShortcutInfo) || cannotAddToFolder((ItemInfo) item)) {
            return false;
        }
        folder.add((ShortcutInfo) item);
        BaseLauncherModel.addItemToFolder(mContext, (ItemInfo) item, folder.id);
        return true;
    }

    public Rect getDropRect() {
        return dropHandler == null ? null : dropHandler.getDropRect();
    }

    // Page backgrounds drawn under a CellLayout's children; nothing by default.

    public void drawBackground(int alpha, Canvas canvas) {
    }

    public void drawDimmedBackground(int alpha, Canvas canvas) {
    }

    public void drawDropHint(int alpha, Canvas canvas) {
    }

    /** Draws the free region where an item can be dropped; returns it, or null when none is drawn. */
    public Rect drawDropRegion(int alpha, Canvas canvas) {
        return null;
    }

    /**
     * While the pages move, the two pages around the scroll position go through the screen effect
     * chosen in the settings: the left one forward, the right one in reverse.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        int width = getWidth();
        // When idle, pages draw normally. Width 0 before the first layout would make the division
        // below fail.
        if (!isBusy() || width == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        // Floor rather than a cast, so an over-scroll past the first page gives -1. The left page
        // is then skipped and page 0 is drawn in reverse. At scrollX 1620 on 1080-wide pages,
        // pages 1 and 2 are drawn.
        int left = (int) Math.floor((float) getScrollX() / width);
        int type = TransitionConfig.getTransitionType();
        if (left >= 0 && left < getChildCount()) {
            ScreenEffect.getInstance().drawScreen(canvas, left, getDrawingTime(), this, type);
        }
        if (left + 1 >= 0 && left + 1 < getChildCount()) {
            ScreenEffect.getInstance().drawScreenReverse(canvas, left + 1, getDrawingTime(), this, type);
        }
    }

    public void drawScreenChild(Canvas canvas, CellLayout layout, long drawingTime) {
        // Lets the screen effect draw a page through this group's protected drawChild.
        drawChild(canvas, layout, drawingTime);
    }
}
