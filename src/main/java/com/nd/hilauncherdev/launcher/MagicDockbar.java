/*
 * A launcher dock bar made of circularly scrolling pages, each a DockbarCellLayout, whose page
 * count comes from the "settings" preferences and can be changed later through setDockbarCount.
 * Added pages load their stored items through LauncherModel, have their cellX values renumbered by
 * normalizeItemOrder and are bound by DockbarManager. Drag and drop is refined over the base dock:
 * drops from the drawer or a folder are checked in acceptDrop, converted in onDrop and logged as a
 * statistics event. Further methods restore or swap the icons of open-drawer shortcuts, carry
 * folder passwords over when a folder gets a new id, and say which sources and items need special
 * handling.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.app.view.AppDrawerIconMaskTextView;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.hideapp.DrawerAppManager;
import com.nd.hilauncherdev.drawer.item.DrawerElement;
import com.nd.hilauncherdev.drawer.item.DrawerItem;
import com.nd.hilauncherdev.drawer.view.DrawerSlidingView;
import com.nd.hilauncherdev.folder.popup.FolderPasswordManager;
import com.nd.hilauncherdev.folder.view.FolderBoxedViewGroup;
import com.nd.hilauncherdev.folder.view.FolderSlidingView;
import com.nd.hilauncherdev.framework.ItemDeleteHelper;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.util.BitmapUtils2;
import com.nd.hilauncherdev.launcher.config.DockbarManager;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.info.ItemInfo2;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.drag.DragSource;
import com.nd.hilauncherdev.launcher.screens.TouchTarget;
import com.nd.hilauncherdev.launcher.screens.dockbar.BaseMagicDockbar;
import com.nd.hilauncherdev.launcher.screens.dockbar.DockbarCellLayout;
import com.nd.hilauncherdev.launcher.view.DragView;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;
import com.nd.hilauncherdev.launcher.view.icon.ui.impl.AppMaskTextView;
import com.nd.hilauncherdev.launcher.view.icon.ui.impl.DockbarCell;
import com.nd.hilauncherdev.theme.ThemeManager2;
import com.nd.hilauncherdev.theme.importer.ThemeDrawables;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

public class MagicDockbar extends BaseMagicDockbar {


    public MagicDockbar(Context context, AttributeSet attrs) {
        super(context, attrs);

        setCircular(true);

        // The stored count defaults to cellCount, so the pages are rebuilt only when a different
        // count was saved.
        SharedPreferences sp = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        if (sp != null) {
            // getInt throws ClassCastException if the key holds a non-int value; the catch keeps
            // the dock at its default page count.
            try {
                int count = sp.getInt("settings_dockbar_count", cellCount);
                if (count != cellCount) {
                    setDockbarCount(count);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean acceptDrop(DragSource source, int x, int y, int xOffset,
                              int yOffset, DragView dragView, Object dragInfo) {
        // Only drawer and folder sliding views are screened here; other sources go straight to the
        // base check.
        if (source instanceof DrawerSlidingView || source instanceof FolderSlidingView) {
            View dragContent = dragView.getContentView();
            // Because && binds tighter than ||, the drop is refused when the dragged view is none
            // of the four icon types, or when the source still has its pending flag set, whichever
            // holds.
            if (!(dragContent instanceof AppDrawerIconMaskTextView) && !(dragContent instanceof FolderBoxedViewGroup)
                    && !(dragContent instanceof AppMaskTextView) && !(dragContent instanceof FolderIconTextView)
                    || (source instanceof DrawerSlidingView ? ((DrawerSlidingView) source).isPendingFlag() : ((FolderSlidingView) source).isPendingFlag())) {
                Toast.makeText(mContext, R.string.spring_add_app_from_drawer_reset, Toast.LENGTH_SHORT).show();
                return false;
            }
            if (dragContent instanceof AppDrawerIconMaskTextView) {
                if (dragContent.getTag() instanceof DrawerElement) {
                    DrawerElement element = (DrawerElement) dragContent.getTag();
                    if (element.isLatestInstalledFolder()
                            || element.isOftenUsedFolder()) {
                        // 最近安装、常用应用，不允许添加到dock栏
                        Toast.makeText(mContext, R.string.spring_add_app_from_drawer_reset, Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
            }
        }

        // Drops that pass these checks still need the base class to accept them.
        return super.acceptDrop(source, x, y, xOffset, yOffset, dragView, dragInfo);

    }

    /**
     * Rebuilds the page list to hold count pages, keeping existing pages and their items; a count
     * of zero or less changes nothing.
     */
    public void setDockbarCount(int count) {
        int currentChildCount = getChildCount();
        if (count <= 0) {
            return;
        }
        if (currentChildCount > count) {
            // If the shown page would be removed, for example page 2 when shrinking to 2 pages,
            // the dock falls back to page 0 and scrolls back by the full width of all pages.
            if (currentPage + 1 > count) {
                setCurrentPage(0);
                scrollTo(getScrollX() - getChildCount() * pageWidth, getScrollY());
            }
            // Pages are removed from the end, so the pages that stay keep their indexes.
            for (int i = currentChildCount - 1; i >= count; i--) {
                DockbarCellLayout screen = (DockbarCellLayout) getChildAt(i);
                if (screen != null) {
                    removeViewAt(i);
                }
            }
            if (count == 1) {
                // A single page cannot scroll circularly, so circular mode is turned off.
                setCircular(false);
            }
        } else if (currentChildCount < count) {
            for (int i = currentChildCount; i < count; i++) {
                // Each new page is inflated, added, and filled with the items stored for screen
                // index i, in that order, so binding finds the page already attached.
                DockbarCellLayout newScreen = (DockbarCellLayout) View.inflate(mContext, R.layout.maindock_celllayout, null);
                addView(newScreen);
                List<ItemInfo> rawItems = new ArrayList<ItemInfo>();
                LauncherModel.loadItems(mContext, i, rawItems);
                normalizeItemOrder(rawItems);
                bindItems(rawItems, 0, rawItems.size());
            }
            setCircular(true);
        }
    }

    /**
     * Binds only when start and end lie inside the list; DockbarManager places the items using the
     * launcher, its workspace and this dock, and any exception it throws is printed and dropped.
     */
    public void bindItems(List<ItemInfo> itemInfos, int start, int end) {
        if (itemInfos != null && start >= 0 && end <= itemInfos.size()) {
            try {
                DockbarManager.getInstance().bindItems(itemInfos, start, end, launcher, launcher.getWorkspace(), this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Renumbers cellX to 0, 1, 2… in ascending order of the old values, closing gaps; for example
     * cellX 1, 3, 4 become 0, 1, 2. When two items share a cellX, the later one replaces the
     * earlier in the map, so only it is renumbered.
     */
    public void normalizeItemOrder(List<ItemInfo> infos) {
        if (infos != null) {
            int len = infos.size();
            TreeMap<Integer, ItemInfo> tMap = new TreeMap<Integer, ItemInfo>();
            for (int i = 0; i < len; i++) {
                tMap.put(infos.get(i).cellX, infos.get(i));
            }
            Set<Integer> pos = tMap.keySet();
            int index = 0;
            for (int p : pos) {
                tMap.get(p).cellX = index;
                index++;
            }
        }
    }

    @Override
    public void onDrop(DragSource source, int x, int y, int xOffset,
                           int yOffset, DragView dragView, Object dragInfo) {
        // A drawer element is turned into a launcher item before the base class handles it, so the
        // base class gets an item it can place in the dock.
        dragInfo = dragInfo instanceof DrawerElement ? ((DrawerElement) dragInfo).toLauncherItem() : dragInfo;
        super.onDrop(source, x, y, xOffset, yOffset, dragView, dragInfo);
        // the source is told that the dock took its item, as PreviewCellView.onDrop tells it
        source.setHighlighted(this, true);

        DockbarCellLayout screen = (DockbarCellLayout) getChildAt(currentPage);
        int count = screen.getChildCount();

        // The drop column is x divided by the width of one cell on the current page; for a
        // 1000-pixel dock with 4 cells, x = 620 gives 620 / 250 = 2.
        int position = 0;
        if (count != 0) {
            position = x / (getWidth() / count);
        }
        // The label is the page and column joined as text, so page 1, column 2 logs "12".
        StatisticsAgent.logEvent(launcher, 14070602, "" + currentPage + position);
    }

    @Override
    public boolean onLongClick(View v) {
        // Long presses before the launcher is ready do nothing but are still consumed by the true
        // return.
        if (LauncherApp.isLauncherReady(getContext())) {
            super.onLongClick(v);
            ((Launcher) this.launcher).setClickView(v);
            ItemInfo cell = (ItemInfo) v.getTag();
            // The wasDropped and pending-data flags on the drag controller are set only for the
            // duration of the drag started by dropSelectedView, then cleared again.
            if (cell instanceof ShortcutInfo
                    || cell instanceof ItemInfo2
                    || cell instanceof FolderInfo
                    || cell instanceof CellFinder) {
                ((DragDropHandler) this.dragController).setWasDropped(true);
                ((DragDropHandler) this.dragController).setPendingData((Object) this);
                dropSelectedView();
                ((DragDropHandler) this.dragController).setWasDropped(false);
                ((DragDropHandler) this.dragController).setPendingData((Object) null);
            }
        }
        return true;
    }

    /**
     * Starts a drag of the long-clicked view with this dock as source, but only for shortcut,
     * ItemInfo2, folder or CellFinder tags.
     */
    public void dropSelectedView() {
        if (this.longClickedView != null) {
            ItemInfo cell = (ItemInfo) this.longClickedView.getTag();
            if (cell instanceof ShortcutInfo
                    || cell instanceof ItemInfo2
                    || cell instanceof FolderInfo
                    || cell instanceof CellFinder) {
                this.dragController.startDrag(this.longClickedView, this);
            }
        }
    }

    /**
     * Runs when the dock's new-app mark flag is set, or when force is true, and clears that flag
     * afterwards so later calls without force do nothing.
     */
    public void updateOpenDrawerIcons(boolean force) {
        if (DrawerAppManager.getInstance().isShowNewMarkInDock() || force) {
            //先恢复下状态
            for (int i = 0; i < getChildCount(); i++) {
                DockbarCellLayout cellLayout = (DockbarCellLayout) getChildAt(i);
                for (int j = 0; j < cellLayout.getChildCount(); j++) {
                    View view = cellLayout.getChildAt(j);
                    Object tag = view.getTag();
                    if (tag instanceof ShortcutInfo) {
                        ShortcutInfo shortcutInfo = (ShortcutInfo) tag;
                        int itemId = shortcutInfo.itemId;
                        if ("com.daldato.dxhome.OPEN_DRAWER"
                                .equals(shortcutInfo.intent.getAction())) {
                            DockbarCell cell = (DockbarCell) view;
                            // 恢复状态
                            if (itemId == 2026) {
                                cell.setIcon(BitmapUtils2.drawableToBitmap(ThemeDrawables.getIconTrayExpandDrawable(mContext)));
                            }
                            cell.setBackgroundDrawable(null);
                            cell.invalidate();
                        }
                    }
                }
            }

            //清除标记
            DrawerAppManager.getInstance().clearShowNewMarkInDock();
        }
    }

    /**
     * Unlike updateOpenDrawerIcons, this leaves the new-app mark flag set, so the mark stays
     * pending for a later restore.
     */
    public void resetCloseDrawerIcon() {
        if (DrawerAppManager.getInstance().isShowNewMarkInDock()) {
            for (int i = 0; i < getChildCount(); i++) {
                DockbarCellLayout cellLayout = (DockbarCellLayout) getChildAt(i);
                for (int j = 0; j < cellLayout.getChildCount(); j++) {
                    View view = cellLayout.getChildAt(j);
                    Object tag = view.getTag();
                    if (tag instanceof ShortcutInfo) {
                        ShortcutInfo shortcutInfo = (ShortcutInfo) tag;
                        if ("com.daldato.dxhome.OPEN_DRAWER"
                                .equals(shortcutInfo.intent.getAction())
                                && shortcutInfo.itemId == 2026) {
                            DockbarCell cell = (DockbarCell) view;
                            cell.setIcon(BitmapUtils2.drawableToBitmap(getResources().getDrawable(R.drawable.drawer_new_mark_close_normal_btn)));
                            cell.setBackgroundDrawable(null);
                            cell.invalidate();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onThemeChanged() {
        // Registers the dock for the "pandahome_style_dock_bg" theme key so the dock background
        // follows the new theme.
        ThemeManager2.getInstance().registerListener("pandahome_style_dock_bg", this, 1);
    }

    @Override
    public boolean computeDockEnabled() {
        // The dock is enabled only once AppContextHolder reports that it is prepared.
        return AppContextHolder.isPrepared();
    }

    @Override
    public void onPageSelected(int page) {
    }

    @Override
    protected void onItemAddedToFolder(FolderIconTextView folder) {
        // The workspace's touch target is cleared before any animation, and the fly-into-folder
        // animation runs only when the current drop handler is a FolderDropHandler.
        Workspace ws = (Workspace) launcher.workspace;
        // 重置点击view
        ws.setTouchTarget((TouchTarget) null);
        if (ws.getDropHandler() instanceof FolderDropHandler) {
            ((FolderDropHandler) ws.getDropHandler()).animateIntoFolder((DragDropHandler) launcher.getDragController(), false, folder);
        }
    }

    @Override
    public int[] getOriginCell() {
        // Gives the nearest vacant 1×1 cell of the workspace's current page, or null when the
        // workspace has no current page.
        return launcher.workspace.getCurrentCellLayout() != null ? launcher.workspace.getCurrentCellLayout().findNearestVacant(1, 1, (View) null) : null;
    }

    @Override
    protected boolean isDirectDrop(DragSource source, Object info) {
        // Drawer items for the latest-installed or often-used folders are handled as direct drops;
        // anything else is left to the base class.
        if (info instanceof DrawerItem
                && (((DrawerItem) info).isLatestInstalledFolder() || ((DrawerItem) info).isOftenUsedFolder())) {
            return true;
        }
        return super.isDirectDrop(source, info);
    }

    @Override
    public boolean isSpecialSource(DragSource source) {
        // A source counts as special only when the current page is already full, with at least
        // maxCellsPerPage children.
        DockbarCellLayout screen = (DockbarCellLayout) getChildAt(currentPage);
        int count = screen.getChildCount();
        if (count < maxCellsPerPage) {
            return false;
        }
        return source instanceof DrawerSlidingView || isFolderSlidingSource(source);
    }

    /**
     * A folder view counts as a source only while it is in drawer mode.
     */
    public boolean isFolderSlidingSource(DragSource source) {
        return source != null && source instanceof FolderSlidingView
                && ((FolderSlidingView) source).isDrawerMode();
    }


    /**
     * Only the current page is touched; a missing page is skipped.
     */
    public void clearCellBackgrounds() {
        DockbarCellLayout cl = (DockbarCellLayout) getChildAt(currentPage);
        if (cl != null) {
            int count = cl.getChildCount();
            for (int i = 0; i < count; i++) {
                cl.getChildAt(i).setBackgroundResource(0);
            }
        }
    }

    @Override
    protected void onFolderUpdated(FolderInfo f, long oldId) {
        // A password stored under the old folder id with type 2 is stored again under the new id
        // with type 1; when there is none, nothing is stored.
        String password = FolderPasswordManager.getInstance().findPassword(oldId, 2);
        if (password != null) {
            FolderPasswordManager.getInstance().storePassword(f.id, 1, password);
        }
    }

    @Override
    public boolean isSpecialItem(Object info) {
        // Special items are the shortcuts that ItemDeleteHelper recognises and the folders marked
        // openable.
        if (info instanceof ItemInfo
                && ItemDeleteHelper
                .isDaldatoShortcut((ItemInfo) info)) {
            return true;
        }
        return info instanceof FolderInfo
                && ((FolderInfo) info).isOpenable;
    }
}
