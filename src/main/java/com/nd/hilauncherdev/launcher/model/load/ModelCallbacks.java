package com.nd.hilauncherdev.launcher.model.load;

import java.util.List;

/**
 * What the model tells the launcher while loading and when packages change. The calls arrive on
 * the main thread.
 */
public interface ModelCallbacks {

    /**
     * True when the dock and drawer are bound before the workspace is loaded.
     */
    boolean isBindFirst();

    /**
     * The workspace items (container -100) have been loaded and are to be placed on their screens.
     */
    void onWorkspaceLoaded(List items);

    /**
     * Loading and binding are complete.
     */
    void onLoadFinished(List apps);

    /**
     * ItemMatcher queues this call, onItemsRemoved and onPackageAdded while the launcher is
     * paused, and replays them in order.
     */
    void onItemsAdded(List items, String packageName);

    void onItemsRemoved(List items, String packageName);

    void onPackageAdded(String packageName);
}
