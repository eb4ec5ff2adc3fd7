/*
 * Refreshes dockbar items against a list of ShortcutInfo entries. For each shortcut on the page
 * and each shortcut inside a folder, only intents with ACTION_MAIN and an explicit component are
 * checked. An exact component match reloads the icon from the app cache. An entry from the same
 * package whose component appears nowhere in the list either retargets the item, when the list
 * holds one entry, or deletes it. Top-level views to delete are removed after the scan, and folder
 * contents are removed in one batch per folder. Any exception is printed and reported with a short
 * toast.
 */
package com.nd.hilauncherdev.launcher.screens.dockbar;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.drag.DragListener;
import com.nd.hilauncherdev.launcher.model.BaseLauncherModel;
import com.nd.hilauncherdev.launcher.view.icon.ui.impl.DockbarCell;

import java.util.ArrayList;
import java.util.List;

class UpdateItemsRunnable implements Runnable{

    final  BaseMagicDockbar dockbar;
    private final DockbarCellLayout layout;
    /**
     * Raw list whose elements are all cast to ShortcutInfo; any other type throws a
     * ClassCastException, which run catches.
     */
    private final List items;
    UpdateItemsRunnable(BaseMagicDockbar dockbar, DockbarCellLayout layout, List items) {
        this.dockbar = dockbar;
        this.layout = layout;
        this.items = items;
    }

    public void run() {
        try {
            int count = layout.getChildCount();
            // Counts top-level icon changes, so a relayout also happens when no view was removed.
            int effectiveNum = 0;
            ArrayList<View> viewRemoveList = new ArrayList<View>();
            for (int j = 0; j < count; j++) {
                ShortcutInfo info;
                Intent intent;
                ComponentName cn;
                View child = layout.getChildAt(j);
                Object tag = child.getTag();
                if(tag==null)continue;
                if (tag instanceof ShortcutInfo) {
                    info = (ShortcutInfo) tag;
                    intent = info.intent;
                    // Items without an explicit component, or whose action is not ACTION_MAIN, are
                    // skipped.
                    if (intent == null || intent.getComponent() == null) {
                        continue;
                    }
                    cn = intent.getComponent();
                    final String action = intent.getAction();
                    if (!Intent.ACTION_MAIN.equals(action)) {
                        continue;
                    }
                    if (cn == null) {
                        continue;
                    }
                    int itemsNum = items.size();
                    // Every list entry is compared with this item, so one item matching several
                    // entries is refreshed and counted once per entry.
                    for (int k = 0; k < itemsNum; k++) {
                        ShortcutInfo shortcutInfo = (ShortcutInfo) items.get(k);
                        if (shortcutInfo.componentName.equals(cn)) {
                            info.icon = dockbar.appCache.getIconForIntent(info.intent);
                            // The cast assumes every top-level shortcut view on this page is a
                            // DockbarCell.
                            DockbarCell cell = (DockbarCell)child;
                            cell.setIcon(info.icon);
                            child.invalidate();
                            effectiveNum++;
                        } else if (!containsComponent(cn) && shortcutInfo.componentName.getPackageName().equals(
                                cn.getPackageName())) {
                            // Reached when an entry shares this item's package but no entry has
                            // its exact component. Example: the item points at component A and the
                            // list holds only B from the same package, so the item is switched to
                            // B, its icon is reloaded and it is saved. With two or more entries,
                            // the item is deleted and its view queued.
                            if (1 == itemsNum) {
                                info.setActivity(shortcutInfo.componentName);
                                info.icon = dockbar.appCache.getIconForIntent(info.intent);
                                DockbarCell cell = (DockbarCell)child;
                                cell.setIcon(info.icon);
                                child.invalidate();
                                BaseLauncherModel.updateItemInDatabase(dockbar.launcher, info);
                                effectiveNum++;
                            } else {
                                BaseLauncherModel.deleteItemFromDatabase(dockbar.launcher, info);
                                viewRemoveList.add(child);
                            }
                        }
                    }
                } else if (tag instanceof FolderInfo) {
                    // Folder contents follow the same rules, but only the folder view is
                    // invalidated, no icon is pushed to a child view, and effectiveNum is not
                    // raised.
                    FolderInfo folderInfo = (FolderInfo) tag;
                    List<ShortcutInfo> contents = folderInfo.contents;
                    ArrayList<ShortcutInfo> toRemove = null;
                    int contentCount = contents.size();
                    for (int k = 0; k < contentCount; k++) {
                        info = contents.get(k);
                        intent = info.intent;
                        if (intent == null || intent.getComponent() == null) {
                            continue;
                        }
                        cn = intent.getComponent();
                        final String action = intent.getAction();
                        if (!Intent.ACTION_MAIN.equals(action)) {
                            continue;
                        }
                        if (cn == null) {
                            continue;
                        }
                        int itemsNum = items.size();
                        for (int l = 0; l < itemsNum; l++) {
                            ShortcutInfo shortcutInfo = (ShortcutInfo) items.get(l);
                            if (shortcutInfo.componentName.equals(cn)) {
                                info.icon = dockbar.appCache.getIconForIntent(info.intent);
                                child.invalidate();
                            } else if (!containsComponent(cn) && shortcutInfo.componentName.getPackageName().equals(cn.getPackageName())) {
                                if (1 == itemsNum) {
                                    info.setActivity(shortcutInfo.componentName);
                                    info.icon = dockbar.appCache.getIconForIntent(info.intent);
                                    child.invalidate();
                                    BaseLauncherModel.updateItemInDatabase(dockbar.launcher, info);
                                } else {
                                    BaseLauncherModel.deleteItemFromDatabase(dockbar.launcher,info);
                                    // toRemove is created only on the first deletion. removeItems
                                    // then runs once per folder, after its contents have been
                                    // walked.
                                    if (toRemove == null) {
                                        toRemove = new ArrayList<ShortcutInfo>();
                                    }
                                    toRemove.add(info);
                                }
                            }
                        }
                    }
                    if (toRemove != null) folderInfo.removeItems(toRemove);
                }
            }
            int len = viewRemoveList.size();
            for (int k = 0; k < len; k++) {
                View view = viewRemoveList.get(k);
                // Views are removed only after the scan so that getChildAt indices stayed valid;
                // removed drag listeners are unregistered too.
                layout.removeViewInLayout(view);
                if (view instanceof DragListener) {
                    dockbar.dragController.removeDragListener((DragListener)view);
                }
            }
            // Folder-only changes do not trigger this relayout and rely on the invalidate calls
            // made on the folder view.
            if (len > 0 || effectiveNum > 0) {
                layout.requestLayout();
                layout.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(dockbar.launcher, "Updating workspace is someting wrong:)", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean containsComponent(ComponentName cn) {
        // Linear search for any entry whose component equals cn.
        for (int i = 0; i < items.size(); i++) {
            if (((ShortcutInfo) items.get(i)).componentName.equals(cn)) {
                return true;
            }
        }
        return false;
    }
}
