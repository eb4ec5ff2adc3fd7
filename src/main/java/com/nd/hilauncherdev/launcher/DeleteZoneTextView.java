/*
 * Drop target that either deletes a dragged launcher item or opens its app info page, depending on
 * whether the zone is in delete mode. acceptDrop, onDragEnter and onDragOver refuse items the
 * workspace marks as fixed and any drag while the workspace is drag-locked. onDrop picks a path by
 * payload type: desktop folders and certain shortcuts go to confirmation calls in
 * ItemDeleteHelper, encrypted folders to an encryption dialog, and everything else to the
 * mode-dependent private acceptDrop before the base drop handling runs. reset swaps the icon to
 * match the mode.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hilauncherdev.drawer.view.DrawerSlidingView;
import com.nd.hilauncherdev.folder.view.FolderEncryptUtils;
import com.nd.hilauncherdev.framework.ItemDeleteHelper;
import com.nd.hilauncherdev.kitset.util.AppInfoUtils;
import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.drag.DragSource;
import com.nd.hilauncherdev.launcher.screens.TouchTarget;
import com.nd.hilauncherdev.launcher.view.BaseDeleteZoneTextView;
import com.nd.hilauncherdev.launcher.view.DragView;
import com.wallpaper.locker.app.R;

/**
 * Drop zone that deletes dragged items in delete mode and opens the
 * application's info page otherwise.
 */
public class DeleteZoneTextView extends BaseDeleteZoneTextView {
    
    /**
     * Drop-target screen read from the workspace and handed to ItemDeleteHelper's confirmation
     * calls; it is set only for folder drops and for workspace-sourced shortcut drops.
     */
    private TouchTarget targetScreen;

    public DeleteZoneTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public DeleteZoneTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean acceptDrop(DragSource source,
            int shortcutX,
            int shortcutY,
            int currentX,
            int currentY,
            DragView dragView,
            Object extra_data) {
        // Rejecting here keeps fixed items and locked drags from reaching onDrop.
        if (launcher.workspace.isFixedItem((ItemInfo) extra_data)||launcher.workspace.isDragLocked())
            return false;
        return super.acceptDrop(source, shortcutX, shortcutY, currentX, currentY, dragView, extra_data);
    }

    @Override
    public void onDrop(DragSource source,
            int shortcutX,
            int shortcutY,
            int currentX,
            int currentY,
            DragView dragView,
            Object extra_data) {
        // Narrows the inherited launcher field to Launcher so dragBlocked can be written.
        final Launcher launcher = (Launcher) this.launcher;

        // 拖动ItemInfo到删除区域，实际上是此ItemInfo被删除
        if (extra_data instanceof CellFinder) {    // 桌面文件夹
            removeShortcut(extra_data);
        } else if (extra_data instanceof FolderInfo && ((FolderInfo) extra_data).encrypted) {
            // Encrypted folders are not deleted here; the encryption dialog is shown in mode 1
            // instead.
            launcher.dragBlocked = false;
            FolderEncryptUtils.showEncryptDialog(launcher, (FolderInfo) extra_data, 1);
        } else if (extra_data instanceof ItemInfo
                && ItemDeleteHelper.isDaldatoShortcut((ItemInfo) extra_data)) {
            launcher.dragBlocked = false;
            // Workspace drops pass the current drop-target screen, dockbar drops pass null, and
            // drops from any other source only clear dragBlocked.
            if (source instanceof Workspace) {
                targetScreen = ((Workspace) launcher.workspace).getDropTarget();
                ItemDeleteHelper.confirmDeleteItem(launcher, targetScreen, null, (ItemInfo) extra_data);
            } else if (source instanceof MagicDockbar) {
                ItemDeleteHelper.confirmDeleteItem(launcher, null, null, (ItemInfo) extra_data);
            }
        } else {
            // The drag view's content view is passed on for the removal; a missing drag view
            // yields null.
            if (dragView != null) {
                acceptDrop(source, extra_data, dragView.getContentView());
            } else {
                acceptDrop(source, extra_data, null);
            }
            // Base drop handling runs only on this fall-through path, never after the confirmation
            // or dialog branches.
            super.onDrop(source, shortcutX, shortcutY, currentX, currentY, dragView, extra_data);
        }
    }

    @Override
    public void onDragEnter(DragSource source,
            int shortcutX,
            int shortcutY,
            int currentX,
            int currentY,
            DragView dragView,
            Object extra_data) {

        // While the workspace is hidden, drags coming from the app drawer get no enter feedback
        // from this zone.
        if (launcher.workspace.isDragLocked() || (!launcher.isWorkspaceVisible() && (source instanceof DrawerSlidingView))) return;
        if (launcher.workspace.isFixedItem((ItemInfo) extra_data)) return;
        super.onDragEnter(source, shortcutX, shortcutY, currentX, currentY, dragView, extra_data);
    }

    @Override
    public void onDragOver(DragSource source, int shortcutX, int shortcutY, int currentX, int currentY, DragView dragView, Object extra_data) {
        if (launcher.workspace.isDragLocked()) return;
        if (launcher.workspace.isFixedItem((ItemInfo) extra_data)) return;
        super.onDragOver(source, shortcutX, shortcutY,currentX, currentY, dragView, extra_data);
    }

    private void removeShortcut(Object extra_data) {
        final Launcher launcher = (Launcher) this.launcher;
        launcher.dragBlocked = false;
        targetScreen = ((Workspace) launcher.workspace).getDropTarget();
        ItemDeleteHelper.confirmDeleteFolder((CellFinder) extra_data, targetScreen, null);
    }

    /**
     * In delete mode, items whose container is -1 are left alone and dragBlocked keeps its value,
     * while removed items set it to true. Outside delete mode, items ShortcutMenuPopup treats as
     * special are ignored; the rest must be ShortcutInfo, whose component's package opens in the
     * app info page.
     */
    private void acceptDrop(DragSource source, Object extra_data, final View dragView) {
        final Launcher launcher = (Launcher) this.launcher;
        final ItemInfo itemInfo = (ItemInfo) extra_data;
        if (isDeleteMode()) { // 删除模式，删除item
            if (itemInfo.container != -1L) {
                ItemDeleteHelper.removeDroppedItem(launcher, itemInfo, dragView);
                launcher.dragBlocked = true;
            }

        } else if (!ShortcutMenuPopup.isSpecialType(itemInfo)) {
            AppInfoUtils.openAppInfo(launcher, ((ShortcutInfo) itemInfo).componentName.getPackageName());
            launcher.dragBlocked = false;
        }
    }

    @Override
    public void reset() {
        if (isDeleteMode()) {
            setIcon((TransitionDrawable) getResources().getDrawable(R.drawable.delete_zone_selector));
        } else {
            setIcon((TransitionDrawable) getResources().getDrawable(R.drawable.uninstall_zone_selector));
        }
    }
}
