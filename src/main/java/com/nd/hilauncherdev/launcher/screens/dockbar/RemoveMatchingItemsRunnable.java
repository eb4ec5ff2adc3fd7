/*
 * Removes from one dockbar page every item tied to a given package. Matching shortcuts are deleted
 * from the database and their views queued. Folders lose their matching contents and are deleted
 * along with their view once they are empty. Views are removed only after the scan, so child
 * indices stay valid while it runs. Removed views that are drag listeners are also unregistered
 * from the drag controller. Afterwards the page at index is compacted, and relaid out if anything
 * was removed.
 */
package com.nd.hilauncherdev.launcher.screens.dockbar;

import android.view.View;

import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.drag.DragListener;
import com.nd.hilauncherdev.launcher.model.BaseLauncherModel;
import com.nd.hilauncherdev.launcher.model.load.ItemMatcher;

import java.util.ArrayList;
import java.util.List;

class RemoveMatchingItemsRunnable implements Runnable {

    final BaseMagicDockbar dockbar;
    private final DockbarCellLayout layout;
    private final String packageName;
    private final int index;
    RemoveMatchingItemsRunnable(BaseMagicDockbar dockbar,final DockbarCellLayout layout,final String packageName, final int index) {
        this.dockbar = dockbar;
        this.layout = layout;
        this.packageName = packageName;
        this.index = index;
    }

    @Override
    public void run() {
        int count = layout.getChildCount();
        List<View> viewRemoveList = new ArrayList<View>();
        viewRemoveList.clear();
        for (int j = 0; j < count; j++) {
            View view = layout.getChildAt(j);
            Object tag = view.getTag();
            // Children with a null tag, or a tag that is neither ShortcutInfo nor FolderInfo, are
            // left alone.
            if (tag != null) {
                if (tag instanceof ShortcutInfo) {
                    ShortcutInfo info = (ShortcutInfo) tag;
                    if (ItemMatcher.matchesPackage(info, packageName)) {
                        BaseLauncherModel.deleteItemFromDatabase(dockbar.getContext(), info);
                        viewRemoveList.add(view);
                    }
                } else if (tag instanceof FolderInfo) {
                    FolderInfo info = (FolderInfo) tag;
                    List<ShortcutInfo> contents = info.contents;
                    // Matching contents are gathered and removed in one removeAll after the
                    // index-based loop, so the walk over contents is not disturbed.
                    ArrayList<ShortcutInfo> toRemove = new ArrayList<ShortcutInfo>(1);
                    int contentCount = contents.size();
                    for (int k = 0; k < contentCount; k++) {
                        ShortcutInfo shortcutInfo = contents.get(k);
                        if (ItemMatcher.matchesPackage(shortcutInfo, packageName)) {
                            toRemove.add(shortcutInfo);
                            BaseLauncherModel.deleteItemFromDatabase(dockbar.launcher, shortcutInfo);
                        }
                    }
                    contents.removeAll(toRemove);
                    // The folder view is redrawn only when it actually lost contents.
                    if (toRemove.size() > 0) {
                        view.invalidate();
                    }
                    // A folder whose item count is now zero, or already was, is deleted from the
                    // database and its view queued for removal.
                    if (info.getItemCount() <= 0) {
                        BaseLauncherModel.deleteItemFromDatabase(dockbar.launcher, info);
                        viewRemoveList.add(view);
                    }
                }
            }
        }
        int len = viewRemoveList.size();
        for (int k = 0; k < len; k++) {
            View view = viewRemoveList.get(k);
            // removeViewInLayout does not trigger a layout pass per view; the single requestLayout
            // below covers all removals.
            layout.removeViewInLayout(view);
            if (view instanceof DragListener) {
                dockbar.dragController.removeDragListener((DragListener) view);
            }
        }
        // Compaction runs even when nothing was removed; layout and redraw are requested only when
        // something was.
        dockbar.compactPage(index);
        if (len > 0) {
            layout.requestLayout();
            layout.invalidate();
        }
    }
}
