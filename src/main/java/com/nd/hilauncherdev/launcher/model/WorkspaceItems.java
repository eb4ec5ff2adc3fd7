package com.nd.hilauncherdev.launcher.model;

import android.net.Uri;

import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.model.load.ItemMatcher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The items of the favorites table as the model last read them: the top-level items (workspace
 * and dock, folders carrying their contents) and whether the read has finished.
 */
public class WorkspaceItems {

    private final Uri dataSource;

    /**
     * Guarded by this object's monitor. Readers only ever get a copy.
     */
    private final List<ItemInfo> items = new ArrayList<ItemInfo>();

    /**
     * volatile, so isWorkspaceLoaded can be called from any thread without the monitor.
     */
    private volatile boolean loaded;

    WorkspaceItems(Uri dataSource) {
        this.dataSource = dataSource;
    }

    public Uri getDataSource() {
        return dataSource;
    }

    public boolean isWorkspaceLoaded() {
        return loaded;
    }

    void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public synchronized List<ItemInfo> getItems() {
        // A copy, so callers can iterate it while a load or a package removal changes the list.
        return new ArrayList<ItemInfo>(items);
    }

    public synchronized void setItems(List<ItemInfo> loadedItems) {
        items.clear();
        items.addAll(loadedItems);
        // Also marks the workspace loaded, whatever the size of the list.
        loaded = true;
    }

    /**
     * Drops the shortcuts of a removed package, also out of folders, and returns them.
     */
    synchronized List<ShortcutInfo> removeItemsOfPackage(String packageName) {
        List<ShortcutInfo> removed = new ArrayList<ShortcutInfo>();
        // Removal goes through the iterator so entries can be dropped mid-walk without a
        // ConcurrentModificationException.
        for (Iterator<ItemInfo> it = items.iterator(); it.hasNext(); ) {
            ItemInfo info = it.next();
            if (info instanceof ShortcutInfo && ItemMatcher.matchesPackage((ShortcutInfo) info, packageName)) {
                removed.add((ShortcutInfo) info);
                it.remove();
            } else if (info instanceof FolderInfo) {
                // Only the matching children leave. The folder stays in the list even if every
                // child is removed.
                for (Iterator<ShortcutInfo> fit = ((FolderInfo) info).contents.iterator(); fit.hasNext(); ) {
                    ShortcutInfo child = fit.next();
                    if (ItemMatcher.matchesPackage(child, packageName)) {
                        removed.add(child);
                        fit.remove();
                    }
                }
            }
        }
        return removed;
    }
}
