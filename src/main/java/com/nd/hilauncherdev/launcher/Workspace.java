/*
 * Drives the launcher's home pages. The constructor builds one CellLayout per stored screen count
 * and picks the default page. placeItem attaches item views to a page and writes folder contents
 * to the database. The folder and drag callbacks pass drops back to the Launcher, the drag helper
 * and the drop handler. setLauncher has to run before drag callbacks arrive, because it creates
 * the DrawerItemConverter they call. currentScreen, pendingScreen and dropTarget, inherited from
 * ScreenViewGroup, decide where drops and highlights land.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nd.hilauncherdev.app.view.AppDrawerIconMaskTextView;
import com.nd.hilauncherdev.drawer.apphide.AppHidePasswordHelper;
import com.nd.hilauncherdev.folder.popup.FolderItemListUtil;
import com.nd.hilauncherdev.folder.popup.FolderPasswordManager;
import com.nd.hilauncherdev.folder.view.FolderBoxedViewGroup;
import com.nd.hilauncherdev.framework.ItemActionCallback;
import com.nd.hilauncherdev.framework.effect.TransitionConfig;
import com.nd.hilauncherdev.framework.view.bubble.BubbleManager;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonLightbar;
import com.nd.hilauncherdev.framework.view.commonsliding.LightbarIndicator;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.launcher.broadcast.BroadcastSender;
import com.nd.hilauncherdev.launcher.config.DataChangeNotifier;
import com.nd.hilauncherdev.launcher.settings.LauncherPreferenceBase;
import com.nd.hilauncherdev.launcher.settings.SettingsPreference;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.drawer.hideapp.HideAppSettings;
import com.nd.hilauncherdev.launcher.drag.DragListener;
import com.nd.hilauncherdev.launcher.drag.DragStateListener;
import com.nd.hilauncherdev.launcher.drag.TouchEventListener;
import com.nd.hilauncherdev.launcher.drag.WorkspaceDragController;
import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.info.LauncherWidgetInfo;
import com.nd.hilauncherdev.launcher.info.PandaWidgetInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;
import com.nd.hilauncherdev.launcher.screens.TouchTarget;
import com.nd.hilauncherdev.launcher.view.DragView;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconView;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;
import com.nd.hilauncherdev.launcher.view.icon.ui.impl.DockbarCell;
import com.nd.hilauncherdev.settings.LauncherSettings;
import com.nd.hilauncherdev.widget.baidu.MarqueeView;
import com.nd.hilauncherdev.widget.cleaner.CleanerWidget1x1;
import com.nd.hilauncherdev.widget.wallpaper.WallpaperWidget1x1;
import com.wallpaper.locker.app.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 桌面屏幕操作控制类
 *
 */
public class Workspace extends ScreenViewGroup implements ItemActionCallback, DragStateListener, TouchEventListener {
    /** drag操作辅助类 */
    private DrawerItemConverter dragHelper;
    /**
     * Page indicator created on the first initLightbar call and reused afterwards; it is null
     * until then.
     */
    private CommonLightbar lightbar;
    private List marqueeViews = null;// 走马灯的弱引用列表

    /**
     * 获取桌面activity
     */
    @Override
    public BaseLauncher getBaseLauncher() {
        return getLauncher();
    }

    /**
     * Sets the global transition type from settings and then builds the pages; the Launcher is
     * attached later through setLauncher.
     */
    public Workspace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TransitionConfig.setTransitionType(SettingsPreference.getInstance().getScreenEffects());
        initScreens();
        setOverScrollRatio(0.05F, 0.05F);
    }

    public Workspace(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化屏幕
     */
    private void initScreens() {
        // 桌面的默认屏幕从配置文件中取
        defaultScreen = LauncherPrefs.getInstance().getDefaultScreen();
        // 默认屏超出屏幕数时指向第一屏
        int counts = DataChangeNotifier.getScreenCount(mContext);
        // This check runs before a count of -1 is replaced, so with no stored count any default
        // screen of 0 or more is reset. For example, defaultScreen 2 with counts -1 gives 2 >= -1,
        // so 0 is saved. With counts 5 and defaultScreen 5 the reset also fires, since the valid
        // pages are 0 to 4.
        if (defaultScreen >= counts) {
            defaultScreen = 0;
            LauncherPreferenceBase.getInstance().setDefaultScreen(defaultScreen);
        }
        // 没有记录时使用默认屏幕数
        if (counts == -1) {
            counts = screenCount;
        }
        // Each page's screen id equals its child index, the same numbering that currentScreen,
        // pendingScreen and dropTarget.screen use.
        for (int i = 0; i < counts; i++) {
            CellLayout screen = new CellLayout(mContext);
            addView(screen);
            screen.setScreenId(i);
            screen.setParentScreen(this);
        }
        currentScreen = defaultScreen;
    }

    @Override
    public void moveToScreen(int screen) {
        super.moveToScreen(screen);
    }

    @Override
    public void findCellForTarget(TouchTarget target) {
        // Targets whose view LauncherCellFinder reports as occupied keep their current cell; the
        // base search runs only for the others.
        if (LauncherCellFinder.isOccupied(target.view)) {
            return;
        }
        super.findCellForTarget(target);
    }

    /**
     * 添加item到当前屏幕
     */
    public void addItemsToScreen(Object item, ArrayList items) {
        addItems(currentScreen, item, items);
    }

    /**
     * 添加item到workspace里面的celllayout
     */
    public void addItemToLayout(View view, CellLayout layout, ItemInfo item) {
        // The item goes to the page now shown, whatever screen its ItemInfo records.
        placeItem(view, layout, item, currentScreen);
    }

    /**
     * 添加item到桌面Celllayout
     */
    private void placeItem(View btn, CellLayout layout,
                           ItemInfo item, int screen) {
        // The view is attached first and then wired for dragging: haptics are turned off, long
        // clicks go to the shared container listener, and DragListener views are registered so the
        // drag handler can notify them.
        layout.addView(btn);
        btn.setHapticFeedbackEnabled(false);
        btn.setOnLongClickListener(containerListener);
        if (btn instanceof DragListener) {
            dragDropHandler.addDragListener((DragListener) btn);
        }

        // Container -1 marks an item arriving on the desktop and -101 one in the hidden-app
        // container; hidden folders skip the password and database steps below.
        final boolean addToDesktop = item.container == -1L;
        boolean appHide = item.container == -101L ? true : false;

        // item.id is read before moveItemToLayout. The password lookup therefore uses the id from
        // before the move, with argument 2, while savePassword uses item.id as it stands
        // afterwards, with argument 1.
        final long oldContainer = item.id;
        layout.moveItemToLayout(btn, new int[]{item.cellX, item.cellY}, null, item);

        if (item instanceof FolderInfo && !appHide) {

            String folderPasswrod = null;
            if (addToDesktop) {
                folderPasswrod = FolderPasswordManager.getInstance().findPassword(oldContainer, 2);
            }

            // findPassword is called only for a folder arriving on the desktop; in every other
            // case, or when no password is found, nothing is saved.
            if (folderPasswrod != null) {
                FolderPasswordManager.getInstance().savePassword(item.id, 1, folderPasswrod);
            }

            // Every folder entry must be a ShortcutInfo, or the cast throws. Each one is pointed
            // at this folder, gets its position in the folder as its screen (0, 1, 2 ...), and all
            // of them are written in one batch: as new rows for a folder from the drawer, whose
            // entries carry drawer ids.
            final ArrayList items = new ArrayList();
            for (int j = 0; j < ((FolderInfo) item).contents.size(); j++) {
                ShortcutInfo info = ((FolderInfo) item).contents.get(j);
                info.container = item.id;
                info.screen = j;
                items.add(info);
            }
            // Entries of a folder arriving on the desktop are inserted as new rows; for any other
            // container the existing rows are updated.
            if (addToDesktop) {
                LauncherModel.addItemsToDatabase(mLauncher, items);
            } else {
                LauncherModel.updateItemsInDatabase(mLauncher, items);
            }
        }
    }


    @Override
    public void setLauncher(BaseLauncher launcher) {
        super.setLauncher(launcher);
        // The converter needs the Launcher, so it exists only after this call; getDragHelper
        // returns null before that.
        dragHelper = new DrawerItemConverter((Launcher) mLauncher);
    }

    /** The touch target of the item being dragged or clicked. */
    public TouchTarget getDropTarget() {
        return dropTarget;
    }

    /** The handler of drops onto the pages (a FolderDropHandler once a drag began). */
    public WorkspaceDragController getDropHandler() {
        return dropHandler;
    }

    public Launcher getLauncher() {
        return (Launcher) mLauncher;
    }

    public DrawerItemConverter getDragHelper() {
        return dragHelper;
    }

    /**
     * Rebuilds the pages with true and the given layout id; addNewScreen makes the same call with
     * "add".
     */
    public void refreshScreen(String layoutId) {
        refreshScreens(true, layoutId);
    }

    @Override
    public void onItemsSelected(FolderInfo folderInfo, ArrayList items) {
        // Only folders in display mode 1 change their icon, and the first selected entry becomes
        // the icon; an empty list throws on get(0).
        if (items != null && folderInfo.getDisplayMode() == 1) {
            folderInfo.setIconItem((ShortcutInfo) items.get(0));
            folderInfo.notifyChanged();
        }
    }

    /**
     * 文件夹接收
     */
    @Override
    public boolean onItemsAccepted(FolderInfo folderInfo, ArrayList items) {
        // Folders in display mode 0 and a null list reject the drop; otherwise only the first
        // entry is dropped.
        if (folderInfo.getDisplayMode() == 0) {
            return false;
        }

        if (items == null) {
            return false;
        }

        Object dragItem = items.get(0);
        boolean hasSuccess = false;
        int toScreen = currentScreen;
        // While the scroller is still moving, the drop goes to the page being scrolled to. For
        // example, when scrolling from page 1 to page 2 with pendingScreen 2, the item lands on
        // page 2, not page 1.
        if (!scroller.isFinished()) {
            toScreen = pendingScreen;
        }
        hasSuccess = dropToFolder(toScreen, folderInfo, dragItem);

        // If the folder's bound view carries a CellFinder tag, the result is forced to false after
        // dropToFolder has already run, so the entry is not removed from the folder below.
        if (folderInfo.getBoundView() != null && folderInfo.getBoundView().getTag() instanceof CellFinder) {
            hasSuccess = false;
        }

        if (hasSuccess) {
            FolderItemListUtil.removeItemFromFolder(folderInfo, (ShortcutInfo) dragItem);
            // updateContents runs only when two or more entries remain; notifyChanged runs on
            // every success, even when one entry or none is left.
            if (folderInfo.contents.size() > 1) {
                folderInfo.updateContents();
            }
            folderInfo.notifyChanged();
        }
        return hasSuccess;
    }

    /**
     * 文件夹源接收成功 切换映射view给drop处理
     */
    @Override
    public void onItemViewBound(View view, FolderInfo folderInfo, ArrayList items) {
        // The touch target is cleared before the new view reaches the drop handler, which must
        // already exist from createDropHandler.
        setTouchTarget((TouchTarget) null);
        dropHandler.onDragItemAdded(view, folderInfo, items);
    }

    /**
     * 文件夹拖动取消
     */
    @Override
    public void onItemsCancelled(FolderInfo folderInfo, ArrayList items) {
        //退出编辑模式
        mLauncher.onEditModeExit();
    }


    public List getMarqueeViews() {
        // The list is created on first request, so callers can add references before any refresh.
        // refreshMarquees expects every element to be a WeakReference to a MarqueeView.
        if (marqueeViews == null) {
            marqueeViews = new ArrayList();
        }
        return marqueeViews;
    }

    public void refreshMarquees() {
        for (WeakReference reference : (List<WeakReference>) getMarqueeViews()) {
            // Collected views and views without a tap listener are skipped; the list is never
            // pruned, so cleared references stay in it.
            MarqueeView view = (MarqueeView) reference.get();
            if (view != null && view.getTapListener() != null) {
                view.getTapListener().refreshItems(false, false);
                view.invalidate();
            }
        }
    }

    /**
     * 新增应用屏幕
     */
    public void addNewScreen() {
        // Rebuilds the pages with the layout id "add" and then records a statistics event.
        refreshScreens(true, "add");
        StatisticsAgent.onEvent(mContext, 14070404);
    }

    /**
     * 更新落点的高亮
     */
    public void updateDropHighlight() {
        View view = ((Launcher) mLauncher).getClickView();
        if (view == null) {
            return;
        }

        ItemInfo tag = (ItemInfo) view.getTag();
        // The highlight is drawn only for an item of a draggable kind whose drop target is on the
        // page now shown, and only while the workspace is unlocked; a view with a null tag does
        // nothing.
        if (tag != null && dropTarget != null && dropTarget.screen == currentScreen
                && !isLocked()
                && (tag instanceof ShortcutInfo || tag instanceof LauncherWidgetInfo
                || tag instanceof FolderInfo || isCustomItem(tag))) {
            dragDropHandler.highlightDropTarget(dropTarget, view,
                    this);
        }
    }

    @Override
    public void onTouchStart(MotionEvent event) {

    }

    @Override
    public boolean onDoubleTap() {
        Launcher launcher = (Launcher) mLauncher;
        // Opens the preview at index 0 and returns true, so the double tap is consumed.
        launcher.getPreviewManager().show(0);
        StatisticsAgent.onEvent(launcher, 14070401);
        return true;
    }

    /**
     * Scroll and gesture callbacks here are passed straight to the Launcher's homeHelper;
     * Workspace keeps no state of its own for them.
     */
    @Override
    public void onScrollStarted() {
        ((Launcher) mLauncher).homeHelper.onScrollStarted();
    }

    @Override
    public void onScrollFinished(int screen) {
        ((Launcher) mLauncher).homeHelper.onScrollFinished(screen);
    }

    @Override
    public void onGestureDown(int dy) {
        ((Launcher) mLauncher).homeHelper.onGestureDown(dy);
    }

    @Override
    public void onGestureUp() {
        ((Launcher) mLauncher).homeHelper.onGestureUp();
    }

    @Override
    public void onGestureReset(int dy) {
        ((Launcher) mLauncher).homeHelper.onGestureReset(dy);
    }

    @Override
    public void onTouchEnd(MotionEvent event) {
        LauncherSettings.getInstance2().getDoubleGestureDown();

    }

    /** While something is dragged the pages show where it may drop. */
    @Override
    public void onDragStart() {
        // Every child is cast to CellLayout, so the pages must stay CellLayouts; each one is
        // redrawn at once to show or hide the hint.
        for (int i = 0; i < getChildCount(); i++) {
            ((CellLayout) getChildAt(i)).setShowDropHint(true);
            getChildAt(i).invalidate();
        }
    }

    @Override
    public void onDragEnd() {
        for (int i = 0; i < getChildCount(); i++) {
            ((CellLayout) getChildAt(i)).setShowDropHint(false);
            getChildAt(i).invalidate();
        }
    }

    @Override
    public void onDragScreenChanged(int screen) {
        getDragHelper().onDragScreenChanged(screen);
    }

    @Override
    public void onDragFinished() {
        getDragHelper().onDragFinished();
    }

    @Override
    public void onWorkspaceShown() {
        refreshMarquees();
        BroadcastSender.sendShownBroadcast(mContext);
    }

    @Override
    public void onWorkspaceHidden() {
        BroadcastSender.sendHiddenBroadcast(mContext);
    }

    @Override
    public void closeEditView() {
        // When an edit view is present it is hidden and the dock animation is turned back on;
        // without one, the page state is restored instead.
        if (((Launcher) mLauncher).editView != null) {
            ((Launcher) mLauncher).editView.hide();
            ((Launcher) mLauncher).enableDockAnimation();
        } else {
            restoreScreenState();
        }
    }

    @Override
    public void showEditView(float editHeight, String editDesc) {
        Launcher launcher = ((Launcher) mLauncher);
        // addSingleScreen can still leave editView null, so it is checked again before being sized
        // and labelled.
        if (launcher.editView == null) {
            launcher.addSingleScreen();
        }
        if (launcher.editView != null) {
            // The height is truncated, so 120.9 becomes 120. The dock animation stays off until
            // closeEditView turns it back on.
            launcher.editView.getLayoutParams().height = (int) editHeight;
            launcher.editView.setDescription(editDesc);
            launcher.disableDockAnimation();
        }
    }

    @Override
    public void refreshEditView() {
        if (((Launcher) mLauncher).editView != null) {
            ((Launcher) mLauncher).editView.refresh();
        }
    }

    @Override
    public void createDropHandler(TouchTarget targetView) {
        // Each call makes a new FolderDropHandler for the given target, replacing the one that
        // getDropHandler returned before.
        dropHandler = new FolderDropHandler(this, targetView);
    }

    @Override
    public void snapToScreen(int direction, int countY, boolean horizontal,
                  boolean vertical, boolean affect) {
        super.snapToScreen(direction, countY, horizontal, vertical, affect);
    }

    @Override
    public int getIconBottom(View view) {
        // Returns the bottom edge of the icon inside the view, in the view's own pixels, or 0 for
        // a view of any other type.
        int bottom = 0;
        if (view instanceof LauncherIconView) {
            bottom = ((LauncherIconView) view).getIconBounds().bottom;
        } else if (view instanceof AppDrawerIconMaskTextView) {
            bottom = ((AppDrawerIconMaskTextView) view).getIconRect().bottom;
        } else if (view instanceof FolderIconTextView) {
            bottom = ((FolderIconTextView) view).getIconRect().bottom;
        } else {
            // A widget's reported bottom is used only when it is positive; otherwise the result
            // stays 0.
            if (view instanceof CleanerWidget1x1) {
                CleanerWidget1x1 cleanerWidget1x1 = (CleanerWidget1x1) view;
                if (cleanerWidget1x1.getContentBottom() > 0) {
                    bottom = (int) cleanerWidget1x1.getContentBottom();
                }
            } else if (view instanceof WallpaperWidget1x1) {
                WallpaperWidget1x1 wallpaperWidget1x1 = (WallpaperWidget1x1) view;
                if (wallpaperWidget1x1.getIconBottom() > 0) {
                    bottom = (int) wallpaperWidget1x1.getIconBottom();
                }
            } else if (view instanceof FolderBoxedViewGroup) {
                FolderBoxedViewGroup vg = (FolderBoxedViewGroup) view;
                if (vg.getChildCount() > 0) {
                    ViewGroup dockbarLayout = (ViewGroup) vg.getChildAt(0);
                    int dockbarLayoutTop = dockbarLayout.getTop();
                    if (dockbarLayout instanceof RelativeLayout
                            && dockbarLayout.getChildCount() > 0) {
                        View firstItem = dockbarLayout.getChildAt(0);
                        if (firstItem instanceof LauncherIconView) {
                            // The offsets add up from the boxed view downwards: a layout top of
                            // 10, an item top of 4 and an icon bottom of 60 give 74.
                            bottom = firstItem.getTop() + dockbarLayoutTop
                                    + ((LauncherIconView) firstItem).getIconBounds().bottom;
                        }
                    }
                }
            }
        }
        return bottom;
    }

    @Override
    public Bitmap createDragBitmap(DragView dragView, Canvas canvas, int canvasPadding) {
        // No custom bitmap is supplied; null is returned for every drag.
        return null;
    }

    @Override
    public boolean isDraggableContent(View content) {
        // Dock cells, drawer icons and boxed folders cannot be dragged from the workspace; every
        // other view can.
        return !(content instanceof DockbarCell)
                && !(content instanceof AppDrawerIconMaskTextView)
                && !(content instanceof FolderBoxedViewGroup);
    }

    @Override
    public void onScreensReset() {

    }

    @Override
    public void onDragItemsChanged(int index, int icount) {
        getDragHelper().onDragItemsChanged(index, icount);
    }

    @Override
    public int[] findVacantCell(Context context) {
        // Opens the favourites database for writing and asks for a vacant cell with the arguments
        // 1, 1 and false; any exception is printed and leaves the result null.
        SQLiteDatabase sqliteDataBase = null;
        int[] vacantCell = null;
        try {
            FavoritesDbHelper mOpenHelper = new FavoritesDbHelper(context);
            sqliteDataBase = mOpenHelper.getWritableDatabase();
            vacantCell = LauncherDbUtils.findVacantCellOnScreen(sqliteDataBase, 1, 1, false);
            sqliteDataBase.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (sqliteDataBase != null) {
                try {
                    sqliteDataBase.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The three values are copied into a new array in the order screen, x, y; null means no
        // cell was found or the lookup failed.
        if (vacantCell != null) {
            int screen = vacantCell[0];
            int[] xy = {vacantCell[1], vacantCell[2]};
            int[] params = new int[3];
            params[0] = screen;
            params[1] = xy[0];
            params[2] = xy[1];
            return params;
        }
        return null;
    }

    @Override
    public void initLightbar() {
        // The indicator is inflated into the drag layer only once; later calls reuse it.
        if (lightbar == null) {
            View.inflate(mContext, R.layout.launcher_spring_lightbar, mLauncher.getDragLayer());
            lightbar = (CommonLightbar) mLauncher.getDragLayer().findViewById(R.id.spring_lightbar);
            lightbar.setNormalDrawable(mContext.getResources().getDrawable(R.drawable.launcher_light_point_normal));
            lightbar.setSelectedDrawable(mContext.getResources().getDrawable(R.drawable.launcher_light_point_selected));
            setLightbar((LightbarIndicator) lightbar);
        }
    }


    @Override
    public boolean isCustomItem(Object dragInfo) {
        // Only CellFinder objects count as custom items; they are highlighted and clicked in the
        // same way as shortcuts.
        if (dragInfo instanceof CellFinder) {
            return true;
        }
        return false;
    }

    @Override
    public View createItemView(ItemInfo item) {
        View view = null;
        // Item types are grouped by the factory that builds their view; a type missing from these
        // cases reaches the default branch and throws.
        switch (item.itemType) {
            case 0:
            case 1:
            case 2012:
            case 2015:
            case 2026:
            case 2034:
                view = mLauncher.createItemView(item);
                break;
            case 2:
            case 2029:
            case 2030:
                // These types are built with the page now shown passed as their parent group.
                view = mLauncher.createItemView((ViewGroup) getChildAt(currentScreen), item);
                break;
            case 5:
                view = DragViewFactory.createView(mLauncher, item);
                break;
            case 2018: case 2020: case 2022: case 2024: case 2025: case 2033: case 2035: case 2036: // LauncherWidgetHelper.widgetTable
            case 1012:
            case 10000:
                // The cast requires these widget types to arrive as PandaWidgetInfo.
                view = LauncherWidgetHelper.createWidgetView((PandaWidgetInfo) item, (Launcher) mLauncher);
                break;
            default:
                throw new IllegalStateException("Unknown item type: " + item.itemType);
        }
        return view;
    }


    @Override
    public boolean isWidgetShortcut(ItemInfo item) {
        return item instanceof ShortcutInfo && item.itemType == 2026;
    }

    @Override
    public void onItemClick(View view) {
        // The clicked view is recorded for the Launcher even when no highlight follows.
        ItemInfo itemInfo = (ItemInfo) view.getTag();
        ((Launcher) mLauncher).setClickView(view);
        if (!isLocked() && (itemInfo instanceof ShortcutInfo
                || itemInfo instanceof LauncherWidgetInfo
                || itemInfo instanceof FolderInfo
                || isCustomItem(itemInfo))) {
            ((DragDropHandler) dragDropHandler).setClickMode(true);
            ((DragDropHandler) dragDropHandler).setDragSource(this);
            // Click mode and this workspace as drag source are set only around the highlight call
            // and reset right after it, so the highlight is worked out as for a drag from here
            // without leaving a drag source behind.
            updateDropHighlight();
            ((DragDropHandler)  dragDropHandler).setClickMode(false);
            ((DragDropHandler)  dragDropHandler).setDragSource(null);
        }
    }

    @Override
    public boolean isEffectActive() {
        // Any filter other than "no_filter" counts as an active effect, even when the base class
        // reports none.
        if (super.isEffectActive() || !"no_filter".equals(LauncherSettings.getInstance2().getFilterEffect())) {
            return true;
        }
        return false;
    }

    @Override
    protected void onScreenSwitched(int screen) {
        super.onScreenSwitched(screen);
    }

    @Override
    public boolean dispatchUnhandledMove(View focused, int direction) {
        // In edit mode, unhandled focus moves are consumed here instead of being passed on to the
        // base class.
        if (mLauncher.isInEditMode()) {
            return true;
        }
        return super.dispatchUnhandledMove(focused, direction);
    }

    /**
     * 从workspace上面启动应用
     */
    public void startIntentFromWorkspace(Intent intent) {
        // On the last page, when an extra page exists, the workspace first snaps to the page
        // before it and posts the start to a later pass of the message queue. With 5 pages and
        // page 4 shown, it snaps to page 3. afterItemLaunched is called here only in the direct
        // branch.
        if (LauncherPrefs.getInstance().hasExtraScreen() && getCurrentScreen() == getChildCount() - 1) {
            snapToScreen(getChildCount() - 2, 0, false, true, false);
            post(new IntentStartTask(this, intent));
        } else {
            SystemUtil.startActivitySafely(mContext, intent);
            afterItemLaunched();
        }
    }

    @Override
    public void dismissBubble(View view) {
        BubbleManager.getInstance().onBubbleClick(view);
    }

    @Override
    public boolean onHideGesture() {
        boolean result = true;
        // Returns false when the hide-app function is off. Otherwise it returns true and starts
        // the password screen only once the launcher is ready, printing any failure.
        if (!HideAppSettings.getInstance().isUseHideAppFunc()) {
            result = false;
        } else {
            if (LauncherApp.isLauncherReady(mLauncher)) {
                HideAppSettings.getInstance().setUseHideAppFunc(true);
                try {
                    AppHidePasswordHelper.start("fromGesture");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /*
    * view不在屏幕范围内时给出提示
    */
    @Override
    public void checkViewInScreen(View view, boolean inScreen) {
        super.checkViewInScreen(view, inScreen);
        if (!inScreen) {
            // The toast appears only when the workspace itself is out of screen; other views get
            // only the base handling.
            if (view == this) {
                Toast.makeText(mContext, R.string.message_preview_out_of_screen, Toast.LENGTH_SHORT).show();
            }
        }
    }

}
