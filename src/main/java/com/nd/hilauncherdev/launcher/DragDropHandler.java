/*
 * Drag controller for the launcher that adds drawer and folder multi-item drags to DragController.
 * startDrag collects each dragged holder's ItemInfo into draggedViews, hides the origin view,
 * schedules HighlightResetTask to dim the other selected items, builds a DragViewWrapper and shows
 * the delete zone. endDrag hides the delete zone, cancels the pending highlight task and clears
 * draggedViews. finishDrag slides the origin view back from the drag view's position when its page
 * is the visible one, then restores the origin view and the look of the other items. While the
 * blocked flag is set, drops are refused and the controller reports busy; while locked is set, it
 * also reports busy.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.nd.hilauncherdev.app.view.AppDrawerIconMaskTextView;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.drawer.view.DrawerSlidingView;
import com.nd.hilauncherdev.folder.popup.FolderPopupController;
import com.nd.hilauncherdev.folder.view.FolderBoxedViewGroup;
import com.nd.hilauncherdev.folder.view.FolderSlidingView;
import com.nd.hilauncherdev.folder.view.FolderView;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;
import com.nd.hilauncherdev.framework.view.draggersliding.page.FlaggedDraggerSliding;
import com.nd.hilauncherdev.framework.view.draggersliding.DraggedViewHolder;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.drag.DragController;
import com.nd.hilauncherdev.launcher.drag.DragListener;
import com.nd.hilauncherdev.launcher.drag.DragSource;
import com.nd.hilauncherdev.launcher.drag.DropTarget;
import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.screens.preview.PreviewCellView;
import com.nd.hilauncherdev.launcher.view.icon.ui.impl.DockbarCell;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;
import java.util.Iterator;

public class DragDropHandler extends DragController {
    /**
     * startDrag sets this back to true. When it is false, finishDrag undims every dragged item
     * instead of refreshing the drawer.
     */
    private boolean fadeEnabled = true;  // 是否启用淡入淡出动画
    /**
     * While this is true, isDragging and isDropEnabled report false and isBusy reports true;
     * startDrag and animateBackTo clear it.
     */
    private boolean blocked = false;  // 是否阻止拖拽
    /**
     * Holds ItemInfo objects, not holders. startDrag fills it and endDrag empties it;
     * getDraggedItems, getDragItems and dropMultipleItems all read it.
     */
    private ArrayList draggedViews = new ArrayList();  // 正在拖拽的项目信息列表
    /**
     * startDrag sets this back to true. finishDrag clears it when the item's page is not the one
     * on screen, which also switches the cleanup to a drawer refresh.
     */
    private boolean animateToTarget = true;  // 是否动画到目标位置
    /**
     * Reused across drags as the end coordinates of the return animation in finishDrag.
     */
    private final int[] dropLocation = new int[2];  // 原视图的屏幕坐标
    private boolean wasDropped = false;  // 是否已放置
    private boolean locked = false;  // 是否锁定
    /**
     * Posted 50 ms after startDrag and removed in endDrag, so a drag that ends before the task
     * runs never dims the other items.
     */
    private Runnable highlightResetTask = new HighlightResetTask(this, this);  // 高亮重置任务
    /**
     * The DraggedViewHolder list given to startDrag or setDragItems. It may be null; finishDrag
     * and HighlightResetTask check it for null.
     */
    ArrayList dragItems;  // 拖拽项目列表

    public DragDropHandler(Context context) {
        super(context);
    }

    @Override
    public com.nd.hilauncherdev.launcher.view.BasePopupMenu newDragLayer() {
        return this.createDragLayer();
    }

    @Override
    public void startDrag(View view, DragSource source, Object info, ArrayList items) {
        // When canStartDrag refuses, nothing happens at all, not even the flag resets.
        if (this.canStartDrag()) {
            this.blocked = false;
            this.animateToTarget = true;
            this.fadeEnabled = true;
            this.dragItems = items;
            // Only the ItemInfo of each holder is kept, in list order.
            if (items != null) {
                Iterator iterator = items.iterator();

                while(iterator.hasNext()) {
                    DraggedViewHolder holder = (DraggedViewHolder)iterator.next();
                    this.draggedViews.add(holder.getItemInfo());
                }
            }

            // For a folder source in mode 1, this stores info as drag data through setDragData
            // before initDrag runs.
            this.prepareFolderDrag(source, info);
            // tmpLocation is a shared scratch array that finishDrag also writes into, so x and y
            // are copied out at once.
            int[] location = tmpLocation;
            view.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            this.originView = view;
            // The origin view stays hidden for the whole drag; finishDrag makes it visible again
            // on every path.
            this.originView.setVisibility(View.GONE);
           // Runs HighlightResetTask after 50 ms; endDrag removes it if it is still queued.
           handler.postDelayed(this.highlightResetTask, 50L);
           initDrag(view, x, y, view.getWidth(), view.getHeight(), source, info);
            // The wrapper is built from touchOffsetX/Y and motionX/Y as they stand after initDrag,
            // so this order matters.
            DragViewWrapper wrapper = new DragViewWrapper(context, view, (int)this.touchOffsetX, (int)this.touchOffsetY, view.getWidth(), view.getHeight(), this.dragItems);
            wrapper.setStackItems(this.stackItems);
            wrapper.setDragLayer(this.dragLayer);
            wrapper.animateDropTo((ViewGroup)this.dragSource, (int)this.motionX, (int)this.motionY);
            this.dragView = wrapper;
            this.notifyDragStart();
            // the delete zone comes up with the drag and is told what is dragged, unless the
            // source's page allows no delete (the drawer's apps)
            BaseLauncher launcher = (BaseLauncher) this.context;
            // A source that is not a CommonSlidingView gives a null page, and the next check
            // treats a null page as allowing delete.
            SlidingPage page = source instanceof CommonSlidingView ? ((CommonSlidingView) source).getCurrentPage() : null;
            if (!(page instanceof FlaggedDraggerSliding) || ((FlaggedDraggerSliding) page).isAllowDelete()) {
                launcher.showDeleteZone();
                if (launcher.getDeleteZone() != null) {
                    launcher.getDeleteZone().onDragStart(info);
                }
            }
            // onDragStarted is skipped only for a drawer source already in select mode; every
            // other source calls it.
            if (!(source instanceof DrawerSlidingView) || !((DrawerSlidingView)source).isSelectMode()) {
                this.onDragStarted();
            }
        }

    }

    @Override
    public boolean isDragging() {
        // Reports false while blocked, even if the base class is in the middle of a drag.
        return super.isDragging() && !this.blocked;
    }

    @Override
    public boolean isDropEnabled() {
        return !this.blocked;
    }

    @Override
    public void endDrag(boolean success) {
        super.endDrag(success);
        // The delete zone may not exist, so it is checked for null before it is hidden.
        if (((BaseLauncher) this.context).getDeleteZone() != null) {
            ((BaseLauncher) this.context).getDeleteZone().hide();
        }
        // Has no effect if the highlight task has already run.
        this.handler.removeCallbacks(this.highlightResetTask);
        if(!this.draggedViews.isEmpty()) {
            this.draggedViews.clear();
        }

    }

    @Override
    protected void finishDrag() {
        Workspace currentWorkspace = (Workspace)this.workspace;
        int targetPage;
        int itemPage;
        // The return animation needs all of the following: animateToTarget still set, a drag view,
        // an origin view still attached, a holder tag or a plain tag on it, and an origin that is
        // not a DockbarCell. Otherwise only the visibility and cleanup steps below run.
        if (this.animateToTarget && this.dragView != null && this.originView.getParent() != null && (this.originView.getTag(R.id.common_view_holder) != null || this.originView.getTag() != null) && !(this.originView instanceof DockbarCell)) {
            float screenWidth = (float) ScreenUtil.getScreenWidth(this.context);
            int[] fromLocation = new int[2];
            int[] toLocation = new int[2];
            // A SlidePosition holder tag gives the item's page as currentIndex. fromLocation
            // becomes the drag view's screen position and toLocation the origin view's, both
            // written into reused arrays.
            if (this.originView.getTag(R.id.common_view_holder) != null && this.originView.getTag(R.id.common_view_holder) instanceof com.nd.hilauncherdev.framework.view.commonsliding.SlidePosition) {
                itemPage = ((com.nd.hilauncherdev.framework.view.commonsliding.SlidePosition) this.originView.getTag(R.id.common_view_holder)).currentIndex;
                fromLocation = tmpLocation;
                this.dragView.getLocationOnScreen(fromLocation);
                toLocation = this.dropLocation;
                this.originView.getLocationOnScreen(toLocation);
            } else if (this.originView.getTag() != null && this.originView.getTag() instanceof ItemInfo) {
                itemPage = ((ItemInfo) this.originView.getTag()).screen;
                this.dragView.getLocationOnScreen(fromLocation);
                toLocation = this.dropLocation;
                this.originView.getLocationOnScreen(toLocation);
                if (useDropRect && currentWorkspace.getDropRect() != null) {
                    Rect rect = currentWorkspace.getDropRect();
                    float centerX = (float) rect.left + ((float) (rect.right - rect.left) - (float) this.dragView.getWidth()) / 2.0F;
                    float centerY = (float) rect.top + ((float) (rect.bottom - rect.top) - (float) this.dragView.getHeight()) / 2.0F;
                    toLocation[0] = (int) centerX;
                    toLocation[1] = (int) centerY;
                }
            } else {
                // Any other tag uses page 0. Only a PreviewCellView fills the locations; any other
                // view keeps the zeroed new arrays.
                if (this.originView instanceof PreviewCellView) {
                    fromLocation = tmpLocation;
                    this.dragView.getLocationOnScreen(fromLocation);
                    toLocation = this.dropLocation;
                    this.originView.getLocationOnScreen(toLocation);
                }

                itemPage = 0;
            }

            ViewGroup parent = (ViewGroup)this.originView.getParent();
            if (parent != null) {
                ViewGroup grandParent = (ViewGroup)parent.getParent();
                if (grandParent != null) {
                    if (!(this.originView instanceof PreviewCellView)) {
                        // The visible page is the grandparent's scroll offset divided by the
                        // screen width and rounded, e.g. scrollX 2160 on a 1080-pixel screen gives
                        // page 2.
                        targetPage = Math.round((float)grandParent.getScrollX() / screenWidth);
                        // A negative result, e.g. scrollX -600 on 1080 rounds to -1, maps to a
                        // last index. For a drawer this is the end of the first page's range minus
                        // one; otherwise it is the last child index.
                        if (targetPage < 0) {
                            if (grandParent instanceof DrawerSlidingView) {
                                DrawerSlidingView drawer = (DrawerSlidingView)grandParent;
                                int[] range = drawer.getPageRange(drawer.getPages().get(0));
                                targetPage = range[1] - 1;
                            } else {
                                targetPage = grandParent.getChildCount() - 1;
                            }
                        }
                    } else {
                        // A preview cell always counts as page 0.
                        targetPage = 0;
                    }

                    // The animation is dropped when the workspace is moving or scrolling, or when
                    // the item's page differs from the visible one. Clearing animateToTarget also
                    // selects the drawer refresh branch below.
                    if (currentWorkspace.isPageMoving() || itemPage != targetPage || currentWorkspace.isScrolling()) {
                        this.animateToTarget = false;
                    } else {
                        if (this.dragSource instanceof DrawerSlidingView || this.dragSource instanceof FolderSlidingView) {
                            ((DragViewWrapper) this.dragView).animateStackFromCell(targetPage, (ViewGroup) this.dragSource, true, this.fadeEnabled);
                        }

                        // The translation starts at the offset from the origin view to the drag
                        // view and ends at zero. The origin view appears to slide from the drop
                        // point into its cell while fading up to full opacity over 200 ms.
                        TranslateAnimation translate = new TranslateAnimation((float)(fromLocation[0] - toLocation[0]), 0.0F, (float)(fromLocation[1] - toLocation[1]), 0.0F);
                        AlphaAnimation alpha = new AlphaAnimation(0.60784316F, 1.0F);
                        AnimationSet set = new AnimationSet(true);
                        set.addAnimation(translate);
                        set.addAnimation(alpha);
                        set.setDuration(200L);
                        // The child index is taken before bringToFront moves the view to the end,
                        // so ViewBringFrontListener can restore the order once the animation ends.
                        final int index = parent.indexOfChild(this.originView);
                        this.originView.bringToFront();
                        set.setAnimationListener(new ViewBringFrontListener(this, parent, index));
                        this.originView.startAnimation(set);
                    }
                }
            }
        }

        // Undoes the GONE set in startDrag, whether or not the animation ran.
        this.originView.setVisibility(View.VISIBLE);
        // For multi-item drags: if the animation was skipped and fading is on, a drawer source
        // only refreshes its layout. If fading is off, each item's dimmed or layered look set by
        // HighlightResetTask is turned off and the item is redrawn.
        if (this.dragItems != null && !this.animateToTarget && this.fadeEnabled) {
            if (this.dragSource instanceof DrawerSlidingView) {
                DrawerSlidingView drawer = (DrawerSlidingView) this.dragSource;
                drawer.refreshLayout();
            }
        } else if (this.dragItems != null && !this.fadeEnabled) {
            Iterator iterator = this.dragItems.iterator();

            while (iterator.hasNext()) {
                DraggedViewHolder holder = (DraggedViewHolder) iterator.next();
                View itemView = holder.getView();
                if (itemView instanceof AppDrawerIconMaskTextView) {
                    ((AppDrawerIconMaskTextView) itemView).setDimmed(false);
                } else if (itemView instanceof FolderBoxedViewGroup) {
                    ((FolderBoxedViewGroup) itemView).setLayerEnabled(false);
                }

                itemView.postInvalidate();
            }
        }

    }

    /**
     * First clears blocked. For a drawer or folder source, it puts the given view into the hidden
     * drag view, runs the stack animation back toward page within group, and schedules resetDrag
     * 300 ms later through DelayedResetTask. Other sources get no animation.
     */
    public void animateBackTo(int page, View view, ViewGroup group) {
        this.blocked = false;
        if (this.dragView != null && (this.dragSource instanceof DrawerSlidingView || this.dragSource instanceof FolderSlidingView)) {
            if (this.dragView != null) {
                this.dragView.setContentView(view);
                this.dragView.setVisibility(View.INVISIBLE);
            }

            ((DragViewWrapper)this.dragView).animateStackFromCell(page, group, false, true);
            this.handler.postDelayed(new DelayedResetTask(this), 300L);
        }

    }

    @Override
    public void dropMultipleItems() {
        Workspace currentWorkspace = (Workspace)this.workspace;
        // Only a drawer source that is not animating adds items. The workspace receives the main
        // drag info plus every collected ItemInfo, and multi-drag mode is then switched off.
        if (this.dragSource instanceof DrawerSlidingView && !((DrawerSlidingView) this.dragSource).isAnimating()) {
            DrawerSlidingView drawer = (DrawerSlidingView)this.dragSource;
            currentWorkspace.addItemsFromDrawer(this.dragInfo, this.draggedViews);
            if (drawer.isMultiDragging()) {
                drawer.setMultiDragging(false);
            }
        }

    }

    @Override
    public void onFling(int velocity) {
        // A fling above 500 pages the drawer's sliding view back, and one below -500 pages it
        // forward. Values from -500 to 500 do nothing, and so does any fling during a folder drag
        // from a folder source.
        if (!(this.dragSource instanceof FolderSlidingView && this.isFolderDrag())) {
            CommonSlidingView slidingView = ((DrawerMainView)((Launcher)this.context).getDrawerView()).getSlidingView();
            if (velocity > 500) {
                slidingView.scrollToPreviousPage();
            } else if (velocity < -500) {
                slidingView.scrollToNextPage();
            }
        }

    }

    public void setAnimateToTarget(boolean animate) {
        this.animateToTarget = animate;
    }

    public void setFadeEnabled(boolean enabled) {
        this.fadeEnabled = enabled;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public boolean isBlocked() {
        return this.blocked;
    }

    /**
     * Also updates the stack shown by an existing drag view, so both use the same list.
     */
    public void setDragItems(ArrayList items) {
        this.dragItems = items;
        if (this.dragView != null) {
            ((DragViewWrapper)this.dragView).setStackItems(items);
        }

    }


    public void setWasDropped(boolean dropped) {
        this.wasDropped = dropped;
    }

    @Override
    public ArrayList getDraggedItems() {
        return this.draggedViews;
    }

    /** The apps of a drawer multi-selection drag, the dragged one first (empty for a single drag). */
    @Override
    public ArrayList getDragItems() {
        // Returns the same list object as getDraggedItems.
        return this.draggedViews;
    }

    @Override
    public void onDragCancelled() {
    }

    /**
     * newDragLayer delegates here. Each call makes a new ShortcutMenuPopup, which needs the
     * context to be a Launcher.
     */
    public com.nd.hilauncherdev.launcher.view.BasePopupMenu createDragLayer() {
        return new ShortcutMenuPopup((Launcher)this.context);
    }

    /**
     * Must be set through setFolderState before isFolderToDrawer is asked during a folder drag,
     * because that method reads its mode.
     */
    FolderPopupController folderState;

    void setFolderState(FolderPopupController controller) {
        this.folderState = controller;
    }

    @Override
    public boolean isBusy() {
        // Also busy while blocked or locked, on top of whatever the base class reports.
        return super.isBusy() || this.isBlocked() || this.locked;
    }

    @Override
    public boolean canDropTo(DragListener from, DragListener to) {
        // Refuses a null target and a drop from a FolderView onto a FolderSlidingView; every other
        // pair is allowed.
        return to != null && (!(to instanceof FolderSlidingView) || !(from instanceof FolderView));
    }

    @Override
    protected boolean canScroll(boolean forward) {
        // When a drawer view exists, forward scrolling needs a previous page and backward
        // scrolling needs a next page in its sliding view. Otherwise, and when there is no drawer
        // view, the base class decides.
        if ((DrawerMainView) ((Launcher) this.context).getDrawerView() != null) {
            if (forward && !((DrawerMainView) ((Launcher) this.context).getDrawerView()).getSlidingView().hasPreviousPage()) {
                return false;
            }

            if (!forward && !((DrawerMainView) ((Launcher) this.context).getDrawerView()).getSlidingView().hasNextPage()) {
                return false;
            }
        }

        return super.canScroll(forward);
    }

    private Object pendingData;

    @Override
    public boolean acceptsMultiDrag(Object target) {
        // Drawer targets always accept. Folder targets accept only while the launcher's folder
        // controller is in mode 2.
        if (target instanceof DrawerSlidingView) {
            return true;
        }
        if (target instanceof FolderSlidingView) {
            FolderPopupController controller = ((Launcher) this.context).getFolderView();
            if (controller != null && controller.getMode() == 2) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isFolderTarget(Object target) {
        return target instanceof FolderSlidingView;
    }

    public void setPendingData(Object data) {
        this.pendingData = data;
    }

    @Override
    public boolean isFolderToDrawer(DragListener listener) {
        return this.isFolderDrag() && this.folderState.getMode() == 2 && listener instanceof DrawerSlidingView;
    }

    @Override
    public boolean hasDraggedItems() {
        return this.draggedViews != null && this.draggedViews.size() > 0;
    }

    @Override
    public void onDropFinished() {
        ((BaseLauncher)this.context).dismissOverlay();
        this.setWasDropped(false);
    }

    @Override
    public void resetDrag() {
        // While locked, resets are ignored, so a DelayedResetTask that fires during a lock does
        // nothing.
        if (!this.locked) {
            super.resetDrag();
        }

    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public boolean onDrop(DropTarget target, int position) {
        // After a successful drop the dockbar cells are refreshed; the base result is returned
        // unchanged.
        boolean dropped = super.onDrop(target, position);
        if (dropped) {
            MagicDockbar dockbar = (MagicDockbar)this.workspace.getHostLauncher().getDockbar();
            if (dockbar != null) {
                dockbar.refreshCells();
            }
        }

        return dropped;
    }

    protected void prepareFolderDrag(DragSource source, Object info) {
        // Only a FolderSlidingView source whose folder view is in mode 1 stores the info here;
        // mode 2 is the case that acceptsMultiDrag and isFolderToDrawer check for.
        if (source instanceof FolderSlidingView) {
            if (((Launcher)this.workspace.getHostLauncher()).getFolderView().getMode() == 1) {
                super.setDragData(info);
            }
        }

    }

}
